/*
 * Binds the playlist screen: a nested toolbar binding, the playlist list, a text view and a
 * JcPlayerView. Each is found once under the root after the superclass has tagged it.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.lanvera.ext.strom.application.ui.widget.BaseRecyclerView;
import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/fragment_playlist.xml. */
public class FragmentPlaylistBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    /**
     * The field is typed BaseRecyclerView, so the view with this id must be that class or a
     * subclass. Otherwise the implicit cast on assignment throws a ClassCastException.
     */
    public final BaseRecyclerView recyclerViewPlaylist;
    public final TextView textExtraSpace;
    public final JcPlayerView jcplayer;

    public FragmentPlaylistBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        recyclerViewPlaylist = root.findViewById(R.id.recycler_view_playlist);
        textExtraSpace = root.findViewById(R.id.text_extra_space);
        // Found under this fragment's own root, so it is a different view from the JcPlayerView
        // held by other bindings.
        jcplayer = root.findViewById(R.id.jcplayer);
    }
}
