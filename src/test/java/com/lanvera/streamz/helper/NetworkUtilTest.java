/*
 * Calls each NetworkUtil method against the server from the test base, blocks on the first
 * emission and checks the response fields. The server keeps its data between tests of the class,
 * so a test that writes works on its own user or playlist. Private helpers flatten responses into
 * comma-joined ids or titles, or a status line, so each check is one string comparison. The last
 * two tests turn connectivity off and show which checks run on subscription, and in what order.
 */
package com.lanvera.streamz.helper;

import static com.lanvera.streamz.helper.util.NetworkUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.model.CategoryModel;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;
import com.lanvera.streamz.helper.data.model.UserDataModel;
import com.lanvera.streamz.helper.data.response.CategoryResponse;
import com.lanvera.streamz.helper.data.response.HomeResponse;
import com.lanvera.streamz.helper.data.response.SearchTermResponse;
import com.lanvera.streamz.helper.data.response.SignUpResponse;
import com.lanvera.streamz.helper.data.response.SingleCategoryResponse;
import com.lanvera.streamz.helper.data.response.UploadImageResponse;
import com.lanvera.streamz.helper.service.reposervices.ApiService;
import com.lanvera.streamz.helper.service.retrofit.RetrofitClient;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Every NetworkUtil call and the Call-returning ApiService methods against the stand-in server
 * (whose state lasts for the class: each test uses its own users or reads only), plus the
 * offline error and NetworkUtil's input checks.
 */
public class NetworkUtilTest extends StreamzTestBase {

    @Test
    public void userCalls() {
        // Every later call in this test passes the token fetched for this IP string.
        String token = getUserTokenResponse("10.0.0.7").blockingFirst().userToken;
        SignUpResponse signUp = getSignUpResponse("1", null, "dave", "dave@example.com", "1", token).blockingFirst();
        // Shape from user(): status, username, email, then gender and type, both 1 here.
        assertEquals("200 dave dave@example.com 1 1", user(signUp));
        assertEquals("Signed up; your password was sent to dave@example.com", signUp.message);
        // A social id without an email reaches the server; the same id signs in the same user.
        int googleId = getSignUpResponse("3", "g-42", "Gina", null, "2", token).blockingFirst().userDataModel.getId();
        assertEquals(googleId, getSignUpResponse("3", "g-42", "Gina", null, "2", token).blockingFirst().userDataModel.getId());

        SignUpResponse wrong = getSignInResponse("carol@example.com", "nope", token).blockingFirst();
        // A bad password still emits a response: the 400 status and its message come in the body,
        // not as a stream error.
        assertEquals(400 + " Invalid email or password", wrong.statusCode + " " + wrong.message);
        assertEquals(200, getUpdateProfile(token, "3", "caroline", "1").blockingFirst().statusCode);
        assertEquals(200, getUpdatePassword(token, "3", "carol123", "new12345", "new12345").blockingFirst().statusCode);
        // Signing in with the new password returns the updated username, showing that both earlier
        // calls took effect.
        assertEquals("200 caroline carol@example.com 1 1", user(getSignInResponse("carol@example.com", "new12345", token).blockingFirst()));

        assertEquals("A password reset mail was sent to carol@example.com",
                getForgotPassword("carol@example.com", token).blockingFirst().message);
    }

