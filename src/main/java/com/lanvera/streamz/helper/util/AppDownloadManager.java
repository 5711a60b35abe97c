/*
 * Queues a file download through Android's DownloadManager into the public Downloads folder,
 * naming the file after the song id plus the URL's extension. It then stores the model, with its
 * download id and extension, in the local database on a background thread. The most recent
 * download id is also kept in a static field shared by every caller.
 */
package com.lanvera.streamz.helper.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.lanvera.streamz.R;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

public class AppDownloadManager {

    /**
     * Overwritten on every successful enqueue, so it holds only the latest id.
     */
    public static long downloadID;

    public static void download(String downloadUrl, String songTitle, String songId, Context context, MusicLibraryModel musicLibraryModel) {
        try {
            Uri uri = Uri.parse(downloadUrl);
            // getFileExtensionFromUrl returns only the extension, so a URL ending in track.mp3
            // with songId 42 gives the file name 42.mp3. The same value is later stored as the
            // model's mime type.
            String mimeType = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
            String fileName = songId+ "." +mimeType;

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(songTitle)
                    .setDescription(context.getResources().getString(R.string.downloading))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns the id the system uses for this download. It is copied onto the
            // model before the insert so the stored row can be matched to the download.
            downloadID = downloadManager.enqueue(request);

            musicLibraryModel.downloadID = downloadID;
            musicLibraryModel.setMimeType(mimeType);
            insertToDownload(musicLibraryModel);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void insertToDownload(MusicLibraryModel musicLibraryModel) {
        // Runs the insert on AsyncTask's background executor so the database write stays off the
        // calling thread; download returns before the insert finishes.
        AsyncTask.execute(() -> {
            DatabaseUtil.on().insertItem(musicLibraryModel);
        });
    }
}
