package net.nend.android;

import android.content.Context;
import android.view.View;

/** Stand-in for the Nend media view (the Nend SDK is not served by a registry); m tells that full screen is open. */
public class NendAdNativeMediaView extends View {

    public boolean m;

    public NendAdNativeMediaView(Context context) {
        super(context);
    }
}