    @Test
    public void uploadImage() throws Exception {
        File photo = new File(app.getCacheDir(), "me.jpg");
        // The served file must match these bytes exactly.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, (byte) 0x80, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        // Plain form fields use the media type named by the partbody string resource; the file
        // part uses the multipart one.
        MediaType text = MediaType.parse(app.getString(R.string.partbody));
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", photo.getName(),
                RequestBody.create(MediaType.parse(app.getString(R.string.multipart)), photo));
        UploadImageResponse upload = getUploadImageResponse(RequestBody.create(text, "admin"),
                RequestBody.create(text, userToken()), RequestBody.create(text, "2"), image).blockingFirst();
        assertEquals(200, upload.statusCode);
        String url = upload.profileImageModel.imageUrl;
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith(".jpg"));
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        // The upload also changes the user's stored image: a later sign-in reports the same url.
        assertEquals(url, getSignInResponse("bob@example.com", "bob12345", userToken()).blockingFirst().userDataModel.getUserImageUrl());
    }

    @Test
    public void playlists() throws Exception {
        String token = userToken();
        // An empty third argument creates a new playlist, the only one this user has created, so
        // get(0) finds it.
        assertEquals("Playlist created", getAddNewPlayList(token, "Gym", "", "2").blockingFirst().message);
        CategoryModel gym = getMyCreatedPlaylistByUser(token, "2").blockingFirst().categoryModelList.get(0);
        assertEquals("Gym", gym.title);
        assertEquals("Added to Gym", getSingleSongAddToPlayList(token, "3", gym.id, "2").blockingFirst().message);
        getSingleSongAddToPlayList(token, "9", gym.id, "2").blockingFirst();
        // Songs come back in the order they were added, 3 then 9; removing 3 leaves only 9.
        assertEquals("3,9", songs(getSongsByPlayListId(token, gym.id, "2", "1")));
        assertEquals("Removed from Gym", getSongRemoveFromPlayList(token, "3", gym.id, "2").blockingFirst().message);
        assertEquals("9", songs(getSongsByPlayListId(token, gym.id, "2", "1")));
        // Passing the existing playlist id renames it: the full list then shows Gym Hits with no
        // Gym and no extra entry.
        getAddNewPlayList(token, "Gym Hits", gym.id, "2").blockingFirst();
        // getALlPlayList returns a Retrofit Call, run synchronously with execute.
        assertEquals("Road Trip,Gym Hits", titles(RetrofitClient.getApiService().getALlPlayList("admin", token, "2", "1")
                .execute().body().categoryModelList));

        assertEquals("Playlist saved", getSavePlaylist(token, "1", "2").blockingFirst().message);
        // Playlist 1 is the one titled Road Trip in the server data.
        assertEquals("Road Trip", titles(getSavePlaylistByUser(token, "2")));
        assertEquals(200, getUnSavePlaylistByUser(token, "1", "2").blockingFirst().statusCode);
        assertEquals("", titles(getSavePlaylistByUser(token, "2")));
        assertEquals("Playlist deleted", getDeletePlaylist(token, gym.id, "2").blockingFirst().message);
        assertEquals("", titles(getMyCreatedPlaylistByUser(token, "2")));
    }

    @Test
    public void favouritesAndHistory() {
        String token = userToken();
        assertEquals("Added to favourites", getAddToFav(token, "2", "1").blockingFirst().message);
        List<MusicLibraryModel> favourites = getFavSongsByUser(token, "1").blockingFirst().musicLibraryModelList;
        // Packs ids, name, favourited flag and list size into one string: one favourite, song 2,
        // flagged 1.
        assertEquals("2 Blue Window 1 1", ids(favourites) + " " + favourites.get(0).getSongName() + " "
                + favourites.get(0).favourited + " " + favourites.size());
        assertEquals("Removed from favourites", getRemoveFromFav(token, "2", "1").blockingFirst().message);
        assertEquals("", songs(getFavSongsByUser(token, "1")));

        // Plays song 3, then 5, then 3 again; the history holds each song once, so it reads 3,5.
        for (String id : new String[]{"3", "5", "3"}) {
            assertEquals(200, getRecentlyPlayedAudio(token, id, "1").blockingFirst().statusCode);
        }
        assertEquals("3,5", songs(getHistoryByUser(token, "1")));
        // Each call adds one play, and the message reports the new count.
        assertEquals("Run Fast has been played 1 times", getIncreaseViewCount(token, "3", "1").blockingFirst().message);
        assertEquals("Run Fast has been played 2 times", getIncreaseViewCount(token, "3", "1").blockingFirst().message);
    }

    @Test
    public void songAndCategoryLists() throws Exception {
        String token = userToken();
        ApiService api = RetrofitClient.getApiService();
        assertEquals("Pop,Jazz", titles(getAllCategory(token)));
        // The last argument is the page: page 1 holds songs 1 to 5 and page 2 the remaining 6 and
        // 7.
        assertEquals("1,2,3,4,5", songs(getSongsByAlbum(token, "1", "1", "1")));
        assertEquals("6,7", songs(getSongsByAlbum(token, "1", "1", "2")));
        assertEquals("6,8,9,10", songs(getSongsByArtist(token, "3", "1", "1")));
        assertEquals("3,4,7,8,10", songs(getSongsByTag(token, "2", "1", "1")));
        assertEquals("6,7,9,10", songs(getSongsByGenre(token, "2", "1", "1")));
        HomeResponse home = getHomeDataForAlbumsArtist(token, "1", "1").blockingFirst();
        // Joins home songs, album titles and artist titles, with a space between the groups.
        assertEquals("1,3,5,8,9 Morning Lights,Night Roads Ana Reyes,Tom Hale,The Lanterns", ids(home.musicLibraryModelList)
                + " " + titles(home.albumList) + " " + titles(home.artistList));

        // These Call methods are executed directly, so NetworkUtil's connectivity and input checks
        // are not involved.
        assertEquals("Morning Lights,Night Roads", titles(api.getAllAlbum("a", token, "1").execute().body().categoryModelList));
        assertEquals("Ana Reyes,Tom Hale,The Lanterns", titles(api.getAllArtists("a", token, "1").execute().body().categoryModelList));
        assertEquals("1,2,3,4,5", ids(api.getSingleCategorySongs("a", token, "1", "1", "1").execute().body().musicLibraryModelList));
        assertEquals("10", ids(api.getHomeData("a", token, "2", "1", "1").execute().body().musicLibraryModelList));
        assertEquals("6,7,8,9,10", ids(api.getAllSongs("a", token, "1", "2").execute().body().musicLibraryModelList));
        MusicLibraryModel lyrics = api.getLyrics("a", token, "4").execute().body().musicLibraryModel;
        // Joined with | so the lyrics and the song's fields are checked at once.
        assertEquals("Two Voices|Ana Reyes, Tom Hale|240|Two voices, one song", lyrics.getSongName() + "|"
                + lyrics.getArtist() + "|" + lyrics.getDuration() + "|" + lyrics.lyrics);
    }

    @Test
    public void search() {
        String token = userToken();
        // Songs 2 and 9 match the term.
        assertEquals("2,9", songs(getSearchSongs(token, "blue", "1")));
        for (String term : new String[]{"blue", "jazz", "blue"}) {
            // Saving the same term twice still succeeds.
            assertEquals("Search term saved", getAddSearchSongs(token, term).blockingFirst().message);
        }
        SearchTermResponse terms = getRecentPopularSearchTerm(token).blockingFirst();
        // Each term appears once in both lists even though blue was saved twice.
        assertEquals(Arrays.asList("blue", "jazz"), terms.recentSearchTerms);
        assertEquals(Arrays.asList("blue", "jazz"), terms.popularSearchTerms);
    }

    @Test
    public void settingsAndFeedback() {
        String token = userToken();
        assertEquals("1", getAdMobResponse(token).blockingFirst().adMobCredential.get("banner_status"));
        assertEquals("Thank you for your feedback", giveFeedBack(token, "Great app", "a@example.com").blockingFirst().message);
    }

    @Test
    public void offlineCallsFailWithTheMessageAndRecheckOnResubscribe() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored; setting it to null makes every call
        // see no connection.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        String t = userToken();
        Flowable<SignUpResponse> signIn = getSignInResponse("bob@example.com", "bob12345", t);
        // All the Flowables are built while offline without failing; each error comes only when
        // error() subscribes.
        List<Flowable<?>> calls = Arrays.asList(getUserTokenResponse("1.2.3.4"), getSignUpResponse("1", null, "n", "n@x.io", "1", t),
                signIn, getForgotPassword("bob@example.com", t), getUploadImageResponse(null, null, null, null),
                getUpdateProfile(t, "2", "b", "1"), getUpdatePassword(t, "2", "a", "b", "b"), getAllCategory(t),
                giveFeedBack(t, "f", "e"), getFavSongsByUser(t, "2"), getSearchSongs(t, "a", "1"), getAddSearchSongs(t, "a"),
                getRecentPopularSearchTerm(t), getRemoveFromFav(t, "1", "2"), getIncreaseViewCount(t, "1", "2"),
                getRecentlyPlayedAudio(t, "1", "2"), getAddToFav(t, "1", "2"), getAddNewPlayList(t, "p", "", "2"),
                getSavePlaylistByUser(t, "2"), getMyCreatedPlaylistByUser(t, "2"), getUnSavePlaylistByUser(t, "1", "2"),
                getSavePlaylist(t, "1", "2"), getSongRemoveFromPlayList(t, "1", "1", "2"),
                getSingleSongAddToPlayList(t, "1", "1", "2"), getDeletePlaylist(t, "1", "2"),
                getHomeDataForAlbumsArtist(t, "2", "1"), getAdMobResponse(t), getSongsByPlayListId(t, "1", "2", "1"),
                getSongsByAlbum(t, "1", "2", "1"), getSongsByArtist(t, "1", "2", "1"), getSongsByTag(t, "1", "2", "1"),
                getSongsByGenre(t, "1", "2", "1"), getHistoryByUser(t, "2"));
        for (Flowable<?> call : calls) {
            assertEquals("No internet connection", error(call));
        }
        shadowOf(manager).setActiveNetworkInfo(online);
        // Resubscribing the same Flowable once online succeeds, so connectivity is checked at each
        // subscription, not when the Flowable was built.
        assertEquals("bob", signIn.blockingFirst().userDataModel.getUsername());
    }

    @Test
    public void inputChecksRejectMissingValuesBeforeAnyRequest() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network stays off, yet these calls fail with input messages, so the input checks run
        // before the connectivity check.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("Couldn't get the ip address", error(getUserTokenResponse(null)));
        // No email and no social id is rejected here, whereas a social id without an email was
        // accepted in userCalls.
        assertEquals("Invalid data", error(getSignUpResponse("1", null, "n", null, "1", userToken())));
        assertEquals("Invalid data", error(getSignInResponse(null, null, userToken())));
        assertEquals("Invalid data", error(getForgotPassword(null, userToken())));
    }

    private static String error(Flowable<?> call) {
        // Subscribes, requires that no value came, and returns the first error's message; a call
        // that emits no error fails with an index error.
        return call.test().assertNoValues().errors().get(0).getMessage();
    }

    /** "statusCode username email gender type". */
    private static String user(SignUpResponse response) {
        UserDataModel user = response.userDataModel;
        return response.statusCode + " " + user.getUsername() + " " + user.getEmail() + " " + user.gender + " " + user.getType();
    }

    private static String songs(Flowable<SingleCategoryResponse> call) {
        return ids(call.blockingFirst().musicLibraryModelList);
    }

    private static String titles(Flowable<CategoryResponse> call) {
        return titles(call.blockingFirst().categoryModelList);
    }

    private static String ids(List<MusicLibraryModel> songs) {
        // Joins each song's getAlbumId value with commas, giving strings such as "3,9"; an empty
        // list gives an empty string.
        return join(songs, MusicLibraryModel::getAlbumId);
    }

    private static String titles(List<CategoryModel> items) {
        return join(items, item -> item.title);
    }

    private static <T> String join(List<T> items, Function<T, String> field) {
        return items.stream().map(field).collect(Collectors.joining(","));
    }
}
