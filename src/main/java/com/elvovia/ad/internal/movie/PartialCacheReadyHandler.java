/*
 * Forwards a message that a partial cache entry is ready to MoviePlayer.handlePartialCache, unless
 * the player is already in ERROR.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.MessageHandler;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;

public class PartialCacheReadyHandler implements MessageHandler {

    // 変化しない値 (stable): controller
    public final MoviePlayer controller;

    public PartialCacheReadyHandler(final MoviePlayer movieController) {
        this.controller = movieController;
    }

    @Override
    public void handle(Object obj) {
        final PartialCacheEntry e = (PartialCacheEntry)obj;
        final MoviePlayer c = this.controller; // mutable

        // After ErrorHandler runs, the cache store has been cleared, so a late message stops here
        // instead of reaching handlePartialCache.
        if (c.state == MoviePlayer.PlayerState.ERROR) {
            return;
        }

        MoviePlayer.handlePartialCache(c, e);
    }
}
