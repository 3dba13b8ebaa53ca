/*
 * Message handler that puts a MoviePlayer into ERROR and tears down its playback resources for the
 * given PartialCacheEntry. It cancels tasks, releases the audio and video renderers, clears the
 * partial cache and audio buffer, and resets the state timer. It then posts an ErrorDispatchTask
 * so the error reaches the callbacks through the player's handler.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.handler.MessageHandler;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheStore;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioBuffer;
import com.elvovia.ad.internal.movie.partialcache.video.VideoTrackRenderer;

public class ErrorHandler implements MessageHandler {

    // 変化しない値 (stable):
    //  - controller, error
    public final MoviePlayer controller;

    public final AdError error;

    public ErrorHandler(
            final MoviePlayer movieController,
            final AdError e) {
        this.controller = movieController;
        this.error = e;
    }

    @Override
    public void handle(Object obj) {
        final PartialCacheEntry e = (PartialCacheEntry)obj;

        final MoviePlayer c = this.controller;  // mutable

        // The cache ready and update handlers return early in ERROR, so setting this state first
        // stops them from restarting work while teardown runs.
        c.state = MoviePlayer.PlayerState.ERROR;    // preserve the ERROR state after this point
        c.cancelTasks();

        // 音声・映像・キャッシュのリソースを解放する
        c.audioController.release(e);
        // After release, the entry's renderer field is set to null so nothing later uses the
        // released renderer.
        final VideoTrackRenderer videoRenderer = e.videoRenderer;
        if (videoRenderer != null) {
            videoRenderer.release();
            e.videoRenderer = null;
        }
        ((PartialCacheStore) c.partialCacheStore).clear();
        // The audio buffer returns to an empty state: both queues are cleared, it is not at end of
        // stream, and its position is zero.
        final AudioBuffer buffer = c.audioBuffer;
        buffer.inputQueue.clear();
        buffer.outputQueue.clear();
        buffer.endOfStream = false;
        buffer.positionUs = 0L;
        c.stateTimer.reset();
        // The error is dispatched last, after every resource has been released.
        c.handler.post(new ErrorDispatchTask(this));
    }
}
