/*
 * Hosts the main screen: a bottom navigation bar over a nav host, a small player bar, and a
 * bottom-sheet big player. Both players are driven by the jcplayer view, and this activity listens
 * to that view. Each playlist entry is a JcAudio whose title is a MusicLibraryModel serialized
 * with Gson, and the player callbacks parse that title back to fill in the song name, artist and
 * thumbnail and to get the ids sent to the view model. When the DownloadManager broadcast matches
 * AppDownloadManager.downloadID, the database row is read and its path updated on a background
 * thread, and a notification is posted; tapping it relaunches this activity with the song JSON,
 * which leads to a permission check, a local song scan and playback from the matching position.
 * The binding, loader, current model and the instance itself sit in static fields so other screens
 * can call the static player and bottom-bar methods, which therefore work only after startUI has
 * run.
 */
package com.lanvera.streamz.ui.main;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.marcinmoskala.arcseekbar.ProgressListener;
import com.lanvera.ext.strom.application.ui.base.BaseActivity;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ActivityMainBinding;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.service.ExitService;
import com.lanvera.streamz.helper.util.AppDownloadManager;
import com.lanvera.streamz.helper.util.Loader;
import com.lanvera.streamz.helper.util.TimeUtil;
import com.lanvera.streamz.helper.util.UIHelper;
import com.lanvera.streamz.ui.setting.SettingActivity;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements JcPlayerManagerListener so the player's prepared, playing, paused, time, stop and
 * error callbacks reach this activity. setLocalSongsToPlaylist passes null as the listener to
 * initPlaylist, and startPlayListByJcPlayer attaches this instance again right after.
 */
public class MainActivity extends BaseActivity implements JcPlayerManagerListener {

    /**
     * Music-stream AudioManager, set in seekBarSoundControl and used by the volume arc's
     * stop-touch listener; it stays null until startUI runs.
     */
    public AudioManager audioManager = null;
    /**
     * Mirrors the stored IS_SONG_REPEATED flag; it is refreshed from preferences in
     * checkRepeatShuffleSongStatus and changeImageRepeatAndControlMedia, and is never written back
     * from here.
     */
    private boolean repeatSong;
    /**
     * Public static copy of IS_SONG_SHUFFLE, readable without an instance. After a shuffle tap it
     * holds the value read before the toggle, because changeImageShuffle reads it first and then
     * writes only the inverted preference.
     */
    public static boolean shuffleSong;
    /**
     * Set from MUTE_SOUND_CONDITION at startup to pick the speaker icon; changeVolumeIcon reads
     * the preference directly rather than this field.
     */
    private boolean muteCondition;
    /**
     * Song parsed from a download notification's JSON extra; its name chooses which local file
     * starts playing. It stays null when the extra is absent or fails to parse.
     */
    MusicLibraryModel musicLibraryModelDownload = null;
    private MainViewModel mViewModel;
    /**
     * Static so the static player helpers can reach it; each startUI call replaces it with a
     * loader for the newest instance.
     */
    private static Loader mLoader;
    /**
     * Instance handed to the player as its listener by callPlayerManagerListener; it is set near
     * the end of startUI.
     */
    static MainActivity mMainActivity;
    /**
     * Set to the item passed to startPlayListByJcPlayer, but only once playAudio has run without
     * an index error.
     */
    private static MusicLibraryModel mMusicLibraryModel;
    /**
     * Shared by every static helper below; it is replaced whenever a new instance runs startUI.
     */
    private static ActivityMainBinding mBinding;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Auth token read once in startUI and sent with the recently-played and view-count requests; a
     * token written to preferences later is not seen until startUI runs again.
     */
    String userToken;
    /**
     * Receiver of the cross-button event, set by setMediaCrossButtonClicked; onClick calls it
     * without checking for null.
     */
    private MediaCrossButtonClicked mMediaCrossButtonClicked;


