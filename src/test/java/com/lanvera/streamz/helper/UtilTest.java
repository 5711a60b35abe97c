/*
 * Checks small helpers one group at a time: StorageUtil's saved play queue and index, TimeUtil's
 * formats, GoogleServiceUtil's sign-in request and logout, UtilityClass's validators and
 * conversions, and the default Glide request options. Many checks gather several results into one
 * list, so a failure shows all of them together.
 */
package com.lanvera.streamz.helper;

import static com.lanvera.streamz.helper.data.UtilityClass.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.util.GoogleServiceUtil;
import com.lanvera.streamz.helper.util.StorageUtil;
import com.lanvera.streamz.helper.util.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** StorageUtil, TimeUtil, GoogleServiceUtil, UtilityClass and the default Glide options. */
public class UtilTest extends StreamzTestBase {

    @Test
    public void storageKeepsQueueAndIndexUntilCleared() {
        StorageUtil storage = new StorageUtil(app);
        // -1 means no index has been stored.
        assertEquals(-1, storage.loadAudioIndex());
        storage.storeAudio(Arrays.asList(new MusicLibraryModel("Sunrise", "Ana Reyes", "215", "/a.mp3", "1"),
                new MusicLibraryModel("Run Fast", "Tom Hale", "176", "/b.mp3", "3")));
        storage.storeAudioIndex(1);
        // A second StorageUtil reads what the first stored, so the queue is persisted rather than
        // kept in the instance.
        List<MusicLibraryModel> queue = new StorageUtil(app).loadAudio();
        assertEquals("Run Fast Tom Hale 176 /b.mp3 3 2", queue.get(1).getSongName() + " " + queue.get(1).getArtist() + " "
                + queue.get(1).getDuration() + " " + queue.get(1).getMusicPath() + " " + queue.get(1).getAlbumId() + " " + queue.size());
        assertEquals(1, storage.loadAudioIndex());
        // Clearing removes both the queue, which then loads as null, and the index, which goes
        // back to -1.
        storage.clearCachedAudioPlaylist();
        assertNull(storage.loadAudio());
        assertEquals(-1, storage.loadAudioIndex());
    }

    @Test
    public void timeFormats() {
        // Milliseconds become mm:ss with seconds truncated, so 59999 gives 00:59; minutes are not
        // capped at 59, so 3725000 is 3725 s, or 62 min 5 s, and gives 62:05.
        assertEquals(Arrays.asList("00:05", "00:59", "02:05", "10:00", "11:11", "62:05"), Arrays.asList(TimeUtil.getMinute(5000),
                TimeUtil.getMinute(59999), TimeUtil.getMinute(125000), TimeUtil.getMinute(600000),
                TimeUtil.getMinute(671000), TimeUtil.getMinute(3725000)));
        // Calendar months start at 0, so month 8 is September; the Date and the text form must
        // give the same output.
        assertEquals("Mon 09 Sep", TimeUtil.formatDate(new GregorianCalendar(2024, 8, 9).getTime()));
        assertEquals("Mon 09 Sep", TimeUtil.changeDataFormat("2024-09-09"));
    }

    @Test
    public void googleSignInStartsForResultAndLogoutSignsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleServiceUtil.getInstance().initGoogleClient(activity);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Sign-in is started for a result with request code 111 and asks for the email.
        assertEquals(111, started.requestCode);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, started.intent.getAction());
        assertTrue(started.intent.getBooleanExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, false));
        // Reading a result intent with an id extra makes that id the last signed-in account;
        // logout then clears it.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("id", "g-1"));
        assertEquals("g-1", GoogleSignIn.getLastSignedInAccount(null).getId());
        GoogleServiceUtil.getInstance().logout();
        assertNull(GoogleSignIn.getLastSignedInAccount(null));
    }

    @Test
    public void utilityChecksAndConversions() throws Exception {
        // Six digits pass as a mobile number; five digits, fourteen digits and letters fail.
        assertEquals(Arrays.asList(true, false, true, false, false, false), Arrays.asList(isValidEmail("a.b@example.com"),
                isValidEmail("a@"), isValidMobile("555010"), isValidMobile("55501"), isValidMobile("phone"),
                isValidMobile("12345678901234")));
        // Tabs count as spaces, and the empty string passes.
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(checkAllCharactersAreSpace(" \t"),
                checkAllCharactersAreSpace(""), checkAllCharactersAreSpace(" a ")));
        // Each byte becomes two uppercase hex digits of its unsigned value: -1 gives FF, 10 gives
        // 0A, 127 gives 7F.
        assertEquals("FF0A7F", bytesToHex(new byte[]{-1, 10, 127}));
        assertArrayEquals(new byte[]{(byte) 0xC3, (byte) 0xA9}, getUTF8Bytes("\u00e9"));
        // Null in, null out.
        assertNull(getUTF8Bytes(null));
        File file = new File(app.getCacheDir(), "text");
        // The three leading bytes are left out of the result, and the last two decode as one
        // character; the plain file below shows that text without those bytes is returned
        // unchanged.
        Files.write(file.toPath(), new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', (byte) 0xC3, (byte) 0xA9});
        assertEquals("h\u00e9", loadFileAsString(file.getPath()));
        Files.write(file.toPath(), "plain".getBytes());
        assertEquals("plain", loadFileAsString(file.getPath()));
        assertFalse(getIPAddress(true).isEmpty());
        RequestOptions options = AppConstants.DefaultRequestOption();
        // The placeholder and error images are the same profile drawable.
        assertEquals(Arrays.asList(R.drawable.ic_my_profile_image, R.drawable.ic_my_profile_image),
                Arrays.asList(options.getPlaceholderId(), options.getErrorId()));
    }
}
