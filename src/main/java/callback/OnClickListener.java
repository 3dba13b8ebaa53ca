package callback;

import android.view.View;

/** The click listener data binding generates for a lambda handler: forwards the click with its source id. */
public final class OnClickListener implements View.OnClickListener {
  final Listener mListener;
  final int mSourceId;

  public OnClickListener(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    // The source id tells the shared listener which view's handler to run.
    mListener.onCallbackClick(mSourceId, callbackArg_0);
  }

  public interface Listener {
    void onCallbackClick(int sourceId, View callbackArg_0);
  }
}
