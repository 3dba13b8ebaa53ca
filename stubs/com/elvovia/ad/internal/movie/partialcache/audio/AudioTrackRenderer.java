package com.elvovia.ad.internal.movie.partialcache.audio;

import android.media.MediaFormat;
import android.os.Looper;

/** Stand-in for the Five ad SDK's audio track renderer (not served by a registry): the format, looper and controller it renders for; no decoding. */
public class AudioTrackRenderer {

    public final MediaFormat format;
    public final Looper looper;
    public final AudioController controller;

    public AudioTrackRenderer(MediaFormat format, Looper looper, AudioController controller) {
        this.format = format;
        this.looper = looper;
        this.controller = controller;
    }
}
