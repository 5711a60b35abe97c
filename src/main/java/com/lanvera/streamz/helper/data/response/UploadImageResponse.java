package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.ProfileImageModel;

/**
 * Answer of user/upload-image.php: the stored profile image.
 */
public class UploadImageResponse {
    public int statusCode;
    public String message;
    public ProfileImageModel profileImageModel;
}
