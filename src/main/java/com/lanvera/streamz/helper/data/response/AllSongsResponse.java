package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import java.util.List;

/**
 * Answer of track/all.php: one page of every track.
 */
public class AllSongsResponse {
    public int statusCode;
    public String message;
    public List<MusicLibraryModel> musicLibraryModelList;
}
