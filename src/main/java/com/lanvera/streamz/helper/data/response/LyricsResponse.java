package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

/**
 * Answer of track/one.php: the one track, its lyrics included.
 */
public class LyricsResponse {
    public int statusCode;
    public String message;
    public MusicLibraryModel musicLibraryModel;
}