    /**
     * Registered in startUI for ACTION_DOWNLOAD_COMPLETE and unregistered in onDestroy.
     * DownloadManager broadcasts the completion of any download, so the id comparison keeps only
     * the one AppDownloadManager enqueued; a broadcast without the extra yields -1.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //Checking if the received broadcast is for our enqueued download by matching download id
                if (AppDownloadManager.downloadID == id) {
                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.download_completed), Toast.LENGTH_SHORT).show();
                    // The database update and the notification both happen off the main thread
                    // inside getDownloadRowFromDatabase.
                    getDownloadRowFromDatabase(id);
                }

        }
    };


    @Override
    protected int getLayoutId() {
        // Layout resource whose binding startUI casts to ActivityMainBinding.
        return R.layout.activity_main;
    }

    @Override
    protected void startUI() {

        mBinding = (ActivityMainBinding) getViewDataBinding();
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        userToken = SharedPref.getSharedPref(MainActivity.this).read(AppConstants.PreferenceKey.USER_TOKEN);
        mLoader = new Loader(this);

        mBinding.navView.setSelectedItemId(R.id.navigation_home);
        mBinding.seekbarSmallPlayer.setPadding(0, 0, 0, 0);
        // Every view listed here is dispatched by id in the onClick switch below.
        setClickListener(mBinding.includeSmallPlayer.constraintLeft, mBinding.includeSmallPlayer.imageButtonPlayPause, mBinding.includeSmallPlayer.imageViewCrossPlayer, mBinding.imageBack,
                mBinding.imageOption, mBinding.imageNext, mBinding.imagePrevious, mBinding.imageRepeat, mBinding.imageShuffle, mBinding.constraintBottomBarNextPlay, mBinding.imageButtonPlayPauseBig,
                mBinding.imageSpLow);

        setUpNavigation();
        seekBar();
        initBottomSheet();
        seekBarSoundControl();
        seekBarSong();
        checkRepeatShuffleSongStatus();


        // Paired with unregisterReceiver in onDestroy; each startUI call registers the receiver
        // once.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startExitService();
        mBinding.jcplayer.setJcPlayerManagerListener(this);

        mMainActivity = this;

        getIntentData();

    }

    /**
     * The download-notification key is checked first, so an intent carrying both keys takes the
     * download path. With no extras, nothing is restored.
     */
    private void getIntentData() {
        Bundle b = getIntent().getExtras();
        if(b != null){
            if (b.containsKey(AppConstants.IntentKeys.DOWNLOAD_NOTIFICATION_MESSAGE)) { //Download notification clicked
                getDownloadNotificationIsClick(b);
            }else if (b.containsKey(AppConstants.IntentKeys.AUDIO_CONTROLLER_NOTIFICATION)) {
                getMediaPlayerWhenMediaControllerClicked();
            }
        }
    }

