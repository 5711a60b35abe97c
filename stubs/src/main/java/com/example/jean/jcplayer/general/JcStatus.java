// Stand-in for the JcPlayer audio library (com.example.jean.jcplayer), which is not served here.
package com.example.jean.jcplayer.general;

/**
 * Snapshot of the player at the time of an event.
 */
public class JcStatus {

    private final long duration;
    private final long currentPosition;

    public JcStatus(long duration, long currentPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    /** Length of the current audio in milliseconds, 0 when none is loaded. */
    public long getDuration() {
        return duration;
    }

    /** Playback position in milliseconds. */
    public long getCurrentPosition() {
        return currentPosition;
    }
}
