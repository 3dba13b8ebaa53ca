package ads;

import android.app.Activity;

/** Stand-in for Unity's SCAR loaded ad (not served by a registry), kept by the adapter until shown. */
public interface AdAdapter {

    void show(Activity activity);
}
