/*
 * Binds MusicLibraryModel items into item_playlist_remove rows through BaseAdapter. Each holder
 * registers the option icon and the row body as click targets once, in its constructor. bind
 * checks the static PlayListFragment.isLocalSong flag. Local songs may get an embedded picture
 * read from the audio file, and their option icon and time are hidden. Other songs load their
 * thumb URI and show a formatted duration.
 */
package com.lanvera.streamz.ui.playlist;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.lanvera.ext.strom.application.ui.base.BaseAdapter;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.ItemPlaylistRemoveBinding;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.util.TimeUtil;
import com.lanvera.streamz.helper.util.UIHelper;

import java.io.IOException;

public class SongListAdapter  extends BaseAdapter<MusicLibraryModel> {
    private Context mContext;
    public SongListAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public BaseAdapterViewHolder<MusicLibraryModel> newViewHolder(ViewGroup parent, int viewType) {
        // Uses BaseAdapter's inflate helper, so the holder receives a data binding it casts to
        // ItemPlaylistRemoveBinding.
        return new PlayListViewHolder(inflate(parent, R.layout.item_playlist_remove));
    }

    /**
     * Returns false for every pair, so this adapter never treats two items as equal.
     */
    @Override
    public boolean isEqual(MusicLibraryModel data1, MusicLibraryModel data2) {
        return false;
    }

    private class PlayListViewHolder extends BaseAdapterViewHolder<MusicLibraryModel> {
        private ItemPlaylistRemoveBinding mBinding;

        public PlayListViewHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
            mBinding = (ItemPlaylistRemoveBinding) dataBinding;
            // Registered in the constructor rather than in bind, so each recycled holder keeps the
            // same two click targets.
            setClickListener(mBinding.imageMyPlaylistOption,mBinding.constraintPlaylistMain);

        }

        @Override
        public void bind(MusicLibraryModel item) {
            // Local songs get a thumbnail only when the album ID is set and the file has an
            // embedded picture. Otherwise the row shows the layout's own image.
            if(PlayListFragment.isLocalSong){
                // Cancels any pending Glide load and resets the image first, so a recycled row
                // does not show the previous song's picture.
                Glide.with(mContext).clear(mBinding.imageMyPlaylist);
                mBinding.imageMyPlaylist.setImageResource(R.drawable.ic_launcher_dark);
                if(item.getAlbumId() != null){
                    byte[] songImage = getSongImage(item.getMusicPath());
                    if(songImage != null){
                        // Changes the item itself: its thumb becomes the audio file path, which
                        // any later reader of getThumb will see.
                        item.setThumb(item.getMusicPath());
                        Glide.with(mContext).load(songImage).into(mBinding.imageMyPlaylist);
                    }
                }
            }else {
                UIHelper.setThumbImageUriInView(mBinding.imageMyPlaylist, item.getThumb());
            }
            mBinding.textNameSingleAudio.setText(item.getSongName());
            mBinding.textArtistName.setText(item.getArtist());
            if(PlayListFragment.isLocalSong){
                // In local mode only the option icon and time views are hidden, and neither is
                // given a value.
                mBinding.imageMyPlaylistOption.setVisibility(View.GONE);
                mBinding.textSongTotalTime.setVisibility(View.GONE);
            }else {
                if (item.getDuration() != null) {
                    // Treats the duration as whole seconds. For example, "180" becomes 180000 ms
                    // before TimeUtil.getMinute formats it.
                    long milliSecond = Long.parseLong(item.getDuration()) * 1000;
                    String playTime = TimeUtil.getMinute(milliSecond);
                    mBinding.textSongTotalTime.setText(playTime);
                } else {
                    mBinding.textSongTotalTime.setText(null);
                }
            }
        }
        /**
         * Returns the file's embedded artwork bytes, or null when there is none. release runs in
         * finally, so the retriever is freed whether or not reading succeeded.
         */
        public byte[] getSongImage(String path) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // Reads the file during bind on the calling thread. A path it cannot open has no
                // picture.
                mmr.setDataSource(path);
                return mmr.getEmbeddedPicture();
            } catch (IllegalArgumentException e) {
                return null;
            } finally {
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
