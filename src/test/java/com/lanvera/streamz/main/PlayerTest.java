/*
 * Robolectric tests of MainActivity's music player, each starting from playFirstDownload, which
 * stores two downloaded songs, registers each file with ShadowMediaPlayer as 10,000 ms of media,
 * opens the downloads tab and taps the first row. The tests then act on views through click(),
 * which also runs one second of main-looper work. They check the result in four places: the
 * JcPlayerView, the small and big player views (text and drawable resource ids), the SharedPref
 * keys, and the AudioManager music stream. history() and the repeat test also read back state that
 * outlives one activity: the recently played list, and the stored repeat, shuffle and mute flags.
 */
package com.lanvera.streamz.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.service.ExitService;
import com.lanvera.streamz.helper.util.AppDownloadManager;
import com.lanvera.streamz.helper.util.NetworkUtil;
import com.lanvera.streamz.ui.main.MainActivity;
import com.lanvera.streamz.ui.setting.SettingActivity;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.warkiz.tickseekbar.TickSeekBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The main screen's player on a list played from the downloads screen. */
public class PlayerTest extends StreamzTestBase {

    @After
    public void stopPlayer() {
        new JcPlayerView(app).kill();
    }

    @Test
    public void listPlaysAndNextAndPreviousRecordEachSongPlayed() {
        // Signs in as user 1, the same id history() asks for, so each song played is recorded
        // where the test reads it.
        SharedPref.getSharedPref(app).write("user_id", 1);
        MainActivity activity = playFirstDownload().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_small_player).getVisibility());
        assertPlaying(activity, "Sunrise");
        // history() lists album ids, newest first; Sunrise was stored with album id "1" by
        // playFirstDownload.
        assertEquals("[1]", history());

        // Clicked without click() so the loading bar can be seen before the looper runs the work
        // the tap queued.
        activity.findViewById(R.id.image_next).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar_big_media_player).getVisibility());
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_big_media_player).getVisibility());
        assertPlaying(activity, "Night Drive");
        // Night Drive (album id 2) goes to the front, ahead of Sunrise.
        assertEquals("[2, 1]", history());
        click(activity, R.id.image_previous);
        assertPlaying(activity, "Sunrise");
        // Playing Sunrise again moves it to the front and keeps the list at two entries instead of
        // adding a third.
        assertEquals("[1, 2]", history());
    }

    @Test
    public void repeatShuffleAndMuteKeepTheirStatesAcrossARestart() {
        ActivityController<MainActivity> controller = playFirstDownload();
        MainActivity activity = controller.get();
        // Turning shuffle on lights only the shuffle icon and stores repeat false, shuffle true.
        click(activity, R.id.image_shuffle);
        assertIcons(activity, R.drawable.ic_repeat, R.drawable.ic_shuffle_active);
        assertStored(false, true);
        // Repeat turns shuffle off: the two modes exclude each other, both on screen and in
        // SharedPref.
        click(activity, R.id.image_repeat);
        assertIcons(activity, R.drawable.ic_repeat_active, R.drawable.ic_shuffle);
        assertStored(true, false);
        click(activity, R.id.image_sp_low);
        assertMuted(activity, true, R.drawable.ic_volume_off_white);

        // The first activity is torn down completely, so everything the new one shows comes from
        // stored state.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertIcons(activity, R.drawable.ic_repeat_active, R.drawable.ic_shuffle);
        assertMuted(activity, true, R.drawable.ic_volume_off_white);
        // Eleven seconds is longer than the 10,000 ms song, so with repeat on the same song must
        // still be the one playing.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertPlaying(activity, "Sunrise");

        click(activity, R.id.image_sp_low);
        // A second tap on the speaker unmutes the stream, clears the stored flag and restores the
        // ic_sp_low icon.
        assertMuted(activity, false, R.drawable.ic_sp_low);
        click(activity, R.id.image_repeat);
        // Shuffle was already off, so turning repeat off leaves both stored flags false.
        assertStored(false, false);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        // With repeat off, the end of Sunrise moves the list on to the second song.
        assertPlaying(activity, "Night Drive");
    }

    @Test
    public void controlsDriveThePlayerTheSheetAndTheVolume() {
        MainActivity activity = playFirstDownload().get();
        ArcSeekBar songBar = activity.findViewById(R.id.seek_bar_song_track);
        // Releasing halfway across the bar should seek to about half of the 10,000 ms song; the
        // check is ">=" because the settle that follows lets playback add up to a second.
        touchUp(songBar, 0.5f);
        settle();
        assertTrue(songBar.getProgress() >= 5000);
        TickSeekBar smallBar = activity.findViewById(R.id.seekbar_small_player);
        touchUp(smallBar, 0.2f);
        settle();
        // A release at 0.2 gives about 2,000 ms; the upper bound of 4,000 leaves room for the
        // second of playback that settle() adds.
        assertTrue(smallBar.getProgress() >= 2000 && smallBar.getProgress() < 4000);
        ArcSeekBar volumeBar = activity.findViewById(R.id.seekbar_sound_control);
        touchUp(volumeBar, 0.2f);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar's value and the music stream's volume must agree, so a release on the bar
        // sets the stream directly.
        assertEquals(3, volumeBar.getProgress());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        // Pausing from the small player must also switch the big player's button to the play icon,
        // and resuming from the big one must switch the small one back.
        click(activity, R.id.image_button_play_pause);
        assertTrue(player.isPaused());
        assertEquals(R.drawable.ic_play_menu, icon(activity, R.id.image_button_play_pause_big));
        click(activity, R.id.image_button_play_pause_big);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_player, icon(activity, R.id.image_button_play_pause));

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        // Three ways of hiding the sheet: the back press, the back image and the bottom bar's
        // next-play area. Each round first expands the sheet from constraint_left, so every hide
        // starts from STATE_EXPANDED.
        for (Runnable hide : new Runnable[]{activity::onBackPressed, () -> click(activity, R.id.image_back),
                () -> click(activity, R.id.constraint_bottom_bar_next_play)}) {
            click(activity, R.id.constraint_left);
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
            hide.run();
            settle();
            assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        }
        // The option image must start SettingActivity, checked through the next started activity.
        click(activity, R.id.image_option);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View extraSpace = activity.findViewById(R.id.text_extra_space);
        assertEquals(View.VISIBLE, extraSpace.getVisibility());
        // The player was playing here, so this checks that closing the small player hides it and
        // the extra space below the list and also pauses playback.
        click(activity, R.id.image_view_cross_player);
        assertEquals(View.GONE, activity.findViewById(R.id.include_small_player).getVisibility());
        assertEquals(View.GONE, extraSpace.getVisibility());
        assertTrue(player.isPaused());
        // Closed while paused, it stays paused.
        ((RecyclerView) activity.findViewById(R.id.recycler_view_download)).getChildAt(0).performClick();
        settle();
        click(activity, R.id.image_button_play_pause);
        click(activity, R.id.image_view_cross_player);
        assertTrue(player.isPaused());
    }

    @Test
    public void mediaNotificationTapShowsThePlayerAsItWas() throws Exception {
        // The extra is set as the media notification's tap would set it; with nothing played yet,
        // the small player must stay hidden.
        Intent tap = new Intent(app, MainActivity.class).putExtra("AudioController", true);
        Activity idle = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(View.GONE, idle.findViewById(R.id.include_small_player).getVisibility());
        playFirstDownload();
        // A stored row whose downloadID matches AppDownloadManager.downloadID (50) and a
        // DOWNLOAD_COMPLETE broadcast for 50 lead to a second notification, so the tap intent has
        // to be picked out by notification id 1.
        MusicLibraryModel downloaded = new MusicLibraryModel("Paper Boats", "Ana Reyes", "10", "", "5");
        downloaded.downloadID = AppDownloadManager.downloadID = 50;
        DatabaseUtil.on().insertItem(downloaded);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 50L));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> notifications.getActiveNotifications().length == 2);
        // The pending intent's saved Intent is reused to rebuild MainActivity, just as a tap on
        // the notification would.
        tap = shadowOf(Arrays.stream(notifications.getActiveNotifications()).filter(n -> n.getId() == 1)
                .findFirst().get().getNotification().contentIntent).getSavedIntent();
        // Each pass opens a new activity from the same intent. The first pass finds Sunrise
        // playing (pause icon) and taps to pause; the second must then show the play icon.
        for (int icon : new int[]{R.drawable.ic_pause_player, R.drawable.ic_play_menu}) {
            Activity reopened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
            assertEquals(View.VISIBLE, reopened.findViewById(R.id.include_small_player).getVisibility());
            assertEquals("Sunrise", ((TextView) reopened.findViewById(R.id.text_song_name)).getText().toString());
            assertEquals(icon, icon(reopened, R.id.image_button_play_pause));
            click(reopened, R.id.image_button_play_pause);
        }
    }

    @Test
    public void removingTheTaskReleasesThePlayer() {
        MainActivity activity = playFirstDownload().get();
        // Starting playback also starts ExitService, which is then created and told that the task
        // was removed.
        assertEquals(ExitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        assertTrue(player.isPlaying());
        Robolectric.buildService(ExitService.class).create().get().onTaskRemoved(null);
        assertFalse(player.isPlaying());
        // Removing the task stops playback and clears the current audio, not only pauses it.
        assertNull(player.getCurrentAudio());
    }

    /** Stores the two songs as downloads, opens the downloads screen and taps the first row. */
    private ActivityController<MainActivity> playFirstDownload() {
        // Song i is stored with album id i + 1 and file /sdcard/Download/(i + 1).mp3, which is
        // where history()'s ids "1" and "2" come from.
        String[] songs = {"Sunrise", "Night Drive"};
        for (int i = 0; i < 2; i++) {
            String path = "/sdcard/Download/" + (i + 1) + ".mp3";
            DatabaseUtil.on().insertItem(new MusicLibraryModel(songs[i], "Ana Reyes", "10", path, String.valueOf(i + 1)));
            // Without media info for the path, ShadowMediaPlayer cannot prepare the file.
            // MediaInfo(10000, 0) gives a 10,000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_downloads);
        idle();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view_download);
        // The rows show only after further looper work, so the loop runs 20 ms steps until both
        // rows exist or 100 steps (2 s) have passed.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Row 0 is Sunrise, the first song stored.
        list.getChildAt(0).performClick();
        idle();
        return controller;
    }

    private String history() {
        // Reads user 1's recently played list with the token from userToken() and blocks for the
        // first answer.
        return NetworkUtil.getHistoryByUser(userToken(), "1").blockingFirst().musicLibraryModelList.stream()
                .map(MusicLibraryModel::getAlbumId).toList().toString();
    }

    private static void assertPlaying(MainActivity activity, String songName) {
        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        assertTrue(player.isPlaying());
        // The current audio's title holds the whole MusicLibraryModel as JSON, so the song name is
        // parsed out of it.
        assertEquals(songName, new Gson().fromJson(player.getCurrentAudio().getTitle(), MusicLibraryModel.class).getSongName());
        assertEquals(songName, ((TextView) activity.findViewById(R.id.include_small_player).findViewById(R.id.text_audio_single_name)).getText().toString());
        assertEquals(songName, ((TextView) activity.findViewById(R.id.text_song_name)).getText().toString());
        // The big button shows the pause icon only while playing, so this also checks the icon
        // follows the state.
        assertEquals(R.drawable.ic_pause_player, icon(activity, R.id.image_button_play_pause_big));
    }

    private void assertStored(boolean repeat, boolean shuffle) {
        assertEquals(repeat, SharedPref.getSharedPref(app).readBoolean("is_song_repeated"));
        assertEquals(shuffle, SharedPref.getSharedPref(app).readBoolean("is_song_shuffle"));
    }

    private void assertMuted(Activity activity, boolean muted, int icon) {
        assertEquals(icon, icon(activity, R.id.image_sp_low));
        assertEquals(muted, SharedPref.getSharedPref(app).readBoolean("sound_mute"));
        assertEquals(muted, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
    }

    private static void assertIcons(Activity activity, int repeat, int shuffle) {
        assertEquals(repeat, icon(activity, R.id.image_repeat));
        assertEquals(shuffle, icon(activity, R.id.image_shuffle));
    }

    private static int icon(Activity activity, int id) {
        // Gives the drawable resource id the image was created from, so icons are compared as
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work each click posts before the next check.
        settle();
    }

    private static void settle() {
        // Runs what falls due within one second of main-looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void touchUp(View bar, float fraction) {
        // Sends a lone ACTION_UP at width × fraction, with no ACTION_DOWN first. This depends on
        // the bar having been laid out: a zero width puts every release at x 0.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * fraction, 0, 0));
    }
}
