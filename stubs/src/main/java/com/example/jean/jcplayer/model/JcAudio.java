// Stand-in for the JcPlayer audio library (com.example.jean.jcplayer), which is not served here.
package com.example.jean.jcplayer.model;

/**
 * One playlist entry: a title (kept exactly as given) and the path the player loads, a local
 * file path or a URL.
 */
public class JcAudio {

    private final String title;
    private final String path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    /** An entry for a file on the device. */
    public static JcAudio createFromFilePath(String title, String filePath) {
        return new JcAudio(title, filePath);
    }

    /** An entry streamed from a URL. */
    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
