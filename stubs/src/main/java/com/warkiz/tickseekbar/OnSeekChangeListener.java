// Stand-in for the TickSeekBar library (com.warkiz.tickseekbar), which is not served here.
package com.warkiz.tickseekbar;

/**
 * Receives the changes a user makes by dragging a TickSeekBar.
 */
public interface OnSeekChangeListener {

    /** The progress moved while dragging. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
