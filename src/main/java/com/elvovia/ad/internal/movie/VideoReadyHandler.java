/*
 * Reacts to the video side becoming ready, and only two player states matter. In
 * FIRST_FRAME_RENDERING it processes the first frame, sets PAUSE, starts the playback timer and
 * posts FirstFrameReadyTask. In VIDEO_PREPARING it moves to AUDIO_PREPARING and advances the audio
 * controller according to its current state. Any other state is ignored.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.MessageHandler;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioController;

public class VideoReadyHandler implements MessageHandler {

    // 変化しない値 (stable):
    //  - controller
    public final MoviePlayer controller;

    public VideoReadyHandler(final MoviePlayer movieController) {
        this.controller = movieController;
    }

    @Override
    public void handle(Object obj) {

        final PartialCacheEntry e = (PartialCacheEntry)obj;
        final MoviePlayer c = this.controller; // mutable
        final MoviePlayer.PlayerState state = c.state; // mutable

        if (state == MoviePlayer.PlayerState.FIRST_FRAME_RENDERING) {
            // The first frame is processed before the state changes, so FirstFrameReadyTask runs
            // only after the frame has been handled.
            c.videoFrameProcessor.processFirstFrame(e);
            c.state = MoviePlayer.PlayerState.PAUSE;
            c.playbackTimer.start(); // unpause
            c.handler.post(
                new FirstFrameReadyTask(c));
        } else if (state == MoviePlayer.PlayerState.VIDEO_PREPARING) {
            c.state = MoviePlayer.PlayerState.AUDIO_PREPARING;  // mutable
            final AudioController audio = c.audioController;
            // 音声側の現在の状態 (列挙の順序値) に応じて次の状態を決める
            final int ordinal = audio.state.ordinal();
            final AudioController.State next;
            if (ordinal != 0) {
                if (ordinal == 2) {
                    audio.state = AudioController.State.PREPARING_ENABLED;
                    // The listener is not notified on this path. The return skips onAudioPrepared,
                    // leaving audio to finish preparing first.
                    audio.prepare(e);
                    return;
                }
                if (ordinal != 6) {
                    return;
                }
                next = AudioController.State.PLAYING_DISABLED;
            } else {
                next = AudioController.State.PLAYING_SOUND_TRACK_LESS;
            }
            // Only the ordinal 0 and 6 cases reach this line, and they notify the listener right
            // away.
            audio.state = next;
            ((MoviePlayer) audio.listener).onAudioPrepared();
        } else {
            // 想定外の状態: メッセージを組み立てるのみで、それ以上の処理は行わない
            String.format(
                    "onVideoPlayerReady unexpected state: %s",
                    state);
        }
    }
}
