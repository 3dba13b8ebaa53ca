package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.internal.ad.beacon.BeaconCategory;
import com.elvovia.ad.internal.ad.beacon.BeaconMode;
import com.elvovia.ad.internal.ad.beacon.BeaconType;

/** Stand-in for the Five ad SDK's standard beacon types (not served by a registry): the viewability ones and the movie quartiles. */
public class BeaconTypes {

    public static final BeaconType ONE_PIXEL = new BeaconType("one_pixel", BeaconCategory.VIEW, BeaconMode.SUCCESSION, 1);
    public static final BeaconType VIEWABLE = new BeaconType("viewable", BeaconCategory.VIEW, BeaconMode.SUCCESSION, 2000);
    public static final BeaconType OTHER = new BeaconType("other", BeaconCategory.VIEW, BeaconMode.SUCCESSION, 1000);

    public static BeaconType firstPlayTime(long movieLength) {
        return new BeaconType("first_quartile", BeaconCategory.MOVIE, BeaconMode.TOTAL, movieLength / 4);
    }

    public static BeaconType secondPlayTime(long movieLength) {
        return new BeaconType("midpoint", BeaconCategory.MOVIE, BeaconMode.TOTAL, movieLength / 2);
    }

    public static BeaconType thirdPlayTime(long movieLength) {
        return new BeaconType("third_quartile", BeaconCategory.MOVIE, BeaconMode.TOTAL, movieLength * 3 / 4);
    }
}
