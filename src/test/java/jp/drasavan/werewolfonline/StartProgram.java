package jp.drasavan.werewolfonline;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.SignInHubActivity;

import gameserver.GameServer;

import java.io.FileOutputStream;

import jp.drasavan.werewolfonline.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on Robolectric (README): starts the game-server stand-in, points the app at
 * it, boots the Application and opens the launcher. With no session the launcher sends the user to
 * the sign-in screen; the driver signs in with the device's Google account as a user would, then
 * prints the main screen's texts and saves a screenshot of it (target/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JinrohOnlineApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        System.setProperty(Util.SERVER_SETTING, server.url());
        System.out.println("Game server stand-in: " + server.url());
        // Gives the Google sign-in screen an account to offer, which the click below picks.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));

        // With no session the launcher starts the sign-in screen, and that intent is used to build
        // it.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = waitForStart(launcher);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show(login, "target/sign-in.png");

        login.findViewById(R.id.login_btn).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, chooser).setup().get();
        ((ViewGroup) ((ViewGroup) hub.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Results are not passed between activities on their own here, so the hub's result is
        // handed to the sign-in screen by hand.
        shadowOf(login).receiveResult(chooser, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());

        Activity main = Robolectric.buildActivity(MainActivity.class, waitForStart(login)).setup().get();
        // Waits for a village from the server's data, so the screenshot shows loaded content.
        ServerTest.waitFor(() -> ServerTest.screenTexts(main).contains("Moonlit Village"));
        show(main, "target/main-screen.png");
        server.stop();
    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        ServerTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Prints the screen's texts and saves what it shows as a PNG. */
    private static void show(Activity activity, String png) throws Exception {
        System.out.println(activity.getClass().getSimpleName() + ": " + ServerTest.screenTexts(activity));
        View root = activity.getWindow().getDecorView();
        // The size comes from the screen qualifiers in @Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn because the class runs in the native graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
