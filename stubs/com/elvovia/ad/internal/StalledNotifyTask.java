package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's stalled-playback notification (not served by a registry). */
public class StalledNotifyTask implements Runnable {

    public final MainThreadHandler mainThreadHandler;

    public StalledNotifyTask(MainThreadHandler mainThreadHandler) {
        this.mainThreadHandler = mainThreadHandler;
    }

    @Override
    public void run() {
        mainThreadHandler.notified.add("stalled");
    }
}
