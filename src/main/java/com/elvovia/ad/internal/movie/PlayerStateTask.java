/*
 * Runnable that passes the player itself to onPlayerState on its callbacks. The callbacks object
 * must be an AdPlayerCallbacks because of the cast.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdPlayerCallbacks;

public class PlayerStateTask implements Runnable {

    public final MoviePlayer controller;

    @Override
    public void run() {
        final MoviePlayer c = controller;
        ((AdPlayerCallbacks) c.callbacks).onPlayerState(c);
    }

    public PlayerStateTask(final MoviePlayer movieController) {
        this.controller = movieController;
    }
}
