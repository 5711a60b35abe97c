/*
 * Holds the app's fixed values in nested interfaces: server addresses and API paths, preference
 * keys, intent and bundle keys, numeric codes for sign-up type, favourite and saved state, tabs
 * and ad settings, plus one factory for Glide image options. Interface fields are implicitly
 * public static final, so other classes read each value directly with no instance or setup. Most
 * are compile-time constants, but DOWNLOAD_DIRECTORY is computed when DefaultValue is first
 * initialized. ServerUrl mixes absolute URLs with host-less relative paths, which a caller has to
 * join to a base such as ROOT_URL before requesting.
 */
package com.lanvera.streamz.helper.data;

import android.os.Environment;

import com.bumptech.glide.request.RequestOptions;
import com.lanvera.streamz.R;

public class AppConstants {

    public interface ServerUrl {

        String ROOT_URL = "https://music-server.example/api/";

        String MAIN_URL = "https://music-server.example/";

        String FULL_IMAGE_URL = "https://music-server.example/uploads/";

        /**
         * Differs from FULL_IMAGE_URL only by the extra thumb/ folder, so the same file name can
         * be appended to either base for the two sizes.
         */
        String THUMB_IMAGE_URL = "https://music-server.example/uploads/thumb/";

        /**
         * Same text as FULL_IMAGE_URL, so audio files and full-size images resolve under one
         * folder.
         */
        String AUDIO_URL = "https://music-server.example/uploads/";

        String PRIVACY_POLICY = "https://music-server.example/privacy-policy.php";

        String ABOUT_US = "https://music-server.example/about-us.php";

        String FORGOT_PASSWORD = "https://music-server.example/api/user/forget-password.php";

        String UPDATE_PASSWORD = "https://music-server.example/api/user/update-password.php";

        String UPDATE_PROFILE = "https://music-server.example/api/user/update-profile.php";

        String UPLOAD_PROFILE_IMAGE = "https://music-server.example/api/user/upload-image.php";

        String USER_REG = "https://music-server.example/api/user/reg.php";

        String USER_LOGIN = "https://music-server.example/api/user/login.php";

        String USER_TOKEN = "https://music-server.example/api/user-token/add.php";

        /**
         * From here down, apart from the three credential strings, entries are relative paths with
         * no host and only work once joined to a base URL.
         */
        String ALL_SONGS = "track/all.php";

        String SEARCH_SONGS = "search/tracks.php";

        String SEND_FEED_BACK = "app-feedback/add.php";

        String AD_MOB = "setting/all.php";

        String ALL_CATEGORY = "genre/all.php";

        String ALL_ALBUM = "album/all.php";

        String ALL_ARTIST = "artist/all.php";

        String SONGS_BY_ALBUM = "album/tracks.php";

        String SONGS_BY_ARTIST = "artist/tracks.php";

        String SONGS_BY_CATEGORY = "genre/tracks.php";

        String SONGS_BY_TAGS = "tag/tracks.php";

        String FAV_BY_USER = "favourite/by-user.php";

        String SONGS_BY_PLAYLIST = "playlist/tracks.php";

        String ADD_FAV = "favourite/add.php";

        String REMOVE_FAV = "favourite/remove.php";

        String ADD_NEW_PLAYLIST = "playlist/add.php";

        String DELETE_PLAYLIST = "playlist/delete.php";

        String PLAYLIST_BY_USER = "playlist/by-user.php";

        String HISTORY_BY_USER = "recently-played/by-user.php";

        String MAIN = "track/main.php";

        String SAVE_PLAYLIST = "playlist/save.php";

        String SAVE_PLAYLIST_BY_USER = "playlist/saved-by-user.php";

        String UNSAVE_PLAYLIST = "playlist/unsave.php";

        String INCREASE_VIEW_COUNT = "track/played.php";

        String LYRICS = "track/one.php";

        String SONG_ADD_TO_PLAY_LIST = "track/add-to-playlist.php";

        String SONG_REMOVE_FROM_PLAY_LIST = "track/remove-from-playlist.php";

        String RECENTLY_PLAYED_ADD = "recently-played/add.php";

        String SAVE_SEARCH_TERM = "search/add.php";

        String ADMIN_TOKEN = "YOUR_ADMIN_TOKEN";

        String RECENT_POPULAR_SEARCH_TERM = "search/get.php";

        String USER_SECRET = "YOUR_API_SECRET";

        String USER_NAME = "YOUR_API_USER";

        String ALL_PLAYLIST = "playlist/all.php";
    }

