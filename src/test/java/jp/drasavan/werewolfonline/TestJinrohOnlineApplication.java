package jp.drasavan.werewolfonline;

import com.google.firebase.FirebaseApp;

/**
 * The app's Application for tests: Robolectric creates it once per test in the same process, so
 * the Firebase app of the previous test is cleared first.
 */
public class TestJinrohOnlineApplication extends JinrohOnlineApplication {

    @Override
    public void onCreate() {
        // Clears the previous test's Firebase app so it can be set up again in the same process.
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
