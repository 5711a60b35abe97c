/*
 * Drives the account activities one at a time with Robolectric. Each activity is started by hand
 * from the intent the previous one recorded. Results are checked through toasts, dialogs, view
 * texts, shared preferences and direct NetworkUtil calls to the server. Because StreamzTestBase
 * makes Rx io work run on the calling thread, a click followed by idle() completes a whole request
 * and its main-thread answer, so assertions can follow at once. The server lives for the whole
 * class, so a change one test makes to a user, such as a new password, persists for the other
 * tests in the same run.
 */
package com.lanvera.streamz.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.DeviceSongs;
import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.response.SignUpResponse;
import com.lanvera.streamz.helper.util.NetworkUtil;
import com.lanvera.streamz.ui.editprofile.EditProfileActivity;
import com.lanvera.streamz.ui.privacypolicy.PrivacyPolicyActivity;
import com.lanvera.streamz.ui.profile.ProfileActivity;
import com.lanvera.streamz.ui.setting.SettingActivity;
import com.lanvera.streamz.ui.socialsignin.SocialSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The account screens against the stand-in server: the user token, settings, sign-in by email and
 * Google, log-out, profile, edit profile, password change and profile image upload.
 */
public class AccountTest extends StreamzTestBase {

    /** The token is fetched at start when none is stored, and kept when one is. */
    @Test
    public void userTokenIsFetchedOnlyWhenNoneIsStored() {
        String token = userToken();
        assertFalse(token.isEmpty());
        // Running onCreate again while a token is stored must keep that token.
        app.onCreate();
        assertEquals(token, userToken());
        // Blanking the stored token makes the next onCreate fetch one again, and the server issues
        // a different value.
        prefs().write("user_token", "");
        app.onCreate();
        assertFalse(userToken().isEmpty());
        assertNotEquals(token, userToken());
    }

    /**
     * From the settings' sign-in prompt a new Google user signs in, shows in the profile and logs
     * out.
     */
    @Test
    public void googleSignInFromSettingsPromptThenLogOut() {
        SettingActivity settings = start(SettingActivity.class, null);
        // With no user id stored, the profile row shows the sign-in prompt. Confirming it records
        // an intent for SocialSignInActivity, which start then launches by hand.
        click(settings, R.id.text_profile);
        clickInDialog(R.id.text_view_ok);
        SocialSignInActivity signIn = start(SocialSignInActivity.class, started(settings));
        click(signIn, R.id.text_google_sign_in);
        // The Google click must start an activity for result with code 111, the code
        // onActivityResult accepts.
        ShadowActivity.IntentForResult google = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(111, google.requestCode);
        // These extras supply the account that getSignedInAccountFromIntent hands back to the
        // activity.
        shadowOf(signIn).receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("id", "g-42")
                .putExtra("displayName", "Gina Green").putExtra("email", "gina@example.com"));
        idle();
        assertTrue(signIn.isFinishing());
        // "3" is the same value passed below as the Google registration type.
        assertEquals("3", prefs().read("user_type"));
        int id = prefs().readInt("user_id");
        assertTrue(id > 3);
        // Signing up again with the same Google id must return the same user id rather than create
        // a second user.
        SignUpResponse again = NetworkUtil.getSignUpResponse("3", "g-42", "", "", "", userToken()).blockingFirst();
        assertEquals(id, again.userDataModel.getId());

        // Now that a user id is stored, the same row starts ProfileActivity directly.
        click(settings, R.id.text_profile);
        ProfileActivity profile = start(ProfileActivity.class, started(settings));
        assertEquals("Gina Green", text(profile, R.id.text_user_name_main));
        assertEquals("gina@example.com", text(profile, R.id.text_email_main));
        // A Google user's profile hides the edit icon, and tapping the image area must request no
        // permission.
        assertEquals(View.GONE, profile.findViewById(R.id.image_edit).getVisibility());
        click(profile, R.id.constraint_edit_profile);
        assertNull(shadowOf(profile).getLastRequestedPermission());

