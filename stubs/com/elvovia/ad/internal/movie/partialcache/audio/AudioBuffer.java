package com.elvovia.ad.internal.movie.partialcache.audio;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** Stand-in for the Five ad SDK's audio buffer (not served by a registry): decoder input and output queues, end of stream and position. */
public class AudioBuffer {

    public final ArrayDeque<ByteBuffer> inputQueue = new ArrayDeque<>();
    public final ArrayDeque<ByteBuffer> outputQueue = new ArrayDeque<>();
    public boolean hasAudioTrack;
    public boolean endOfStream;
    public long positionUs;
}
