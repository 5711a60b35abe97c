package com.lanvera.streamz.helper.data.response;

/**
 * Answer of user-token/add.php: the new user token.
 */
public class UserTokenResponse {
    public int statusCode;
    public String message;
    public String userToken;
}
