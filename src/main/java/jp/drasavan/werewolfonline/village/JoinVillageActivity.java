/*
 * Lets a player join the village passed in as the "villageInfo" extra. The layout binds to the
 * public name, comment and access code fields. Joining from the menu checks those fields and sends
 * "joinvillage" with the village id. Each known non-200 return code maps to its own message. A 200
 * reply shows a dialog whose OK ends the screen with RESULT_OK. Going back ends the screen with
 * RESULT_CANCELED and no confirmation.
 */
package jp.drasavan.werewolfonline.village;

import io.reactivex.SingleObserver;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.JoinVillageBinding;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinVillageActivity extends BaseActivity {

    public static final String TAG = JoinVillageActivity.class.getSimpleName();
    public String playerName;
    /**
     * Stays null until the bound field is edited. It is checked and sent only when the village
     * needs an access code.
     */
    public String accessCode;
    public String comment = "";
    private JoinVillageBinding binding;
    private VillageInfo villageInfo;

    private void finishWithResult() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * The name must be non-empty, and the comment may be null but not longer than 1000 characters.
     * Each failure shows a message and returns before the request is made.
     */
    private void joinVillage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("village_id", this.villageInfo.id);
        if (this.playerName == null || this.playerName.isEmpty()) {
            showMessage(R.string.msg057);
            this.binding.nameEdit.requestFocus();
            return;
        }
        map.put("name", this.playerName);
        if (this.comment != null && this.comment.length() > 1000) {
            showMessage(R.string.comment_length_error);
            this.binding.commentEdit.requestFocus();
            return;
        }
        map.put("comment", this.comment);
        // The access code is required and sent, under the key "accesscode", only when
        // villageInfo.need_accesscode is 1. Otherwise the key is left out entirely.
        if (this.villageInfo.need_accesscode == 1) {
            if (this.accessCode == null || this.accessCode.isEmpty()) {
                showMessage(R.string.msg058);
                return;
            }
            map.put("accesscode", this.accessCode);
        }
        showProgress();
        // The request runs on the io scheduler, which is why the success dialog is posted through
        // runOnUiThread.
        ApiClient.getInstance().sendCommand(this, "joinvillage",
                map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        hideProgress();
                        try {
                            // Each of codes 303 to 312 and 318 has its own message. Anything else
                            // that is not 200 shows the generic msg018.
                            int code = json.getInt("returncode");
                            if (code == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(JoinVillageActivity.this)
                                                .setTitle(R.string.msg017)
                                                .setMessage(R.string.msg059)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finishWithResult();
                                                    }
                                                })
                                                .show();

                                    }
                                });
                            } else if (code == 303) {
                                showMessage(R.string.msg060);
                            } else if (code == 304) {
                                showMessage(R.string.msg061);
                            } else if (code == 305) {
                                showMessage(R.string.msg063);
                            } else if (code == 306) {
                                showMessage(R.string.msg062);
                            } else if (code == 307) {
                                showMessage(R.string.game_has_started);
                            } else if (code == 308) {
                                showMessage(R.string.same_name_exist);
                            } else if (code == 309) {
                                showMessage(R.string.please_update_your_app);
                            } else if (code == 310) {
                                showMessage(R.string.disabled);
                            } else if (code == 311) {
                                showMessage(R.string.you_are_not_a_begginer);
                            } else if (code == 312) {
                                showMessage(R.string.phone_authentication_is_required);
                            } else if (code == 318) {
                                showMessage(R.string.battle_mode_error);
                            } else {
                                showMessage(R.string.msg018);
                            }
                        } catch (JSONException e) {

                            // A reply without an int returncode is only logged, after the progress
                            // indicator has been hidden.
                            Log.d(TAG, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request, as opposed to a non-200 reply, shows msg019.
                        hideProgress();
                        showMessage(R.string.msg019);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_join_village);
        this.binding.setActivity(this);
        this.villageInfo = getIntent().getParcelableExtra("villageInfo");
        setSupportActionBar(this.binding.appBar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.msg064);
        this.binding.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        // Hides the access code label and input for villages that do not need a code, which
        // matches joinVillage skipping that check.
        if (this.villageInfo.need_accesscode != 1) {
            this.binding.accessCodeLabel.setVisibility(View.GONE);
            this.binding.codeEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.village_join, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_join) {
            joinVillage();
        }
        return super.onOptionsItemSelected(item);
    }
}
