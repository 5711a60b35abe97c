package com.lanvera.streamz.helper.data.response;

import java.util.Map;

/**
 * Answer of setting/all.php: the ad settings, keyed by the AppConstants.AdMobCredential names.
 */
public class AdMobResponse {
    public int statusCode;
    public String message;
    public Map<String, String> adMobCredential;
}
