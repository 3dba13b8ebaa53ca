package com.elvovia.ad.internal.movie.partialcache;

import com.elvovia.ad.internal.movie.partialcache.audio.AudioTrackRenderer;
import com.elvovia.ad.internal.movie.partialcache.video.VideoTrackRenderer;

/** Stand-in for the Five ad SDK's partial-cache playback entry (not served by a registry): its renderers, whether sound is on, and the start position. */
public class PartialCacheEntry {

    public VideoTrackRenderer videoRenderer;
    public AudioTrackRenderer audioRenderer;
    public final boolean audioEnabled;
    public final long position;

    public PartialCacheEntry(boolean audioEnabled, long position) {
        this.audioEnabled = audioEnabled;
        this.position = position;
    }
}
