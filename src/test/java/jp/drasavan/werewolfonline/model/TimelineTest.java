/*
 * Tests of the two timeline loaders: TimelineRealm, which pages posts into Realm and keeps a count
 * record, and Timeline, which keeps them in memory. Each test runs against a village seeded with
 * 25 posts. Loaders report through EventBus, so the test subscribes itself, queues every init and
 * update event, and blocks on `nextEvent` after each call. Some tests point the app at a
 * ReplyServer or a hand-built HttpServer to give scripted, broken or delayed replies.
 */
package jp.drasavan.werewolfonline.model;

import event.TimelineInitEvent;
import event.TimelineUpdateEvent;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.drasavan.werewolfonline.ServerTest;
import jp.drasavan.werewolfonline.util.GameDataLoader;
import jp.drasavan.werewolfonline.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.ReplyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TimelineTest extends ServerTest {

    /**
     * A getpost reply with no posts, queued after a real page so that paging ends.
     */
    private static final String EMPTY_PAGE = "{returncode: 200, tweet: [], status: 1, excludeDead: 1}";
    /**
     * Events may be posted from other threads, so a blocking queue hands them to the test thread.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private String villageId;

    @Subscribe
    public void onInit(TimelineInitEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onUpdate(TimelineUpdateEvent event) {
        events.add(event);
    }

    @Before
    public void village() throws Exception {
        villageId = server.addVillage(me.id, "Chatty", 1).getString("id");
        // 25 posts take more than one page: the memory test shows a first page of 20 followed by
        // 5.
        for (int i = 0; i < 25; i++) {
            server.addPost(villageId, "0", "post " + i);
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // EventBus.getDefault() is shared by the whole process, so this instance must unregister
        // before the next test's instance registers.
        EventBus.getDefault().unregister(this);
    }

    private Object nextEvent() throws InterruptedException {
        // Waits at most 10 seconds and fails with "no event" if nothing arrives.
        Object event = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no event", event != null);
        return event;
    }

    /** Waits for the load to clear its flag, which happens just after the event is posted. */
    private void settle(Timeline timeline) throws InterruptedException {
        // Polls at most 100 times every 20 ms, so it gives up after about 2 seconds even if the
        // flag stays set.
        for (int i = 0; i < 100 && timeline.isLoading; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void realmTimelineStoresAllPagesThenUpdates() throws Exception {
        TimelineRealm timeline = new TimelineRealm();
        timeline.initTimeline(context, 0, villageId);
        timeline.loadAllTimeline(context);
        assertTrue(nextEvent() instanceof TimelineInitEvent);

        Realm realm = Realm.getDefaultInstance();
        // After the init event all 25 posts are in Realm, and the count record holds 25 with
        // status 1 from the replies.
        assertEquals(25, realm.where(Tweet.class).equalTo("village_id", villageId).findAll().size());
        TweetDB tally = GameDataLoader.findTweetDB(realm, villageId, 0);
        assertEquals(Integer.valueOf(25), tally.count);
        assertEquals(Integer.valueOf(1), tally.status);

        // The short pause gives the late post a time after `last_update`, which updateTimeline
        // sends as its starting point.
        Thread.sleep(5);
        server.addPost(villageId, "0", "late news");
        timeline.updateTimeline(context, tally.last_update);
        Object update = nextEvent();
        assertTrue(update instanceof TimelineUpdateEvent);
        assertFalse(((TimelineUpdateEvent) update).isNeedToLoadDead());
        assertEquals(26, realm.where(Tweet.class).equalTo("village_id", villageId).findAll().size());
        // `tally` is the same Realm object read before the update, and its count is expected to
        // have moved from 25 to 26.
        assertEquals(Integer.valueOf(26), tally.count);
    }

    /**
     * Fetches the real first page of mode 0 so it can be replayed or altered as a canned reply.
     */
    private JSONObject firstPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("village_id", villageId);
        params.put("mode", "0");
        return send("getpost", params);
    }

    @Test
    public void realmTimelineLoadsAgainAfterAPageThatFailsToParse() throws Exception {
        JSONObject page = firstPage();
        JSONObject broken = new JSONObject(page.toString());
        // A non-numeric value in the sixth post's gmmes makes this page fail to parse.
        broken.getJSONArray("tweet").getJSONObject(5).put("gmmes", "not a number");
        ReplyServer replies = new ReplyServer();
        System.setProperty(Util.SERVER_SETTING, replies.url(""));
        // The replies are taken in this order: the broken page for the first load, then the good
        // page and the empty page for the second.
        replies.replies.addAll(Arrays.asList(broken.toString(), page.toString(), EMPTY_PAGE));
        TimelineRealm timeline = new TimelineRealm();
        timeline.initTimeline(context, 0, villageId);
        timeline.loadAllTimeline(context);
        // The broken page still ends the first load with an init event. This lets the second load
        // start.
        assertTrue(nextEvent() instanceof TimelineInitEvent);

        timeline.loadAllTimeline(context);
        assertTrue(nextEvent() instanceof TimelineInitEvent);
        // 20 is the size of the one good page.
        assertEquals(20, Realm.getDefaultInstance().where(Tweet.class).equalTo("village_id", villageId).findAll().size());
        replies.stop();
    }

    /** The werewolf button switches the mode while the first page of the other mode is on its way. */
    @Test
    public void realmTimelineDropsThePageOfTheModeItLeft() throws Exception {
        String page = firstPage().toString();
        BlockingQueue<String> arrived = new LinkedBlockingQueue<>(), replies = new LinkedBlockingQueue<>();
        // Records each request body and holds the reply until the test queues one. Port 0 lets the
        // system choose a free port.
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", exchange -> {
            arrived.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                byte[] body = replies.poll(10, TimeUnit.SECONDS).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the exchange is closed without a response.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        held.start();
        System.setProperty(Util.SERVER_SETTING, "http://127.0.0.1:" + held.getAddress().getPort());
        TimelineRealm timeline = new TimelineRealm();
        timeline.initTimeline(context, 0, villageId);
        timeline.loadAllTimeline(context);
        // The mode 0 request has arrived and is now held.
        assertTrue(arrived.poll(10, TimeUnit.SECONDS).contains("mode=0"));
        // The mode switches to 1 while the mode 0 page is still held. Both replies are queued only
        // after that.
        timeline.initTimeline(context, 1, villageId);
        timeline.loadAllTimeline(context);
        replies.add(page);
        replies.add(EMPTY_PAGE);

        assertTrue(nextEvent() instanceof TimelineInitEvent);
        Thread.sleep(300); // the left mode's next page would be asked for by now
        assertTrue(arrived.poll().contains("mode=1"));
        assertTrue(arrived.isEmpty());
        // No count record exists for mode 1, so the page fetched for mode 0 was not stored under
        // the new mode.
        assertNull(GameDataLoader.findTweetDB(Realm.getDefaultInstance(), villageId, 1));
        held.stop(0);
    }

    @Test
    public void memoryTimelinePagesUntilTheEnd() throws Exception {
        Timeline timeline = new Timeline();
        timeline.initTimeline(context, 0, villageId);
        assertTrue(nextEvent() instanceof TimelineInitEvent);
        // The first page holds 20 posts, newest first, so post 24 is at index 0.
        assertEquals(20, timeline.mTweetArray.size());
        assertEquals("post 24", timeline.mTweetArray.get(0).message);

        settle(timeline);
        timeline.loadMoreTimeline(context);
        // The second page brings the remaining 25 − 20 = 5 posts, and post 0 is expected at index
        // 4.
        assertEquals(5, ((TimelineUpdateEvent) nextEvent()).getCount());
        assertEquals("post 0", timeline.mTweetArray.get(4).message);

        settle(timeline);
        timeline.loadMoreTimeline(context);
        // The empty page is reported with a count of 0. After it, a further load posts no event
        // within 300 ms.
        assertEquals(0, ((TimelineUpdateEvent) nextEvent()).getCount());
        settle(timeline);
        timeline.loadMoreTimeline(context);
        assertTrue(events.poll(300, TimeUnit.MILLISECONDS) == null);
    }
}
