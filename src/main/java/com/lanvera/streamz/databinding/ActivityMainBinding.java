/*
 * Binds the main player screen. The bottom sheet is found under the root first, and most player
 * controls are then searched only inside that sheet. The small-media area, the small-player
 * include, the navigation bar and the small seek bar are searched from the root. The include is
 * wrapped in a nested LayoutSmallPlayerBinding. All fields are final, are set once in the
 * constructor and are never rebound.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvera.streamz.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.warkiz.tickseekbar.TickSeekBar;

/** Stands in for the binding the data binding compiler generates from res/layout/activity_main.xml. */
public class ActivityMainBinding extends ViewLookupBinding {
    /**
     * This is the search scope for most of the lookups in the constructor, so scoped ids resolve
     * only inside the sheet.
     */
    public final ConstraintLayout bottomSheet;
    public final ConstraintLayout constraintBottomBarNextPlay;
    public final ConstraintLayout constraintSmallMedia;
    public final ImageView imageBack;
    public final ImageView imageButtonPlayPauseBig;
    public final ImageView imageNext;
    public final ImageView imageOption;
    public final ImageView imagePrevious;
    public final ImageView imageRecentSong;
    public final ImageView imageRepeat;
    public final ImageView imageShuffle;
    public final ImageView imageSpLow;
    public final LayoutSmallPlayerBinding includeSmallPlayer;
    public final JcPlayerView jcplayer;
    public final BottomNavigationView navView;
    public final ProgressBar progressBarBigMediaPlayer;
    public final ArcSeekBar seekBarSongTrack;
    public final TickSeekBar seekbarSmallPlayer;
    public final ArcSeekBar seekbarSoundControl;
    public final TextView textCurrentPosition;
    public final TextView textPlaylistName;
    public final TextView textSongName;
    public final TextView textSongTotalLength;

    public ActivityMainBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // This lookup must come first. Eighteen of the lookups after it call
        // bottomSheet.findViewById, so if no view has id bottom_sheet they throw a
        // NullPointerException.
        bottomSheet = root.findViewById(R.id.bottom_sheet);
        constraintBottomBarNextPlay = bottomSheet.findViewById(R.id.constraint_bottom_bar_next_play);
        // Searched from the root rather than the sheet, so this view can sit anywhere in the
        // screen.
        constraintSmallMedia = root.findViewById(R.id.constraint_small_media);
        imageBack = bottomSheet.findViewById(R.id.image_back);
        imageButtonPlayPauseBig = bottomSheet.findViewById(R.id.image_button_play_pause_big);
        imageNext = bottomSheet.findViewById(R.id.image_next);
        imageOption = bottomSheet.findViewById(R.id.image_option);
        imagePrevious = bottomSheet.findViewById(R.id.image_previous);
        imageRecentSong = bottomSheet.findViewById(R.id.image_recent_song);
        imageRepeat = bottomSheet.findViewById(R.id.image_repeat);
        imageShuffle = bottomSheet.findViewById(R.id.image_shuffle);
        imageSpLow = bottomSheet.findViewById(R.id.image_sp_low);
        // The include's view is found from the root and becomes the root of a
        // LayoutSmallPlayerBinding. That binding casts it to ConstraintLayout and finds the small
        // player's own views inside it.
        includeSmallPlayer = new LayoutSmallPlayerBinding(component, root.findViewById(R.id.include_small_player));
        jcplayer = bottomSheet.findViewById(R.id.jcplayer);
        navView = root.findViewById(R.id.nav_view);
        progressBarBigMediaPlayer = bottomSheet.findViewById(R.id.progress_bar_big_media_player);
        seekBarSongTrack = bottomSheet.findViewById(R.id.seek_bar_song_track);
        // Unlike the sheet's two ArcSeekBar fields, this TickSeekBar is searched from the root.
        seekbarSmallPlayer = root.findViewById(R.id.seekbar_small_player);
        seekbarSoundControl = bottomSheet.findViewById(R.id.seekbar_sound_control);
        textCurrentPosition = bottomSheet.findViewById(R.id.text_current_position);
        textPlaylistName = bottomSheet.findViewById(R.id.text_playlist_name);
        textSongName = bottomSheet.findViewById(R.id.text_song_name);
        textSongTotalLength = bottomSheet.findViewById(R.id.text_song_total_length);
    }
}
