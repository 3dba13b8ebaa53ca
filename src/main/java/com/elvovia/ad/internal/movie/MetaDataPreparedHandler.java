/*
 * Handles the message that media metadata is known. It acts only in WAITING_METADATA. It moves the
 * player to REQUESTING_SURFACE_FOR_FIRST_FRAME and creates a video renderer for the entry. It
 * starts the frame renderer and sets up audio when an audio format is present. Finally it seeks to
 * the entry's position plus the player's offset.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;

import com.elvovia.ad.internal.handler.MessageHandler;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioController;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioTrackRenderer;
import com.elvovia.ad.internal.movie.partialcache.video.VideoFrameProcessor;
import com.elvovia.ad.internal.movie.partialcache.video.VideoTrackRenderer;

public class MetaDataPreparedHandler implements MessageHandler {

    // 変化しない値 (stable):
    //  - controller, trackId, videoFormat, audioFormat
    public final MoviePlayer controller;

    public final int trackId;

    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    public MetaDataPreparedHandler(
            final MoviePlayer movieController,
            final int trackId,
            final MediaFormat videoFormat,
            final MediaFormat audioFormat) {
        this.controller = movieController;
        this.trackId = trackId;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public void handle(Object obj) {
        final PartialCacheEntry e = (PartialCacheEntry)obj;
        final MoviePlayer c = this.controller; // mutable
        final MoviePlayer.PlayerState state = c.state;

        // The formatted message is thrown away, so in any other state the message has no effect.
        if (state != MoviePlayer.PlayerState.WAITING_METADATA) {
            // 想定外の状態: メッセージを組み立てるのみで、それ以上の処理は行わない
            String.format(
                    "onMetaDataPrepared unexpected state: %s",
                    state.toString());
            return;
        }

        c.state = MoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;

        // 映像のデコードを行うオブジェクトを初期化
        final VideoFrameProcessor p = c.videoFrameProcessor;
        // The renderer's Handler uses the looper of the frame processor's thread, so the
        // renderer's work runs on that thread and reports to p.
        e.videoRenderer = new VideoTrackRenderer(
                this.videoFormat, new Handler(p.handlerThread.getLooper()), p);

        c.frameRenderer.start();

        // 音声オブジェクトを初期化
        c.audioBuffer.hasAudioTrack = (this.audioFormat != null); // mutable
        if (this.audioFormat != null) {
            final AudioController audio = c.audioController;
            // Audio is set up only from INIT_SOUND_TRACK_LESS. It becomes INIT_ENABLED or
            // INIT_DISABLED according to the entry's audioEnabled flag. From any other audio
            // state, the existing state and renderer are kept.
            if (audio.state == AudioController.State.INIT_SOUND_TRACK_LESS) {
                audio.state = e.audioEnabled
                        ? AudioController.State.INIT_ENABLED
                        : AudioController.State.INIT_DISABLED;
                e.audioRenderer = new AudioTrackRenderer(
                        this.audioFormat, audio.handlerThread.getLooper(), audio);
            }
        }

        // With an entry position of 5000 and an offset of 1000, the seek target is 6000.
        c.seekTo(e.position + c.offset);
    }
}
