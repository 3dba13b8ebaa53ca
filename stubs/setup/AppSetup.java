package setup;

import android.app.Application;

/** Stand-in for an unknown library's one-time set-up hook, called once from Application.onCreate; it does nothing. */
public class AppSetup {

    public static void install(Application application) {
    }
}
