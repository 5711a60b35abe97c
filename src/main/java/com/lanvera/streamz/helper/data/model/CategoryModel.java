package com.lanvera.streamz.helper.data.model;

/**
 * A genre, album, artist, tag or playlist: its id and its title.
 */
public class CategoryModel {
    public String id;
    public String title;
}
