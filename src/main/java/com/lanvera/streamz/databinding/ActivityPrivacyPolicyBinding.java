package com.lanvera.streamz.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_privacy_policy.xml. */
public class ActivityPrivacyPolicyBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    public final WebView webView;

    public ActivityPrivacyPolicyBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        webView = root.findViewById(R.id.web_view);
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
