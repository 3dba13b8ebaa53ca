package base;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments: a message and a loading indicator that any thread may call; both
 * do nothing once the fragment is detached.
 */
public class BaseFragment extends Fragment {
  private ProgressDialog loading;

  public void showMessage(final int stringRes) {
    final FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(() -> Toast.makeText(activity, stringRes, Toast.LENGTH_LONG).show());
    }
  }

  protected void showLoading() {
    final FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(() -> {
        if (loading == null) {
          loading = new ProgressDialog(activity);
        }
        loading.show();
      });
    }
  }

  protected void hideLoading() {
    final FragmentActivity activity = getActivity();
    if (activity != null && loading != null) {
      activity.runOnUiThread(() -> loading.dismiss());
    }
  }
}