    /**
     * Builds a new RequestOptions on every call, so callers can add further options to their own
     * copy without affecting others. The same profile drawable serves as both the loading
     * placeholder and the image shown when loading fails.
     */
    public static RequestOptions DefaultRequestOption() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_my_profile_image);
        options.error(R.drawable.ic_my_profile_image);
        return options;
    }

    /**
     * Callers share these key strings, so changing a value changes the key text every caller uses,
     * while renaming a field changes no key.
     */
    public interface PreferenceKey {
        String USER_ID = "user_id";
        String ADMIN_ID = "admin_id";
        String CATEGORY_MODEL = "cat_model";
        String PASSWORD = "password";
        String USER_NAME = "name";
        String GENDER = "gender";
        String NUMBER = "number";
        String EMAIL = "email";
        String CAT_ID = "category_id";
        String PROFILE_IMAGE = "profile_image";
        String SONG_TYPE = "song_type";
        String IS_SONG_PLAYING = "is_song_playing";
        String IS_SONG_PAUSE = "is_song_pause";
        String AUDIO_INDEX = "audioIndex";
        String PLAY_LIST = "audioArrayList";
        String DOWN_LOAD_SONG_NAME = "down_load_song_name";
        String PLAYLIST_ART_ALB_ID = "playlist_album_artist_id";
        String IS_SONG_REPEATED = "is_song_repeated";
        String IS_SONG_SHUFFLE = "is_song_shuffle";
        String MUTE_SOUND_CONDITION = "sound_mute";
        String NOTIFICATION_STATUS = "notification";
        String IS_LOCAL_SONG = "is_local_song";
        String USER_IMAGE = "user_image";
        String CURRENT_PAGE_NUMBER_FAV_NUM = "current_page_num_fav_num";
        String IS_REGISTERED = "registered";
        String USER_TOKEN = "user_token";
        String TAZ = "tax";
        String CURRENCY = "currency";
        String CURRENCY_FONT = "font";
        String USER_TYPE = "user_type";
        String MAIN_RESPONSE="main_response";
        String VERIFICATION_SIGN_UP="verification";
    }

    /**
     * Three distinct codes, 1 to 3, with no zero entry.
     */
    public interface RegistrationType {
        int MANUAL_SIGN_UP = 1;
        int FACEBOOK_SIGN_UP = 2;
        int GOOGLE_SIGN_UP = 3;
    }

    /**
     * Mixes ints and Strings, so the String codes here must be compared with equals rather than
     * ==.
     */
    public interface DefaultValue {
        int WELCOME_DELAY = 1000;
        int LOADER_DELAY = 500;
        int DEFAULT_ZERO = 0;
        int MINIMUM_CHARACTER = 6;
        int CAT_ALL = 0;
        String LOCAL_SONGS = "local_songs";
        String HISTORY_BY_USER = "history_by_user";
        String MY_PLAYLIST = "my_playlist";
        String ARTIST_SONGS = "artist_songs";
        String AlBUM_SONGS = "album_songs";
        int DELAY_INTERVAL_VISIBILITY = 30000;
        String GENRE = "genre";
        String TAGS = "tags";
        String PLAYLIST = "playlist";
        /**
         * Gender codes are the Strings "1" and "2", not ints.
         */
        String MALE = "1";
        String FEMALE = "2";
        /**
         * Resolved once, when DefaultValue is first initialized, from the public Downloads
         * directory at that moment; later changes to storage are not reflected.
         */
        String DOWNLOAD_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        /**
         * The favourite pair and the saved pair both use 1 and 2, so a bare value cannot tell
         * which state it encodes.
         */
        int FAVOURITED = 1;
        int UNFAVOURITE = 2;
        int SAVED = 1;
        int UNSAVED = 2;
        int MAXIMUM_TEXT_LIMIT=20;
        int MINIMUM_TEXT_LIMIT=2;
        int DELAY_INTERVAL=1000;
        int DELAY_INTERVAL_PLAYLIST=1000;
        int DELAY_INTERVAL_LOADING=800;
        /**
         * Audio type codes are Strings, again "1" and "2".
         */
        String AUDIO_TYPE_TRACK="1";
        String AUDIO_TYPE_YOUTUBE="2";
    }

    /**
     * Only indexes 1 and 2 are named; no constant is defined for index 0.
     */
    public interface TabIndex {
        int SAVED = 2;
        int RECENTLY_READ = 1;
    }

    public interface StatusCode {
        /**
         * Matches the standard HTTP OK status code.
         */
        int SUCCESS = 200;
    }


    public interface BundleKeys {
        String songList = "SongList";
    }

    public interface IntentKeys {
        String TYPE_SONG_LIST = "song_list_type";
        String IS_IT_HOME_PAGE = "home_page";
        String SONG_RUNING_POSITION = "song_running_position";
        String AUDIO_CONTROLLER_NOTIFICATION = "AudioController";
        String DOWNLOAD_NOTIFICATION_MESSAGE = "download_notification_message";
        String USER_ID = "user_id";
        String USER_EMAIL="user_email";

    }
    /**
     * All fields are key names except STATUS_ON, which holds the value "1" that a status is
     * compared against.
     */
    public interface AdMobCredential{
        String INTERSTITIAL_APP_ID="interstitial_app_id";
        String BANNER_APP_ID="banner_app_id";
        String INTERSTITIAL_UNIT_ID="interstitial_unit_id";
        String BANNER_UNIT_ID="banner_unit_id";
        String STATUS_ON="1";
        String BANNER_STATUS="banner_status";
        String INTERSTITIAL_STATUS="interstitial_status";

    }
}
