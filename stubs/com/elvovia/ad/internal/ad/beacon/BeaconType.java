package com.elvovia.ad.internal.ad.beacon;

import java.util.Objects;

/** Stand-in for the Five ad SDK's beacon type (not served by a registry): a named beacon of a category and mode, due after a time in ms; equal by value. */
public class BeaconType {

    public final String name;
    public final BeaconCategory category;
    public final BeaconMode mode;
    public final long time;

    public BeaconType(String name, BeaconCategory category, BeaconMode mode, long time) {
        this.name = name;
        this.category = category;
        this.mode = mode;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BeaconType)) {
            return false;
        }
        BeaconType t = (BeaconType) o;
        return name.equals(t.name) && category == t.category && mode == t.mode && time == t.time;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, category, mode, time);
    }
}
