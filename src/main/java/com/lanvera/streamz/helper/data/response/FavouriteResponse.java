package com.lanvera.streamz.helper.data.response;

/**
 * Answer of the favourite, playlist, recently-played and view-count writes.
 */
public class FavouriteResponse {
    public int statusCode;
    public String message;
}
