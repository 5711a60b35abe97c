/*
 * Persists the player's queue and its current position in one private SharedPreferences file so
 * they can be restored later. storeAudio serializes the list to JSON with Gson and loadAudio
 * parses it back, while storeAudioIndex and loadAudioIndex keep the position as an int. Every
 * method reopens the same named file, so separate instances see the same data, and
 * clearCachedAudioPlaylist wipes the list and the index together.
 */
package com.lanvera.streamz.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {

    private final String STORAGE = "com.lanvera.streamz.STORAGE";
    private Context context;
    /**
     * Reassigned at the start of every method; it carries no state from one call to the next.
     */
    private SharedPreferences preferences;

    public StorageUtil(Context context) {
        this.context = context;
    }

    public void storeAudio(List<MusicLibraryModel> arrayList) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString(AppConstants.PreferenceKey.PLAY_LIST, json);
        editor.apply();
    }

    public ArrayList<MusicLibraryModel> loadAudio() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString(AppConstants.PreferenceKey.PLAY_LIST, null);
        Type type = new TypeToken<ArrayList<MusicLibraryModel>>() {
        }.getType();
        // Returns null when no list has been stored, because Gson maps a null JSON string to null,
        // so callers must check before using the result.
        return gson.fromJson(json, type);
    }

    public void storeAudioIndex(int index) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(AppConstants.PreferenceKey.AUDIO_INDEX, index);
        editor.apply();
    }

    public int loadAudioIndex() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        return preferences.getInt(AppConstants.PreferenceKey.AUDIO_INDEX, -1);//return -1 if no data found
    }

    public void clearCachedAudioPlaylist() {
        /*Clear audio cache, playlist clear */
        if (context != null) {
            preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // clear() removes every key in this file, the index as well as the list, and commit()
            // writes synchronously, unlike the apply() used by the store methods.
            editor.clear().commit();
        }
    }
}
