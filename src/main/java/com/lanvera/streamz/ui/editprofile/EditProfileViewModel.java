/*
 * Each update reads the token and the numeric user id from SharedPref, runs the NetworkUtil
 * request on the io scheduler and handles the reply on the main thread. Both subscriptions are
 * added to getCompositeDisposable().
 */
package com.lanvera.streamz.ui.editprofile;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.lanvera.ext.strom.application.ui.base.BaseRxViewModel;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.UserDataModel;
import com.lanvera.streamz.helper.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends profile and password updates using the stored token and user id. Successful responses are
 * posted to the LiveData that EditProfileActivity observes; a failed profile update posts null.
 */
public class EditProfileViewModel extends BaseRxViewModel
{
    /**
     * Package-private so that EditProfileActivity, in the same package, can observe them.
     */
    MutableLiveData<UserDataModel> editProfile = new MutableLiveData<>();
    MutableLiveData<UserDataModel> updatePassword = new MutableLiveData<>();

    void updateProfile(Context context, String username, String gender)
    {
        String token = SharedPref.getSharedPref(context).read(AppConstants.PreferenceKey.USER_TOKEN);
        // The id is stored as an int and sent as its decimal string; for example, 42 is sent as
        // "42".
        int userId = SharedPref.getSharedPref(context).readInt(AppConstants.PreferenceKey.USER_ID);

        getCompositeDisposable().add(NetworkUtil.getUpdateProfile(token, String.valueOf(userId), username, gender).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Anything but a non-null response with status 200 posts null, so the
                    // activity can close its loader. Only thrown errors show a message.
                    if (!(response == null) && response.statusCode == AppConstants.StatusCode.SUCCESS)
                    {
                        editProfile.postValue(response.userDataModel);

                    } else
                    {
                        editProfile.postValue(null);
                    }
                }, throwable -> {

                    // A thrown error also posts null so the activity's loader closes, and then the
                    // error message is shown.
                    editProfile.postValue(null);
                    Toaster.showLong(throwable.getMessage());
                }));

    }



    void updatePassword(Context context, String oldPassword, String password)
    {
        String token = SharedPref.getSharedPref(context).read(AppConstants.PreferenceKey.USER_TOKEN);
        int userId = SharedPref.getSharedPref(context).readInt(AppConstants.PreferenceKey.USER_ID);

        // The new password is passed as both of the last two arguments, because the activity has
        // already checked that the confirmation matches before calling here.
        getCompositeDisposable().add(NetworkUtil.getUpdatePassword(token, String.valueOf(userId), oldPassword, password,password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply that is null or not successful leaves updatePassword unchanged and
                    // shows nothing. Only a thrown error produces a message.
                    if (!(response == null) && response.statusCode == AppConstants.StatusCode.SUCCESS)
                    {
                        updatePassword.postValue(response.userDataModel);

                    }
                }, throwable -> {

                    Toaster.showLong(throwable.getMessage());
                }));

    }
}
