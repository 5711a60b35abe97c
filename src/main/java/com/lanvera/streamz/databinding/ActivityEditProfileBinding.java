/*
 * Binds the edit-profile screen. The superclass constructor runs first and tags the root. Then
 * each named view is found once under that root and kept in a final field, and the toolbar view is
 * wrapped in its own LayoutToolbarBinding. Any id absent from the layout leaves its field null.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_edit_profile.xml. */
public class ActivityEditProfileBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    public final ConstraintLayout constraintEditProfile;
    public final ImageView imageProfile;
    public final TextInputEditText textInputEditTextUsername;
    public final RadioButton radioMale;
    public final RadioButton radioFemale;
    public final TextView textChangePassword;
    public final ConstraintLayout constraintCreateUser;

    public ActivityEditProfileBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The view with id toolbar becomes the root of a nested LayoutToolbarBinding, which gets
        // the same component. That binding casts the view to Toolbar, so the view must be one.
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        constraintEditProfile = root.findViewById(R.id.constraint_edit_profile);
        imageProfile = root.findViewById(R.id.image_profile);
        textInputEditTextUsername = root.findViewById(R.id.text_input_edit_text_username);
        // Both radio buttons are held as separate fields. Nothing in this binding keeps their
        // checked states in step.
        radioMale = root.findViewById(R.id.radio_male);
        radioFemale = root.findViewById(R.id.radio_female);
        textChangePassword = root.findViewById(R.id.text_change_password);
        constraintCreateUser = root.findViewById(R.id.constraint_create_user);
    }
}
