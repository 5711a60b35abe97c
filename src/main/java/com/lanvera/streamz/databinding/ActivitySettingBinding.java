package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_setting.xml. */
public class ActivitySettingBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextView textProfile;
    public final TextView textPrivacyPolicy;
    public final TextView textLogout;

    public ActivitySettingBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        textProfile = root.findViewById(R.id.text_profile);
        textPrivacyPolicy = root.findViewById(R.id.text_privacy_policy);
        textLogout = root.findViewById(R.id.text_logout);
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
