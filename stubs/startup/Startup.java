package startup;

import android.content.Context;

/** Stand-in for an unknown SDK's start-up builder, started from Application.onCreate; it does nothing. */
public class Startup {

    public static Startup with(Context context) {
        return new Startup();
    }

    public void start() {
    }
}
