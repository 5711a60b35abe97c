/*
 * Binds the downloads screen: a nested toolbar binding, the downloads RecyclerView, a text view
 * and a JcPlayerView. Each is found by id under the root when the binding is built.
 */
package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/fragment_download.xml. */
public class FragmentDownloadBinding extends ViewLookupBinding {
    public final LayoutToolbarBinding toolbar;
    public final RecyclerView recyclerViewDownload;
    public final TextView textExtraSpace;
    public final JcPlayerView jcplayer;

    public FragmentDownloadBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        // The nested binding casts the view with id toolbar to Toolbar.
        toolbar = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar));
        recyclerViewDownload = root.findViewById(R.id.recycler_view_download);
        textExtraSpace = root.findViewById(R.id.text_extra_space);
        // This JcPlayerView field is separate from the one in ActivityMainBinding. Each binding
        // holds the view from its own inflated layout.
        jcplayer = root.findViewById(R.id.jcplayer);
    }
}
