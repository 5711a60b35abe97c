package com.lanvera.streamz.ui.main;

/**
 * Told by MainActivity when the small player's close button hides the player.
 */
public interface MediaCrossButtonClicked {
    void mediaCrossButtonClicked(boolean isClicked);
}
