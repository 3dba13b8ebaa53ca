package com.elvovia.ad.internal.movie;

/** Stand-in for the Five ad SDK's first-frame notice (not served by a registry): the player's state task, posted once the first frame is shown. */
public class FirstFrameReadyTask extends PlayerStateTask {

    public FirstFrameReadyTask(MoviePlayer movieController) {
        super(movieController);
    }
}
