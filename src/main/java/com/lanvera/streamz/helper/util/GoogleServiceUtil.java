/*
 * Holds one lazily created Google sign-in client for the app. initGoogleClient builds a client
 * that requests the email address and starts the sign-in screen. logout signs that client out, and
 * does nothing if initGoogleClient has not run.
 */
package com.lanvera.streamz.helper.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleServiceUtil {

    public static GoogleServiceUtil mInstance;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Synchronized so that two threads calling it for the first time still get a single instance.
     */
    public static synchronized GoogleServiceUtil getInstance(){
        if (mInstance == null){
            mInstance = new GoogleServiceUtil();
        }
        return mInstance;
    }


    public void initGoogleClient(Activity activity){

        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Each call builds a new client and replaces the stored one, and logout acts on whichever
        // client was stored last.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();

        // The result comes back to this activity's onActivityResult with request code 111, which
        // the activity must check for.
        activity.startActivityForResult(signInIntent, 111);
    }

    public void logout() {
        if (mGoogleSignInClient != null){
            mGoogleSignInClient.signOut();
        }
    }

}
