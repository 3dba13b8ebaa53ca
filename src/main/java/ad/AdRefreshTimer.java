/*
 * Reloads an ad controller on a timer on the main thread. A delayed message posted to a handler
 * makes the controller load again. A refresh is only scheduled while both the enabled and visible
 * flags are true. The handler does not schedule the next refresh after a load, so the next cycle
 * needs another scheduleRefresh call.
 */
package ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class AdRefreshTimer {
    private final adcontract.AdController ad;
    private final Handler handler;

    private boolean visible = false;
    private boolean enabled = true;

    public AdRefreshTimer(adcontract.AdController ad) {
        if (ad == null) {
            throw new NullPointerException("Ad object is null.");
        }
        this.ad = ad;
        handler = new RefreshHandler(Looper.getMainLooper(), ad);
    }

    public void stop() {
        // Drops any pending refresh and also cancels the controller's in-flight request.
        handler.removeMessages(718);
        ad.cancelRequest();
    }

    public void setVisible(boolean value) {
        this.visible = value;
        // Becoming visible only schedules when no request is in flight. Becoming invisible just
        // drops the pending refresh and leaves a running request alone.
        if (this.visible && ad.isDone()) {
            scheduleRefresh();
        } else if (!this.visible) {
            handler.removeMessages(718);
        }
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
        if (this.enabled) {
            scheduleRefresh();
        } else {
            stop();
        }
    }

    public boolean scheduleRefresh() {
        if (this.enabled && this.visible) {
            if (!handler.hasMessages(718)) {
                // The interval is in seconds: the default 60 gives a 60000 ms delay. The
                // hasMessages check above keeps at most one refresh queued, so repeated calls
                // neither stack nor restart the delay.
                handler.sendEmptyMessageDelayed(718, ad.getRefreshInterval() * 1000);
                return true;
            }
        }
        return false;
    }

    public void refreshNow() {
        stop();
        // stop first cancels the running future, so the controller's isDone check passes and the
        // immediate load is not refused.
        handler.sendEmptyMessage(718);
    }

    private static class RefreshHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the controller alive. If it has been
         * collected, the message does nothing.
         */
        private WeakReference<adcontract.AdController> adRef;

        RefreshHandler(Looper looper, adcontract.AdController ad) {
            super(looper);
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            adcontract.AdController ad = adRef.get();
            if (ad != null) {
                ad.load();
            }
        }
    }
}
