/*
 * Binds one row of the downloads list: the row root itself plus the artist and title text views
 * inside it, found once when the binding is built.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/item_download.xml. */
public class ItemDownloadBinding extends ViewLookupBinding {
    public final ConstraintLayout constraintMainSmallPlayer;
    public final TextView textArtistName;
    public final TextView textAudioSingleName;

    public ItemDownloadBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The row's root view is used directly. The cast throws a ClassCastException if the layout
        // root is not a ConstraintLayout.
        constraintMainSmallPlayer = (ConstraintLayout) root;
        textArtistName = root.findViewById(R.id.text_artist_name);
        textAudioSingleName = root.findViewById(R.id.text_audio_single_name);
    }
}
