/*
 * Lists downloaded songs from the local database and, when a row is tapped, rebuilds the player's
 * playlist from the whole list and starts playback at the tapped position. startUI sets up the
 * toolbar, creates the adapter, registers its click listener and then starts the database query,
 * whose results replace the adapter's rows on the main thread. The list field holds the last query
 * result, and a tap plays from that list. The fragment also registers with MainActivity so that
 * closing the small player rechecks the spacer view.
 */
package com.lanvera.streamz.ui.downloads;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.jean.jcplayer.model.JcAudio;
import com.google.gson.Gson;
import com.lanvera.ext.strom.application.ui.base.BaseFragment;
import com.lanvera.ext.strom.application.ui.base.ItemClickListener;
import com.lanvera.streamz.R;
import com.lanvera.streamz.databinding.FragmentDownloadBinding;
import com.lanvera.streamz.helper.data.UtilityClass;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.ui.main.MainActivity;
import com.lanvera.streamz.ui.main.MediaCrossButtonClicked;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment implements MediaCrossButtonClicked {

    private FragmentDownloadBinding mBinding;
    private DownloadAdapter mAdapter;
    /**
     * Last list emitted by the database query; it stays empty until the first emission, and until
     * then a tap builds no playlist.
     */
    List<MusicLibraryModel> mMusicLibraryModelList = new ArrayList<>();
    /**
     * Playlist handed to the player; it is cleared on every tap before being refilled, so entries
     * from earlier taps do not pile up.
     */
    ArrayList<JcAudio> jcAudios = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    protected void startUI() {
        mBinding = (FragmentDownloadBinding) getViewDataBinding();
        mBinding.toolbar.toolbarSimple.setTitle(getResources().getString(R.string.downloads));
        showBackButton();
        // The adapter must exist before the click listener is set on it and before query results
        // are added to it.
        initAdapter();
        adapterItemClick();
        getDownloadedSongsData();

        ((MainActivity) getActivity()).setMediaCrossButtonClicked(this);
    }

    private void getDownloadedSongsData() {
        // Each emission clears the adapter and then adds the new list, so the rows show the latest
        // result instead of appending to it. The lambda parameter shadows the field, so this. is
        // needed to store it. Any error shows the no_data_found toast.
        getCompositeDisposable().add(DatabaseUtil.on().getAllDonwloads().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(mMusicLibraryModelList -> {
                    mAdapter.clear();
                    this.mMusicLibraryModelList = mMusicLibraryModelList;
                    mAdapter.addItems(mMusicLibraryModelList);
                }, throwable ->

                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()));
    }

    private void showBackButton() {
        mBinding.toolbar.toolbarSimple.setNavigationIcon(R.drawable.ic_back_arrow);
        mBinding.toolbar.toolbarSimple.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new DownloadAdapter(getActivity());
        mBinding.recyclerViewDownload.setAdapter(mAdapter);
        mBinding.recyclerViewDownload.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void adapterItemClick() {
        mAdapter.setItemClickListener(new ItemClickListener<MusicLibraryModel>() {
            @Override
            public void onItemClick(View view, MusicLibraryModel item) {
            }

            @Override
            public void onItemClick(View view, MusicLibraryModel item, int position) {
                // Only taps on the row container are handled; other view ids are ignored.
                switch (view.getId()) {
                    case R.id.constraint_main_small_player: {
                        if (jcAudios != null) {
                            jcAudios.clear();
                        }

                        // With an empty list no playlist is built and the player is not touched.
                        if (mMusicLibraryModelList.size() > 0) {
                            setLocalSongsToPlaylist(mMusicLibraryModelList, item, position);
                            checkSmallMediaPlayerVisibility();
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each model is serialized with Gson, and that JSON is passed with the model's music path to
     * JcAudio.createFromFilePath, so the playlist keeps the list's order. For example, three
     * downloads give three entries, and position 1 refers to the same song in both the list and
     * the playlist.
     */
    private void setLocalSongsToPlaylist(List<MusicLibraryModel> musicLibraryModelList, MusicLibraryModel item, int position) {
        for (MusicLibraryModel model : musicLibraryModelList) {
            Gson gson = new Gson();
            String myJson = gson.toJson(model);
            jcAudios.add(JcAudio.createFromFilePath(myJson, model.getMusicPath()));
        }


        if (jcAudios != null) {
            try {
                // The full playlist is loaded first so the selected position exists in it. An
                // IndexOutOfBoundsException from loading or starting playback is only printed, and
                // the screen stays as it is.
                mBinding.jcplayer.initPlaylist(jcAudios, null);

                //Play the selected item
                MainActivity.startPlayListByJcPlayer(item, position);
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the spacer every time the fragment becomes visible again.
        checkSmallMediaPlayerVisibility();
    }

    public void checkSmallMediaPlayerVisibility() {
        // Does nothing until startUI has set the binding. The spacer view is passed to
        // UtilityClass.checkSmallMediaPlayerVisibility.
        if (mBinding != null) {
            if (mBinding.textExtraSpace != null) {
                UtilityClass.checkSmallMediaPlayerVisibility(mBinding.textExtraSpace);
            }
        }
    }

    @Override
    public void mediaCrossButtonClicked(boolean isClicked) {
        // Only a true flag from MainActivity triggers the recheck.
        if (isClicked) {
            checkSmallMediaPlayerVisibility();
        }
    }

}
