package ads;

/** Stand-in for Unity's SCAR load listener (not served by a registry). */
public interface AdEventListener {

    void onAdLoaded();
}
