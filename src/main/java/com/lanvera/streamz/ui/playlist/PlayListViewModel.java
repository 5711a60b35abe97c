/*
 * Holds the playlist screen's data requests and publishes each result through its own
 * MutableLiveData. Every network method subscribes to a NetworkUtil call on the io scheduler,
 * observes on the main thread, and keeps the subscription in getCompositeDisposable(). It posts
 * the response when it is non-null, and on error shows a toast and posts null. getLocalSongs reads
 * device audio from MediaStore synchronously, calls getAlbumPicture once per row for album art,
 * and posts the full list. The context used for those queries comes from StreamzApplication.
 */
package com.lanvera.streamz.ui.playlist;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;

import com.lanvera.ext.strom.application.ui.base.BaseRxViewModel;
import com.lanvera.ext.strom.util.helper.Toaster;
import com.lanvera.streamz.StreamzApplication;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.data.response.CategoryResponse;
import com.lanvera.streamz.helper.data.response.FavouriteResponse;
import com.lanvera.streamz.helper.data.response.SingleCategoryResponse;
import com.lanvera.streamz.helper.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayListViewModel extends BaseRxViewModel {

    /**
     * Each LiveData below is fed by exactly one method of this class, and null means the last
     * request failed. The fields are package-private, so only code in this package can observe
     * them.
     */
    MutableLiveData<FavouriteResponse> songsRemoveFromPlayListLiveData = new MutableLiveData<>();
    MutableLiveData<FavouriteResponse> removeSongFavLiveDataInAllSongs = new MutableLiveData<>();
    MutableLiveData<FavouriteResponse> addSongToFavLiveDataInAllSongs = new MutableLiveData<>();
    MutableLiveData<FavouriteResponse> addSingleSongToMyPlaylistLiveData = new MutableLiveData<>();
    MutableLiveData<CategoryResponse> createdPlaylistByUserLiveData = new MutableLiveData<>();
    MutableLiveData<FavouriteResponse> addNewPlaylistLiveData = new MutableLiveData<>();
    MutableLiveData<SingleCategoryResponse> songsByPlaylistIDLiveData = new MutableLiveData<>();
    MutableLiveData<SingleCategoryResponse> songsByAlbumIDLiveData = new MutableLiveData<>();
    MutableLiveData<SingleCategoryResponse> songsByArtistIDLiveData = new MutableLiveData<>();
    MutableLiveData<SingleCategoryResponse> songsByTagIdLiveData = new MutableLiveData<>();
    MutableLiveData<SingleCategoryResponse> songsByGenreIdLiveData = new MutableLiveData<>();
    MutableLiveData<SingleCategoryResponse> historyOfUserLiveData = new MutableLiveData<>();
    /**
     * Filled only by getLocalSongs with songs found in device storage.
     */
    public MutableLiveData<List<MusicLibraryModel>> mLocalSongListMutableLiveData =new MutableLiveData<>();


    private Context mContext;

    /**
     * Takes its context from StreamzApplication instead of a parameter, so the class keeps a
     * no-argument constructor.
     */
    public PlayListViewModel() {
        this.mContext = StreamzApplication.getContext();
    }

    void getSongsRemoveFromPlaylist(String tokenId, String musicId, String playListId, String userId) {

        // All the network methods share this shape. Because a new value replaces the old one, an
        // observer sees only the latest result of each request type.
        getCompositeDisposable().add(NetworkUtil.getSongRemoveFromPlayList(tokenId, musicId, playListId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getRemoveSongFromPlaylistResponse -> {

                    // A null response posts nothing, so the LiveData keeps its previous value.
                    if (getRemoveSongFromPlaylistResponse != null) {
                        songsRemoveFromPlayListLiveData.postValue(getRemoveSongFromPlaylistResponse);
                    }
                }, throwable -> {
                    // On failure the user sees the error message and observers receive null.
                    Toaster.showShort(throwable.getMessage());
                    songsRemoveFromPlayListLiveData.postValue(null);
                }));
    }

    /**
     * Results go to removeSongFavLiveDataInAllSongs, and a failure posts null there.
     */
    void removeSongsFromFav(String userToken, String musicId, String userId) {
        getCompositeDisposable().add(NetworkUtil.getRemoveFromFav(userToken, musicId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fromFavResponse -> {
                    if (fromFavResponse != null) {
                        removeSongFavLiveDataInAllSongs.postValue(fromFavResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    removeSongFavLiveDataInAllSongs.postValue(null);
                }));

    }

    /**
     * Mirrors removeSongsFromFav but calls getAddToFav and posts to
     * addSongToFavLiveDataInAllSongs.
     */
    void addSongToFav(String userToken, String musicId, String userId) {
        getCompositeDisposable().add(NetworkUtil.getAddToFav(userToken, musicId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addToFavResponse -> {
                    if (addToFavResponse != null) {
                        addSongToFavLiveDataInAllSongs.postValue(addToFavResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    addSongToFavLiveDataInAllSongs.postValue(null);
                }));

    }

    /**
     * Fetches the user's own playlists as a CategoryResponse rather than the FavouriteResponse
     * used by the add and remove calls.
     */
    void getMyCreatedPlaylistByUser(String userToken, String userID) {

        getCompositeDisposable().add(NetworkUtil.getMyCreatedPlaylistByUser(userToken, userID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMyCreatedPlaylistByUserResponse -> {
                    if (getMyCreatedPlaylistByUserResponse != null) {
                        createdPlaylistByUserLiveData.postValue(getMyCreatedPlaylistByUserResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    createdPlaylistByUserLiveData.postValue(null);
                }));
    }

    /**
     * Public, unlike most request methods here. The result lands in
     * addSingleSongToMyPlaylistLiveData.
     */
    public void getSingleSongAddToPlayList(String userToken, String musicId, String playListId, String userId) {
        getCompositeDisposable().add(NetworkUtil.getSingleSongAddToPlayList(userToken, musicId, playListId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getAddSingleSongToPlaylistResponse -> {
                    if (getAddSingleSongToPlaylistResponse != null) {
                        addSingleSongToMyPlaylistLiveData.postValue(getAddSingleSongToPlaylistResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    addSingleSongToMyPlaylistLiveData.postValue(null);
                }));

    }

    /**
     * Public as well. It sends both a name and an ID for the new playlist, and posts the outcome
     * to addNewPlaylistLiveData.
     */
    public void addNewPlayList(String userToken, String playListName, String playListId, String userId) {

        getCompositeDisposable().add(NetworkUtil.getAddNewPlayList(userToken, playListName, playListId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addToNewPlaylistResponse -> {
                    if (addToNewPlaylistResponse != null) {
                        addNewPlaylistLiveData.postValue(addToNewPlaylistResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    addNewPlaylistLiveData.postValue(null);
                }));

    }

    /**
     * pageNo selects one page of results. Each page replaces the previous value in
     * songsByArtistIDLiveData, so an observer that needs every page must collect them itself.
     */
    void getSongsByArtist(String userToken, String artistId, String userId, String pageNo) {
        getCompositeDisposable().add(NetworkUtil.getSongsByArtist(userToken, artistId, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(artistResponse -> {

                    if (artistResponse != null) {
                        songsByArtistIDLiveData.postValue(artistResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    songsByArtistIDLiveData.postValue(null);
                }));

    }

    /**
     * Paged in the same way as getSongsByArtist, keyed by tag ID.
     */
    void getSongsByTags(String userToken, String tagId, String userId, String pageNo) {

        getCompositeDisposable().add(NetworkUtil.getSongsByTag(userToken, tagId, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tagResponse -> {
                    if (tagResponse != null) {
                        songsByTagIdLiveData.postValue(tagResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    songsByTagIdLiveData.postValue(null);

                }));
    }

    /**
     * Paged in the same way, keyed by genre ID.
     */
    void getSongsByGenre(String userToken, String genreId, String userId, String pageNo) {
        getCompositeDisposable().add(NetworkUtil.getSongsByGenre(userToken, genreId, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genreResponse -> {
                    if (genreResponse != null) {
                        songsByGenreIdLiveData.postValue(genreResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    songsByGenreIdLiveData.postValue(null);
                }));
    }

    /**
     * Paged in the same way, keyed by album ID.
     */
    void getSongsByAlbum(String userToken, String albumId, String userId, String pageNo) {

        getCompositeDisposable().add(NetworkUtil.getSongsByAlbum(userToken, albumId, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumResponse -> {


                    if (albumResponse != null) {
                        songsByAlbumIDLiveData.postValue(albumResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    songsByAlbumIDLiveData.postValue(null);
                }));
    }

    /**
     * Paged in the same way, keyed by playlist ID.
     */
    void getSongsByPlayList(String userToken, String playListId, String userId, String pageNo) {
        getCompositeDisposable().add(NetworkUtil.getSongsByPlayListId(userToken, playListId, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playListResponse -> {


                    if (playListResponse != null) {
                        songsByPlaylistIDLiveData.postValue(playListResponse);
                    }
                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    songsByPlaylistIDLiveData.postValue(null);
                }));
    }

    /**
     * The only list request here without a page number: the whole history arrives in one response.
     */
    void getListeningSongsHistoryOfUser(String userToken, String userId) {

        getCompositeDisposable().add(NetworkUtil.getHistoryByUser(userToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historyResponse -> {

                    if (historyResponse != null) {
                        historyOfUserLiveData.postValue(historyResponse);
                    }

                }, throwable -> {
                    Toaster.showShort(throwable.getMessage());
                    historyOfUserLiveData.postValue(null);

                }));
    }

    /**
     * Runs both MediaStore queries on the calling thread. Because the result is sent with
     * postValue, the method may also be called from a background thread.
     */
    protected void getLocalSongs() {
        List<MusicLibraryModel> musicLibraryModelList = new ArrayList<>();

        Uri allSongsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor;


        // A null projection returns every column, and a null selection returns every row under the
        // external audio URI.
        cursor = mContext.getContentResolver().query(allSongsUri, null, null, null, null);

        // A null cursor or an empty result still posts an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    String songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    // MediaStore stores DURATION in milliseconds, whereas the adapters multiply
                    // network durations by 1000. SongListAdapter hides the time for local songs.
                    String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // Runs a second query for every song, so the cost grows with the size of the
                    // library.
                    String albumArt = getAlbumPicture(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));


                    // The constructor takes the values in this order: title, artist, duration,
                    // file path, album art path.
                    musicLibraryModelList.add(new MusicLibraryModel(songName, artistName, duration, path, albumArt));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        // The list is posted once, after the whole cursor has been read.
        mLocalSongListMutableLiveData.postValue(musicLibraryModelList);

    }

    /**
     * Looks up one album row by _ID and returns its ALBUM_ART path, or null when no row matches.
     * String.valueOf turns a null albumId into the text "null".
     */
    private String getAlbumPicture(String albumId) {
        Cursor cursor = mContext.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART},
                MediaStore.Audio.Albums._ID + "=?",
                new String[]{String.valueOf(albumId)},
                null);
        // _ID is unique in the albums table, so only the first row is read.
        if (cursor.moveToFirst()) {
            String cover = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
            cursor.close();


            return cover;
        }
        cursor.close();
        return null;
    }
}
