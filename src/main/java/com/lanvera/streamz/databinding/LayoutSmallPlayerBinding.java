/*
 * Binds the small player bar. It is used on its own and also nested in ActivityMainBinding, which
 * passes the include's view in as the root. The root itself becomes constraintMainSmallPlayer, and
 * the other controls are found inside it once, in the constructor.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/layout_small_player.xml. */
public class LayoutSmallPlayerBinding extends ViewLookupBinding {
    public final ConstraintLayout constraintMainSmallPlayer;
    public final ConstraintLayout constraintLeft;
    public final ImageView imageAudioSingle;
    public final ImageView imageButtonPlayPause;
    public final ImageView imageViewCrossPlayer;
    public final ProgressBar progressSmallMedia;
    public final TextView textAudioSingleName;
    public final TextView textCurrentPosition;
    public final TextView textPlaylistName;

    public LayoutSmallPlayerBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The root is the small player's outer layout, so it must be a ConstraintLayout or this
        // cast throws a ClassCastException.
        constraintMainSmallPlayer = (ConstraintLayout) root;
        constraintLeft = root.findViewById(R.id.constraint_left);
        imageAudioSingle = root.findViewById(R.id.image_audio_single);
        imageButtonPlayPause = root.findViewById(R.id.image_button_play_pause);
        imageViewCrossPlayer = root.findViewById(R.id.image_view_cross_player);
        progressSmallMedia = root.findViewById(R.id.progress_small_media);
        textAudioSingleName = root.findViewById(R.id.text_audio_single_name);
        // These ids match fields in ActivityMainBinding. Because findViewById searches only this
        // root's subtree, the calls here return the small player's own views and not the bottom
        // sheet's.
        textCurrentPosition = root.findViewById(R.id.text_current_position);
        textPlaylistName = root.findViewById(R.id.text_playlist_name);
    }
}
