// Stand-in for the ArcSeekBar library (com.marcinmoskala.arcseekbar), which is not served here.
package com.marcinmoskala.arcseekbar;

/**
 * Receives a seek bar's progress.
 */
public interface ProgressListener {

    void invoke(int progress);
}
