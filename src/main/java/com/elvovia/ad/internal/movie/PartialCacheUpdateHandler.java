/*
 * Forwards a message that a partial cache entry was updated to MoviePlayer.handlePartialCache,
 * unless the player is in ERROR. It has the same body as PartialCacheReadyHandler.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.MessageHandler;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;

public class PartialCacheUpdateHandler implements MessageHandler {

    // 変化しない値 (stable): controller
    public final MoviePlayer controller;

    public PartialCacheUpdateHandler(final MoviePlayer movieController) {
        this.controller = movieController;
    }

    @Override
    public void handle(Object obj) {
        final PartialCacheEntry e = (PartialCacheEntry)obj;
        final MoviePlayer c = this.controller;  // mutable

        // Skipped in ERROR so an update that arrives after ErrorHandler's teardown does not touch
        // the released resources.
        if (c.state == MoviePlayer.PlayerState.ERROR) {
            return;
        }

        MoviePlayer.handlePartialCache(c, e);
    }
}
