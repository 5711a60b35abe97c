/*
 * Binds the profile screen. The superclass constructor tags the root, and then the image, text,
 * radio and layout views are looked up once under it. The toolbar view is wrapped in a nested
 * LayoutToolbarBinding. findViewById returns null for an absent id, so a field for a missing view
 * is null rather than failing.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_profile.xml. */
public class ActivityProfileBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    public final ConstraintLayout constraintEditProfile;
    public final ImageView imageProfile;
    /**
     * Only the view is held here; whoever holds the binding attaches any click handling.
     */
    public final ImageView imageEdit;
    public final TextView textUserNameMain;
    public final TextView textEmailMain;
    public final ConstraintLayout constraintMaleFemale;
    public final RadioButton radioMale;
    public final RadioButton radioFemale;

    public ActivityProfileBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The same component is passed down, and the nested binding casts the found view to
        // Toolbar.
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        constraintEditProfile = root.findViewById(R.id.constraint_edit_profile);
        imageProfile = root.findViewById(R.id.image_profile);
        imageEdit = root.findViewById(R.id.image_edit);
        textUserNameMain = root.findViewById(R.id.text_user_name_main);
        textEmailMain = root.findViewById(R.id.text_email_main);
        constraintMaleFemale = root.findViewById(R.id.constraint_male_female);
        // The two radio buttons are stored separately, and nothing here links their checked
        // states.
        radioMale = root.findViewById(R.id.radio_male);
        radioFemale = root.findViewById(R.id.radio_female);
    }
}
