// Stand-in for the TickSeekBar library (com.warkiz.tickseekbar), which is not served here.
package com.warkiz.tickseekbar;

/**
 * One progress change of a TickSeekBar.
 */
public class SeekParams {

    public TickSeekBar seekBar;
    public int progress;
    /** True when the change came from the user's touch. */
    public boolean fromUser;

    public SeekParams(TickSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
