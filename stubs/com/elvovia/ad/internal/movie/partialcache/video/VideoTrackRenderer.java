package com.elvovia.ad.internal.movie.partialcache.video;

import android.media.MediaFormat;
import android.os.Handler;

/** Stand-in for the Five ad SDK's video track renderer (not served by a registry): the format, handler and frame processor it renders for; no decoding. */
public class VideoTrackRenderer {

    public final MediaFormat format;
    public final Handler handler;
    public final VideoFrameProcessor processor;
    public boolean released;

    public VideoTrackRenderer(MediaFormat format, Handler handler, VideoFrameProcessor processor) {
        this.format = format;
        this.handler = handler;
        this.processor = processor;
    }

    public void release() {
        released = true;
    }
}
