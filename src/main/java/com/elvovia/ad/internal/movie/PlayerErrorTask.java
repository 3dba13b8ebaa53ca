/*
 * Runnable that passes the player itself to onPlayerError on its callbacks. The callbacks object
 * must be an AdPlayerCallbacks because of the cast.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdPlayerCallbacks;

public class PlayerErrorTask implements Runnable {

    public final MoviePlayer controller;

    @Override
    public void run() {
        final MoviePlayer c = controller;
        ((AdPlayerCallbacks) c.callbacks).onPlayerError(c);
    }

    public PlayerErrorTask(final MoviePlayer movieController) {
        this.controller = movieController;
    }
}
