package jp.drasavan.werewolfonline.timeline;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.util.ApiClient;

import org.json.JSONObject;

/**
 * Sends the form of a timeline screen; on 200 a dialog says it is done and its OK ends the screen
 * with RESULT_OK, any other code shows msg018.
 */
final class FormCommand {

    static void send(final BaseActivity activity, String command, HashMap<String, String> params, final int doneMessage) {
        activity.showProgress();
        ApiClient.getInstance().sendCommand(activity, command, params).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        activity.hideProgress();
                        if (json.optInt("returncode") != 200) {
                            activity.showMessage(R.string.msg018);
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.msg017)
                                        .setMessage(doneMessage)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activity.setResult(Activity.RESULT_OK);
                                                activity.finish();
                                            }
                                        })
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.hideProgress();
                        activity.showMessage(R.string.msg019);
                    }
                });
    }
}
