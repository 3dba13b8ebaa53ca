/*
 * Runnable that passes the error held by an ErrorHandler to onAdError on the player's callbacks;
 * ErrorHandler posts it to the player's handler.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdPlayerCallbacks;

public class ErrorDispatchTask implements Runnable {

    public final ErrorHandler errorHandler;

    @Override
    public void run() {
        ((AdPlayerCallbacks) errorHandler.controller.callbacks).onAdError(errorHandler.error);
    }

    public ErrorDispatchTask(final ErrorHandler eh) {
        this.errorHandler = eh;
    }
}
