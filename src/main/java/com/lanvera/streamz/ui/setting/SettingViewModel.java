/*
 * Clears the signed-in user from shared preferences on log-out, and for Google users also signs
 * out of the Google client.
 */
package com.lanvera.streamz.ui.setting;

import android.app.Activity;

import com.lanvera.ext.strom.application.ui.base.BaseRxViewModel;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.util.GoogleServiceUtil;

public class SettingViewModel extends BaseRxViewModel {

    /**
     * Signs out of Google for a Google user, then forgets the stored user; the user token stays.
     */
    public void logOut(Activity activity, String userLoginType) {
        // The login type arrives as a string, so the numeric Google type is converted before
        // comparing; a null type simply skips the Google step.
        if (String.valueOf(AppConstants.RegistrationType.GOOGLE_SIGN_UP).equals(userLoginType)) {
            GoogleServiceUtil.getInstance().logout();
        }
        SharedPref sharedPref = SharedPref.getSharedPref(activity);
        // Zero marks "no user": SettingActivity treats any non-zero USER_ID as signed in.
        sharedPref.write(AppConstants.PreferenceKey.USER_ID, 0);
        for (String key : new String[]{AppConstants.PreferenceKey.USER_NAME, AppConstants.PreferenceKey.EMAIL,
                AppConstants.PreferenceKey.GENDER, AppConstants.PreferenceKey.NUMBER,
                AppConstants.PreferenceKey.PROFILE_IMAGE, AppConstants.PreferenceKey.USER_TYPE}) {
            // Text fields are blanked rather than removed. USER_TOKEN is not in this list, so the
            // device token survives for the next sign-in.
            sharedPref.write(key, "");
        }
        Toaster.showShort(activity.getString(R.string.logged_out));
    }
}
