/*
 * Wraps each backend endpoint of the Retrofit API service in an RxJava Flowable that checks the
 * device's connectivity, and for some calls the inputs, before the request is built. Every call
 * method uses Flowable.defer, so the checks and the call to RetrofitClient.getApiService() run
 * again on each subscription, not when the method is invoked. A failed check, or an exception
 * thrown while building the request, becomes an error Flowable carrying a message string, so
 * subscribers get offline, bad input and client setup failures through the same onError path. The
 * call methods all use the static context for the connectivity check and for localized error text.
 */
package com.lanvera.streamz.helper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvera.streamz.R;
import com.lanvera.streamz.StreamzApplication;
import com.lanvera.streamz.helper.data.response.AdMobResponse;
import com.lanvera.streamz.helper.data.response.CategoryResponse;
import com.lanvera.streamz.helper.data.response.FavouriteResponse;
import com.lanvera.streamz.helper.data.response.FeedbackResponse;
import com.lanvera.streamz.helper.data.response.HomeResponse;
import com.lanvera.streamz.helper.data.response.SearchTermResponse;
import com.lanvera.streamz.helper.data.response.SignUpResponse;
import com.lanvera.streamz.helper.data.response.SingleCategoryResponse;
import com.lanvera.streamz.helper.data.response.UploadImageResponse;
import com.lanvera.streamz.helper.data.response.UserTokenResponse;
import com.lanvera.streamz.helper.service.retrofit.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds only static members; an instance carries no state and is not needed to make any call.
 */
public class NetworkUtil {

    /**
     * Read once when the class is first initialized, so every deferred call below uses this same
     * application context for connectivity checks and string resources; it is private and is not
     * reassigned anywhere in this class.
     */
    private static Context context = StreamzApplication.getContext();

    /**
     * Has no effect; the static methods never use an instance.
     */
    public NetworkUtil() {

    }

    /**
     * Returns true when the system reports an active network that is connected or still
     * connecting, so a request may go out before the link can carry data. getActiveNetworkInfo
     * gives null when there is no default network, which yields false. This method uses the
     * context passed to it, not the static field.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


// All API call allow method start from here

    /**
     * {Flowable<UserTokenResponse>, API call for user token}
     *
     * @param ipAddress {Device IP address}
     * @return flowable}
     */
    public static Flowable<UserTokenResponse> getUserTokenResponse(String ipAddress) {
        // The steps run in order at subscription: a null IP fails first without touching the
        // network, then the offline check, then the request with fixed credential strings and the
        // given IP. Unlike the other calls, a build failure here keeps only e.getMessage(), which
        // drops the exception class name, and no stack trace is printed.
        return Flowable.defer(() -> {
            if (ipAddress == null)
                return Flowable.error(new Throwable("Couldn't get the ip address"));

            // Connectivity is read at subscription time, so a Flowable created while offline can
            // still succeed if it is subscribed later, and the reverse.
            if (!isNetworkConnected(context))
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            // The try only covers exceptions thrown while the request Flowable is being created;
            // errors that the returned Flowable emits later, during the HTTP exchange, pass
            // through unchanged and are not wrapped here.
            try {

                return RetrofitClient.getApiService().userToken("ADMIN_TOKEN_PLACEHOLDER", ipAddress, "API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER");
            } catch (Exception e) {
                return Flowable.error(new Throwable(e.getMessage()));
            }
        });
    }

