package com.elvovia.ad.internal.movie.partialcache.audio;

import android.os.HandlerThread;

import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;

/** Stand-in for the Five ad SDK's audio controller (not served by a registry): the audio state, its thread, and prepare/release of the audio renderer; no AudioTrack. */
public class AudioController {

    /** VideoReadyHandler switches on the ordinals: 0 no sound track, 2 sound on, 6 sound off. */
    public enum State {
        INIT_SOUND_TRACK_LESS, PLAYING_SOUND_TRACK_LESS,
        INIT_ENABLED, PREPARING_ENABLED, PLAYING_ENABLED, PAUSED_ENABLED,
        INIT_DISABLED, PLAYING_DISABLED
    }

    public State state = State.INIT_SOUND_TRACK_LESS;
    public final Object listener;
    public final HandlerThread handlerThread = new HandlerThread("audio");

    public AudioController(MoviePlayer listener) {
        this.listener = listener;
        handlerThread.start();
    }

    public void prepare(PartialCacheEntry e) {
        state = State.PLAYING_ENABLED;
        ((MoviePlayer) listener).onAudioPrepared();
    }

    public void release(PartialCacheEntry e) {
        e.audioRenderer = null;
    }
}
