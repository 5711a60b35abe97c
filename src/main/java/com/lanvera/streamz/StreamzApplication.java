/*
 * Sets up shared state when the process starts. onCreate stores the application in a static field,
 * initialises Toaster and DatabaseUtil, and then reads the stored user token. When the token is
 * absent, fetchUserToken runs the request on the io scheduler. It writes the token back only on a
 * success status and logs any error.
 */
package com.lanvera.streamz;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.UtilityClass;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.util.NetworkUtil;

import io.reactivex.schedulers.Schedulers;

/**
 * Holds the application context for the classes that have none, opens the database and, when no
 * user token is stored yet, fetches one from the server and stores it under "user_token".
 */
public class StreamzApplication extends Application {

    /**
     * Stays null until onCreate runs, so getContext returns null before then.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the other init calls, so anything they reach through getContext
        // already sees a non-null context.
        sContext = this;
        Toaster.init(this);
        DatabaseUtil.init(this);
        // TextUtils.isEmpty treats both null and "" as missing, so a token that was never written
        // starts the fetch.
        if (TextUtils.isEmpty(SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.USER_TOKEN))) {
            fetchUserToken();
        }
    }

    private void fetchUserToken() {
        NetworkUtil.getUserTokenResponse(UtilityClass.getIPAddress(true))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Any other status writes nothing, so the key stays empty and the next launch
                    // tries again.
                    if (response.statusCode == AppConstants.StatusCode.SUCCESS) {
                        SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.USER_TOKEN, response.userToken);
                    }
                }, throwable -> Log.e("StreamzApplication", "user token: " + throwable.getMessage()));
    }
}
