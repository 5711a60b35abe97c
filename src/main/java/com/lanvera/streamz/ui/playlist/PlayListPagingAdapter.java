/*
 * Shows a paged list of MusicLibraryModel items as item_playlist rows, using data binding for each
 * row. DIFF_CALLBACK tells the paging differ that two items are the same row when their mAlbumId
 * fields match, and that the row needs no rebind when equals holds. onBindViewHolder fills a row
 * from a loaded item, or blanks it and removes its listeners when getItem gives null for a slot
 * that is not loaded yet. Taps go to the listener stored by setItemClickListener. getItemList
 * copies the current positions into a plain list.
 */
package com.lanvera.streamz.ui.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvera.ext.strom.application.ui.base.ItemClickListener;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ItemPlaylistBinding;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.util.TimeUtil;
import com.lanvera.streamz.helper.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged adapter for playlist rows. Items arrive through a PagedList, and rows for items that are
 * not loaded yet are cleared.
 */
public class PlayListPagingAdapter extends PagedListAdapter<MusicLibraryModel,PlayListPagingAdapter.PlayListViewHolder> {

    /**
     * Only delegates to PagedListAdapter, which returns null until a PagedList has been submitted.
     */
    @Override
    public PagedList<MusicLibraryModel> getCurrentList() {
        return super.getCurrentList();
    }

    /**
     * The adapter passes this to the paging differ at construction. Identity rests only on
     * mAlbumId, so two items that share that value count as one row and are treated as moved or
     * changed rather than inserted or removed.
     */
    public static DiffUtil.ItemCallback<MusicLibraryModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<MusicLibraryModel>() {
        @Override
        public boolean areItemsTheSame(MusicLibraryModel oldItem, MusicLibraryModel newItem) {
            // Compares the two mAlbumId fields with ==.
            return oldItem.mAlbumId == newItem.mAlbumId;
        }

        @Override
        public boolean areContentsTheSame(MusicLibraryModel oldItem, MusicLibraryModel newItem) {
            // A false result here makes the differ rebind the row, so how often rows redraw
            // depends on MusicLibraryModel.equals.
            return oldItem.equals(newItem);
        }
    };

    /**
     * Walks positions 0 to getItemCount()-1 through getItem. A slot that is not loaded adds a null
     * entry. Each getItem call also tells the PagedList to load around that index. With no list
     * submitted the count is 0 and an empty list comes back.
     */
    public List<MusicLibraryModel> getItemList(){
        int copyCount = getItemCount();
        List<MusicLibraryModel> records = new ArrayList<>();
        for(int index = 0; index < copyCount; index ++){
            records.add(getItem(index));
        }
        return records;
    }

    /**
     * Context variable
     */
    private Context mContext;

    /**
     * Item click listener field
     */
    private ItemClickListener<MusicLibraryModel> mItemClickListener;




    /**
     * DIFF_CALLBACK goes to the super constructor, so submitted lists are diffed by the paging
     * differ instead of causing a full refresh.
     */
    public PlayListPagingAdapter(Context mContext) {
        super(DIFF_CALLBACK);
        this.mContext = mContext;
    }



    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context so the row picks up its theme. attachToRoot is false
        // because RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        ItemPlaylistBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_playlist, viewGroup, false);

        return new PlayListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final PlayListViewHolder viewHolder, final int i) {
        // Returns null for a placeholder position whose page has not loaded.
        final MusicLibraryModel item = getItem(i) ;

        if (item != null) {
            // Both click targets report the same item and its current position.
            // setItemClickListener must be called before any click, because the listener is used
            // without a null check.
            viewHolder.mBinding.constraintPlaylistMain.setOnClickListener(v -> {
                // The position is read when the tap happens, not when the row is bound, so later
                // inserts or removals are reflected. It can be RecyclerView.NO_POSITION (-1) if
                // the holder is being removed.
                mItemClickListener.onItemClick(v, item, viewHolder.getAdapterPosition());
            });
            viewHolder.mBinding.imageMyPlaylistOption.setOnClickListener(v -> {
                mItemClickListener.onItemClick(v, item, viewHolder.getAdapterPosition());
            });


            viewHolder.mBinding.textNameSingleAudio.setText(item.getSongName());
            viewHolder.mBinding.textArtistName.setText(item.getArtist());

            // Treats the duration string as whole seconds. For example, "215" becomes 215000 ms
            // before TimeUtil.getMinute formats it. A non-numeric string makes Long.parseLong
            // throw during bind.
            if (item.getDuration() != null) {
                long milliSecond = Long.parseLong(item.getDuration()) * 1000;
                String playTime = TimeUtil.getMinute(milliSecond);
                viewHolder.mBinding.textSongTotalTime.setText(playTime);
            } else {
                // Clears the time so a recycled row does not keep the previous song's duration.
                viewHolder.mBinding.textSongTotalTime.setText(null);
            }
            UIHelper.setThumbImageUriInView(viewHolder.mBinding.imageMyPlaylist, item.getThumb());
        } else {
            // Placeholder row: the listeners are removed so a tap cannot report the item that was
            // last bound to this recycled holder.
            viewHolder.mBinding.constraintPlaylistMain.setOnClickListener(null);
            viewHolder.mBinding.imageMyPlaylistOption.setOnClickListener(null);
            viewHolder.mBinding.textNameSingleAudio.setText(null);
            viewHolder.mBinding.textArtistName.setText(null);
            viewHolder.mBinding.textSongTotalTime.setText(null);
            UIHelper.setThumbImageUriInView(viewHolder.mBinding.imageMyPlaylist, null);
        }
    }


    public void setItemClickListener(ItemClickListener<MusicLibraryModel> mListener) {
        //Set item click listener
        mItemClickListener = mListener;
    }

    /**
     * The holder keeps the typed binding for onBindViewHolder. The cast succeeds because
     * onCreateViewHolder always passes an ItemPlaylistBinding.
     */
    public class PlayListViewHolder extends RecyclerView.ViewHolder {
        private ItemPlaylistBinding mBinding;
        public PlayListViewHolder(ViewDataBinding itemBinding) {
            super(itemBinding.getRoot());
            mBinding = (ItemPlaylistBinding) itemBinding;

        }
    }
}
