/*
 * Shows one list of songs, picked by the list type and id in the arguments. The first call to
 * startUI makes the view model, sets up the observers and asks for page 1. Later pages are asked
 * for from the scroll listener and added to mSongList and the adapter in showSongs. mIsLoading and
 * mIsLastPage hold back requests while one is in flight or after the list has ended. A chosen song
 * is kept in mSelectedSong so that the write observers know which row a server reply applies to.
 */
package com.lanvera.streamz.ui.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;
import com.google.gson.Gson;
import com.lanvera.ext.strom.application.ui.base.BaseFragment;
import com.lanvera.ext.strom.application.ui.base.ItemClickListener;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.FragmentPlaylistBinding;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.UtilityClass;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.data.response.FavouriteResponse;
import com.lanvera.streamz.helper.data.response.SingleCategoryResponse;
import com.lanvera.streamz.helper.util.AppDownloadManager;
import com.lanvera.streamz.helper.util.DialogUtility;
import com.lanvera.streamz.ui.main.MediaCrossButtonClicked;
import com.lanvera.streamz.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import static com.lanvera.streamz.helper.data.AppConstants.DefaultValue.*;

/**
 * The songs of one list type (AppConstants.IntentKeys.TYPE_SONG_LIST in the arguments, with the
 * playlist, album, artist, genre or tag id under PreferenceKey.PLAYLIST_ART_ALB_ID). Server lists
 * ask for their next page when the end of the list shows. A row tap plays the whole list from
 * that row; the row's option icon offers the actions on that song.
 */
public class PlayListFragment extends BaseFragment implements MediaCrossButtonClicked {

    /**
     * True while the list shown is the device's own songs, which SongListAdapter shows without
     * options and duration.
     */
    public static boolean isLocalSong;

    private FragmentPlaylistBinding mBinding;
    private PlayListViewModel mViewModel;
    private SongListAdapter mAdapter;
    /**
     * Every song loaded so far, across all pages; it outlives the view, so a rebuilt adapter can
     * be refilled from it and playFrom can queue the whole list.
     */
    private final List<MusicLibraryModel> mSongList = new ArrayList<>();
    /**
     * The song whose options dialog was last opened; the write observers change or remove this one
     * when the server reports success.
     */
    private MusicLibraryModel mSelectedSong;
    private String mType;
    private String mListId;
    private String mUserToken;
    private int mUserId;
    /**
     * The page asked for next; it starts at 1 and goes up by one each time the end of the list is
     * reached.
     */
    private int mPageNumber = 1;
    /**
     * Set while a request is in flight, so repeated onScrolled calls at the list's end don't start
     * more than one page request.
     */
    private boolean mIsLoading;
    /**
     * Set once a page comes back empty or the list type arrives in one piece; after that,
     * scrolling asks for nothing more.
     */
    private boolean mIsLastPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    protected void startUI() {
        mBinding = (FragmentPlaylistBinding) getViewDataBinding();
        mBinding.toolbar.toolbarSimple.setTitle(getString(R.string.title_songs));
        initAdapter();
        // The view model and its observers live as long as the fragment, so a new view only
        // shows the songs already loaded.
        if (mViewModel == null) {
            Bundle arguments = getArguments();
            mType = arguments.getString(AppConstants.IntentKeys.TYPE_SONG_LIST);
            mListId = arguments.getString(AppConstants.PreferenceKey.PLAYLIST_ART_ALB_ID);
            mUserToken = SharedPref.getSharedPref(getActivity()).read(AppConstants.PreferenceKey.USER_TOKEN);
            mUserId = SharedPref.getSharedPref(getActivity()).readInt(AppConstants.PreferenceKey.USER_ID);
            mViewModel = ViewModelProviders.of(this).get(PlayListViewModel.class);
            observeData();
            loadPage();
        } else {
            // The view is new but the data is not, so the new adapter is filled from the songs
            // already held.
            mAdapter.addItems(mSongList);
        }
        // Set on every startUI, because the static flag is shared with SongListAdapter and with
        // playFrom.
        isLocalSong = LOCAL_SONGS.equals(mType);
        ((MainActivity) getActivity()).setMediaCrossButtonClicked(this);
    }

