// Plain stand-in for the Google sign-in service (play-services-auth), which can't be reached here.
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in account as the host handed it back.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    /** The name, or null when none was given. */
    public String getDisplayName() {
        return displayName;
    }

    /** The email address, or null when none was given. */
    public String getEmail() {
        return email;
    }
}
