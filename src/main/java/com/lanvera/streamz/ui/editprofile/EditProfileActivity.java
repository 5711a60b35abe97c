/*
 * Lets the signed-in user change their username, gender, password and profile picture. startUI
 * fills the form from SharedPref, sets up the toolbar and click handlers, and starts observing
 * three LiveData streams. The save button validates the form and sends it through
 * EditProfileViewModel. The change-password link opens a dialog that sends passwords the same way.
 * Tapping the picture opens an image picker through ProfileViewModel once storage and camera
 * permissions are granted. A saved profile is written back to SharedPref and closes the screen. A
 * new image has its URL stored and its thumbnail shown.
 */
package com.lanvera.streamz.ui.editprofile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.lanvera.ext.strom.application.ui.base.BaseActivity;
import com.lanvera.ext.strom.util.helper.PermissionUtil;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ActivityEditProfileBinding;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.UtilityClass;
import com.lanvera.streamz.helper.util.Loader;
import com.lanvera.streamz.helper.util.UIHelper;
import com.lanvera.streamz.ui.profile.ProfileViewModel;

public class EditProfileActivity extends BaseActivity
{

    /**
     * Request codes that onActivityResult compares to route a gallery pick or a camera shot to
     * ProfileViewModel.
     */
    public static final int SELECT_FILE = 2;
    public static final int REQUEST_CAMERA = 1;
    private EditProfileViewModel mViewModel;
    private ActivityEditProfileBinding mBinding;
    /**
     * Shown when a profile update is sent and stopped by the editProfile observer, whether the
     * update succeeds or not.
     */
    private Loader mLoader;
    private ProfileViewModel mProfileViewModel;
    private String profileImageUri;

    @Override
    protected void startUI()
    {
        mBinding = (ActivityEditProfileBinding) getViewDataBinding();
        // Both view models are scoped to this activity: the first handles profile and password
        // updates, the second handles image selection and upload.
        mViewModel = ViewModelProviders.of(this).get(EditProfileViewModel.class);
        mProfileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        mLoader = new Loader(this);
        profileImageUri = "";

        // An empty stored value means no picture is saved, so the layout's default image stays.
        String imageUri = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.PROFILE_IMAGE);
        if (!imageUri.equals(""))
        {
            Glide.with(this).setDefaultRequestOptions(AppConstants.DefaultRequestOption()).asDrawable().load(imageUri).into(mBinding.imageProfile);
        }

        showBackButton();
        // These four views are handled in onClick below; the picture and the edit-profile
        // container share one case.
        setClickListener(mBinding.textChangePassword, mBinding.constraintCreateUser,
                mBinding.imageProfile, mBinding.constraintEditProfile);
        showProfileData();

