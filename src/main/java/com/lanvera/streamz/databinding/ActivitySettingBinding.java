/*
 * Binds the settings screen: a nested toolbar binding plus three text views found by id under the
 * root, each stored once in a final field.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_setting.xml. */
public class ActivitySettingBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextView textProfile;
    public final TextView textPrivacyPolicy;
    public final TextView textLogout;

    public ActivitySettingBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // LayoutToolbarBinding gets the same component and casts the found view to Toolbar, so
        // that view must be one.
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        textProfile = root.findViewById(R.id.text_profile);
        textPrivacyPolicy = root.findViewById(R.id.text_privacy_policy);
        textLogout = root.findViewById(R.id.text_logout);
    }
}
