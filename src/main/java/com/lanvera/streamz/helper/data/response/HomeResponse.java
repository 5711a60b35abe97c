package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.CategoryModel;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import java.util.List;

/**
 * Answer of track/main.php: a page of featured tracks with albums and artists.
 */
public class HomeResponse {
    public int statusCode;
    public String message;
    public List<MusicLibraryModel> musicLibraryModelList;
    public List<CategoryModel> albumList;
    public List<CategoryModel> artistList;
}
