/*
 * Binds each CategoryModel's title into an item_my_playlist row. Row taps go to BaseAdapter
 * through setClickListener on the row's layout.
 */
package com.lanvera.streamz.ui.category;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lanvera.ext.strom.application.ui.base.BaseAdapter;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ItemMyPlaylistBinding;
import com.lanvera.streamz.helper.data.model.CategoryModel;

/**
 * Lists the user's playlists by title; a tap on a row reports that playlist.
 */
public class MyPlaylistAdapter extends BaseAdapter<CategoryModel> {

    @Override
    public BaseAdapterViewHolder<CategoryModel> newViewHolder(ViewGroup parent, int viewType) {
        return new MyPlaylistViewHolder(inflate(parent, R.layout.item_my_playlist));
    }

    @Override
    public boolean isEqual(CategoryModel left, CategoryModel right) {
        // Returning false means no two items ever count as the same, even with equal ids and
        // titles.
        return false;
    }

    private class MyPlaylistViewHolder extends BaseAdapterViewHolder<CategoryModel> {
        private ItemMyPlaylistBinding mBinding;

        MyPlaylistViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
            // This cast holds because newViewHolder always passes the binding inflated from
            // item_my_playlist.
            mBinding = (ItemMyPlaylistBinding) viewDataBinding;
            setClickListener(mBinding.constraintMyPlaylist);
        }

        @Override
        public void bind(CategoryModel item) {
            mBinding.textPlaylistTitle.setText(item.title);
        }
    }
}
