/*
 * Robolectric tests of the song list in MainActivity, reached by navigating to navigation_home
 * with a list type and an id. open() stores user 1 and starts the activity; navigate() builds the
 * arguments; row() scrolls and idles so a view holder exists before a row is read. chooseOption()
 * and the dialog helpers act on the first row's option dialog and the playlists dialog. The
 * effects are then read back through NetworkUtil with the token from userToken(). One test answers
 * media store album queries with AlbumArt so device songs show on the home tab.
 */
package com.lanvera.streamz.ui.playlist;

import static com.lanvera.streamz.helper.data.AppConstants.DefaultValue.AlBUM_SONGS;
import static com.lanvera.streamz.helper.data.AppConstants.DefaultValue.MY_PLAYLIST;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.DeviceSongs;
import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.CategoryModel;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.util.AppDownloadManager;
import com.lanvera.streamz.helper.util.NetworkUtil;
import com.lanvera.streamz.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The song list screen in MainActivity against the stand-in server, as user 1 (alice, owner of
 * playlist "1" with tracks 1 and 8).
 */
public class PlayListFragmentTest extends StreamzTestBase {

    private MainActivity activity;

    @Test
    public void albumSongsShowAndTheNextPageComesAtTheEndOfTheList() {
        // The default screen shows fewer than five rows: page 2 waits for the scroll to the end.
        open(AlBUM_SONGS, "1");
        // Five rows is the first page of the album's songs.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals("Sunrise", text(0, R.id.text_name_single_audio));
        assertEquals("Ana Reyes", text(0, R.id.text_artist_name));
        assertEquals("03:35", text(0, R.id.text_song_total_time));
        // Scrolling to row 4, the last one loaded, is what asks for page 2; two more rows then
        // make seven.
        row(4);
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals("Hill Climb", text(6, R.id.text_name_single_audio));
        assertEquals("Tom Hale", text(6, R.id.text_artist_name));

        // A refusal and an offline request show their message and no rows.
        navigate(AlBUM_SONGS, "9");
        // The refusal's message is shown as a toast and the list stays empty.
        assertEquals("Album not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
        // Without an active network the app reports itself offline and sends no request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        navigate(AlBUM_SONGS, "1");
        assertEquals(app.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void rowActionsChangeTheServerAndTheDownloads() throws Exception {
        // Track 1 is a favourite already: its row offers the removal first.
        String token = userToken();
        // Track 1 is made a favourite before the screen opens, so the first row of playlist 1
        // starts as a favourite.
        NetworkUtil.getAddToFav(token, "1", "1").blockingFirst();
        open(MY_PLAYLIST, "1");
        chooseOption(R.string.remove_from_favourite);
        assertEquals(List.of(), ids(NetworkUtil.getFavSongsByUser(token, "1").blockingFirst().musicLibraryModelList));
        chooseOption(R.string.add_to_favourite);
        assertEquals(List.of("1"), ids(NetworkUtil.getFavSongsByUser(token, "1").blockingFirst().musicLibraryModelList));

        // The playlists dialog lists alice's playlists; an empty name sends nothing (no refusal shows).
        chooseOption(R.string.add_to_playlist);
        // The dialog lists only the user's own playlists.
        assertEquals(List.of("Road Trip"), dialogRowTexts());
        // The toast count is taken first, so a message from a blank name would show as a change.
        int toasts = ShadowToast.shownToastCount();
        createPlaylist("  ");
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A blank name creates no playlist on the server.
        assertEquals(List.of("Road Trip"), myPlaylistTitles(token));
        chooseOption(R.string.add_to_playlist);
        createPlaylist("Gym");
        // The new playlist comes after the existing one in the user's list.
        assertEquals(List.of("Road Trip", "Gym"), myPlaylistTitles(token));
        chooseOption(R.string.add_to_playlist);
        pickDialogRow("Gym");
        // Picking Gym adds the first row's track 1 to it; Gym is checked as playlist id "2".
        assertEquals(List.of("1"), playlistTrackIds(token, "2"));

        chooseOption(R.string.remove_from_playlist);
        // Removing the first row takes track 1 off playlist 1 and refreshes the list to the one
        // row left, track 8.
        assertEquals(List.of("8"), playlistTrackIds(token, "1"));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Neon Street", text(0, R.id.text_name_single_audio));

        chooseOption(R.string.download);
        // The app records the id of the download it enqueued in AppDownloadManager.downloadID.
        long downloadId = AppDownloadManager.downloadID;
        DownloadManager downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.baseUrl() + "uploads/audio/8.mp3", shadowOf(shadowOf(downloadManager).getRequest(downloadId)).getUri().toString());
        MusicLibraryModel row = null;
        // Polls the database in wall-clock time, 20 ms apart, for up to 5 s until the download's
        // row is stored. If it never appears, row stays null and the next line fails with a
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 5000; row == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            row = DatabaseUtil.on().getSingleRowFromDownloadId(downloadId);
        }
        assertEquals("8", row.getAlbumId());
    }

    @Test
    public void homeTabListsTheDeviceSongs() {
        // The songs' album has art, so each row reads its file's picture; the second file can't
        // be opened, as for a song whose file is gone.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/Music/city_lights.mp3"), new IllegalArgumentException());
        DeviceSongs.install(new String[]{"Morning Walk", "Ana Reyes", "185000", "/sdcard/Music/morning_walk.mp3"},
                new String[]{"City Lights", "Tom Hale", "204000", "/sdcard/Music/city_lights.mp3"});
        // Registers AlbumArt for the "media" authority, so the app's media store queries reach it.
        Robolectric.setupContentProvider(AlbumArt.class, "media");
        // With no type, the activity stays on its default home screen, which lists the device
        // songs.
        open(null, null);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("City Lights", text(1, R.id.text_name_single_audio));
        assertEquals("Tom Hale", text(1, R.id.text_artist_name));
        // Device song rows hide the options button.
        assertEquals(View.GONE, row(1).findViewById(R.id.image_my_playlist_option).getVisibility());
    }

    /** The device's media store, where album 1 has art. */
    public static class AlbumArt extends DeviceSongs {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only album queries get the art row; every other URI is answered by DeviceSongs.
            if (!uri.toString().startsWith(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString())) {
                return super.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            // The cursor uses the caller's projection, so it must name exactly two columns:
            // MatrixCursor.addRow throws IllegalArgumentException when the row and column counts
            // differ.
            MatrixCursor albums = new MatrixCursor(projection);
            albums.addRow(new Object[]{"1", "/sdcard/Music/cover.jpg"});
            return albums;
        }
    }

    /** Starts MainActivity as user 1 and, given a type, opens the song list of that type and id. */
    private void open(String type, String id) {
        // Stored before the activity starts, so MainActivity comes up signed in as user 1.
        SharedPref.getSharedPref(app).write(AppConstants.PreferenceKey.USER_ID, 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        if (type != null) {
            navigate(type, id);
        }
    }

    private void navigate(String type, String id) {
        Bundle arguments = new Bundle();
        arguments.putString(AppConstants.IntentKeys.TYPE_SONG_LIST, type);
        arguments.putString(AppConstants.PreferenceKey.PLAYLIST_ART_ALB_ID, id);
        // The song list is the navigation_home destination; the type and id go to it only through
        // these arguments.
        Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(R.id.navigation_home, arguments);
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view_playlist);
    }

    private View row(int position) {
        RecyclerView list = list();
        // A row that was never laid out has no view holder, so the list is scrolled to it and
        // idled first; otherwise findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int textId) {
        return ((TextView) row(position).findViewById(textId)).getText().toString();
    }

    /** Opens the first row's options and picks the one with this label. */
    private void chooseOption(int labelId) {
        row(0).findViewById(R.id.image_my_playlist_option).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // The dialog's items are compared with the label as strings. If no label matches,
            // nothing is clicked and the test goes on.
            if (activity.getString(labelId).equals(items.getItem(i))) {
                // A click on the list item at position i, with no item view and i as its id.
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** In the open playlists dialog: "create new", then save this name. */
    private void createPlaylist(String name) {
        // The latest dialog is still the playlists dialog here; after the click the latest one is
        // the create dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_create_new_playlist).performClick();
        idle();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.text_input_edit_text_playlist_name)).setText(name);
        create.findViewById(R.id.text_save).performClick();
        idle();
    }

    private RecyclerView dialogRows() {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_my_playlist);
        // The dialog's RecyclerView is measured and laid out at 600 × 600 px so it creates its
        // child rows; only rows that fit in that space are counted.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 600);
        return rows;
    }

    private List<String> dialogRowTexts() {
        RecyclerView rows = dialogRows();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.text_playlist_title)).getText().toString());
        }
        return texts;
    }

    private void pickDialogRow(String title) {
        RecyclerView rows = dialogRows();
        // A title not in the list gives index -1, so getChildAt returns null and the click throws.
        rows.getChildAt(dialogRowTexts().indexOf(title)).performClick();
        idle();
    }

    private static List<String> myPlaylistTitles(String token) {
        // Lists the playlists user 1 created.
        List<CategoryModel> playlists = NetworkUtil.getMyCreatedPlaylistByUser(token, "1").blockingFirst().categoryModelList;
        return playlists.stream().map(playlist -> playlist.title).collect(Collectors.toList());
    }

    private static List<String> playlistTrackIds(String token, String playlistId) {
        return ids(NetworkUtil.getSongsByPlayListId(token, playlistId, "1", "1").blockingFirst().musicLibraryModelList);
    }

    private static List<String> ids(List<MusicLibraryModel> songs) {
        // A MusicLibraryModel's album id is the track id the assertions compare.
        return songs.stream().map(MusicLibraryModel::getAlbumId).collect(Collectors.toList());
    }
}
