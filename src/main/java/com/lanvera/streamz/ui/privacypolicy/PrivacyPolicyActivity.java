/*
 * Shows the privacy policy page in a web view under a titled toolbar with a back arrow. startUI
 * takes the binding from the base activity, sets up the toolbar, and loads a fixed policy page
 * address into the web view.
 */
package com.lanvera.streamz.ui.privacypolicy;

import com.lanvera.ext.strom.application.ui.base.BaseActivity;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ActivityPrivacyPolicyBinding;

public class PrivacyPolicyActivity extends BaseActivity {

    private ActivityPrivacyPolicyBinding mBinding;

    @Override
    protected void startUI() {
       mBinding = (ActivityPrivacyPolicyBinding)getViewDataBinding();
       showBackButton();
       mBinding.webView.loadUrl("https://app-host.example/privacy-policy.php");
    }

    /**
     * The toolbar is passed to setSupportActionBar before getSupportActionBar is used, because
     * until then getSupportActionBar does not return this toolbar.
     */
    private void showBackButton() {
            mBinding.toolbar.toolbarSimple.setTitle(getResources().getString(R.string.privacy_policy));
            mBinding.toolbar.toolbarSimple.setNavigationIcon(R.drawable.ic_back_arrow);
            setSupportActionBar(mBinding.toolbar.toolbarSimple);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_privacy_policy;
    }
}
