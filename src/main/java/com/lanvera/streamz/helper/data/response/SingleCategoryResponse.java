package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import java.util.List;

/**
 * Answer of the song lists of one genre, album, artist, tag or playlist, favourites, history and search.
 */
public class SingleCategoryResponse {
    public int statusCode;
    public String message;
    public List<MusicLibraryModel> musicLibraryModelList;
}
