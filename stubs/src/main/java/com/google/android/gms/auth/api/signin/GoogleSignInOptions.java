// Plain stand-in for the Google sign-in service (play-services-auth), which can't be reached here.
package com.google.android.gms.auth.api.signin;

/**
 * What a sign-in asks for. The client passes it to the host in the sign-in intent.
 */
public class GoogleSignInOptions {

    /** Asks for the account's id and name. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean emailRequested;

    private GoogleSignInOptions(boolean emailRequested) {
        this.emailRequested = emailRequested;
    }

    /** Builds options starting from existing ones. */
    public static final class Builder {

        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            emailRequested = options.emailRequested;
        }

        /** Also asks for the account's email address. */
        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested);
        }
    }
}
