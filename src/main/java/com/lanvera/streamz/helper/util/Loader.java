/*
 * Wraps one ProgressDialog tied to the given activity. stopLoader dismisses only while it is
 * showing, so repeated stops do nothing.
 */
package com.lanvera.streamz.helper.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog over the activity while a request runs.
 */
public class Loader {

    private final ProgressDialog mProgressDialog;

    public Loader(Activity activity) {
        mProgressDialog = new ProgressDialog(activity);
        // Back presses cannot close it, so it stays until stopLoader runs.
        mProgressDialog.setCancelable(false);
    }

    public void show() {
        mProgressDialog.show();
    }

    public void stopLoader() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