    /**
     * A null string skips everything. A JSON parse error is caught and leaves
     * musicLibraryModelDownload unchanged, and the local scan still starts.
     */
    private void getDownloadNotificationIsClick(Bundle b) {
        String musicLibraryJSonObject = b.getString(AppConstants.IntentKeys.DOWNLOAD_NOTIFICATION_MESSAGE);
        if (musicLibraryJSonObject != null) {
            Gson gson = new Gson();
            try {
                musicLibraryModelDownload = gson.fromJson(musicLibraryJSonObject, MusicLibraryModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getLocalSongsData();
        }
    }

    /**
     * Rebuilds both players from the jcplayer state when the activity is opened from the
     * media-control notification. It attaches the listener again, shows the small bar, sets the
     * icon to match the state and fills both players from the current audio. If the player is
     * neither playing nor paused, nothing changes.
     */
    private void getMediaPlayerWhenMediaControllerClicked() {
        if (mBinding.jcplayer.isPlaying()) {
            callPlayerManagerListener();
            showSmallPlayer();
            // While playing, the pause icon is shown, so the next tap on it pauses.
            pauseIconSet();
            hideProgressBarInMediaPlayer();
            setDataToMediaPlayer();
        } else if (mBinding.jcplayer.isPaused()) {
            callPlayerManagerListener();
            showSmallPlayer();
            playIconSet();
            hideProgressBarInMediaPlayer();
            setDataToMediaPlayer();
        }
    }

    private void setDataToMediaPlayer() {
        setDataSmallMediaPlayer();
        setDataBigMediaPlayer();
    }

    private void getLocalSongsData() {
        // Dexter requests READ_EXTERNAL_STORAGE, and only a grant starts the scan and the
        // observer. The denial and rationale callbacks are empty, so in those cases no playlist is
        // built and nothing plays.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        mViewModel.getLocalSongs(MainActivity.this);
                        observeLocalData();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    }
                }).check();
    }

    private void observeLocalData() {
        // The observer is tied to this activity's lifecycle. Each non-null list it receives
        // rebuilds the playlist and restarts playback at the downloaded song's position; a null
        // list is ignored.
        mViewModel.mLocalSongListMutableLiveData.observe(MainActivity.this, new Observer<List<MusicLibraryModel>>() {
            @Override
            public void onChanged(List<MusicLibraryModel> musicLibraryModelsList) {
                if (musicLibraryModelsList != null) {

                    setLocalSongsToPlaylist(musicLibraryModelsList, musicLibraryModelDownload, getFilePositionFromLocal(musicLibraryModelsList));

                }
            }
        });
    }

    /**
     * Linear search that compares lower-cased song names. It returns the index of the first match,
     * or 0 when nothing matches, so the first song plays. For example, names [Rain, Sun, Wind]
     * with the download name SUN return 1.
     */
    private int getFilePositionFromLocal(List<MusicLibraryModel> musicLibraryModelsList) {
        int filePosition = 0;
        for (MusicLibraryModel musicLibraryModel : musicLibraryModelsList) {
            if (musicLibraryModel.getSongName().toLowerCase().equals(musicLibraryModelDownload.getSongName().toLowerCase())) {
                return filePosition;
            }
            filePosition = filePosition + 1;
        }
        return 0;
    }

    /**
     * Each model is serialized into its JcAudio title, the form that
     * getCurrentAudioMusicLibraryModel and onTimeChanged parse back; the file path is the playback
     * source. An IndexOutOfBoundsException while starting playback is caught, and the playlist
     * stays loaded.
     */
    private void setLocalSongsToPlaylist(List<MusicLibraryModel> musicLibraryModelList, MusicLibraryModel musicLibraryModelDownload, int filePositionFromLocal) {
        ArrayList<JcAudio> arrayList = new ArrayList<>();
        for (MusicLibraryModel musicLibraryModel : musicLibraryModelList) {
            String musicLibraryJSonObject = new Gson().toJson(musicLibraryModel);
            arrayList.add(JcAudio.createFromFilePath(musicLibraryJSonObject, musicLibraryModel.getMusicPath())); // Or use createFromUrl() if its a song thar comes from the Internet/
        }
        try {
            mBinding.jcplayer.initPlaylist(arrayList, null);

            startPlayListByJcPlayer(musicLibraryModelDownload, filePositionFromLocal);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so other classes can attach this activity as the player's listener again; it needs
     * startUI to have set both mBinding and mMainActivity.
     */
    public static void callPlayerManagerListener() {
        mBinding.jcplayer.setJcPlayerManagerListener(mMainActivity);
    }

    private void startExitService() {
        startService(new Intent(this, ExitService.class));

    }

    /*------------------------------------------
       get file data from database and save data to model and show notification
       ---------------------------------------*/
    private void getDownloadRowFromDatabase(long id) {
        // Runs on a background thread so the database read and write stay off the main thread; the
        // notification is built and posted from that same thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MusicLibraryModel musicLibraryModel = DatabaseUtil.on().getSingleRowFromDownloadId(id);
                //convert to json data
                String musicLibrarySringData = new Gson().toJson(musicLibraryModel);
                // The stored path is the file AppDownloadManager named: the download directory,
                // the song id and the extension. For example, id "42" with "mp3" gives
                // DOWNLOAD_DIRECTORY + "/42.mp3".
                String downloadDirectory = AppConstants.DefaultValue.DOWNLOAD_DIRECTORY + "/" + musicLibraryModel.getAlbumId() + "." + musicLibraryModel.getMimeType();
                // Passes the computed path and the download id to DatabaseUtil; the returned value
                // is not used.
                updateToDownloadDirectory(downloadDirectory, id);
                // The JSON built above becomes the notification's extra, so tapping the
                // notification restores the same model in getDownloadNotificationIsClick.
                createNotificationForDownload(musicLibraryModel.getSongName(), musicLibrarySringData);
            }
        });
    }

    private long updateToDownloadDirectory(String downloadDirectory, long id) {
        return DatabaseUtil.on().updateToDownloadDirectory(downloadDirectory,id);
    }

    /*------------------------------------------
        download complete and create notification
        ---------------------------------------*/
    private void createNotificationForDownload(String musicTitle, String musicDetailsJSonObject) {
        // The same channel id goes to the builder and to the NotificationChannel created on
        // Android O and later, so the two must stay equal.
        String channledId = "1111";
        Intent onDownloadIntent = new Intent(this, MainActivity.class);
        onDownloadIntent.putExtra(AppConstants.IntentKeys.DOWNLOAD_NOTIFICATION_MESSAGE, musicDetailsJSonObject);
        // Clears activities stacked above an existing MainActivity in the task.
        onDownloadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new download
        // notification replaces the extras of the previous one; FLAG_IMMUTABLE stops the intent
        // from being filled in when it is sent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, onDownloadIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channledId)
                .setSmallIcon(R.drawable.ic_download_dark)
                .setContentTitle(musicTitle)
                .setContentText(getResources().getString(R.string.download_completed))
                .setAutoCancel(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // Channels exist only from Android O onward. Creating a channel whose id already exists
        // does not add a second one, so calling this on every download keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channledId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means a newer download notification replaces the previous one on screen.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Restores the repeat, shuffle and speaker icons from preferences on start. It only sets
     * icons; it does not push repeat, shuffle or mute into the player or the AudioManager.
     */
    private void checkRepeatShuffleSongStatus() {
        repeatSong = SharedPref.getSharedPref(this).readBoolean(AppConstants.PreferenceKey.IS_SONG_REPEATED);
        if (repeatSong) {
            mBinding.imageRepeat.setImageResource(R.drawable.ic_repeat_active);
        } else {
            mBinding.imageRepeat.setImageResource(R.drawable.ic_repeat);
        }
        shuffleSong = SharedPref.getSharedPref(this).readBoolean(AppConstants.PreferenceKey.IS_SONG_SHUFFLE);
        if (shuffleSong) {
            mBinding.imageShuffle.setImageResource(R.drawable.ic_shuffle_active);
        } else {
            mBinding.imageShuffle.setImageResource(R.drawable.ic_shuffle);
        }

        muteCondition = SharedPref.getSharedPref(this).readBoolean(AppConstants.PreferenceKey.MUTE_SOUND_CONDITION);
        if (muteCondition) {
            mBinding.imageSpLow.setImageResource(R.drawable.ic_volume_off_white);

        } else {
            mBinding.imageSpLow.setImageResource(R.drawable.ic_sp_low);
        }
    }

    /**
     * The volume arc is scaled to the device's music-stream range; for example, a max of 15 and a
     * current level of 7 show as 7 of 15. The new volume is applied only when the drag ends, with
     * flags 0 so no system volume panel appears.
     */
    private void seekBarSoundControl() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mBinding.seekbarSoundControl.setMaxProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mBinding.seekbarSoundControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mBinding.seekbarSoundControl.setOnStopTrackingTouch(new ProgressListener() {

            @Override
            public void invoke(int progress) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mBinding.seekbarSoundControl.getProgress(), 0);
            }
        });
    }

    private void seekBarSong() {
        // Big-player track arc: on release, its progress is sent to the player as the seek target.
        // updateProgress keeps this progress in the same units as the JcStatus position.
        mBinding.seekBarSongTrack.setOnStopTrackingTouch(new ProgressListener() {
            @Override
            public void invoke(int progress) {
                Log.e("SoundProgress", "Sound value =" + mBinding.seekBarSongTrack.getProgress());

                mBinding.jcplayer.setSeekValue(mBinding.seekBarSongTrack.getProgress());
            }
        });
    }


    private void initBottomSheet() {

        // Starts hidden with zero peek height. The big player appears only when the small bar's
        // left area is tapped, and back, the back image or the next-play bar hide it again.
        bottomSheetBehavior = BottomSheetBehavior.from(mBinding.bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);

    }

    /**
     * Hides the navigation view and sets the small player's anchor gravity to bottom;
     * showBottomBar reverses this by anchoring it to nav_view again.
     */
    public static void hideBottomBar() {
        mBinding.navView.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                mBinding.constraintSmallMedia.getLayoutParams();
        params.anchorGravity = Gravity.BOTTOM;
        mBinding.constraintSmallMedia.setLayoutParams(params);
    }


    public static void showBottomBar() {
        // Edits the layout params object in place, anchoring the small player to nav_view with top
        // gravity so it sits just above the navigation bar.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                mBinding.constraintSmallMedia.getLayoutParams();
        params.setAnchorId(R.id.nav_view);
        params.anchorGravity = Gravity.TOP;

        params.gravity = Gravity.TOP;
        mBinding.navView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first hides an expanded big player; only when the sheet is not expanded does the
        // activity handle back.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Static entry point: attaches the listener again, plays the playlist entry at clickPosition
     * and creates the media notification with the item's thumb. The play/pause buttons are hidden
     * and spinners shown until onPreparedAudio swaps them back. An out-of-range position is caught
     * and skips playAudio, mMusicLibraryModel and the notification, but the small bar and spinners
     * are still shown.
     */
    public static void startPlayListByJcPlayer(MusicLibraryModel item, int clickPosition) {

        callPlayerManagerListener();
        //by positon start song
        try {
            mBinding.jcplayer.playAudio(mBinding.jcplayer.getMyPlaylist().get(clickPosition));
            mMusicLibraryModel = item;
            mBinding.jcplayer.createNotification(item.getThumb(), R.drawable.ic_launcher_dark);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        showSmallPlayer();
        hidePlayPauseIcon();
        showProgressBarInMediaPlayer();
    }

    /**
     * Fills both players from the current audio; onPreparedAudio calls it once each track is
     * ready.
     */
    void setDataToSmallAndBigMediaPlayer() {
        setDataSmallMediaPlayer();
        setDataBigMediaPlayer();
    }

    /**
     * Parses the current audio's JSON title again on each getter call. A null song name leaves the
     * previous title in place, while a null artist clears the subtitle.
     */
    private void setDataSmallMediaPlayer() {
        if (getCurrentAudioMusicLibraryModel().getSongName() != null)
            mBinding.includeSmallPlayer.textAudioSingleName.setText(getCurrentAudioMusicLibraryModel().getSongName());
        if (getCurrentAudioMusicLibraryModel().getArtist() != null)
            mBinding.includeSmallPlayer.textPlaylistName.setText(getCurrentAudioMusicLibraryModel().getArtist());
        else {
            mBinding.includeSmallPlayer.textPlaylistName.setText("");
        }
        UIHelper.setThumbImageUriInView(mBinding.includeSmallPlayer.imageAudioSingle, getCurrentAudioMusicLibraryModel().getThumb());
    }

    private void setDataBigMediaPlayer() {
        mBinding.textSongName.setText(getCurrentAudioMusicLibraryModel().getSongName());
        mBinding.textPlaylistName.setText(getCurrentAudioMusicLibraryModel().getArtist());
        // Unlike the small player, which uses getThumb(), the big player takes its image from the
        // imageLink field.
        UIHelper.setThumbImageUriInView(mBinding.imageRecentSong, getCurrentAudioMusicLibraryModel().imageLink);
    }

    /**
     * Turns the current JcAudio's title back into the model written by setLocalSongsToPlaylist.
     * Any exception from getting or parsing the title is caught, and null is returned.
     */
    private MusicLibraryModel getCurrentAudioMusicLibraryModel() {

        Gson gson = new Gson();
        MusicLibraryModel musicLibraryModel = null;
        try {
            musicLibraryModel = gson.fromJson(mBinding.jcplayer.getCurrentAudio().getTitle(), MusicLibraryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicLibraryModel;
    }

    private void playIconSet() {
        mBinding.includeSmallPlayer.imageButtonPlayPause.setImageResource(R.drawable.ic_play_menu);
        mBinding.imageButtonPlayPauseBig.setImageResource(R.drawable.ic_play_menu);
    }

    private void setTimeToBigMediaPlayer(JcStatus jcStatus) {
        // Both values are formatted by TimeUtil.getMinute from the JcStatus duration and position.
        mBinding.textSongTotalLength.setText(TimeUtil.getMinute(jcStatus.getDuration()));
        mBinding.textCurrentPosition.setText(TimeUtil.getMinute(jcStatus.getCurrentPosition()));
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in startUI.
        unregisterReceiver(onDownloadComplete);
        super.onDestroy();
    }

    public void setUpNavigation() {
        // The cast expects my_nav_host_fragment to be a NavHostFragment; its controller is then
        // bound to the bottom navigation so item taps switch destinations.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        NavigationUI.setupWithNavController(mBinding.navView, navHostFragment.getNavController());


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id for the views registered in startUI; ids not listed fall through
        // to the empty default.
        switch (v.getId()) {
            case R.id.constraint_left:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.image_button_play_pause:
            case R.id.image_button_play_pause_big:
                playPauseSongControl();
                break;
            // The cross button stops showing the player and pauses playback if it is playing.
            // setMediaCrossButtonClicked must have been called before this point.
            case R.id.image_view_cross_player:
                hideSmallPlayer();
                if (mBinding.jcplayer.isPlaying())
                    playPauseSongControl();
                hideProgressBarInMediaPlayer();
                mLoader.stopLoader();
                mMediaCrossButtonClicked.mediaCrossButtonClicked(true);
                break;
            case R.id.image_back:
            case R.id.constraint_bottom_bar_next_play:
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.image_option:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            // Next and previous show the spinner straight away, and onPreparedAudio restores the
            // icons once the new track is ready.
            case R.id.image_next:
                hidePlayPauseIcon();
                showProgressBarInMediaPlayer();
                mBinding.jcplayer.next();
                break;
            case R.id.image_previous:
                hidePlayPauseIcon();
                showProgressBarInMediaPlayer();
                mBinding.jcplayer.previous();
                break;
            case R.id.image_repeat:
                // The player's own repeat toggle runs first; then the stored flags and icons are
                // flipped to match.
                mBinding.jcplayer.repeatSong();
                changeImageRepeatAndControlMedia();
                break;
            case R.id.image_shuffle:
                mBinding.jcplayer.shuffleSong();
                changeImageShuffle();
                break;
            case R.id.image_sp_low:
                changeVolumeIcon();
                break;
            default:
                break;
        }
    }

    public void setMediaCrossButtonClicked(MediaCrossButtonClicked mediaCrossButtonClicked) {
        // Holds a single listener; a later call replaces the earlier one.
        this.mMediaCrossButtonClicked = mediaCrossButtonClicked;
    }

    /**
     * The stored "sound_mute" value is flipped, and the stream and the icon follow it: muted when
     * the value written is true.
     */
    private void changeVolumeIcon() {
        if (!SharedPref.getSharedPref(this).readBoolean(AppConstants.PreferenceKey.MUTE_SOUND_CONDITION)) {
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.MUTE_SOUND_CONDITION, true);
            mute();
            mBinding.imageSpLow.setImageResource(R.drawable.ic_volume_off_white);

        } else {
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.MUTE_SOUND_CONDITION, false);
            unmute();
            mBinding.imageSpLow.setImageResource(R.drawable.ic_sp_low);
        }
    }

    private void unmute() {

        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        Log.i("onToggleIsChecked", "ToggleClick Is Off");
        audio.setStreamMute(AudioManager.STREAM_MUSIC, false);  //unmuting the music stream
        Log.i("STREAM_MUSIC", "Set to False");
    }

    private void mute() {

        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        Log.i("onToggleIsChecked", "ToggleClick Is On");
        audio.setStreamMute(AudioManager.STREAM_MUSIC, true);  //muting the music stream
        Log.i("STREAM_MUSIC", "Set to true");
    }

    /**
     * Keeps repeat and shuffle exclusive: every repeat tap clears shuffle in preferences and
     * resets its icon, then inverts the stored repeat flag. For example, a stored repeat of false
     * becomes true and shows the active repeat icon.
     */
    private void changeImageRepeatAndControlMedia() {
        SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.IS_SONG_SHUFFLE, false);
        repeatSong = SharedPref.getSharedPref(this).readBoolean(AppConstants.PreferenceKey.IS_SONG_REPEATED);
        if (repeatSong) {
            mBinding.imageRepeat.setImageResource(R.drawable.ic_repeat);
            mBinding.imageShuffle.setImageResource(R.drawable.ic_shuffle);
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.IS_SONG_REPEATED, false);
        } else {
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.IS_SONG_REPEATED, true);
            mBinding.imageRepeat.setImageResource(R.drawable.ic_repeat_active);
            mBinding.imageShuffle.setImageResource(R.drawable.ic_shuffle);
        }
    }

    /**
     * Mirrors the repeat toggle: repeat is cleared first, then the stored shuffle flag is inverted
     * and the icons are set to match.
     */
    private void changeImageShuffle() {
        shuffleSong = SharedPref.getSharedPref(this).readBoolean(AppConstants.PreferenceKey.IS_SONG_SHUFFLE);
        SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.IS_SONG_REPEATED, false);
        if (shuffleSong) {
            mBinding.imageShuffle.setImageResource(R.drawable.ic_shuffle);
            mBinding.imageRepeat.setImageResource(R.drawable.ic_repeat);
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.IS_SONG_SHUFFLE, false);
        } else {
            mBinding.imageShuffle.setImageResource(R.drawable.ic_shuffle_active);
            SharedPref.getSharedPref(this).write(AppConstants.PreferenceKey.IS_SONG_SHUFFLE, true);
            mBinding.imageRepeat.setImageResource(R.drawable.ic_repeat);
        }
    }

    /**
     * Acts only in the playing or paused state, so taps while a track is still preparing do
     * nothing.
     */
    private void playPauseSongControl() {
        if (mBinding.jcplayer.isPlaying()) {
            mBinding.jcplayer.pause();
            playIconSet();

        } else if (mBinding.jcplayer.isPaused()) {
            mBinding.jcplayer.continueAudio();
            pauseIconSet();
        }
    }

    private void pauseIconSet() {
        mBinding.includeSmallPlayer.imageButtonPlayPause.setImageResource(R.drawable.ic_pause_player);
        mBinding.imageButtonPlayPauseBig.setImageResource(R.drawable.ic_pause_player);
    }


    /**
     * Shows the small bar together with its thin seek bar; hideSmallPlayer hides both.
     */
    private static void showSmallPlayer() {
        mBinding.includeSmallPlayer.constraintMainSmallPlayer.setVisibility(View.VISIBLE);
        mBinding.seekbarSmallPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    public static boolean checkVisibilityOfSmallPlayer() {
        if (mBinding.includeSmallPlayer.constraintMainSmallPlayer.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    private void hideSmallPlayer() {
        mBinding.includeSmallPlayer.constraintMainSmallPlayer.setVisibility(View.GONE);
        mBinding.seekbarSmallPlayer.setVisibility(View.GONE);
    }

    private void seekBar() {


        // The small player's tick bar handles only the release, seeking to the bar's progress;
        // updateProgress sets its max to the track duration.
        mBinding.seekbarSmallPlayer.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                mBinding.jcplayer.setSeekValue(mBinding.seekbarSmallPlayer.getProgress());
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * These player callbacks only keep the icons in step: completion, pause and error show the
     * play icon, while playing and continue show the pause icon.
     */
    @Override
    public void onCompletedAudio() {
        playIconSet();
        Log.d("callYou", "onComplete");

    }

    @Override
    public void onContinueAudio(@NotNull JcStatus jcStatus) {
        pauseIconSet();
        Log.d("callYou", "onContinueAudio");

    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {
        playIconSet();
        // Shows the song_url string as a long toast for any player error.
        Toaster.showLong(getResources().getString(R.string.song_url));

    }

    @Override
    public void onPaused(@NotNull JcStatus jcStatus) {
        playIconSet();
        Log.d("callYou", "paused");

    }

    @Override
    public void onPlaying(@NotNull JcStatus jcStatus) {
        pauseIconSet();
        Log.d("callYou", "onPlaying");
    }

    @Override
    public void onPreparedAudio(@NotNull JcStatus jcStatus) {
        // Runs when a track is ready. It ends the loading state begun by startPlayListByJcPlayer
        // or by next/previous, then records the track as recently played for the stored user id.
        setDataToSmallAndBigMediaPlayer();
        hideProgressBarInMediaPlayer();
        showPlayPauseIcon();
        pauseIconSet();
        Log.d("callYou", "onPreparedAudio");
        int userIdValue = SharedPref.getSharedPref(MainActivity.this).readInt(AppConstants.PreferenceKey.USER_ID);
        // The album id comes from the parsed current audio, so after next or previous the track
        // now prepared is the one recorded.
        mViewModel.getAddRecentlyPlayed(userToken, getCurrentAudioMusicLibraryModel().getAlbumId(), String.valueOf(userIdValue));
    }

    @Override
    public void onStopped(@NotNull JcStatus jcStatus) {
        // Stops the same loader that the cross button stops.
        mLoader.stopLoader();
        Log.d("callYou", "onStopped");
    }

    /**
     * These four static toggles switch the spinners and play/pause buttons of the small and big
     * players together, so both players always show the same loading state.
     */
    private static void hideProgressBarInMediaPlayer() {
        mBinding.includeSmallPlayer.progressSmallMedia.setVisibility(View.GONE);
        mBinding.progressBarBigMediaPlayer.setVisibility(View.GONE);
    }

    private static void hidePlayPauseIcon() {
        mBinding.includeSmallPlayer.imageButtonPlayPause.setVisibility(View.GONE);
        mBinding.imageButtonPlayPauseBig.setVisibility(View.GONE);
    }

    private static void showPlayPauseIcon() {
        mBinding.includeSmallPlayer.imageButtonPlayPause.setVisibility(View.VISIBLE);
        mBinding.imageButtonPlayPauseBig.setVisibility(View.VISIBLE);
    }

    private static void showProgressBarInMediaPlayer() {
        mBinding.includeSmallPlayer.progressSmallMedia.setVisibility(View.VISIBLE);
        mBinding.progressBarBigMediaPlayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeChanged(@NotNull JcStatus jcStatus) {
        updateProgress(jcStatus);

        Log.d("ViewCount", "increase_not_entered "+jcStatus.getCurrentPosition());
        if ((jcStatus.getCurrentPosition() >= 15000) && (jcStatus.getCurrentPosition() <= 16000)) {
            int userIdValue = SharedPref.getSharedPref(MainActivity.this).readInt(AppConstants.PreferenceKey.USER_ID);
            MusicLibraryModel musicLibraryModel = null;
            Gson gson = new Gson();
            try {
                musicLibraryModel = gson.fromJson(mBinding.jcplayer.getCurrentAudio().getTitle(), MusicLibraryModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mViewModel.getIncreaseViewCount(userToken, musicLibraryModel.getAlbumId() + "", userIdValue + "");
            Log.d("ViewCount", "increase_enter");
        }
    }

    /*-------------------------------
     * Update progress on UI thread
     * ------------------------------*/
    private void updateProgress(final JcStatus jcStatus) {
        // Posts the updates to the main thread so views are changed only there; when the callback
        // already runs on the main thread, runOnUiThread runs the block immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setSeekBarMaxProgressInMediaPlayer(jcStatus);
                mBinding.seekbarSmallPlayer.setProgress(jcStatus.getCurrentPosition());
                mBinding.includeSmallPlayer.textCurrentPosition.setText(TimeUtil.getMinute(jcStatus.getCurrentPosition()));
                setTimeToBigMediaPlayer(jcStatus);
                setProgressDataToBigMediaPlayer(jcStatus);

            }
        });
    }

    /**
     * The max is set on every tick from the duration, so both bars follow a new track's length.
     * Integer.parseInt of the string form throws NumberFormatException for a duration beyond int
     * range instead of wrapping.
     */
    private void setSeekBarMaxProgressInMediaPlayer(JcStatus jcStatus) {
        if (jcStatus != null) {
            mBinding.seekBarSongTrack.setMaxProgress(Integer.parseInt(String.valueOf(jcStatus.getDuration())));
            mBinding.seekbarSmallPlayer.setMax(jcStatus.getDuration());
        }
    }

    private void setProgressDataToBigMediaPlayer(JcStatus jcStatus) {
        // Converts the position to int through its string form, with the same
        // NumberFormatException limit as the max above.
        mBinding.seekBarSongTrack.setProgress(Integer.parseInt(String.valueOf(jcStatus.getCurrentPosition())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Static hook that kills the player; other components can call it without an activity
     * reference, but it requires mBinding to be set.
     */
    public static void callExist() {
        mBinding.jcplayer.kill();
    }
}
