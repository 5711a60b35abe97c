package com.lanvera.streamz.ui.main;

import android.content.Context;
import android.util.Log;

import com.lanvera.streamz.helper.util.NetworkUtil;
import com.lanvera.streamz.ui.playlist.PlayListViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen's data: the device's songs, through PlayListViewModel's MediaStore query, and
 * the played track reported to the server as recently played and as one more view.
 */
public class MainViewModel extends PlayListViewModel {

    /**
     * Posts the device's songs to mLocalSongListMutableLiveData.
     */
    public void getLocalSongs(Context context) {
        getLocalSongs();
    }

    void getAddRecentlyPlayed(String userToken, String songId, String userId) {
        report(NetworkUtil.getRecentlyPlayedAudio(userToken, songId, userId), "recently played");
    }

    void getIncreaseViewCount(String userToken, String songId, String userId) {
        report(NetworkUtil.getIncreaseViewCount(userToken, songId, userId), "view count");
    }

    private void report(Flowable<?> call, String what) {
        getCompositeDisposable().add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d("MainViewModel", what + " sent"),
                        throwable -> Log.e("MainViewModel", what + ": " + throwable.getMessage())));
    }
}
