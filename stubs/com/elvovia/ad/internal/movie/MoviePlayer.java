package com.elvovia.ad.internal.movie;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.AdPlayerCallbacks;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheStore;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioBuffer;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioController;
import com.elvovia.ad.internal.movie.partialcache.video.VideoFrameProcessor;

/**
 * Stand-in for the Five ad SDK's partial-cache movie player (not served by a registry): holds the state, renderers, buffers
 * and timers its message handlers drive, records seeks and cache updates, and posts its tasks on the main
 * looper; no decoding.
 */
public class MoviePlayer {

    public enum PlayerState {
        WAITING_METADATA, REQUESTING_SURFACE_FOR_FIRST_FRAME, FIRST_FRAME_RENDERING, PAUSE,
        VIDEO_PREPARING, AUDIO_PREPARING, PLAYING, ERROR
    }

    public PlayerState state = PlayerState.WAITING_METADATA;
    public final Object callbacks;
    public final long offset;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AudioController audioController = new AudioController(this);
    public final AudioBuffer audioBuffer = new AudioBuffer();
    public final VideoFrameProcessor videoFrameProcessor = new VideoFrameProcessor();
    public final Object partialCacheStore = new PartialCacheStore();
    public final Ticker frameRenderer = new Ticker();
    public final Ticker playbackTimer = new Ticker();
    public final Ticker stateTimer = new Ticker();
    public long position;

    public MoviePlayer(AdPlayerCallbacks callbacks, long offset) {
        this.callbacks = callbacks;
        this.offset = offset;
    }

    public void cancelTasks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public int currentPosition() {
        return (int) position;
    }

    public void onAudioPrepared() {
        state = PlayerState.PLAYING;
        handler.post(new PlayerStateTask(this));
    }

    public static void handlePartialCache(MoviePlayer c, PartialCacheEntry e) {
        ((PartialCacheStore) c.partialCacheStore).updates.add(e);
    }

    /** A frame renderer or timer: only whether it runs is kept. */
    public static class Ticker {
        public boolean running;

        public void start() {
            running = true;
        }

        public void reset() {
            running = false;
        }
    }
}
