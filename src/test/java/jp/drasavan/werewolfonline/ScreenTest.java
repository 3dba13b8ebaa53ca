/*
 * Gives the social-screen tests shared ways to see what a screen started, answer a dialog, reach a
 * layout's data binding and pull a list to refresh. find walks a view tree depth first, and
 * pullToRefresh uses it to reach the refresh layout.
 */
package jp.drasavan.werewolfonline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screen-driving helpers for the tests of the social screens (profile, friends, tabs). */
public abstract class ScreenTest extends ServerTest {

    /** Waits for the screen to start the given activity and returns the intent. */
    protected static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        // Waits within the waitFor limit, takes the next started intent off the queue, and fails
        // unless it targets the given screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends ViewDataBinding> T binding(Activity screen) {
        // The binding of the first view under the content frame, or null when that view was not
        // inflated through data binding.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Pulls the screen's list down, as a user does to load it again. */
    protected static void pullToRefresh(Activity screen) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = find(screen.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // SwipeRefreshLayout has no public getter for its listener, so it is read from the private
        // field; setRefreshing does not call the listener, hence the direct onRefresh call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Returns the first match in depth-first order, testing the view itself before its children,
     * or null when nothing matches.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
