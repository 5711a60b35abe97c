/*
 * Binds one row of the user's playlists: the row root as a ConstraintLayout and the title text
 * view inside it.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/item_my_playlist.xml. */
public class ItemMyPlaylistBinding extends ViewLookupBinding {
    public final ConstraintLayout constraintMyPlaylist;
    public final TextView textPlaylistTitle;

    public ItemMyPlaylistBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The root itself is cast, so the layout's root element must be a ConstraintLayout.
        constraintMyPlaylist = (ConstraintLayout) root;
        textPlaylistTitle = root.findViewById(R.id.text_playlist_title);
    }
}