    /**
     * {Flowable<SignUpResponse>,SignUp Api call}
     *
     * @param regType  {Registration type}
     * @param socialId {Social account id}
     * @param username {User name}
     * @param email    {User email}
     * @param gender   {User gender}
     * @return flowable}
     */
    public static Flowable<SignUpResponse> getSignUpResponse(final String regType, final String socialId,
                                                             final String username, final String email,
                                                             final String gender, final String userToken) {
        // Rejects the request only when both email and socialId are null, so a social sign-up may
        // omit the email and an email sign-up may omit the social id. Every other argument,
        // including username and gender, is forwarded even when null.
        return Flowable.defer(() -> {
            if (email == null && socialId == null)
                return Flowable.error(new Throwable(context.getString(R.string.invalid_data)));

            if (!isNetworkConnected(context))
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            try {
                // The fixed admin token goes first and the caller's user token second; this order
                // repeats in every call below, and the upload call keeps it with a caller-supplied
                // admin token.
                return RetrofitClient.getApiService().signUp("ADMIN_TOKEN_PLACEHOLDER", userToken, regType, socialId, username, email, gender);
            } catch (Exception e) {
                e.printStackTrace();
                // e.toString() keeps the exception class name in the message, so a
                // NullPointerException with no message still produces a non-null text for the
                // subscriber.
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Returns the same response type as sign-up. The check fails only when both email and password
     * are null, so either one alone passes and is forwarded with the other still null.
     */
    public static Flowable<SignUpResponse> getSignInResponse(final String email, final String password, final String userToken) {

        return Flowable.defer(() -> {
            if (email == null && password == null)
                return Flowable.error(new Throwable(context.getString(R.string.invalid_data)));

            if (!isNetworkConnected(context))
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            try {
                return RetrofitClient.getApiService().signIn("ADMIN_TOKEN_PLACEHOLDER", userToken, email, password);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /*Forgot Password call*/
    public static Flowable<SignUpResponse> getForgotPassword(final String email, final String userToken) {
        // Requires an email; the user token is forwarded without any check.
        return Flowable.defer(() -> {
            if (email == null) {
                return Flowable.error(new Throwable(context.getString(R.string.invalid_data)));
            }
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().forGotPassword("ADMIN_TOKEN_PLACEHOLDER", userToken, email);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /*File upload*/
    public static Flowable<UploadImageResponse> getUploadImageResponse(RequestBody adminToken, RequestBody userToken,
                                                                       RequestBody userID, MultipartBody.Part fileToUpload) {
        // The caller builds every field, the admin token included, as a multipart RequestBody or
        // Part, and this method passes them on unchanged. There is no input check, only the
        // connectivity check.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().uploadImage(adminToken, userToken, userID, fileToUpload);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /*Update profile*/
    public static Flowable<SignUpResponse> getUpdateProfile(String userToken, String userId,
                                                            String userName, String gender) {
        // No argument is checked, so a null name or gender reaches the request as given; only
        // being offline stops the call.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().updateProfile("ADMIN_TOKEN_PLACEHOLDER", userToken, userId, userName, gender);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /*Update Password*/
    public static Flowable<SignUpResponse> getUpdatePassword(String userToken, String userId,
                                                             String oldPassword, String newPassword,
                                                             String confirmPassword) {
        // Does not compare newPassword with confirmPassword or check any of the three strings, so
        // a mismatch is sent exactly as given.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().updatePassword("ADMIN_TOKEN_PLACEHOLDER", userToken, userId, oldPassword,
                        newPassword, confirmPassword);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Needs only the user token. CategoryResponse is also the result type of the saved and created
     * playlist listings below.
     */
    public static Flowable<CategoryResponse> getAllCategory(String userToken) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getAllCategory("ADMIN_TOKEN_PLACEHOLDER", userToken);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /*Send feedback*/
    public static Flowable<FeedbackResponse> giveFeedBack(String userToken, String feedbackMessage, String email) {
        // Sends the message and email as given; neither is checked for null or empty.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().sendFeedBack("ADMIN_TOKEN_PLACEHOLDER", userToken, feedbackMessage, email);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Returns SingleCategoryResponse, the song-list type shared with search, history and the by-id
     * song listings.
     */
    public static Flowable<SingleCategoryResponse> getFavSongsByUser(String userToken, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getFavSongsByUser("ADMIN_TOKEN_PLACEHOLDER", userToken, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * pageNumber is a String passed straight through; this method does no paging arithmetic or
     * range check.
     */
    public static Flowable<SingleCategoryResponse> getSearchSongs(String userToken, String text, String pageNumber) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSearchSongs("ADMIN_TOKEN_PLACEHOLDER", userToken, text, pageNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Despite the get prefix, this calls the add-search-term endpoint and returns a
     * FeedbackResponse, not search results.
     */
    public static Flowable<FeedbackResponse> getAddSearchSongs(String userToken, String text) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getAddSearchTerm("ADMIN_TOKEN_PLACEHOLDER", userToken, text);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }

        });
    }

    /**
     * Takes only the user token and adds no filtering; the terms come back as the endpoint returns
     * them.
     */
    public static Flowable<SearchTermResponse> getRecentPopularSearchTerm(String userToken) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getRecentPopularSearchTerm("ADMIN_TOKEN_PLACEHOLDER", userToken);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }

        });
    }

    //favourites api
    public static Flowable<FavouriteResponse> getRemoveFromFav(String userToken, String songId, String userId) {
        // This call and the add, view-count and recently-played calls below share one shape: user
        // token, song id, user id, in that order, with a FavouriteResponse result.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getRemoveFromFav("ADMIN_TOKEN_PLACEHOLDER", userToken, songId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }

        });
    }

    /**
     * Each subscription sends a new request, so resubscribing to or retrying the returned Flowable
     * can send the view report more than once.
     */
    public static Flowable<FavouriteResponse> getIncreaseViewCount(String userToken, String songId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getInCreaseViewCount("ADMIN_TOKEN_PLACEHOLDER", userToken, songId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Takes a single song id and returns FavouriteResponse like the favourite calls, not a list of
     * songs.
     */
    public static Flowable<FavouriteResponse> getRecentlyPlayedAudio(String userToken, String songId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getRecentlyPlayed("ADMIN_TOKEN_PLACEHOLDER", userToken, songId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Counterpart of getRemoveFromFav, with the same arguments in the same order.
     */
    public static Flowable<FavouriteResponse> getAddToFav(String userToken, String songId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getAddToFav("ADMIN_TOKEN_PLACEHOLDER", userToken, songId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    //playlist api

    public static Flowable<FavouriteResponse> getAddNewPlayList(String userToken, String title, String id, String userId) {
        // Creates a playlist from a title, an id and the user id; none of them is checked, so a
        // null or empty title is not rejected here.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getAddNewPlayList("ADMIN_TOKEN_PLACEHOLDER", userToken, title, id, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Same arguments as getMyCreatedPlaylistByUser; which of the two methods is called decides
     * which endpoint is used.
     */
    public static Flowable<CategoryResponse> getSavePlaylistByUser(String userToken, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSavePlayListByUser("ADMIN_TOKEN_PLACEHOLDER", userToken, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    public static Flowable<CategoryResponse> getMyCreatedPlaylistByUser(String userToken, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getCreatedPlayListByUser("ADMIN_TOKEN_PLACEHOLDER", userToken, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * The playlist id comes before the user id; getSavePlaylist below is the counterpart with the
     * same order.
     */
    public static Flowable<FavouriteResponse> getUnSavePlaylistByUser(String userToken, String playlistId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getUnSavePlayListByUser("ADMIN_TOKEN_PLACEHOLDER", userToken, playlistId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    public static Flowable<FavouriteResponse> getSavePlaylist(String userToken, String playlistId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSavePlayList("ADMIN_TOKEN_PLACEHOLDER", userToken, playlistId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Order is song id, then playlist id, then user id, matching getSingleSongAddToPlayList.
     * Swapping the two ids still compiles, since both are Strings, but sends them in the wrong
     * slots.
     */
    public static Flowable<FavouriteResponse> getSongRemoveFromPlayList(String userToken, String songId, String playlistId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSongRemoveFromPlayList("ADMIN_TOKEN_PLACEHOLDER", userToken, songId, playlistId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    public static Flowable<FavouriteResponse> getSingleSongAddToPlayList(String userToken, String songId, String playlistId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSingleSongAddToPlayList("ADMIN_TOKEN_PLACEHOLDER", userToken, songId, playlistId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Shares its arguments with getUnSavePlaylistByUser, so choosing the method is what picks the
     * delete endpoint over the unsave one.
     */
    public static Flowable<FavouriteResponse> getDeletePlaylist(String userToken, String playlistId, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getDeletePlayList("ADMIN_TOKEN_PLACEHOLDER", userToken, playlistId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    //home Api

    public static Flowable<HomeResponse> getHomeDataForAlbumsArtist(String userToken, String userId, String page) {
        // page is forwarded as a String, as pageNumber is in the song listings.
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getHomeDataForAlbumsArtist("ADMIN_TOKEN_PLACEHOLDER", userToken, userId, page);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Takes only the user token and returns the endpoint's credential response unchanged.
     */
    public static Flowable<AdMobResponse> getAdMobResponse(String userToken) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().adMobCredential("ADMIN_TOKEN_PLACEHOLDER", userToken);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * The five listings from here to the genre call share one shape: user token, an id, user id,
     * then pageNumber, each returning one page as SingleCategoryResponse.
     */
    public static Flowable<SingleCategoryResponse> getSongsByPlayListId(String userToken, String playlistId, String userId, String pageNumber) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSongsByPlayList("ADMIN_TOKEN_PLACEHOLDER", userToken, playlistId, userId, pageNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    public static Flowable<SingleCategoryResponse> getSongsByAlbum(String userToken, String albumId, String userId, String pageNumber) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSongsByAlbum("ADMIN_TOKEN_PLACEHOLDER", userToken, albumId, userId, pageNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    public static Flowable<SingleCategoryResponse> getSongsByArtist(String userToken, String artistId, String userId, String pageNumber) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSongsByArtist("ADMIN_TOKEN_PLACEHOLDER", userToken, artistId, userId, pageNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    public static Flowable<SingleCategoryResponse> getSongsByTag(String userToken, String tagId, String userId, String pageNumber) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSongsByTag("ADMIN_TOKEN_PLACEHOLDER", userToken, tagId, userId, pageNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * The genre id arrives as catId and goes in the same slot that the other listings use for
     * their id.
     */
    public static Flowable<SingleCategoryResponse> getSongsByGenre(String userToken, String catId, String userId, String pageNumber) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getSongsByGenre("ADMIN_TOKEN_PLACEHOLDER", userToken, catId, userId, pageNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }

    /**
     * Has no page argument, unlike the by-id listings above.
     */
    public static Flowable<SingleCategoryResponse> getHistoryByUser(String userToken, String userId) {
        return Flowable.defer(() -> {
            if (!isNetworkConnected(context)) {
                return Flowable.error(new Throwable(context.getString(R.string.internet_connection)));
            }
            try {
                return RetrofitClient.getApiService().getHistoryOfUser("ADMIN_TOKEN_PLACEHOLDER", userToken, userId);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e.toString()));
            }
        });
    }
}
