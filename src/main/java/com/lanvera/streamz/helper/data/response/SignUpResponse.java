package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.UserDataModel;

/**
 * Answer of the user calls: sign-up, sign-in, profile and password updates, forgot password.
 */
public class SignUpResponse {
    public int statusCode;
    public String message;
    public UserDataModel userDataModel;
}
