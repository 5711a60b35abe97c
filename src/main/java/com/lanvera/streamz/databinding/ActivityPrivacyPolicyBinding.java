/*
 * Binds the privacy-policy screen: a nested toolbar binding and the WebView found under the root,
 * both set once in the constructor.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_privacy_policy.xml. */
public class ActivityPrivacyPolicyBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    public final WebView webView;

    public ActivityPrivacyPolicyBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // LayoutToolbarBinding casts this view to Toolbar, so the view with id toolbar must be
        // one.
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        webView = root.findViewById(R.id.web_view);
    }
}