    private void initAdapter() {
        mAdapter = new SongListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mBinding.recyclerViewPlaylist.setLayoutManager(layoutManager);
        mBinding.recyclerViewPlaylist.setAdapter(mAdapter);
        mBinding.recyclerViewPlaylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 rows shown and row 19 visible at the bottom, the page number
                // goes from 1 to 2 and page 2 is asked for, unless a request is running or the
                // last page was reached.
                if (!mIsLoading && !mIsLastPage && mAdapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mPageNumber++;
                    loadPage();
                }
            }
        });
        mAdapter.setItemClickListener(new ItemClickListener<MusicLibraryModel>() {
            @Override
            public void onItemClick(View view, MusicLibraryModel item) {
            }

            @Override
            public void onItemClick(View view, MusicLibraryModel item, int position) {
                // The row body and its option icon report through this same callback, so the view
                // id decides which action runs.
                if (view.getId() == R.id.constraint_playlist_main) {
                    playFrom(item, position);
                } else if (view.getId() == R.id.image_my_playlist_option) {
                    showSongOptions(item);
                }
            }
        });
    }

    private void loadPage() {
        mIsLoading = true;
        String page = String.valueOf(mPageNumber);
        String userId = String.valueOf(mUserId);
        // The device's songs and the history ignore the page number; each server list sends the
        // token, the list id, the user id and the page.
        switch (mType) {
            case LOCAL_SONGS:
                // The result comes back through mLocalSongListMutableLiveData, not through
                // songsLiveData.
                mViewModel.getLocalSongs();
                break;
            case HISTORY_BY_USER:
                mViewModel.getListeningSongsHistoryOfUser(mUserToken, userId);
                break;
            case ARTIST_SONGS:
                mViewModel.getSongsByArtist(mUserToken, mListId, userId, page);
                break;
            case AlBUM_SONGS:
                mViewModel.getSongsByAlbum(mUserToken, mListId, userId, page);
                break;
            case GENRE:
                mViewModel.getSongsByGenre(mUserToken, mListId, userId, page);
                break;
            case TAGS:
                mViewModel.getSongsByTags(mUserToken, mListId, userId, page);
                break;
            default:
                mViewModel.getSongsByPlayList(mUserToken, mListId, userId, page);
                break;
        }
    }

    /**
     * The LiveData that the list type's request posts to.
     */
    private MutableLiveData<SingleCategoryResponse> songsLiveData() {
        // This must pick the same request type as loadPage, or the observer would wait on LiveData
        // that nothing posts to.
        switch (mType) {
            case HISTORY_BY_USER:
                return mViewModel.historyOfUserLiveData;
            case ARTIST_SONGS:
                return mViewModel.songsByArtistIDLiveData;
            case AlBUM_SONGS:
                return mViewModel.songsByAlbumIDLiveData;
            case GENRE:
                return mViewModel.songsByGenreIdLiveData;
            case TAGS:
                return mViewModel.songsByTagIdLiveData;
            default:
                return mViewModel.songsByPlaylistIDLiveData;
        }
    }

    private void observeData() {
        // The device's songs and the history come in one piece; server lists page until a page
        // comes back empty.
        mViewModel.mLocalSongListMutableLiveData.observe(this, songs -> showSongs(songs, true));
        songsLiveData().observe(this, response -> {
            // A null or failed response only clears mIsLoading, so the same page can be asked for
            // again on the next scroll.
            if (response == null) {
                mIsLoading = false;
            } else if (response.statusCode != AppConstants.StatusCode.SUCCESS) {
                mIsLoading = false;
                Toaster.showShort(response.message);
            } else {
                // Only the history counts as a whole list here; other server lists go on paging.
                showSongs(response.musicLibraryModelList, HISTORY_BY_USER.equals(mType));
            }
        });
        observeWrite(mViewModel.songsRemoveFromPlayListLiveData, () -> {
            // Rebuilds the adapter from mSongList so the removed song's row goes and the positions
            // match the play queue again.
            mSongList.remove(mSelectedSong);
            mAdapter.clear();
            mAdapter.addItems(mSongList);
        });
        // Only the model's flag changes, so the next options dialog offers the opposite favourite
        // action.
        observeWrite(mViewModel.addSongToFavLiveDataInAllSongs, () -> mSelectedSong.favourited = FAVOURITED);
        observeWrite(mViewModel.removeSongFavLiveDataInAllSongs, () -> mSelectedSong.favourited = UNFAVOURITE);
        observeWrite(mViewModel.addSingleSongToMyPlaylistLiveData, () -> { });
        observeWrite(mViewModel.addNewPlaylistLiveData, () -> { });
        mViewModel.createdPlaylistByUserLiveData.observe(this, response -> {
            if (response != null && response.statusCode == AppConstants.StatusCode.SUCCESS) {
                // Opens the user's own playlists so the selected song can be added to one of them.
                DialogUtility.showMyPlayListAlertDialog((AppCompatActivity) getActivity(), response.categoryModelList,
                        mViewModel, mSelectedSong.getAlbumId(), mUserId, mUserToken);
            } else if (response != null) {
                Toaster.showShort(response.message);
            }
        });
    }

    private void showSongs(List<MusicLibraryModel> songs, boolean isWholeList) {
        mIsLoading = false;
        // Example: if page 3 comes back with no songs, the last page is reached and the scroll
        // listener stops asking.
        mIsLastPage = isWholeList || songs.isEmpty();
        mSongList.addAll(songs);
        mAdapter.addItems(songs);
    }

    /**
     * Shows the server's message of a write and, when it succeeded, applies it to the list.
     */
    private void observeWrite(MutableLiveData<FavouriteResponse> liveData, Runnable onSuccess) {
        // Null responses are skipped; any other reply shows its message, and onSuccess runs only
        // on the success status.
        liveData.observe(this, response -> {
            if (response != null) {
                Toaster.showShort(response.message);
                if (response.statusCode == AppConstants.StatusCode.SUCCESS) {
                    onSuccess.run();
                }
            }
        });
    }

    private void playFrom(MusicLibraryModel item, int position) {
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        // Every loaded song is queued, not just the tapped one, so the position given to
        // MainActivity points into this list.
        for (MusicLibraryModel model : mSongList) {
            // The model travels as the audio's title, as in DownloadFragment.
            String json = new Gson().toJson(model);
            // The device's songs are played from file paths and server songs from URLs; both read
            // the address from getMusicPath.
            jcAudios.add(isLocalSong ? JcAudio.createFromFilePath(json, model.getMusicPath())
                    : JcAudio.createFromURL(json, model.getMusicPath()));
        }
        mBinding.jcplayer.initPlaylist(jcAudios, null);
        // Starts playback at the tapped row, then the spacing for the small player is checked
        // again.
        MainActivity.startPlayListByJcPlayer(item, position);
        checkSmallMediaPlayerVisibility();
    }

    /**
     * The options are matched by their label, as ProfileViewModel.selectImage does.
     */
    private void showSongOptions(MusicLibraryModel item) {
        mSelectedSong = item;
        List<String> options = new ArrayList<>();
        // Removing from a playlist is offered only inside the user's own playlist, where mListId
        // is that playlist's id.
        if (MY_PLAYLIST.equals(mType)) {
            options.add(getString(R.string.remove_from_playlist));
        }
        // The favourite entry shows the action that changes the song's current state.
        options.add(getString(item.favourited == FAVOURITED ? R.string.remove_from_favourite : R.string.add_to_favourite));
        options.add(getString(R.string.add_to_playlist));
        options.add(getString(R.string.download));
        // The lambda looks up the tapped label in this array; example: outside the user's playlist
        // the labels are favourite, add to playlist and download, so item 2 is download.
        String[] labels = options.toArray(new String[0]);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.song_options)
                .setItems(labels, (dialog, which) -> onSongOption(labels[which], item))
                .show();
    }

    private void onSongOption(String option, MusicLibraryModel item) {
        String userId = String.valueOf(mUserId);
        // Each branch compares against the same string resources that built the dialog, so labels
        // and actions stay paired.
        if (option.equals(getString(R.string.remove_from_playlist))) {
            mViewModel.getSongsRemoveFromPlaylist(mUserToken, item.getAlbumId(), mListId, userId);
        } else if (option.equals(getString(R.string.add_to_favourite))) {
            mViewModel.addSongToFav(mUserToken, item.getAlbumId(), userId);
        } else if (option.equals(getString(R.string.remove_from_favourite))) {
            mViewModel.removeSongsFromFav(mUserToken, item.getAlbumId(), userId);
        } else if (option.equals(getString(R.string.add_to_playlist))) {
            mViewModel.getMyCreatedPlaylistByUser(mUserToken, userId);
        } else {
            AppDownloadManager.download(item.getMusicPath(), item.getSongName(), item.getAlbumId(), getActivity(), item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The small player may have appeared or gone while the fragment was hidden, so the spacing
        // is checked again on each resume.
        checkSmallMediaPlayerVisibility();
    }

    private void checkSmallMediaPlayerVisibility() {
        if (mBinding != null) {
            // Only runs once the binding exists, since the player callback or onResume can come
            // before startUI.
            UtilityClass.checkSmallMediaPlayerVisibility(mBinding.textExtraSpace);
        }
    }

    @Override
    public void mediaCrossButtonClicked(boolean isClicked) {
        // Only a true click has any effect.
        if (isClicked) {
            checkSmallMediaPlayerVisibility();
        }
    }
}
