/*
 * Displays the signed-in user's profile from shared preferences and lets some users change the
 * profile picture. startUI shows any cached image, shows the edit icon only for the MANUAL_SIGN_UP
 * user type, and observes two LiveData fields of ProfileViewModel. onResume asks the view model to
 * rebuild the user data, which arrives through userDataModel and fills the views. Tapping the
 * picture area checks permissions and opens the view model's camera-or-gallery dialog. Results
 * return through onActivityResult to the view model, which uploads the image and publishes the new
 * links through profileLiveData.
 */
package com.lanvera.streamz.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.lanvera.ext.strom.application.ui.base.BaseActivity;
import com.lanvera.ext.strom.util.helper.PermissionUtil;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ActivityProfileBinding;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.ProfileImageModel;
import com.lanvera.streamz.helper.data.model.UserDataModel;
import com.lanvera.streamz.helper.util.UIHelper;
import com.lanvera.streamz.ui.editprofile.EditProfileActivity;

public class ProfileActivity extends BaseActivity {
    private ActivityProfileBinding mBinding;
    private ProfileViewModel mViewModel;
    /**
     * These request codes are passed by the view model to startActivityForResult and matched again
     * in onActivityResult: 1 means camera and 2 means gallery.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int SELECT_FILE = 2;
    private String profileImageUri;

    @Override
    protected void startUI() {
        mBinding      = (ActivityProfileBinding) getViewDataBinding();
        mViewModel    = ViewModelProviders.of(this).get(ProfileViewModel.class);
        profileImageUri = "";

        // The last stored image URL is shown right away, before user data is rebuilt.
        // TextUtils.isEmpty covers both null and empty, so a missing value leaves the layout's
        // default image.
        String profileImage = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.PROFILE_IMAGE);

        if (!TextUtils.isEmpty(profileImage)) {
            Glide.with(this).setDefaultRequestOptions(AppConstants.DefaultRequestOption())
                    .asDrawable()
                    .load(profileImage)
                    .into(mBinding.imageProfile);
        }

        String userType = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.USER_TYPE);

        // The user type is stored as a string, so the constant goes through String.valueOf before
        // the comparison. Any other or missing type hides the edit icon.
        if(String.valueOf(AppConstants.RegistrationType.MANUAL_SIGN_UP).equals(userType)){
            mBinding.imageEdit.setVisibility(View.VISIBLE);
        } else {
            mBinding.imageEdit.setVisibility(View.GONE);
        }

        initToolbar();

        setClickListener(mBinding.imageEdit, mBinding.constraintEditProfile);
        userDataObserver();
        observeData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // User data is rebuilt from preferences on every resume, not only on first start, so the
        // screen shows the stored values each time it returns to the foreground.
        mViewModel.getUserData(this);
    }

    public void userDataObserver() {
        mViewModel.userDataModel.observe(this, userDataModel -> {

            if(!String.valueOf(userDataModel.getId()).isEmpty()) {
                Log.d("checkusersignin", "userDataObserver: sign in success");
                showProfileData(userDataModel);
            }

        });
    }

    private void observeData() {
        mViewModel.profileLiveData.observe(this, new Observer<ProfileImageModel>() {
            @Override
            public void onChanged( ProfileImageModel profileImageModel) {
                // The full image URL is saved to preferences so later startUI and getUserData
                // calls use it, while the view shows the thumbnail link. A null model is ignored.
                if(profileImageModel != null){
                    SharedPref.getSharedPref(ProfileActivity.this).write(AppConstants.PreferenceKey.PROFILE_IMAGE, profileImageModel.imageUrl);
                    UIHelper.setThumbImageUriInView(mBinding.imageProfile, profileImageModel.thumbLink);
                }
            }
        });
    }

    private void showProfileData(UserDataModel userDataModel) {
        mBinding.textUserNameMain.setText(userDataModel.getUsername());
        mBinding.textEmailMain.setText(userDataModel.getEmail());

        // Only the radio button matching the stored gender is shown and checked. Any value other
        // than the two constants hides the whole gender section.
        mBinding.constraintMaleFemale.setVisibility(View.VISIBLE);
        if(userDataModel.getGender().equals(AppConstants.DefaultValue.MALE)){
            mBinding.radioMale.setChecked(true);
            mBinding.radioMale.setVisibility(View.VISIBLE);
            mBinding.radioFemale.setVisibility(View.GONE);
        }else if(userDataModel.getGender().equals(AppConstants.DefaultValue.FEMALE)){
            mBinding.radioMale.setVisibility(View.GONE);
            mBinding.radioFemale.setVisibility(View.VISIBLE);
            mBinding.radioFemale.setChecked(true);
        }else{
            mBinding.constraintMaleFemale.setVisibility(View.GONE);
        }

        String imageUrl = userDataModel.getUserImageUrl();
        // An empty stored URL leaves the current image in place, for example one already set by
        // observeData after an upload.
        if(!imageUrl.isEmpty()) {
            Glide.with(this)
                    .setDefaultRequestOptions(AppConstants.DefaultRequestOption())
                    .load(imageUrl)
                    .into(mBinding.imageProfile);
        }
    }

    private void initToolbar() {
        mBinding.toolbar.toolbarSimple.setTitle(getResources().getString(R.string.profile));
        mBinding.toolbar.toolbarSimple.setNavigationIcon(R.drawable.ic_back_arrow);
        setSupportActionBar(mBinding.toolbar.toolbarSimple);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Because && stops at the first false, PermissionUtil.request runs only for MANUAL_SIGN_UP
        // users tapping constraint_edit_profile, and the picker opens only when it returns true.
        if (view.getId() == R.id.image_edit) {
            startActivity(new Intent(this,EditProfileActivity.class));
        } else if (view.getId() == R.id.constraint_edit_profile && String.valueOf(AppConstants.RegistrationType.MANUAL_SIGN_UP).equals(SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.USER_TYPE))
                && PermissionUtil.on(this).request(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            // Type "1" users pick a new image at once when the permissions are held, otherwise
            // after onRequestPermissionsResult grants request code 3.
            mViewModel.selectImage(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 3 matches onClick. The results follow the order asked there (read storage,
        // write storage, camera), and all three must be granted, otherwise a short denial toast is
        // shown.
        if (requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                mViewModel.selectImage(this);
            } else {
                Toaster.showShort(getString(R.string.permission_denied));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or captures never reach the view model. The request code decides whether
        // the intent is read as a gallery pick or a camera capture.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                mViewModel.onSelectFromGalleryResult(data, this);
            else if (requestCode == REQUEST_CAMERA)
                mViewModel.onCaptureImageResult(data, this);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }
}
