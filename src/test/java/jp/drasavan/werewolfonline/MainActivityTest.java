/*
 * Runs the launch, sign-in, home tabs, bottom navigation and policy link of the app against the
 * local game server set up by ServerTest. Sign-in is driven end to end: with no session the
 * launcher opens LoginActivity and finishes, the login button starts the Google sign-in hub, the
 * hub picks an account or backs out, and its result is fed back to the login screen. Each screen
 * is built from the intent the previous one started, because Robolectric records started
 * activities instead of launching them.
 */
package jp.drasavan.werewolfonline;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import app.ui.HomeFragment;
import app.ui.RankingFragment;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    /**
     * Starting happens after asynchronous work, so this waits for an intent and then takes it off
     * the queue.
     */
    private Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in on the sign-in screen; with choose false the user backs out of the account chooser. */
    private LoginActivity signInOnScreen(boolean choose) throws InterruptedException {
        // Dropping all sessions makes the launcher treat the user ServerTest signed in as signed
        // out.
        server.sessions.clear();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = nextStarted(launcher);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        // The hub is built from the chooser intent the button started, and its result is handed
        // back to the login screen by hand.
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, chooser).setup().get();
        // Choosing clicks the first row of the hub's content, the account the caller added;
        // backing out leaves a cancel result.
        if (choose) {
            ((ViewGroup) ((ViewGroup) hub.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        } else {
            hub.onBackPressed();
        }
        shadowOf(login).receiveResult(chooser, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return login;
    }

    @Test
    public void startSignsInAndOpensTheMainScreen() throws Exception {
        // An account on the device gives the sign-in chooser one row to pick.
        shadowOf(AccountManager.get(context)).addAccount(new Account("mia@example.com", "com.google"));
        LoginActivity login = signInOnScreen(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
        waitFor(() -> screenTexts(main).contains("Moonlit Village"));
        // The server keeps a user for the chosen account, and that user's name is asserted.
        assertEquals("mia", server.users.get(server.accounts.get("mia@example.com")).getString("name"));
    }

    @Test
    public void aCancelledSignInStaysOnTheSignInScreen() throws Exception {
        LoginActivity login = signInOnScreen(false);
        // A cancelled chooser ends with the sign-in-failed dialog, no next screen, and the login
        // screen still open.
        waitFor(() -> login.getString(R.string.sign_in_failed).equals(dialogMessage()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void homeTabsListVillagesAnEmptyListOrTheServerError() throws Exception {
        // Removing every village with status 1 empties the second tab's list, so that tab covers
        // the empty case.
        server.villages.values().removeIf(village -> village.optInt("status") == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screenTexts(main).contains("Moonlit Village"));

        TabLayout tabs = main.findViewById(R.id.tabs);
        // Counts village-list loads so far; a larger count later shows the new tab asked again.
        int loads = Collections.frequency(server.commands, "getvillagelist");
        tabs.getTabAt(1).select();
        waitFor(() -> Collections.frequency(server.commands, "getvillagelist") > loads);
        // The short sleep and idle let the answer arrive and be shown, so a missing dialog means
        // the empty list raised none.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, dialogMessage());

        tabs.getTabAt(2).select();
        waitFor(() -> screenTexts(main).contains("Old Mill"));

        // With the server down, going back to the first tab must show the msg019 dialog.
        server.stop();
        tabs.getTabAt(0).select();
        waitFor(() -> main.getString(R.string.msg019).equals(dialogMessage()));
    }

    @Test
    public void theBottomNavigationSwitchesTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_ranking);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RankingFragment);
        assertEquals(main.getString(R.string.title_ranking), main.getTitle().toString());
    }

    @Test
    public void thePolicyLinkOpensTheSite() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewGroup) login.findViewById(R.id.login_btn).getParent()).getChildAt(2).performClick();
        // The third child next to the login button opens the policy site as a VIEW intent.
        Intent site = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.site-en.example/", site.getDataString());
    }
}
