package com.lanvera.streamz.helper.data.model;

/**
 * The uploaded profile image: the full image and its thumbnail.
 */
public class ProfileImageModel {
    public String imageUrl;
    public String thumbLink;
}
