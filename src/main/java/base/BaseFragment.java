package base;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import jp.drasavan.werewolfonline.BaseActivity;

/**
 * Base of the app's fragments: messages and loading go to the hosting screen, from any thread;
 * nothing is shown once the fragment is detached.
 */
public class BaseFragment extends Fragment {

    /**
     * Does nothing once detached or when the host is not a BaseActivity; the activity posts to its
     * UI thread, so any thread may call these.
     */
    public void showMessage(int stringRes) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMessage(stringRes);
        }
    }

    protected void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress();
        }
    }

    protected void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }
}
