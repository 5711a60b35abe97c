package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/item_my_playlist.xml. */
public class ItemMyPlaylistBinding extends ViewDataBinding {
    public final ConstraintLayout constraintMyPlaylist;
    public final TextView textPlaylistTitle;

    public ItemMyPlaylistBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        constraintMyPlaylist = (ConstraintLayout) root;
        textPlaylistTitle = root.findViewById(R.id.text_playlist_title);
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
