// Plain stand-in for the Google sign-in service (play-services-auth), which can't be reached here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts a sign-in and signs out.
 */
public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The intent to start for a result. Its action is {@link GoogleSignIn#ACTION_SIGN_IN}; the
     * boolean extra {@link GoogleSignIn#EXTRA_REQUEST_EMAIL} tells the host whether the email was
     * asked for. Nothing in the app handles it: the host answers with the account extras that
     * {@link GoogleSignIn#getSignedInAccountFromIntent} reads.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.emailRequested);
    }

    /** Forgets the signed-in account. */
    public Task<Void> signOut() {
        GoogleSignIn.signedInAccount = null;
        return Tasks.forResult(null);
    }
}
