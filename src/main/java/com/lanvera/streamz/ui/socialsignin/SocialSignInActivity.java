/*
 * Collects an email and password or a Google account, sends them to the server through
 * NetworkUtil, and on a success status copies the returned user into shared preferences before
 * closing. Both sign-in paths funnel into signIn, which subscribes on the io scheduler and handles
 * the answer on the main thread. Every subscription goes into one CompositeDisposable that
 * onDestroy disposes, so answers arriving after the screen is gone are dropped. Google sign-in
 * takes two steps: the click starts the Google client, and the account arrives later in
 * onActivityResult.
 */
package com.lanvera.streamz.ui.socialsignin;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.lanvera.ext.strom.application.ui.base.BaseActivity;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ActivitySocialSignInBinding;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.UserDataModel;
import com.lanvera.streamz.helper.data.response.SignUpResponse;
import com.lanvera.streamz.helper.util.GoogleServiceUtil;
import com.lanvera.streamz.helper.util.NetworkUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in by email and password or with Google, and sends a forgot-password mail. A user the
 * server accepts is stored under the keys the profile screens read, and the screen closes; any
 * other answer shows its message.
 */
public class SocialSignInActivity extends BaseActivity {

    /**
     * Kept because onClick reads the email and password fields through it.
     */
    private ActivitySocialSignInBinding mBinding;
    /**
     * One container for all requests, so onDestroy can cancel any still running; anything added
     * after dispose is disposed at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_sign_in;
    }

    @Override
    protected void startUI() {
        mBinding = (ActivitySocialSignInBinding) getViewDataBinding();
        mBinding.toolbar.toolbarSimple.setTitle(getString(R.string.sign_in));
        setClickListener(mBinding.textSignIn, mBinding.textForgotPassword, mBinding.textGoogleSignIn);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String email = mBinding.textInputEditTextEmail.getText().toString().trim();
        String userToken = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.USER_TOKEN);
        switch (view.getId()) {
            case R.id.text_sign_in:
                // The password is trimmed too, so leading or trailing spaces are never sent as
                // part of it.
                String password = mBinding.textInputEditTextPassword.getText().toString().trim();
                signIn(NetworkUtil.getSignInResponse(email, password, userToken));
                break;
            case R.id.text_forgot_password:
                // Forgot-password shows the server's message whatever its status; unlike signIn,
                // it never checks statusCode.
                mCompositeDisposable.add(NetworkUtil.getForgotPassword(email, userToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> Toaster.showLong(response.message),
                                throwable -> Toaster.showLong(throwable.getMessage())));
                break;
            case R.id.text_google_sign_in:
                // This only starts the Google flow; the account comes back through
                // onActivityResult.
                GoogleServiceUtil.getInstance().initGoogleClient(this);
                break;
            default:
                break;
        }
    }

    /**
     * The Google account comes back with request code 111 and signs up (or in) with the Google
     * type and the account's id, name and email.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled,
                // which ends in the short toast below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String userToken = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.USER_TOKEN);
                signIn(NetworkUtil.getSignUpResponse(String.valueOf(AppConstants.RegistrationType.GOOGLE_SIGN_UP),
                        account.getId(), account.getDisplayName(), account.getEmail(), "", userToken));
            } catch (ApiException e) {
                Toaster.showShort(e.getMessage());
            }
        }
    }

    private void signIn(Flowable<SignUpResponse> call) {
        mCompositeDisposable.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the success status stores the user and closes the screen. Any other
                    // status, such as a wrong password, keeps the screen open with the server's
                    // message.
                    if (response.statusCode == AppConstants.StatusCode.SUCCESS) {
                        storeUser(response.userDataModel);
                        // The user is stored before finish, so the screen underneath reads the new
                        // user when it resumes.
                        finish();
                    } else {
                        Toaster.showLong(response.message);
                    }
                }, throwable -> Toaster.showLong(throwable.getMessage())));
    }

    /**
     * Writes the same keys that SettingViewModel.logOut resets, so the two lists must change
     * together; USER_TOKEN is left untouched.
     */
    private void storeUser(UserDataModel user) {
        SharedPref sharedPref = SharedPref.getSharedPref(this);
        sharedPref.write(AppConstants.PreferenceKey.USER_ID, user.getId());
        sharedPref.write(AppConstants.PreferenceKey.USER_NAME, user.getUsername());
        sharedPref.write(AppConstants.PreferenceKey.EMAIL, user.getEmail());
        sharedPref.write(AppConstants.PreferenceKey.GENDER, user.getGender());
        sharedPref.write(AppConstants.PreferenceKey.NUMBER, user.getNumber());
        sharedPref.write(AppConstants.PreferenceKey.PROFILE_IMAGE, user.getUserImageUrl());
        sharedPref.write(AppConstants.PreferenceKey.USER_TYPE, user.getType());
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from calling storeUser or
        // finish on a destroyed activity.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}
