package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's recovered-playback notification (not served by a registry). */
public class RecoveredNotifyTask implements Runnable {

    public final MainThreadHandler mainThreadHandler;

    public RecoveredNotifyTask(MainThreadHandler mainThreadHandler) {
        this.mainThreadHandler = mainThreadHandler;
    }

    @Override
    public void run() {
        mainThreadHandler.notified.add("recovered");
    }
}
