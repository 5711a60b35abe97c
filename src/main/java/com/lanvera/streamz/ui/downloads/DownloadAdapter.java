/*
 * Binds each downloaded MusicLibraryModel to one item_download row that shows its artist and song
 * name. The row's main container is registered for clicks in the holder, and DownloadFragment's
 * item listener receives those clicks with the view id constraint_main_small_player.
 */
package com.lanvera.streamz.ui.downloads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lanvera.ext.strom.application.ui.base.BaseAdapter;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ItemDownloadBinding;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

/*
 *  **************************************************************************************************
 *  * Purpose: In this class we set download media's data in UI.
 *  **************************************************************************************************
 */

public class DownloadAdapter extends BaseAdapter<MusicLibraryModel>
{
    private Context mContext;
    public DownloadAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    @Override
    public BaseAdapterViewHolder<MusicLibraryModel> newViewHolder(ViewGroup parent, int viewType)
    {
        // inflate returns the layout's ViewDataBinding, which the holder keeps and casts to the
        // generated binding type.
        return new DownloadViewHolder(inflate(parent, R.layout.item_download));
    }

    @Override
    public boolean isEqual(MusicLibraryModel left, MusicLibraryModel right)
    {
        return false;
    }

    private class DownloadViewHolder extends BaseAdapterViewHolder<MusicLibraryModel>
    {
        private ItemDownloadBinding mBinding;

        public DownloadViewHolder(ViewDataBinding viewDataBinding)
        {
            super(viewDataBinding);
            // The cast holds because every holder is created from R.layout.item_download, whose
            // generated binding is ItemDownloadBinding.
            mBinding = (ItemDownloadBinding) viewDataBinding;
            // Registering the container routes row taps to the adapter's item click listener with
            // the row's item and position.
            setClickListener(mBinding.constraintMainSmallPlayer);
        }

        @Override
        public void bind(MusicLibraryModel item)
        {
            // Only the artist and song name are shown; the other model fields are not used by the
            // row.
            mBinding.textArtistName.setText(item.getArtist());
            mBinding.textAudioSingleName.setText(item.getSongName());
        }
    }
}
