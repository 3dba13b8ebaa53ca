package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's beacon dispatch task (not served by a registry): sends (records) the queued beacons. */
public class BeaconDispatchTask implements Runnable {

    public final BeaconDispatcher dispatcher;

    public BeaconDispatchTask(BeaconDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.sent.addAll(dispatcher.queue);
        dispatcher.queue.clear();
    }
}
