/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation at runtime. Each method call becomes a POST whose path comes from
 * AppConstants.ServerUrl or, for the user-account calls, from an absolute address. All methods
 * except uploadImage send their arguments as form-encoded fields, while uploadImage sends
 * multipart parts. Every method passes admin_token and all but userToken also pass user_token, so
 * a caller needs both before calling. Methods returning Flowable give an RxJava stream that sends
 * the request when subscribed, which needs an RxJava call adapter on the Retrofit instance;
 * methods returning Call send nothing until the caller executes or enqueues them.
 */
package com.lanvera.streamz.helper.service.reposervices;

import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.response.AdMobResponse;
import com.lanvera.streamz.helper.data.response.AllSongsResponse;
import com.lanvera.streamz.helper.data.response.CategoryResponse;
import com.lanvera.streamz.helper.data.response.FavouriteResponse;
import com.lanvera.streamz.helper.data.response.FeedbackResponse;
import com.lanvera.streamz.helper.data.response.HomeResponse;
import com.lanvera.streamz.helper.data.response.LyricsResponse;
import com.lanvera.streamz.helper.data.response.SearchTermResponse;
import com.lanvera.streamz.helper.data.response.SignUpResponse;
import com.lanvera.streamz.helper.data.response.SingleCategoryResponse;
import com.lanvera.streamz.helper.data.response.UploadImageResponse;
import com.lanvera.streamz.helper.data.response.UserTokenResponse;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * Needs only the two tokens, with no user id or page, and each subscription sends one request
     * and emits one AdMobResponse.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.AD_MOB)
    Flowable<AdMobResponse> adMobCredential(@Field("admin_token") String adminToken,
                                            @Field("user_token") String userToken
    );

    /**
     * Fetches categories in one request with no page field, unlike the album, artist and playlist
     * lists that share the CategoryResponse type but are paged.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ALL_CATEGORY)
    Flowable<CategoryResponse> getAllCategory(@Field("admin_token") String adminToken,
                                             @Field("user_token") String userToken
    );

    /**
     * Page is sent as a String, so a caller holding an int converts it first; for example, page 2
     * goes out as the field page=2. Returned as a Call, so the caller chooses execute or enqueue
     * and can cancel it.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ALL_ALBUM)
    Call<CategoryResponse> getAllAlbum(@Field("admin_token") String adminToken,
                                             @Field("user_token") String userToken,
                                             @Field("page") String page
    );

    /**
     * Same fields and return type as getAllAlbum, differing only in the ALL_ARTIST path.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ALL_ARTIST)
    Call<CategoryResponse> getAllArtists(@Field("admin_token") String adminToken,
                                       @Field("user_token") String userToken,
                                       @Field("page") String page
    );
    /**
     * Adds user_id to the paged fields of getAllAlbum and posts to ALL_PLAYLIST.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ALL_PLAYLIST)
    Call<CategoryResponse> getALlPlayList(@Field("admin_token") String adminToken,
                                       @Field("user_token") String userToken,
                                       @Field("user_id") String userId,
                                       @Field("page") String page
    );

    /**
     * Sends the user_id with no page field, so no paging is requested and one CategoryResponse
     * comes back per subscription.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.PLAYLIST_BY_USER)
    Flowable<CategoryResponse> getCreatedPlayListByUser(@Field("admin_token") String adminToken,
                                                  @Field("user_token") String userToken,
                                                  @Field("user_id") String userId
    );
    /**
     * Mirrors getCreatedPlayListByUser field for field, posting instead to SAVE_PLAYLIST_BY_USER.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SAVE_PLAYLIST_BY_USER)
    Flowable<CategoryResponse> getSavePlayListByUser(@Field("admin_token") String adminToken,
                                                        @Field("user_token") String userToken,
                                                        @Field("user_id") String userId
    );
    /**
     * Sends one search text under the searched key, the same key getSearchSongs uses, and expects
     * a FeedbackResponse rather than song results.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SAVE_SEARCH_TERM)
    Flowable<FeedbackResponse> getAddSearchTerm(@Field("admin_token") String adminToken,
                                              @Field("user_token") String userToken,
                                              @Field("searched") String searched

    );
    /**
     * Takes only the tokens; no user_id is sent, so nothing in this request ties the returned
     * SearchTermResponse to a particular user.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.RECENT_POPULAR_SEARCH_TERM)
    Flowable<SearchTermResponse> getRecentPopularSearchTerm(@Field("admin_token") String adminToken,
                                              @Field("user_token") String userToken


    );

    /**
     * Paged songs for a genre as a Call. getSongsByGenre posts the same five fields to the same
     * SONGS_BY_CATEGORY path but returns a Flowable, so the choice depends only on whether the
     * caller wants RxJava.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONGS_BY_CATEGORY)
    Call<SingleCategoryResponse> getSingleCategorySongs(@Field("admin_token") String admintoken,
                                            @Field("user_token") String usertoken,
                                            @Field("genre_id") String genreID,
                                            @Field("user_id") String userId,                                                        @Field("page") String page
                                            );

    /**
     * Carries two separate paging keys, featured_page and page, which the caller sets
     * independently as text.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.MAIN)
    Call<HomeResponse> getHomeData(@Field("admin_token") String admintoken,
                                   @Field("user_token") String usertoken,
                                   @Field("featured_page") String featuredPage,
                                   @Field("user_id") String userId,
                                   @Field("page") String page
    );
    /**
     * Posts to the same MAIN path as getHomeData but leaves out featured_page and returns a
     * Flowable, so the body carries only page for paging.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.MAIN)
    Flowable<HomeResponse> getHomeDataForAlbumsArtist(@Field("admin_token") String admintoken,
                                                      @Field("user_token") String usertoken,
                                                      @Field("user_id") String userId,
                                                      @Field("page") String page

    );

    //Favourite
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.FAV_BY_USER)
    Flowable<SingleCategoryResponse> getFavSongsByUser(@Field("admin_token") String admintoken,
                                                       @Field("user_token") String usertoken,
                                                       @Field("user_id") String userid
                                                   );
    /**
     * Sends the track_id and user_id; getRemoveFromFav sends the identical field set to
     * REMOVE_FAV, so the two calls are symmetric.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ADD_FAV)
    Flowable<FavouriteResponse> getAddToFav(@Field("admin_token") String admintoken,
                                            @Field("user_token") String usertoken,
                                            @Field("track_id") String trackID,
                                            @Field("user_id") String userid

    );

    //Playlist
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ADD_NEW_PLAYLIST)
    Flowable<FavouriteResponse> getAddNewPlayList(@Field("admin_token") String admintoken,
                                            @Field("user_token") String usertoken,
                                            @Field("title") String title,
                                            @Field("id") String id,
                                            @Field("user_id") String userid

    );
    /**
     * getUnSavePlayListByUser and getDeletePlayList take the same four fields and differ only in
     * path, so calling the wrong one still compiles.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SAVE_PLAYLIST)
    Flowable<FavouriteResponse> getSavePlayList(@Field("admin_token") String admintoken,
                                                  @Field("user_token") String usertoken,
                                                  @Field("playlist_id") String playlistId,
                                                  @Field("user_id") String userid
    );
    /**
     * Reverse path of getSavePlayList with the same fields.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.UNSAVE_PLAYLIST)
    Flowable<FavouriteResponse> getUnSavePlayListByUser(@Field("admin_token") String admintoken,
                                                             @Field("user_token") String usertoken,
                                                             @Field("playlist_id") String playlistId,
                                                             @Field("user_id") String userid
    );
    /**
     * Posts to DELETE_PLAYLIST with the same playlist_id and user_id fields as the save and unsave
     * calls.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.DELETE_PLAYLIST)
    Flowable<FavouriteResponse> getDeletePlayList(@Field("admin_token") String admintoken,
                                                        @Field("user_token") String usertoken,
                                                        @Field("playlist_id") String playlistId,
                                                        @Field("user_id") String userid
    );


    /**
     * Counterpart of getAddToFav. Both return FavouriteResponse, the type the playlist, history
     * and view-count write calls also use.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.REMOVE_FAV)
    Flowable<FavouriteResponse> getRemoveFromFav(@Field("admin_token") String admintoken,
                                                 @Field("user_token") String usertoken,
                                                 @Field("track_id") String trackID,
                                                 @Field("user_id") String userid
                                                 );
    //Play history
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.HISTORY_BY_USER)
    Flowable<SingleCategoryResponse> getHistoryOfUser(@Field("admin_token") String admintoken,
                                                      @Field("user_token") String usertoken,
                                                      @Field("user_id") String userId
    );

    /**
     * Despite the get prefix it posts a track_id and user_id to RECENTLY_PLAYED_ADD rather than
     * only reading. Because a Flowable sends on subscribe, each new subscription sends the request
     * again.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.RECENTLY_PLAYED_ADD)
    Flowable<FavouriteResponse> getRecentlyPlayed(@Field("admin_token") String admintoken,
                                            @Field("user_token") String usertoken,
                                            @Field("track_id") String trackID,
                                            @Field("user_id") String userid
                                            );

    /**
     * Same fields as getRecentlyPlayed, sent to INCREASE_VIEW_COUNT; subscribing twice sends two
     * requests.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.INCREASE_VIEW_COUNT)
    Flowable<FavouriteResponse> getInCreaseViewCount(@Field("admin_token") String admintoken,
                                                  @Field("user_token") String usertoken,
                                                  @Field("track_id") String trackID,
                                                  @Field("user_id") String userid
                                                );
    // add and remove a single song to a playlist
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONG_ADD_TO_PLAY_LIST)
    Flowable<FavouriteResponse> getSingleSongAddToPlayList(@Field("admin_token") String admintoken,
                                                     @Field("user_token") String usertoken,
                                                     @Field("track_id") String trackID,
                                                     @Field("playlist_id") String playListID,
                                                     @Field("user_id") String userid
    );
    /**
     * Needs both track_id and playlist_id, matching the field set of getSingleSongAddToPlayList.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONG_REMOVE_FROM_PLAY_LIST)
    Flowable<FavouriteResponse> getSongRemoveFromPlayList(@Field("admin_token") String admintoken,
                                                     @Field("user_token") String usertoken,
                                                     @Field("track_id") String trackID,
                                                     @Field("playlist_id") String playListID,
                                                     @Field("user_id") String userid
    );

    //Single category
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONGS_BY_CATEGORY)
    Flowable<SingleCategoryResponse> getSongsByGenre(@Field("admin_token") String admintoken,
                                                     @Field("user_token") String usertoken,
                                                     @Field("genre_id") String genreID,
                                                     @Field("user_id") String userid,
                                                     @Field("page") String page
    );

    /**
     * Paged songs keyed by artist_id. The album, playlist and tag variants below keep the same
     * field order and swap only the id key and path.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONGS_BY_ARTIST)
    Flowable<SingleCategoryResponse> getSongsByArtist(@Field("admin_token") String admintoken,
                                                     @Field("user_token") String usertoken,
                                                     @Field("artist_id") String artistID,
                                                     @Field("user_id") String userid,
                                                      @Field("page") String page
    );

    /**
     * Album variant, keyed by album_id.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONGS_BY_ALBUM)
    Flowable<SingleCategoryResponse> getSongsByAlbum(@Field("admin_token") String admintoken,
                                                      @Field("user_token") String usertoken,
                                                      @Field("album_id") String albumID,
                                                      @Field("user_id") String userid,
                                                     @Field("page") String page
    );

    /**
     * Playlist variant, keyed by playlist_id, the same key the playlist write calls use.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONGS_BY_PLAYLIST)
    Flowable<SingleCategoryResponse> getSongsByPlayList(@Field("admin_token") String admintoken,
                                                     @Field("user_token") String usertoken,
                                                     @Field("playlist_id") String playListId,
                                                     @Field("user_id") String userid,
                                                        @Field("page") String page
    );

    /**
     * Tag variant, keyed by tag_id.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SONGS_BY_TAGS)
    Flowable<SingleCategoryResponse> getSongsByTag(@Field("admin_token") String admintoken,
                                                        @Field("user_token") String usertoken,
                                                        @Field("tag_id") String tagId,
                                                        @Field("user_id") String userid,
                                                   @Field("page") String page
    );

    /**
     * Unfiltered paged song list with no genre, artist, album, playlist or tag id. It is parsed
     * into AllSongsResponse rather than the SingleCategoryResponse the filtered lists use.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.ALL_SONGS)
    Call<AllSongsResponse> getAllSongs(@Field("admin_token") String adminToken,
                                       @Field("user_token") String userToken,
                                       @Field("user_id") String userId,
                                       @Field("page") String page
    );

    /**
     * Sends the track identifier under the plain key id, not track_id as the favourite and history
     * calls do.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.LYRICS)
    Call<LyricsResponse> getLyrics(@Field("admin_token") String adminToken,
                                   @Field("user_token") String userToken,
                                   @Field("id") String trackID
    );

    //url to get search songs
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SEARCH_SONGS)
    Flowable<SingleCategoryResponse> getSearchSongs(@Field("admin_token") String adminToken,
                                                @Field("user_token") String userToken,
                                                @Field("searched") String searchedText,
                                                    @Field("page") String page
    );

    //User signup
    @FormUrlEncoded
    @POST("https://api.music-stream.example/api/user/reg.php")
    Flowable<SignUpResponse> signUp(@Field("admin_token") String admintoken,
                                    @Field("user_token") String usertoken,
                                    @Field("type") String type,
                                    @Field("social_id") String socialID,
                                    @Field("username") String userName,
                                    @Field("email") String email,
                                    @Field("gender") String gender
    );

    /**
     * The absolute address bypasses the Retrofit base URL, and the password travels as a form
     * field in the POST body.
     */
    @FormUrlEncoded
    @POST("https://api.music-stream.example/api/user/login.php")
    Flowable<SignUpResponse> signIn(@Field("admin_token") String admintoken,
                                    @Field("user_token") String usertoken,
                                    @Field("email") String email,
                                    @Field("password") String password
    );

    /**
     * Updates username and gender for the account given as id; email is not among the fields.
     */
    @FormUrlEncoded
    @POST("https://api.music-stream.example/api/user/update-profile.php")
    Flowable<SignUpResponse> updateProfile(@Field("admin_token") String admintoken,
                                           @Field("user_token") String usertoken,
                                           @Field("id") String id,
                                           @Field("username") String username,
                                           @Field("gender") String gender

    );
    /**
     * The current password goes under the key password, the new one under new_password and its
     * repeat under confirm_password. This interface sends all three as given without comparing
     * them.
     */
    @FormUrlEncoded
    @POST("https://api.music-stream.example/api/user/update-password.php")
    Flowable<SignUpResponse> updatePassword(@Field("admin_token") String admintoken,
                                           @Field("user_token") String usertoken,
                                           @Field("id") String id,
                                           @Field("password") String oldPassword,
                                           @Field("new_password") String newPassword,
                                            @Field("confirm_password") String confirmPassword

    );

    /**
     * Takes only an email besides the two tokens.
     */
    @FormUrlEncoded
    @POST("https://api.music-stream.example/api/user/forget-password.php")
    Flowable<SignUpResponse> forGotPassword(@Field("admin_token") String admintoken,
                                            @Field("user_token") String usertoken,
                                            @Field("email") String email

    );

    /**
     * The three named RequestBody parts carry the tokens and user id. imgFile has no name in its
     * annotation because a MultipartBody.Part brings its own name and filename. Retrofit skips a
     * null RequestBody part instead of sending it.
     */
    @Multipart
    @POST("https://api.music-stream.example/api/user/upload-image.php")
    Flowable<UploadImageResponse> uploadImage(@Part("admin_token") RequestBody adminToken,
                                              @Part("user_token") RequestBody userToken,
                                              @Part("id") RequestBody userId,
                                              @Part MultipartBody.Part imgFile);


    /**
     * Sends no user_token, only admin_token plus ip_address, username and user_secret, so it can
     * be called before the app holds any user token.
     */
    @FormUrlEncoded
    @POST("https://api.music-stream.example/api/user-token/add.php")
    Flowable<UserTokenResponse> userToken(@Field("admin_token") String admintoken,
                                          @Field("ip_address") String ipAddress,
                                          @Field("username") String userName,
                                          @Field("user_secret") String secret
                                          );
    /**
     * Sends free text as feedback along with an email and expects a FeedbackResponse, the same
     * type getAddSearchTerm returns.
     */
    @FormUrlEncoded
    @POST(AppConstants.ServerUrl.SEND_FEED_BACK)
    Flowable<FeedbackResponse> sendFeedBack(@Field("admin_token") String admintoken,
                                            @Field("user_token") String usertoken,
                                            @Field("feedback") String feedback,
                                            @Field("email") String email
    );
}
