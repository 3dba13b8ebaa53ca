/*
 * Exercises the ranking, activity feed, profile and help tabs of the main screen against the game
 * server. Each test opens MainActivity, waits for the home fragment, switches the bottom
 * navigation to one tab and waits until the content fragment has that tab's class. Lists are read
 * through RecyclerView view holders after scrolling, and several tests pull to refresh twice in a
 * row, sleep, and check that the item count still equals one page, showing that overlapping
 * refreshes leave one copy of the page. One test holds the server's monitor to delay an answer
 * until its screen is gone.
 */
package jp.drasavan.werewolfonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.HomeFragment;
import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.help.HelpDetailActivity;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.profile.UserAdminActivity;
import jp.drasavan.werewolfonline.profile.UserVillageListActivity;
import jp.drasavan.werewolfonline.village.VillageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ranking, activity, profile and help tabs of the main screen. */
public class SocialTabsTest extends ScreenTest {

    /**
     * Waiting for HomeFragment first lets its start-up finish before the switch.
     */
    private MainActivity openTab(int item, Class<?> tab) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        waitFor(() -> tab.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content)));
        return main;
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A row has no view holder until it is laid out, so it is scrolled to and waited for.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the given text; with no match, get(0) throws.
        found.get(0).performClick();
    }

    @Test
    public void rankingPagesAndARowOpensTheUser() throws Exception {
        // 25 users beyond those already on the server, more than the first page of 20, so a second
        // page is needed.
        for (int i = 0; i < 25; i++) {
            server.addUser("Player " + i, i);
        }
        MainActivity main = openTab(R.id.navigation_ranking, app.ui.RankingFragment.class);
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Showing row 19, the last of the first page, loads the rest until every server user is
        // listed.
        row(list, 19);
        waitFor(() -> list.getAdapter().getItemCount() == server.users.size());

        row(list, 0).performClick();
        // The first row shows rank No. 1 and opens that user's screen with the user's info.
        assertTrue(screenTexts(main).contains("No. 1"));
        assertEquals("Alice", started(main, UserViewActivity.class).<UserInfo>getParcelableExtra("userInfo").name);

        // Two pulls in a row must leave one page of 20, not a second copy appended; the sleep
        // gives a duplicate time to arrive.
        pullToRefresh(main);
        pullToRefresh(main); // while the first pull's page is on its way
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        Thread.sleep(300); // a second copy of the page would come by now
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void activityFeedOpensAcceptsAndDenies() throws Exception {
        // The first user and village already on the server; this user's feed row points at that
        // village.
        String alice = server.users.keySet().iterator().next();
        String villageId = server.villages.keySet().iterator().next();
        String denied = server.addUser("Denied", 0).getString("id"), asker = server.addUser("Asker", 0).getString("id");
        server.addActivity(me.id, denied, 2, null); // a kind with no layout of its own shows as a request
        server.addActivity(me.id, alice, 0, villageId);
        server.addActivity(me.id, denied, 1, null);
        server.addActivity(me.id, asker, 1, null);
        MainActivity main = openTab(R.id.navigation_activity, app.activities.ActivityListFragment.class);
        RecyclerView list = main.findViewById(R.id.list);
        // Four activities make four rows, newest first, so row 3 is the kind-2 one added first,
        // shown with an accept button like a request.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertTrue(row(list, 3).findViewById(R.id.accept_button).isShown());

        // Row 0 is the latest request, from asker: clicking the row opens the sender, and its
        // accept button adds a friend and removes the row.
        row(list, 0).performClick();
        assertEquals(asker, started(main, UserViewActivity.class).<UserInfo>getParcelableExtra("userInfo").id);
        row(list, 0).findViewById(R.id.accept_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(server.friends.get(me.id).contains(asker));
        // Row 0 is now the request from denied; denying removes it without a friendship, leaving
        // two activities on the server.
        row(list, 0).findViewById(R.id.deny_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(server.friends.get(me.id).contains(denied));
        assertEquals(2, server.activities.get(me.id).size());

        // The remaining first row is the kind-0 activity, which opens its village.
        row(list, 0).performClick();
        assertEquals(villageId, started(main, VillageActivity.class).<VillageInfo>getParcelableExtra("villageInfo").id);
    }

    @Test
    public void activityFeedKeepsOneCopyThroughTwoPullsAndANewView() throws Exception {
        server.addActivity(me.id, server.addUser("Asker", 0).getString("id"), 1, null);
        MainActivity main = openTab(R.id.navigation_activity, app.activities.ActivityListFragment.class);
        // One activity gives one row; the overlapping pulls below must keep it at one.
        waitFor(() -> main.<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount() == 1);
        pullToRefresh(main);
        pullToRefresh(main); // while the first pull's page is on its way
        Thread.sleep(300); // a second copy of the page would come by now
        waitFor(() -> main.<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount() == 1);

        Fragment feed = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Detaching and attaching rebuilds the fragment's view, so the list is looked up again and
        // must still hold one working row.
        main.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        started(main, UserViewActivity.class);
    }

    @Test
    public void anAcceptThatEndsAfterTheFeedClosedIsNoCrash() throws Exception {
        String asker = server.addUser("Asker", 0).getString("id");
        server.addActivity(me.id, asker, 1, null);
        MainActivity main = openTab(R.id.navigation_activity, app.activities.ActivityListFragment.class);
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Uncaught exceptions on any thread are collected instead of ending the run, and the
        // previous handler is restored in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The accept goes out and the fragment is removed while the server cannot answer, so
            // the answer arrives for a feed that is gone.
            synchronized (server) { // the stand-in answers no command while the test holds it
                row(list, 0).findViewById(R.id.accept_button).performClick();
                main.getSupportFragmentManager().beginTransaction()
                        .remove(main.getSupportFragmentManager().findFragmentById(R.id.content)).commitNow();
            }
            // Once the server records the friendship, the sleep gives the late answer time to
            // reach the app; no exception may have been collected.
            waitFor(() -> server.friends.getOrDefault(me.id, Set.of()).contains(asker));
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void profileShowsTheUserAndItsVillageListsOpenAVillage() throws Exception {
        // A status-1 village hosted by another user, with the signed-in user as a player, and a
        // status-0 village of its own; each list page should show only its own village.
        String playing = server.addVillage(server.addUser("Host", 0).getString("id"), "Busy Town", 1).getString("id");
        server.addPlayer(playing, me.id, "Me", 1);
        String mine = server.addVillage(me.id, "My Town", 0).getString("id");
        MainActivity main = openTab(R.id.navigation_profile, profile.ProfileFragment.class);
        waitFor(() -> screenTexts(main).contains("Tester"));
        // A new user's profile shows the name Tester and a record of no games.
        assertTrue(screenTexts(main).contains("0 games 0 wins"));

        String[][] lists = {{"Playing now", playing}, {"My villages", mine}};
        for (String[] each : lists) {
            // Each list is opened for a result; a row click finishes the list with the chosen
            // village, which, fed back to main, opens VillageActivity for it.
            clickText(main, each[0]);
            ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
            started(main, UserVillageListActivity.class);
            UserVillageListActivity villages = Robolectric.buildActivity(UserVillageListActivity.class, open.intent).setup().get();
            RecyclerView list = villages.findViewById(R.id.list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            pullToRefresh(villages);
            pullToRefresh(villages); // while the first pull's page is on its way
            Thread.sleep(300); // a second copy of the page would come by now
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            row(list, 0).performClick();
            assertTrue(villages.isFinishing());
            shadowOf(main).receiveResult(open.intent, shadowOf(villages).getResultCode(), shadowOf(villages).getResultIntent());
            assertEquals(each[1], started(main, VillageActivity.class).<VillageInfo>getParcelableExtra("villageInfo").id);

            // A last pull whose rows arrive after the list's fragment is removed; idle then runs
            // those late rows against the removed view.
            pullToRefresh(villages);
            Thread.sleep(300); // the page is in; its rows wait for the main thread
            villages.getSupportFragmentManager().beginTransaction()
                    .remove(villages.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Clicking the profile view opens the user admin screen.
        main.findViewById(R.id.profile_view).performClick();
        started(main, UserAdminActivity.class);
    }

    @Test
    public void helpListOpensAHelpPage() throws Exception {
        MainActivity main = openTab(R.id.navigation_help, friendlist.HelpFragment.class);
        ListView list = main.findViewById(R.id.list);
        // Clicks the first help item, which opens the Rules page.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = started(main, HelpDetailActivity.class);
        assertEquals("Rules", page.getStringExtra("title"));

        HelpDetailActivity help = Robolectric.buildActivity(HelpDetailActivity.class, page).setup().get();
        assertEquals("Rules", help.getTitle().toString());
        String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page loads the English rules file from the app's assets.
        assertEquals("file:///android_asset/en/rules.html", url);
        // Strips the asset URL prefix to open the same file from assets and check that it holds
        // the Rules heading.
        try (InputStream in = context.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h2>Rules</h2>"));
        }
    }
}
