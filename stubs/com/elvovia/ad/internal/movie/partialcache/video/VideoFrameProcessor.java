package com.elvovia.ad.internal.movie.partialcache.video;

import android.os.HandlerThread;

import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;

/** Stand-in for the Five ad SDK's video frame processor (not served by a registry): its thread, and the entry whose first frame it was asked to show. */
public class VideoFrameProcessor {

    public final HandlerThread handlerThread = new HandlerThread("video");
    public PartialCacheEntry firstFrame;

    public VideoFrameProcessor() {
        handlerThread.start();
    }

    public void processFirstFrame(PartialCacheEntry e) {
        firstFrame = e;
    }
}
