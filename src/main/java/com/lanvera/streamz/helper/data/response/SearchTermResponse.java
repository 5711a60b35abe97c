package com.lanvera.streamz.helper.data.response;

import java.util.List;

/**
 * Answer of search/get.php: the recent and the popular search terms.
 */
public class SearchTermResponse {
    public int statusCode;
    public String message;
    public List<String> recentSearchTerms;
    public List<String> popularSearchTerms;
}
