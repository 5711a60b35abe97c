/*
 * Holds one track, used both as a Room row of the DOWNLOAD table and as Gson JSON. MainActivity
 * serializes the whole object into a player entry's title and parses it back for the player views,
 * the recently-played call and the view-count call, so private fields travel through that JSON
 * too.
 */
package com.lanvera.streamz.helper.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One track, from the server, the device or the DOWNLOAD table. The server's JSON keys are these
 * field names; mAlbumId holds the track id that every track call sends as track_id.
 */
@Entity(tableName = "DOWNLOAD")
public class MusicLibraryModel {
    /**
     * Room assigns this on insert, and an object that was never stored keeps 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id_database;
    public long downloadID;
    public String mAlbumId;
    /**
     * The small player and the download notification use this image, while the big player uses
     * imageLink.
     */
    private String mThumb;
    public String imageLink;
    private String audioType;
    private String mMusicPath;
    public String mSongName;
    private String mArtist;
    private String mDuration;
    public int favourited;
    public String lyrics;
    public String description;
    /**
     * MainActivity uses this as the downloaded file's extension, so track "42" with "mp3" is
     * stored as ".../42.mp3".
     */
    public String mimeType;

    /**
     * Fields outside these five stay null or 0 until their setters or direct writes fill them.
     */
    public MusicLibraryModel(String songName, String artist, String duration, String musicPath, String albumId) {
        this.mSongName = songName;
        this.mArtist = artist;
        this.mDuration = duration;
        this.mMusicPath = musicPath;
        this.mAlbumId = albumId;
    }

    public String getSongName() {
        return mSongName;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String thumb) {
        this.mThumb = thumb;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