        // Log-out takes effect only after the dialog's OK.
        click(settings, R.id.text_logout);
        clickInDialog(R.id.text_view_ok);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().readInt("user_id"));
        // Concatenating the three reads checks in one assertion that all of them are empty.
        assertEquals("", prefs().read("name") + prefs().read("email") + prefs().read("user_type"));
        assertFalse(userToken().isEmpty());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
    }

    /** With a user stored the profile row opens the profile; the privacy row opens the policy page. */
    @Test
    public void settingsRowsOpenProfileAndPrivacyPolicy() {
        // Any non-zero id counts as signed in for the settings screen; no other stored user data
        // is needed.
        prefs().write("user_id", 1);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.text_profile);
        assertEquals(ProfileActivity.class.getName(), started(settings).getComponent().getClassName());
        click(settings, R.id.text_privacy_policy);
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, started(settings));
        WebView webView = privacy.findViewById(R.id.web_view);
        assertEquals("https://app-host.example/privacy-policy.php", shadowOf(webView).getLastLoadedUrl());
    }

    /** The forgot-password link sends the typed email and shows the server's answer. */
    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        SocialSignInActivity signIn = start(SocialSignInActivity.class, null);
        // Both a known and an unknown email get a message from the server, and each is shown as it
        // comes back.
        type(signIn, R.id.text_input_edit_text_email, "bob@example.com");
        click(signIn, R.id.text_forgot_password);
        assertEquals("A password reset mail was sent to bob@example.com", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.text_input_edit_text_email, "nobody@example.com");
        click(signIn, R.id.text_forgot_password);
        assertEquals("No account has this email", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A sample user signs in by email after a refused password, reaches edit profile from the
     * profile's edit icon and changes name and gender, which the profile shows on return.
     */
    @Test
    public void emailUserSignsInAndEditsProfile() {
        // A refused password must leave the screen open and store no user.
        SocialSignInActivity signIn = signIn("alice@example.com", "wrong");
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertEquals(0, prefs().readInt("user_id"));
        // The same screen is reused, so only the password field is retyped.
        type(signIn, R.id.text_input_edit_text_password, "alice123");
        click(signIn, R.id.text_sign_in);
        assertTrue(signIn.isFinishing());
        assertEquals(1, prefs().readInt("user_id"));
        assertEquals("5550101", prefs().read("number"));

        // The profile is kept through its controller so it can later be paused and resumed to
        // reread the stored profile.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        idle();
        ProfileActivity profile = controller.get();
        assertEquals("alice", text(profile, R.id.text_user_name_main));
        // alice's stored gender shows only the female button; the male one is hidden.
        assertTrue(((RadioButton) profile.findViewById(R.id.radio_female)).isChecked());
        assertEquals(View.GONE, profile.findViewById(R.id.radio_male).getVisibility());
        click(profile, R.id.image_edit);
        EditProfileActivity edit = start(EditProfileActivity.class, started(profile));
        assertEquals("alice", text(edit, R.id.text_input_edit_text_username));
        // The name is typed with surrounding spaces; the assertions below expect it stored and
        // sent trimmed.
        type(edit, R.id.text_input_edit_text_username, " Alice Reyes ");
        ((RadioButton) edit.findViewById(R.id.radio_male)).setChecked(true);
        // A successful save shows a toast, dismisses the progress dialog and closes edit profile.
        click(edit, R.id.constraint_create_user);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(edit.isFinishing());
        assertEquals("Alice Reyes", prefs().read("name"));

        // Pausing and resuming makes the profile reload from preferences; idle lets that reload
        // finish.
        controller.pause().resume();
        idle();
        assertEquals("Alice Reyes", text(profile, R.id.text_user_name_main));
        RadioButton male = profile.findViewById(R.id.radio_male);
        assertTrue(male.isChecked() && male.isShown());
        // Asking the server directly proves the change was sent, not only stored locally; choosing
        // male is stored there as gender "1".
        SignUpResponse onServer = login("alice@example.com", "alice123");
        assertEquals("Alice Reyes", onServer.userDataModel.getUsername());
        assertEquals("1", onServer.userDataModel.getGender());
    }

    /**
     * Edit profile sends nothing without a name or a gender; an update that fails closes the loader
     * and keeps the screen.
     */
    @Test
    public void editProfileRefusesMissingNameOrGender() {
        signIn("carol@example.com", "carol123");
        EditProfileActivity edit = start(EditProfileActivity.class, null);
        EditText name = edit.findViewById(R.id.text_input_edit_text_username);
        // An empty name gets the generic toast.
        name.setText("");
        click(edit, R.id.constraint_create_user);
        assertEquals("Please fill in the information correctly", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) edit.findViewById(R.id.radio_male).getParent()).clearCheck();
        // A name made only of spaces is reported on the field itself rather than by a toast.
        name.setText("   ");
        click(edit, R.id.constraint_create_user);
        assertEquals("Spaces are not allowed", String.valueOf(name.getError()));
        name.setText("Carol");
        click(edit, R.id.constraint_create_user);
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // None of the refused saves reached the server, since carol's gender there is still "2".
        assertEquals("2", login("carol@example.com", "carol123").userDataModel.getGender());

        ((RadioButton) edit.findViewById(R.id.radio_male)).setChecked(true);
        // With no active network, the save shows a no-connection toast, closes the progress dialog
        // and keeps the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(edit, R.id.constraint_create_user);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    /**
     * The password dialog stays open on empty or mismatched fields; the server refuses a wrong old
     * password; after a change the old password no longer signs in.
     */
    @Test
    public void passwordChangeChecksFieldsAndOldPassword() {
        signIn("bob@example.com", "bob12345");
        EditProfileActivity edit = start(EditProfileActivity.class, null);
        click(edit, R.id.text_change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty new-password fields keep the dialog open.
        save(dialog, "bob12345", "", "");
        assertTrue(dialog.isShowing());
        // Mismatched new passwords keep the dialog open and show the generic toast.
        save(dialog, "bob12345", "newpass1", "newpass2");
        assertTrue(dialog.isShowing());
        assertEquals("Please fill in the information correctly", ShadowToast.getTextOfLatestToast());
        // Matching fields pass the dialog's own checks, so it closes and the request goes out. The
        // server refuses the wrong old password, so bob12345 still signs in with status 200.
        save(dialog, "wrongold", "newpass1", "newpass1");
        assertFalse(dialog.isShowing());
        assertEquals(200, login("bob@example.com", "bob12345").statusCode);

        // The dialog closed above, so it is opened again for the real change.
        click(edit, R.id.text_change_password);
        save(ShadowDialog.getLatestDialog(), "bob12345", "newpass1", "newpass1");
        assertEquals("Password updated", ShadowToast.getTextOfLatestToast());
        // The old password is now refused, and the sign-in screen stays open.
        assertFalse(signIn("bob@example.com", "bob12345").isFinishing());
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertEquals(200, login("bob@example.com", "newpass1").statusCode);
    }

    /**
     * The profile asks for the permissions first; a gallery image is compressed and uploaded from
     * the profile and from edit profile, and its server URL is stored and shown.
     */
    @Test
    public void galleryImageIsUploadedStoredAndShown() throws Exception {
        // Gallery serves this 64x48 solid red JPEG as image 42, so showsRed can tell the uploaded
        // image from anything else in the view.
        Gallery.sImage = new File(app.getFilesDir(), "red.jpg");
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(Gallery.sImage)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // From here Gallery answers every query on the media authority.
        Robolectric.setupContentProvider(Gallery.class, "media");
        signIn("alice@example.com", "alice123");

        ProfileActivity profile = start(ProfileActivity.class, null);
        click(profile, R.id.constraint_edit_profile);
        ShadowActivity.PermissionsRequest request = shadowOf(profile).getLastRequestedPermission();
        // The profile asks with code 3. One denied result among three is enough for the denial
        // toast; 0 and -1 are Android's granted and denied values.
        assertEquals(3, request.requestCode);
        profile.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{0, -1, 0});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // Once the permissions are granted, the same click opens the image source dialog instead
        // of asking again.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        click(profile, R.id.constraint_edit_profile);
        pickFromGallery(profile, R.id.image_profile);
        // Each upload name carries the user id and a running count: the first is user1-1.jpg, the
        // next user1-2.jpg, then user1-3.jpg.
        assertEquals(server.baseUrl() + "uploads/user1-1.jpg", prefs().read("profile_image"));

        EditProfileActivity edit = start(EditProfileActivity.class, null);
        click(edit, R.id.image_profile);
        pickFromGallery(edit, R.id.image_profile);
        assertEquals(server.baseUrl() + "uploads/user1-2.jpg", prefs().read("profile_image"));

        // A file URI, which no provider answers, is uploaded from the URI's own path.
        click(edit, R.id.image_profile);
        pick(edit, Uri.fromFile(Gallery.sImage));
        assertEquals(server.baseUrl() + "uploads/user1-3.jpg", prefs().read("profile_image"));
    }

    /** The media store's gallery: one image, id 42, at the file sImage. */
    public static class Gallery extends DeviceSongs {
        /**
         * Static because Robolectric creates the provider instance, so the test can only hand it
         * the file through this field.
         */
        static File sImage;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // A query with no selection arguments, or one selecting id 42, gets the image row; any
            // other id gets an empty cursor.
            if (selectionArgs == null || "42".equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{"42", sImage.getPath()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file read-only, whatever id it names.
            return ParcelFileDescriptor.open(sImage, ParcelFileDescriptor.MODE_READ_ONLY);
        }

    }

    /**
     * Picks "choose from gallery" in the image dialog, returns image 42 and waits until the image
     * view shows it.
     */
    private static void pickFromGallery(Activity activity, int imageViewId) throws InterruptedException {
        pick(activity, Uri.parse("content://media/external/images/media/42"));
        ImageView image = activity.findViewById(imageViewId);
        // The image appears only after the upload and load complete, so the looper is idled
        // repeatedly until the view shows red.
        waitFor(() -> showsRed(image));
    }

    /** Picks "choose from gallery" in the image dialog and returns this image. */
    private static void pick(Activity activity, Uri image) {
        // Position 1 in the image dialog's list is the gallery choice; clicking it must start the
        // picker for a result with code 2.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, gallery.requestCode);
        // The picker's answer is supplied directly, carrying the chosen URI as the intent data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(image));
        idle();
    }

    /**
     * Samples only the centre pixel and allows a margin, so JPEG artefacts and scaling still pass.
     * A drawable that is not a bitmap, including none at all, counts as not shown.
     */
    private static boolean showsRed(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    /**
     * Starts a fresh sign-in screen each time and returns it, so callers can check isFinishing to
     * tell success from refusal.
     */
    private SocialSignInActivity signIn(String email, String password) {
        SocialSignInActivity signIn = start(SocialSignInActivity.class, null);
        type(signIn, R.id.text_input_edit_text_email, email);
        type(signIn, R.id.text_input_edit_text_password, password);
        click(signIn, R.id.text_sign_in);
        return signIn;
    }

    /**
     * Signs in through NetworkUtil without the UI and blocks for the first answer, to read the
     * server's copy of a user.
     */
    private SignUpResponse login(String email, String password) {
        return NetworkUtil.getSignInResponse(email, password, userToken()).blockingFirst();
    }

    private SharedPref prefs() {
        return SharedPref.getSharedPref(app);
    }

    /**
     * Fills all three password fields and presses save, then idles so the dialog's checks and any
     * request have finished.
     */
    private static void save(Dialog dialog, String oldPassword, String newPassword, String confirmPassword) {
        ((TextView) dialog.findViewById(R.id.text_input_edit_text_old_password)).setText(oldPassword);
        ((TextView) dialog.findViewById(R.id.text_input_edit_text_new_password)).setText(newPassword);
        ((TextView) dialog.findViewById(R.id.text_input_edit_text_re_password)).setText(confirmPassword);
        dialog.findViewById(R.id.text_save).performClick();
        idle();
    }

    /**
     * Builds the activity through resume from the given intent (null for a plain start), then
     * idles so start-up requests and their answers complete.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Removes and returns the next recorded intent, so each call consumes one; it returns null
     * when nothing was started.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Every click idles the main looper, so its Rx answers and dialogs are handled before the next
     * assertion.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text; unlike click, it does not idle the looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
