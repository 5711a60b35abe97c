// Stand-in for the JcPlayer audio library (com.example.jean.jcplayer), which is not served here.
package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

/**
 * Receives the player's events. All calls arrive on the main thread.
 */
public interface JcPlayerManagerListener {

    /** The audio is prepared and about to play. */
    void onPreparedAudio(JcStatus jcStatus);

    /** The audio played to its end. */
    void onCompletedAudio();

    void onPaused(JcStatus jcStatus);

    /** Playback resumed after a pause. */
    void onContinueAudio(JcStatus jcStatus);

    /** Playback started. */
    void onPlaying(JcStatus jcStatus);

    /** Called about once a second while playing. */
    void onTimeChanged(JcStatus jcStatus);

    /** The player was released. */
    void onStopped(JcStatus jcStatus);

    /** The audio could not be loaded or played. */
    void onJcpError(Throwable throwable);
}
