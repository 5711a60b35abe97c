/*
 * Binds the sign-in screen. The toolbar is wrapped in its own LayoutToolbarBinding. The email and
 * password inputs and the three text actions are found by id under the root once, after the
 * superclass has tagged the root.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_social_sign_in.xml. */
public class ActivitySocialSignInBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextInputEditText textInputEditTextEmail;
    public final TextInputEditText textInputEditTextPassword;
    public final TextView textSignIn;
    public final TextView textForgotPassword;
    public final TextView textGoogleSignIn;

    public ActivitySocialSignInBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The nested binding casts the view with id toolbar to Toolbar.
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        // Each lookup here returns null when its id is absent. When the found view is of another
        // type, the implicit cast on assignment throws a ClassCastException.
        textInputEditTextEmail = root.findViewById(R.id.text_input_edit_text_email);
        textInputEditTextPassword = root.findViewById(R.id.text_input_edit_text_password);
        textSignIn = root.findViewById(R.id.text_sign_in);
        textForgotPassword = root.findViewById(R.id.text_forgot_password);
        textGoogleSignIn = root.findViewById(R.id.text_google_sign_in);
    }
}
