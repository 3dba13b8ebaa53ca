package com.elvovia.ad;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.beacon.AdControllerHandle;
import com.elvovia.ad.internal.movie.MoviePlayer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Five ad SDK's movie player callbacks (not served by a registry): holds the ad controller and records what the player reports. */
public class AdPlayerCallbacks {

    public final AdControllerHandle adController;
    public final List<String> events = new ArrayList<>();

    public AdPlayerCallbacks(AdControllerHandle adController) {
        this.adController = adController;
    }

    public void onAdError(AdError error) {
        events.add(error.getMessage());
    }

    public void onPlayerError(MoviePlayer player) {
        events.add("player error in " + player.state);
    }

    public void onPlayerState(MoviePlayer player) {
        events.add(player.state.name());
    }
}
