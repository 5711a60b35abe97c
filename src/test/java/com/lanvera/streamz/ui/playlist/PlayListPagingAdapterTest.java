/*
 * Tests PlayListPagingAdapter against a PagedList of four songs. Its initial load returns two
 * songs and a total of four, so positions 2 and 3 start as placeholders. The fetch executor only
 * collects the load tasks, so the last two songs arrive only when the test runs them, and the
 * notify executor posts the results to the main looper. Holders are rebound by hand to positions
 * that are unloaded or have no duration, which checks that nothing of the old song stays. The
 * clicks on the two click targets are recorded as "viewId songName position".
 */
package com.lanvera.streamz.ui.playlist;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvera.ext.strom.application.ui.base.ItemClickListener;
import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayListPagingAdapter given a PagedList of four songs whose last two load when the test runs the
 * fetch that binding the third row asks for.
 */
public class PlayListPagingAdapterTest extends StreamzTestBase {

    @Test
    public void rowsShowTheSongsAndBothClickTargetsReportItemAndPosition() {
        List<MusicLibraryModel> songs = List.of(new MusicLibraryModel("Sunrise", "Ana Reyes", "215", null, "1"),
                new MusicLibraryModel("Late Train", "The Lanterns", "305", null, "6"),
                new MusicLibraryModel("Hill Climb", "Tom Hale", "162", null, "7"),
                new MusicLibraryModel("Paper Boats", "Ana Reyes", null, null, "5"));
        PositionalDataSource<MusicLibraryModel> source = new PositionalDataSource<MusicLibraryModel>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MusicLibraryModel> callback) {
                // Placeholders are on by default in PagedList.Config, so a total count of 4 makes
                // the list four items long even though only two are loaded.
                callback.onResult(songs.subList(0, 2), 0, songs.size());
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MusicLibraryModel> callback) {
                // The end is clamped to the list size, so a range past the last song returns only
                // the songs that exist.
                callback.onResult(songs.subList(params.startPosition, Math.min(songs.size(), params.startPosition + params.loadSize)));
            }
        };
        List<Runnable> fetches = new ArrayList<>();
        // With a page size of 2 and a prefetch distance of 1, binding row 2 asks for the next
        // page, positions 2 and 3.
        PagedList<MusicLibraryModel> pagedList = new PagedList.Builder<>(source, new PagedList.Config.Builder()
                .setPageSize(2).setInitialLoadSizeHint(2).setPrefetchDistance(1).build())
                .setNotifyExecutor(new Handler(Looper.getMainLooper())::post).setFetchExecutor(fetches::add).build();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        PlayListPagingAdapter adapter = new PlayListPagingAdapter(activity);
        List<String> clicks = new ArrayList<>();
        // The two-argument callback is left empty; only the callback with a position records
        // clicks.
        adapter.setItemClickListener(new ItemClickListener<MusicLibraryModel>() {
            @Override
            public void onItemClick(View view, MusicLibraryModel item) {
            }

            @Override
            public void onItemClick(View view, MusicLibraryModel item, int position) {
                clicks.add(view.getId() + " " + item.getSongName() + " " + position);
            }
        });
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        adapter.submitList(pagedList);
        idle();

        // Placeholders count as rows, so all four are created.
        assertEquals(4, recycler.getChildCount());
        // A row bound again to a song not loaded yet, or to one without a duration, keeps nothing
        // of the song it showed.
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        // Position 2 is still an unloaded placeholder, so rebinding holder 0 to it must clear all
        // three texts.
        adapter.onBindViewHolder((PlayListPagingAdapter.PlayListViewHolder) first, 2);
        assertEquals(List.of("", "", ""), texts(first.itemView));
        // A click on a row that shows a placeholder reports nothing: the final click list holds
        // only the two later clicks.
        first.itemView.findViewById(R.id.constraint_playlist_main).performClick();
        // Runs the load queued when row 2 was bound, filling positions 2 and 3; idle() then
        // delivers the result.
        fetches.forEach(Runnable::run);
        idle();
        RecyclerView.ViewHolder second = recycler.findViewHolderForAdapterPosition(1);
        adapter.onBindViewHolder((PlayListPagingAdapter.PlayListViewHolder) second, 3);
        // Paper Boats has a null duration, so the time text is empty instead of the previous
        // song's time.
        assertEquals(List.of("Paper Boats", "Ana Reyes", ""), texts(second.itemView));

        View row = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Hill Climb", ((TextView) row.findViewById(R.id.text_name_single_audio)).getText().toString());
        assertEquals("Tom Hale", ((TextView) row.findViewById(R.id.text_artist_name)).getText().toString());
        // The duration "162" is seconds shown as minutes and seconds: 162 = 2 × 60 + 42, so
        // "02:42".
        assertEquals("02:42", ((TextView) row.findViewById(R.id.text_song_total_time)).getText().toString());
        row.findViewById(R.id.constraint_playlist_main).performClick();
        row.findViewById(R.id.image_my_playlist_option).performClick();
        // Both the row and its option button report the same song and adapter position 2, each
        // under its own view id.
        assertEquals(List.of(R.id.constraint_playlist_main + " Hill Climb 2", R.id.image_my_playlist_option + " Hill Climb 2"), clicks);
    }

    private static List<String> texts(View row) {
        return List.of(((TextView) row.findViewById(R.id.text_name_single_audio)).getText().toString(),
                ((TextView) row.findViewById(R.id.text_artist_name)).getText().toString(),
                ((TextView) row.findViewById(R.id.text_song_total_time)).getText().toString());
    }
}
