package com.lanvera.streamz.helper.data.response;

/**
 * Answer of the feedback and search-term writes.
 */
public class FeedbackResponse {
    public int statusCode;
    public String message;
}
