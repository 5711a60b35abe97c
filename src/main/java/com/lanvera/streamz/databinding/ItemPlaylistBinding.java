/*
 * Binds one playlist row: the root layout, two image views and three text views, all looked up
 * once when the binding is built for that row.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/item_playlist.xml. */
public class ItemPlaylistBinding extends ViewLookupBinding {
    public final ConstraintLayout constraintPlaylistMain;
    public final ImageView imageMyPlaylist;
    public final ImageView imageMyPlaylistOption;
    public final TextView textArtistName;
    public final TextView textNameSingleAudio;
    public final TextView textSongTotalTime;

    public ItemPlaylistBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The root is cast directly, so the row layout's root must be a ConstraintLayout or a
        // ClassCastException is thrown.
        constraintPlaylistMain = (ConstraintLayout) root;
        imageMyPlaylist = root.findViewById(R.id.image_my_playlist);
        // Searches only inside this row's root, so rows that repeat the same ids each get their
        // own views.
        imageMyPlaylistOption = root.findViewById(R.id.image_my_playlist_option);
        textArtistName = root.findViewById(R.id.text_artist_name);
        textNameSingleAudio = root.findViewById(R.id.text_name_single_audio);
        textSongTotalTime = root.findViewById(R.id.text_song_total_time);
    }
}
