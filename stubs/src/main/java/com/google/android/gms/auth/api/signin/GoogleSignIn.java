// Plain stand-in for the Google sign-in service (play-services-auth), which can't be reached here.
// The account comes from the result intent that the host hands back, as string extras:
//   "id" (required), "displayName", "email".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Entry point of the sign-in: makes clients and reads the account from a sign-in result.
 */
public final class GoogleSignIn {

    /** Action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Boolean extra of the sign-in intent: whether the email was asked for. */
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    /** The account of the last successful sign-in, null after sign-out. */
    static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The account in the result intent, remembered as the signed-in one. A null intent or one
     * without an "id" fails with an ApiException of status CANCELED.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        signedInAccount = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("displayName"), data.getStringExtra("email"));
        return Tasks.forResult(signedInAccount);
    }

    /** The remembered account, or null when none is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }
}
