/*
 * Receives the reply to the "createvillage" request sent by CreateVillageActivity and updates that
 * activity. A 200 reply builds the message, which includes the server's access code when the
 * activity asked for one. It then posts a ShowCreatedDialog to the UI thread with the message and
 * the new village id. Code 304 and any other code show different messages, and a failed request
 * shows msg019.
 */
package jp.drasavan.werewolfonline.village;

import io.reactivex.SingleObserver;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import jp.drasavan.werewolfonline.R;

import org.json.JSONException;
import org.json.JSONObject;

class CreateVillageCallback implements SingleObserver<JSONObject> {

  final CreateVillageActivity activity;

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(JSONObject json) {
    this.activity.hideProgress();
    try {
      int code = json.getInt("returncode");
      if (code == 200) {
        String message;
        // Reads needAccessCode from the activity when the reply arrives, and only then expects an
        // access_code key in the reply.
        if (this.activity.needAccessCode) {
          String accessCode = json.getString("access_code");
          message = String.format("%s%s%s", this.activity.getString(R.string.msg014), accessCode, this.activity.getString(R.string.msg015));
        } else {
          message = this.activity.getString(R.string.msg016);
        }
        // A reply missing village_id or access_code throws JSONException, which is only logged, so
        // no dialog or message appears.
        final String villageId = json.getString("village_id");
        // The observer runs on the io scheduler, so the dialog is posted to the UI thread.
        activity.runOnUiThread(new ShowCreatedDialog(this, message, villageId));
      } else if (code == 304) {
        this.activity.showMessage(R.string.msg174);
      } else {
        this.activity.showMessage(R.string.msg018);
      }
    } catch (JSONException e) {
      Log.d(CreateVillageActivity.TAG, e.getLocalizedMessage());
    }
  }

  CreateVillageCallback(final CreateVillageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Throwable e) {
    this.activity.hideProgress();
    this.activity.showMessage(R.string.msg019);
  }
}