        observeProfileUpdateData();
        observePasswordUpdate();
        observeImageUpdateData();
    }

    private void observeImageUpdateData()
    {
        // A null model is ignored. Otherwise the full image URL is saved so the next startUI loads
        // it, and the thumbnail is shown at once.
        mProfileViewModel.profileLiveData.observe(this,profileImageModel -> {

            if (profileImageModel!=null){
                SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.PROFILE_IMAGE,profileImageModel.imageUrl);

                UIHelper.setThumbImageUriInView(mBinding.imageProfile, profileImageModel.thumbLink);

            }

        });
    }

    private void observePasswordUpdate()
    {
        // The view model posts here only when the password update returns success, so this toast
        // never follows a failure.
        mViewModel.updatePassword.observe(this, userDataModel -> Toaster.showLong(getResources().getString(R.string.updated_password)));
    }

    private void observeProfileUpdateData()
    {
        // Saves the server's copy of the profile so showProfileData shows it next time. The screen
        // then closes. A failed update posts null: the loader closes and the screen stays.
        mViewModel.editProfile.observe(this, userDataModel -> {
            mLoader.stopLoader();
            if (userDataModel == null)
            {
                return;
            }
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.USER_NAME, userDataModel.getUsername());
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.NUMBER, userDataModel.getNumber());
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.GENDER, userDataModel.gender);

            Toaster.showShort(getResources().getString(R.string.update_profile));
            finish();
        });
    }

    private void showProfileData()
    {
        String username = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.USER_NAME);
        String gender = SharedPref.getSharedPref(this).read(AppConstants.PreferenceKey.GENDER);
        mBinding.textInputEditTextUsername.setText(username);
        // Puts the cursor after the last character; for example, "sam" gives selection 3.
        mBinding.textInputEditTextUsername.setSelection(username.length());
        // Any stored gender other than the MALE constant, including an empty value, checks the
        // female button.
        if (gender.equals(AppConstants.DefaultValue.MALE))
        {
            mBinding.radioMale.setChecked(true);
            mBinding.radioFemale.setChecked(false);
        } else
        {
            mBinding.radioMale.setChecked(false);
            mBinding.radioFemale.setChecked(true);
        }

    }

    private void showBackButton()
    {
        mBinding.toolbar.toolbarSimple.setTitle(getResources().getString(R.string.Edit_pro));
        mBinding.toolbar.toolbarSimple.setNavigationIcon(R.drawable.ic_back_arrow);
        setSupportActionBar(mBinding.toolbar.toolbarSimple);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.constraint_edit_profile:
            case R.id.image_profile:
                // Request code 3 matches the case in onRequestPermissionsResult, and this array's
                // order fixes grantResults indexes 0 to 2. When the request call returns true, the
                // picker opens here straight away.
                if (PermissionUtil.on(this).request(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}))
                {
                    mProfileViewModel.selectImage(this);
                }

                break;

            case R.id.constraint_create_user:
                checkValidation();
                break;

            case R.id.text_change_password:
                changePasswordDialog();
                break;
        }
    }

    private void checkValidation()
    {
        // Trimmed, so leading and trailing spaces are never sent.
        String username = mBinding.textInputEditTextUsername.getText().toString().trim();
        boolean male = mBinding.radioMale.isChecked();
        boolean female = mBinding.radioFemale.isChecked();

        // Example: an empty username with a gender checked shows the enter_info toast, and no
        // request is sent.
        if (TextUtils.isEmpty(username) && (male || female))
        {
            Toast.makeText(this, getResources().getString(R.string.enter_info), Toast.LENGTH_LONG).show();
        } else if (UtilityClass.checkAllCharactersAreSpace(username))
        {
            mBinding.textInputEditTextUsername.setError(getResources().getString(R.string.white_space_not_allowed));
        } else if (!male && !female)
        {
            Toast.makeText(this, getResources().getString(R.string.gender), Toast.LENGTH_LONG).show();
        } else
        {
            String gender;
            // Maps the checked radio button to the same AppConstants values that showProfileData
            // compares against; for example, male checked gives DefaultValue.MALE.
            if (male)
            {
                gender = AppConstants.DefaultValue.MALE;
            } else
            {
                gender = AppConstants.DefaultValue.FEMALE;
            }
            // The loader stays up until editProfile posts, either the saved model or null.
            mLoader.show();

            mViewModel.updateProfile(this, username, gender);

        }

    }

    private void changePasswordDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View mView = getLayoutInflater().inflate(R.layout.dialog_change_password, null);

        final TextView cancel = mView.findViewById(R.id.text_cancel);
        final TextView save = mView.findViewById(R.id.text_save);

        final TextInputEditText oldPassword = mView.findViewById(R.id.text_input_edit_text_old_password);
        final TextInputEditText newPassword = mView.findViewById(R.id.text_input_edit_text_new_password);
        final TextInputEditText confPassword = mView.findViewById(R.id.text_input_edit_text_re_password);

        alertDialogBuilder.setView(mView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });


        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Trimmed, so surrounding spaces are not part of any password, and a field of
                // spaces counts as empty.
                String oldPass = oldPassword.getText().toString().trim();
                String newPass = newPassword.getText().toString().trim();
                String conPass = confPassword.getText().toString().trim();

                checkChangePasswordFields(alertDialog, oldPass, newPass, conPass);
            }
        });


    }

    private void checkChangePasswordFields(AlertDialog alertDialog, String oldPassword, String newPassword, String conPassword)
    {
        // If any field is empty, nothing happens: no message is shown and the dialog stays open.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(conPassword))
        {
            if (newPassword.equals(conPassword))
            {

                // The dialog closes right after sending, without waiting for the reply. The result
                // is reported by the observePasswordUpdate toast or by the view model's error
                // toast.
                mViewModel.updatePassword(this, oldPassword, newPassword);
                alertDialog.dismiss();
            } else
            {
                // When the new password and its confirmation differ, the enter_info toast is shown
                // and the dialog stays open for correction.
                Toast.makeText(this, getResources().getString(R.string.enter_info), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

        switch (requestCode)
        {
            case 3:
                // All three permissions must be granted. For example, if the camera is denied, the
                // permission_denied toast is shown and no picker opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)
                {
                    mProfileViewModel.selectImage(this);
                } else
                {
                    Toaster.showShort(getString(R.string.permission_denied));
                }
                break;
        }

    }

    /**
     * Handles the image picked from the gallery or taken with the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, and unknown request codes fall through without any action.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == SELECT_FILE)
            {
                mProfileViewModel.onSelectFromGalleryResult(data, this);

            } else if (requestCode == REQUEST_CAMERA)
            {
                mProfileViewModel.onCaptureImageResult(data, this);
            }

        }


    }


    @Override
    protected int getLayoutId()
    {
        // Layout that supplies the ActivityEditProfileBinding cast in startUI.
        return R.layout.activity_edit_profile;
    }
}
