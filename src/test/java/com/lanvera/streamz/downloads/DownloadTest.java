/*
 * Runs downloads end to end under Robolectric. The download helper enqueues a track from the
 * server through AppDownloadManager, waits for its row keyed by the DownloadManager id, sends the
 * completion broadcast, then waits for the stored file path and a single notification titled with
 * the song. One test opens the downloads tab and plays the clicked row; the other relaunches
 * MainActivity from the notification's intent, runs Dexter's activity and checks that the matching
 * device song plays.
 */
package com.lanvera.streamz.downloads;

import static com.lanvera.streamz.helper.data.AppConstants.DefaultValue.DOWNLOAD_DIRECTORY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.DexterActivity;
import com.lanvera.streamz.DeviceSongs;
import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.util.AppDownloadManager;
import com.lanvera.streamz.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** A download from enqueue to its stored file, its notification and its tap, and the downloads screen. */
public class DownloadTest extends StreamzTestBase {

    @After
    public void stopPlayer() {
        new JcPlayerView(app).kill();
    }

    @Test
    public void finishedDownloadsAreStoredNotifiedListedAndPlayed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Foreign id 7 makes download send a completion for some other id first, which must show
        // no toast; 0 skips that step.
        download("1", "Sunrise", 7);
        download("2", "Night Drive", 0);
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_downloads);
        idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view_download);
        // The list fills asynchronously, so wait for both rows before reading them.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Sunrise", ((TextView) list.getChildAt(0).findViewById(R.id.text_audio_single_name)).getText().toString());
        // Playing a path needs its media info registered with ShadowMediaPlayer first.
        addMedia(DOWNLOAD_DIRECTORY + "/2.mp3");
        list.getChildAt(1).performClick();
        idle();
        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        assertTrue(player.isPlaying());
        assertEquals(DOWNLOAD_DIRECTORY + "/2.mp3", player.getCurrentAudio().getPath());
    }

    @Test
    public void downloadNotificationTapPlaysTheDeviceSongOfTheLatestDownload() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        download("1", "Sunrise", 0);
        download("2", "Night Drive", 0);
        // Only one notification may exist after two downloads (notification() demands it), so this
        // intent belongs to the latest one.
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        String path = DOWNLOAD_DIRECTORY + "/2.mp3";
        // The second row holds the downloaded file's path with its title in another case; the
        // first is a different song, so the path that plays shows which row was picked.
        DeviceSongs.install(new String[]{"City Lights", "Tom Hale", "204000", "/sdcard/Music/city_lights.mp3"},
                new String[]{"NIGHT DRIVE", "Ana Reyes", "215000", path});
        addMedia(path);
        addMedia("/sdcard/Music/city_lights.mp3");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity tapped = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Completes the permission request by running the activity Dexter started.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        JcPlayerView player = tapped.findViewById(R.id.jcplayer);
        assertTrue(player.isPlaying());
        assertEquals(path, player.getCurrentAudio().getPath());
    }

    /**
     * Downloads the server's track through the app, sends the finished broadcast (after one for the
     * id + foreignId when not 0) and waits for the row to hold the written file's path.
     */
    private void download(String songId, String songName, long foreignId) throws Exception {
        MusicLibraryModel model = new MusicLibraryModel(songName, "Ana Reyes", "215",
                server.baseUrl() + "uploads/audio/" + songId + ".mp3", songId);
        AppDownloadManager.download(model.getMusicPath(), songName, songId, app, model);
        // The static field is read right after the call, before any other download can change it.
        long id = AppDownloadManager.downloadID;
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals(songId + ".mp3", shadowOf(request).getDestination().getLastPathSegment());
        // The row is written before completion, keyed by the download id.
        waitFor(() -> DatabaseUtil.on().getSingleRowFromDownloadId(id) != null);
        if (foreignId != 0) {
            finished(id + foreignId);
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        finished(id);
        assertEquals(app.getString(R.string.download_completed), ShadowToast.getTextOfLatestToast());
        String path = DOWNLOAD_DIRECTORY + "/" + songId + ".mp3";
        // Completion rewrites the row's path to the file under DOWNLOAD_DIRECTORY named after the
        // song id, so song id "2" gives DOWNLOAD_DIRECTORY + "/2.mp3".
        waitFor(() -> path.equals(DatabaseUtil.on().getSingleRowFromDownloadId(id).getMusicPath()));
        waitFor(() -> notification() != null && songName.equals(notification().extras.getString(Notification.EXTRA_TITLE)));
    }

    private void finished(long downloadId) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        // idle lets the receiver handle the broadcast before the caller checks for a toast.
        idle();
    }

    /** The one notification posted, or null. */
    private Notification notification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Null when there are none or several, so waiting on it also checks that a later
        // download's notification replaced the earlier one.
        return all.size() == 1 ? all.get(0) : null;
    }

    private static void addMedia(String path) {
        // A duration of 215000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(215000, 0));
    }
}
