package com.lanvera.streamz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvera.streamz.R;

/** Stands in for the binding the data binding compiler generates from res/layout/item_download.xml. */
public class ItemDownloadBinding extends ViewDataBinding {
    public final ConstraintLayout constraintMainSmallPlayer;
    public final TextView textArtistName;
    public final TextView textAudioSingleName;

    public ItemDownloadBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        constraintMainSmallPlayer = (ConstraintLayout) root;
        textArtistName = root.findViewById(R.id.text_artist_name);
        textAudioSingleName = root.findViewById(R.id.text_audio_single_name);
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
