/*
 * Shows the settings screen and routes clicks on its three rows. The profile row opens
 * ProfileActivity when a user id is stored, and otherwise shows a sign-in prompt dialog. The
 * privacy row opens PrivacyPolicyActivity. The log-out row hands SettingViewModel to a
 * confirmation dialog. startUI creates the view model before registering the click listener, so
 * onClick can rely on mViewModel being set.
 */
package com.lanvera.streamz.ui.setting;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.lanvera.ext.strom.application.ui.base.BaseActivity;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ActivitySettingBinding;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.util.DialogUtility;
import com.lanvera.streamz.ui.privacypolicy.PrivacyPolicyActivity;
import com.lanvera.streamz.ui.profile.ProfileActivity;

/**
 * Settings: the profile (or the sign-in prompt when no user is stored), the privacy policy and
 * log-out.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Created in startUI and passed to the log-out dialog so that confirming there can act on it.
     */
    private SettingViewModel mViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void startUI() {
        ActivitySettingBinding binding = (ActivitySettingBinding) getViewDataBinding();
        // ViewModelProviders scopes the view model to this activity, so the same instance survives
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        binding.toolbar.toolbarSimple.setTitle(getString(R.string.setting));
        binding.toolbar.toolbarSimple.setNavigationIcon(R.drawable.ic_back_arrow);
        // The toolbar is installed as the support action bar first; without it getSupportActionBar
        // could return null on the next line. Enabling up makes the back arrow call
        // onSupportNavigateUp.
        setSupportActionBar(binding.toolbar.toolbarSimple);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setClickListener(binding.textProfile, binding.textPrivacyPolicy, binding.textLogout);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than navigating to a declared parent, so the user returns
        // to whatever screen opened settings.
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.text_profile:
                // A stored user has a non-zero id.
                if (SharedPref.getSharedPref(this).readInt(AppConstants.PreferenceKey.USER_ID) != 0) {
                    startActivity(new Intent(this, ProfileActivity.class));
                } else {
                    // Only a dialog is shown here; as the account tests check, confirming it is
                    // what starts SocialSignInActivity.
                    DialogUtility.showSignInAlertDialog(this, getString(R.string.sign_in_message));
                }
                break;
            case R.id.text_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.text_logout:
                // Nothing is cleared until the user confirms the dialog.
                DialogUtility.showLogoutAlertDialog(this, mViewModel);
                break;
            default:
                break;
        }
    }
}
