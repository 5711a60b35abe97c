/*
 * Holds the profile screen's data and runs its picture-change flow. getUserData builds a
 * UserDataModel from shared preferences and posts it to userDataModel. selectImage shows a
 * camera-or-gallery dialog that launches the matching activity with ProfileActivity's request
 * codes; the activity then hands the result to onCaptureImageResult or onSelectFromGalleryResult.
 * Both resolve the image to a file path, and getImageFromMultipart compresses it and builds the
 * multipart parts. uploadImage sends them on an IO thread, posts the returned links to
 * profileLiveData, and adds its subscription to the base class's composite disposable.
 */
package com.lanvera.streamz.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.lanvera.ext.strom.application.ui.base.BaseRxViewModel;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.ProfileImageModel;
import com.lanvera.streamz.helper.data.model.UserDataModel;
import com.lanvera.streamz.helper.util.NetworkUtil;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileViewModel extends BaseRxViewModel {
    /**
     * Both fields are observed by ProfileActivity: profileLiveData carries uploaded image links
     * and userDataModel carries the profile read from preferences.
     */
    public MutableLiveData<ProfileImageModel> profileLiveData = new MutableLiveData<>();
    public MutableLiveData<UserDataModel> userDataModel = new MutableLiveData<>();
    private Bitmap bm;
    private Bitmap thumbnail;
    private boolean flag;
    private String path;


    public void selectImage(Activity activity) {
        final CharSequence[] items = {activity.getResources().getString(R.string.take_photo),
                activity.getResources().getString(R.string.choose_from_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.photo_title));
        // The tapped item is matched by its text, not its index, by comparing it again with the
        // same string resources used to build items.
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(activity.getResources().getString(R.string.take_photo))) {
                cameraIntent(activity);
            } else if (items[item].equals(activity.getResources().getString(R.string.choose_from_gallery))) {
                galleryIntent(activity);
            }
        });
        builder.show();
    }

    public void getUserData(Context mContext){
        UserDataModel userModel = new UserDataModel();
        userModel.setUsername(SharedPref.getSharedPref(mContext).read(AppConstants.PreferenceKey.USER_NAME));
        // The user ID is read as an int, while every other field here is read as a string.
        userModel.setId(SharedPref.getSharedPref(mContext).readInt(AppConstants.PreferenceKey.USER_ID));
        userModel.setEmail(SharedPref.getSharedPref(mContext).read(AppConstants.PreferenceKey.EMAIL));
        userModel.setUserImageUrl(SharedPref.getSharedPref(mContext).read(AppConstants.PreferenceKey.PROFILE_IMAGE));
        userModel.setType(SharedPref.getSharedPref(mContext).read(AppConstants.PreferenceKey.USER_TYPE));
        userModel.setGender(SharedPref.getSharedPref(mContext).read(AppConstants.PreferenceKey.GENDER));
        userModel.setNumber(SharedPref.getSharedPref(mContext).read(AppConstants.PreferenceKey.NUMBER));

        // Posting through a Handler on the calling thread's looper delays the update until the
        // current callback, such as onResume, has returned.
        new Handler().post(() -> userDataModel.postValue(userModel));

    }

    private void galleryIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.select_file)), ProfileActivity.SELECT_FILE);
    }

    private void cameraIntent(Activity activity) {
        // No output URI is given, so the camera returns only a small bitmap in the "data" extra,
        // which onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, ProfileActivity.REQUEST_CAMERA);
    }

    public void onCaptureImageResult(Intent data, Activity activity) {
        // A result without extras ends the handling with no message.
        if (data.getExtras() == null) {
            return;
        } else {
            thumbnail = (Bitmap) data.getExtras().get("data");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (thumbnail != null) {
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        }

        flag = true;
        Uri uriPath = Uri.parse("" + thumbnail);
        path = uriPath.toString();
        if (thumbnail == null) {
            Toaster.showShort(activity.getString(R.string.image_is_corrupted));
        } else {
            // The bitmap is saved to the media store, and the returned content URI is resolved to
            // a file path so the compressor can read it as a File.
            String pathPhoto = getRealPathFromURIPath(Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), thumbnail, "Title", null)), activity);
            getImageFromMultipart(pathPhoto, activity);
        }

    }

    public void onSelectFromGalleryResult(Intent data, Activity activity) {
        // Clearing bm first means a failed decode never reuses a bitmap from an earlier pick.
        bm = null;
        if (data != null) {
            try {
                try {
                    bm = MediaStore.Images.Media.getBitmap(activity.getApplicationContext().getContentResolver(), data.getData());
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if(bm == null) {
                    Toaster.showShort(activity.getString(R.string.image_is_corrupted));
                } else {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    flag = true;
                    Uri uriPath = Uri.parse("" + bm);
                    Uri selectedImageUri = data.getData();
                    path = uriPath.toString();

                    // The uploaded path comes from the picker's content URI. The decoded bitmap
                    // only serves to confirm that the image can be read.
                    String pathPhoto = getRealPathFromURIPath(selectedImageUri, activity);
                    getImageFromMultipart(pathPhoto, activity);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void getImageFromMultipart(String pathPhoto, Context context) {
        File actualImage = new File(pathPhoto);
        // If compression throws IOException, compressedImage still points to the original file,
        // which is then uploaded instead.
        File compressedImage = actualImage;

        try {
            // The image is bounded to at most 640 pixels wide and 480 high and re-encoded as JPEG
            // at quality 75.
            compressedImage = new Compressor(context)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToFile(actualImage);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RequestBody requestFile = RequestBody.create(
                MediaType.parse(context.getString(R.string.multipart)), compressedImage);

        // The form field is named "image" and carries the original file's name even when the
        // compressed file is the one sent.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", actualImage.getName(), requestFile);

        // The text parts are the stored user ID as a decimal string, a fixed admin key and the
        // stored user token, all using the partbody media type from string resources.
        RequestBody uploadImageRequest = RequestBody.create(MediaType.parse(context.getString(R.string.partbody)), String.valueOf(SharedPref.getSharedPref(context).readInt(AppConstants.PreferenceKey.USER_ID)));

        RequestBody adminKey  = RequestBody.create(MediaType.parse(context.getString(R.string.partbody)), "<ADMIN_TOKEN>");

        String userToken = SharedPref.getSharedPref(context).read(AppConstants.PreferenceKey.USER_TOKEN);

        RequestBody userTokenBody = RequestBody.create(MediaType.parse(context.getString(R.string.partbody)), userToken);

        uploadImage(adminKey, userTokenBody, uploadImageRequest, body);
    }

    private void uploadImage(RequestBody adminToken, RequestBody userToken,
                             RequestBody receiverID, MultipartBody.Part file) {
        // The request runs on the IO scheduler and its result is handled on the main thread. Only
        // a non-null response with SUCCESS status posts new links. Errors show the throwable's
        // message in a long toast.
        getCompositeDisposable().add(NetworkUtil.getUploadImageResponse
                (adminToken, userToken, receiverID, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadImageResponse -> {
                    if (uploadImageResponse != null && uploadImageResponse.statusCode == AppConstants.StatusCode.SUCCESS){
                        profileLiveData.postValue(uploadImageResponse.profileImageModel);
                    }
                }, throwable -> {
                    Toaster.showLong(throwable.getMessage());
                }));
    }

    public String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        // From KitKat on, the first column of the URI's first row is taken as a document ID with
        // everything up to the last colon dropped, so "image:42" becomes "42". That ID is then
        // looked up among external images to read its DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Look the document id up in the media store to find its file path
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                // If the URI's query gives no row, the URI's own path is returned.
                return contentURI.getPath();
            }
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            cursor = activity.getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String realPath = cursor.getString(column_index);
                    cursor.close();
                    return realPath;
                }
                cursor.close();
            }
            // If no media-store image has that ID, the URI's own path is returned.
            return contentURI.getPath();
        } else {
            // Before KitKat, the DATA column is read directly from the URI's own query, with the
            // URI path as the fallback.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String realPath = cursor.getString(column_index);
                    cursor.close();
                    return realPath;
                }
                cursor.close();
            }
            return contentURI.getPath();
        }
    }
}
