/*
 * Drives the movie player's handlers and tasks by hand against test doubles, checking the player
 * state, the audio controller state, the renderers on the cache entry, and what reaches callbacks,
 * beacons, the playback monitor and OMID. Handlers run on the test thread but some of their
 * effects are posted to the main looper, so idle() must run before those effects are checked. The
 * first test walks one entry from metadata through first frame, playback, a stall and a recovery,
 * then an error that later handlers must not undo. The second covers a missing audio track and a
 * player built with 0 instead of 500.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Looper;

import com.elvovia.ad.AdController;
import com.elvovia.ad.AdPlayerCallbacks;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.third_party.ViewabilityType;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheEntry;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheStore;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioController;
import com.elvovia.ad.internal.omid.OmidEvents;
import com.elvovia.ad.internal.omid.OmidSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elvovia.ad.internal.movie.MoviePlayer.PlayerState.AUDIO_PREPARING;
import static com.elvovia.ad.internal.movie.MoviePlayer.PlayerState.ERROR;
import static com.elvovia.ad.internal.movie.MoviePlayer.PlayerState.FIRST_FRAME_RENDERING;
import static com.elvovia.ad.internal.movie.MoviePlayer.PlayerState.PLAYING;
import static com.elvovia.ad.internal.movie.MoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;
import static com.elvovia.ad.internal.movie.MoviePlayer.PlayerState.VIDEO_PREPARING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieHandlersTest {

    /**
     * A 320x180 video track and a stereo 44.1 kHz audio track; the handlers store these same
     * objects on the entry's renderers, which the assertSame checks rely on.
     */
    private static final MediaFormat VIDEO = MediaFormat.createVideoFormat("video/avc", 320, 180);
    private static final MediaFormat AUDIO = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);

    private final AdController controller = new AdController();
    private final AdPlayerCallbacks callbacks = new AdPlayerCallbacks(controller);
    /**
     * A player built with 500; the second test builds one with 0 and sees its audio start
     * disabled.
     */
    private final MoviePlayer player = new MoviePlayer(callbacks, 500);

    /**
     * Runs the tasks the handlers posted to the main looper; checks of posted effects fail without
     * it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handlersMoveThePlayerFromMetadataToPlayingThroughStallAndRecoveryToError() {
        AdContext context = new AdContext(new AdData());
        OmidEvents omid = new OmidEvents();
        context.omidSession = new OmidSession(ViewabilityType.other, omid, omid, controller);
        // The context carries an OMID session over the recording double, so the stall and recovery
        // below reach bufferStart and bufferFinish.
        controller.adContextRef.set(context);
        PartialCacheEntry entry = new PartialCacheEntry(true, 1000);
        PartialCacheStore store = (PartialCacheStore) player.partialCacheStore;

        new PartialCacheReadyHandler(player).handle(entry);
        new MetaDataPreparedHandler(player, 0, VIDEO, AUDIO).handle(entry);
        assertEquals(REQUESTING_SURFACE_FOR_FIRST_FRAME, player.state);
        assertSame(VIDEO, entry.videoRenderer.format);
        assertSame(AUDIO, entry.audioRenderer.format);
        assertEquals(AudioController.State.INIT_ENABLED, player.audioController.state);
        assertTrue(player.frameRenderer.running);
        // With the entry built on 1000 and the player on 500, the position is expected at 1500,
        // the same timestamp the stall and recovery beacons carry later.
        assertEquals(1500, player.currentPosition());

        // The state is set by hand to pick the first-frame branch of VideoReadyHandler; from
        // VIDEO_PREPARING the same handler starts playback instead.
        player.state = FIRST_FRAME_RENDERING;
        new VideoReadyHandler(player).handle(entry);
        idle();
        assertSame(entry, player.videoFrameProcessor.firstFrame);
        assertTrue(player.playbackTimer.running);
        player.state = VIDEO_PREPARING;
        new VideoReadyHandler(player).handle(entry);
        idle();
        assertEquals(AudioController.State.PLAYING_ENABLED, player.audioController.state);
        assertEquals(Arrays.asList("PAUSE", "PLAYING"), callbacks.events);

        new PartialCacheUpdateHandler(player).handle(entry);
        // The store holds two updates of the same entry by now, although this handler ran once
        // here.
        assertEquals(Arrays.asList(entry, entry), store.updates);

        // Run directly rather than posted; their beacons and notifications are only checked after
        // idle().
        new StalledTask(player).run();
        new RecoveredTask(player).run();
        idle();
        List<String> beacons = new ArrayList<>();
        for (Beacon b : controller.dispatcher.queue) {
            beacons.add(b.kind + " " + b.timestamp);
        }
        assertEquals(Arrays.asList("STALLED 1500", "RECOVERED 1500"), beacons);
        assertEquals(1, controller.playbackMonitor.stalls);
        assertEquals(Arrays.asList("stalled", "recovered"), controller.mainThreadHandler.notified);
        assertEquals(Arrays.asList("bufferStart", "bufferFinish"), omid.calls);

        // Posted before the error but run only at idle(), after it, so it must leave the ERROR
        // state in place; the update and metadata handlers that follow must not bring back
        // renderers or store updates either.
        player.handler.post(new PlayerStateTask(player));
        new ErrorHandler(player, new AdError(ErrorCode.OMID_BRIDGE_CALL_FAILED, "decoder")).handle(entry);
        new PartialCacheUpdateHandler(player).handle(entry);
        new MetaDataPreparedHandler(player, 0, VIDEO, AUDIO).handle(entry);
        idle();
        assertEquals(ERROR, player.state);
        assertNull(entry.videoRenderer);
        assertNull(entry.audioRenderer);
        assertTrue(store.updates.isEmpty());
        // Errors reach the callbacks as the code name, a colon and the message.
        assertEquals(Arrays.asList("PAUSE", "PLAYING", "OMID_BRIDGE_CALL_FAILED: decoder"), callbacks.events);
    }

    @Test
    public void audioStateFollowsTheTrackAndTheSoundSetting() {
        PartialCacheEntry silent = new PartialCacheEntry(false, 0);
        // A null audio format means no track: no audio renderer and the sound-track-less init
        // state.
        new MetaDataPreparedHandler(player, 0, VIDEO, null).handle(silent);
        assertFalse(player.audioBuffer.hasAudioTrack);
        assertNull(silent.audioRenderer);
        assertEquals(AudioController.State.INIT_SOUND_TRACK_LESS, player.audioController.state);

        MoviePlayer muted = new MoviePlayer(callbacks, 0);
        // The player built with 0 starts its audio disabled even though this entry now gets an
        // audio renderer.
        new MetaDataPreparedHandler(muted, 0, VIDEO, AUDIO).handle(silent);
        assertEquals(AudioController.State.INIT_DISABLED, muted.audioController.state);
        assertNotNull(silent.audioRenderer);

        // From VIDEO_PREPARING both players go straight to PLAYING, and each audio controller
        // moves to the playing form of its init state.
        for (MoviePlayer p : Arrays.asList(player, muted)) {
            p.state = VIDEO_PREPARING;
            new VideoReadyHandler(p).handle(silent);
            assertEquals(PLAYING, p.state);
        }
        assertEquals(AudioController.State.PLAYING_SOUND_TRACK_LESS, player.audioController.state);
        assertEquals(AudioController.State.PLAYING_DISABLED, muted.audioController.state);

        // audio already playing: video ready leaves the player waiting for audio
        player.state = VIDEO_PREPARING;
        new VideoReadyHandler(player).handle(silent);
        assertEquals(AUDIO_PREPARING, player.state);
    }
}
