// Stand-in for the JcPlayer audio library (com.example.jean.jcplayer), which is not served here.
package com.example.jean.jcplayer.view;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Audio player placed in layouts; it draws nothing itself. Every instance drives the same player:
 * one MediaPlayer, playlist, current audio, listener and repeat and shuffle modes shared by the
 * whole process, so a playlist set through one view plays through another.
 * <p>
 * next and previous wrap around the ends of the playlist; a finished audio moves on to the next
 * entry and stops after the last one, unless the song is repeated.
 */
public class JcPlayerView extends View {

    private static final String CHANNEL_ID = "jc_player";
    /** Differs from id 0, which the app uses for its download notification. */
    private static final int NOTIFICATION_ID = 1;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Random RANDOM = new Random();

    private static MediaPlayer player;
    private static List<JcAudio> playlist = new ArrayList<>();
    private static JcAudio currentAudio;
    private static JcPlayerManagerListener listener;
    private static boolean repeat;
    private static boolean shuffle;
    private static boolean playing;
    private static boolean paused;

    private static final Runnable TICK = JcPlayerView::tick;

    public JcPlayerView(Context context) {
        super(context);
    }

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener that receives the player's events; null removes it. */
    public void setJcPlayerManagerListener(JcPlayerManagerListener jcPlayerManagerListener) {
        listener = jcPlayerManagerListener;
    }

    /** Replaces the playlist with a copy of the given one; a non-null listener replaces the listener. */
    public void initPlaylist(List<JcAudio> jcAudios, JcPlayerManagerListener jcPlayerManagerListener) {
        playlist = new ArrayList<>(jcAudios);
        if (jcPlayerManagerListener != null) listener = jcPlayerManagerListener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /** The audio last started, or null before any audio and after kill. */
    public JcAudio getCurrentAudio() {
        return currentAudio;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Loads the audio's path (a file path or URL) and starts it once prepared. */
    public void playAudio(JcAudio jcAudio) {
        play(jcAudio);
    }

    public void pause() {
        if (!playing) return;
        player.pause();
        playing = false;
        paused = true;
        HANDLER.removeCallbacks(TICK);
        if (listener != null) listener.onPaused(status());
    }

    /** Resumes a paused audio. */
    public void continueAudio() {
        if (!paused) return;
        player.start();
        paused = false;
        playing = true;
        if (listener != null) listener.onContinueAudio(status());
        HANDLER.post(TICK);
    }

    /** Plays the following entry, the first after the last, or a random other one when shuffling. */
    public void next() {
        play(shuffle ? randomOther() : step(1, true));
    }

    /** Plays the entry before, the last before the first, or a random other one when shuffling. */
    public void previous() {
        play(shuffle ? randomOther() : step(-1, true));
    }

    /** Turns repeating the current audio on or off; turning it on turns shuffle off. */
    public void repeatSong() {
        repeat = !repeat;
        if (repeat) shuffle = false;
    }

    /** Turns shuffle on or off; turning it on turns repeat off. */
    public void shuffleSong() {
        shuffle = !shuffle;
        if (shuffle) repeat = false;
    }

    /** Moves a playing or paused audio to the position in milliseconds. */
    public void setSeekValue(int milliseconds) {
        if (playing || paused) player.seekTo(milliseconds);
    }

    /** Stops and releases the player, forgets the current audio and removes its notification. */
    public void kill() {
        JcStatus jcStatus = status();
        HANDLER.removeCallbacks(TICK);
        if (player != null) {
            if (playing || paused) player.stop();
            player.release();
            player = null;
        }
        currentAudio = null;
        playing = paused = false;
        NotificationManagerCompat.from(getContext()).cancel(NOTIFICATION_ID);
        if (listener != null) listener.onStopped(jcStatus);
    }

    /**
     * Shows a notification titled with the current audio's song name whose tap reopens the hosting
     * activity with the extra "AudioController". The thumb URL is not loaded.
     */
    public void createNotification(String thumbUrl, int smallIconRes) {
        if (currentAudio == null) return;
        Context context = getContext();
        Context host = context;
        while (!(host instanceof Activity) && host instanceof ContextWrapper) host = ((ContextWrapper) host).getBaseContext();
        Intent intent = new Intent(context, host.getClass()).putExtra("AudioController", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIconRes)
                .setContentTitle(songName(currentAudio.getTitle()))
                .setContentIntent(pendingIntent)
                .build());
    }

    /** The "mSongName" field when the title is JSON holding it, else the title itself. */
    private static String songName(String title) {
        try {
            return new JSONObject(title).optString("mSongName", title);
        } catch (JSONException e) {
            return title;
        }
    }

    /** Starts loading the audio; null does nothing. */
    private static void play(JcAudio jcAudio) {
        if (jcAudio == null) return;
        HANDLER.removeCallbacks(TICK);
        playing = paused = false;
        currentAudio = jcAudio;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
                playing = true;
                JcStatus jcStatus = status();
                if (listener != null) listener.onPreparedAudio(jcStatus);
                if (listener != null) listener.onPlaying(jcStatus);
                HANDLER.post(TICK);
            });
            player.setOnCompletionListener(mediaPlayer -> complete());
            player.setOnErrorListener((mediaPlayer, what, extra) -> {
                fail(new IllegalStateException("MediaPlayer error " + what + ", " + extra));
                return true;
            });
        }
        player.reset();
        try {
            player.setDataSource(jcAudio.getPath());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    /** After an audio ends: the same one again, a random other, or the next entry. */
    private static void complete() {
        HANDLER.removeCallbacks(TICK);
        playing = false;
        if (listener != null) listener.onCompletedAudio();
        play(repeat ? currentAudio : shuffle ? randomOther() : step(1, false));
    }

    private static void fail(Throwable throwable) {
        HANDLER.removeCallbacks(TICK);
        playing = paused = false;
        if (listener != null) listener.onJcpError(throwable);
    }

    /** The entry direction steps away from the current one; past an end, null or the wrapped entry. */
    private static JcAudio step(int direction, boolean wrap) {
        if (playlist.isEmpty()) return null;
        int index = playlist.indexOf(currentAudio) + direction;
        if (index < 0 || index >= playlist.size()) {
            if (!wrap) return null;
            index = Math.floorMod(index, playlist.size());
        }
        return playlist.get(index);
    }

    /** A random entry other than the current one, unless it is the only one. */
    private static JcAudio randomOther() {
        int size = playlist.size();
        if (size == 0) return null;
        int current = playlist.indexOf(currentAudio);
        if (size == 1 || current < 0) return playlist.get(RANDOM.nextInt(size));
        int index = RANDOM.nextInt(size - 1);
        return playlist.get(index < current ? index : index + 1);
    }

    /** Reports the position, then again every second while playing. */
    private static void tick() {
        if (!playing) return;
        if (listener != null) listener.onTimeChanged(status());
        HANDLER.postDelayed(TICK, 1000);
    }

    private static JcStatus status() {
        boolean loaded = playing || paused;
        return new JcStatus(loaded ? player.getDuration() : 0, loaded ? player.getCurrentPosition() : 0);
    }
}
