/*
 * Edits the settings of an existing village that the caller passes in as the "villageInfo"
 * parcelable extra. onCreate binds the layout to this activity, so the public fields act as the
 * form's values, and then calls loadVillageInfo. loadVillageInfo copies the stored values into
 * those fields and shows only the sections that fit the village status. A status of 0 or 1 shows
 * the game interval, 0 adds the start time, player cap, access code, minimum valuation and
 * beginner sections, and 1 adds three update times. Saving from the menu checks the fields, builds
 * a request whose keys follow the same status split, and sends "setvillageinfo". On a 200 reply a
 * dialog appears whose OK returns RESULT_OK and closes the screen.
 */
package jp.drasavan.werewolfonline.village;

import io.reactivex.SingleObserver;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.AdminVillageActivityBinding;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.DateTimePickerDialog;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminVillageActivity extends BaseActivity implements DateTimePickerDialog.DateTimeSetListener {

  /**
   * Used as the tag for log output.
   */
  public static final String TAG = AdminVillageActivity.class.getSimpleName();
  private AdminVillageActivityBinding binding;
  public String title;
  public String villageName;
  public String comment = "";
  public Calendar startSchedule;
  /**
   * Hours and minutes are kept as strings because the form edits them as text. saveVillage
   * combines them into minutes, so these defaults give 0*60+30 = 30.
   */
  public String intervalHours = "0";
  public String intervalMinutes = "30";
  /**
   * The three update times are assigned only by loadVillageInfo, and only when the status is 1, so
   * only that status reads them.
   */
  public Calendar updateSchedule1;
  public Calendar updateSchedule2;
  public Calendar updateSchedule3;
  public String accessCode = "";
  /**
   * Holds the player cap minus 5. loadVillageInfo subtracts 5 from max_player and saveVillage adds
   * it back, so a value of 10 is sent as max_player 15.
   */
  public int playerCount = 10;
  public boolean needAccessCode = false;
  public boolean needMinValuation = true;
  public String minValuation = "0";
  public boolean beginner = false;
  public boolean accessOnlyPlayer = false;
  /**
   * Read from the intent extra in onCreate. Every other method dereferences it without a check.
   */
  private VillageInfo villageInfo;

  /**
   * Fields are checked in order, and the first failure shows a message, moves focus to the
   * offending field where one is named, and returns before anything is sent. village_id is put
   * first so that every request names the village being edited.
   */
  private void saveVillage() {
    HashMap<String, String> map = new HashMap<>();
    map.put("village_id", this.villageInfo.id);
    if (this.title == null || this.title.isEmpty()) {
      showMessage(R.string.msg011);
      this.binding.titleEdit.requestFocus();
      return;
    }
    map.put("title", this.title);
    if (this.villageName == null || this.villageName.isEmpty()) {
      showMessage(R.string.msg012);
      this.binding.villageNameEdit.requestFocus();
      return;
    }
    map.put("village_name", this.villageName);
    // A null comment passes this check and is put into the map as is. Only text longer than 1000
    // characters is rejected.
    if (this.comment != null && this.comment.length() > 1000) {
      showMessage(R.string.comment_length_error);
      this.binding.commentEdit.requestFocus();
      return;
    }
    map.put("comment", this.comment);
    // Start time, access code, minimum valuation, beginner flag and player cap are sent only while
    // the status is 0. For status 1 only the three update times are sent instead.
    if (this.villageInfo.status == 0) {
      map.put("need_accesscode", this.needAccessCode ? "1" : "0");
      // The access code field is bound one way, so its edited text is read from the field.
      this.accessCode = this.binding.accessCodeInput.getText().toString();
      map.put("access_code", this.accessCode);
      // Reads the switch directly so that the value sent matches what is on screen, whatever the
      // bound field holds.
      this.needMinValuation = this.binding.minValuationSwitch.isChecked();
      map.put("need_minvaluation", this.needMinValuation ? "1" : "0");
      // An empty minimum valuation is sent as "0" rather than as an empty string.
      if (this.minValuation.isEmpty()) {
        this.minValuation = "0";
      }
      map.put("min_valuation", this.minValuation);
      map.put("start_schedule", Util.formatDateMinute(this.startSchedule.getTime()));
      map.put("beginner", this.beginner ? "1" : "0");
      map.put("max_player", String.valueOf(this.playerCount + 5));
    } else if (this.villageInfo.status == 1) {
      map.put("update_schedule1", Util.formatDateMinute(this.updateSchedule1.getTime()));
      map.put("update_schedule2", Util.formatDateMinute(this.updateSchedule2.getTime()));
      map.put("update_schedule3", Util.formatDateMinute(this.updateSchedule3.getTime()));
    }
    // The game interval is checked and sent for status 0 and 1. Any higher status skips it and
    // sends only the common keys.
    if (this.villageInfo.status <= 1) {
      if (this.intervalHours == null || this.intervalHours.isEmpty()) {
        this.intervalHours = "0";
      }
      if (this.intervalMinutes == null || this.intervalMinutes.isEmpty()) {
        this.intervalMinutes = "0";
      }
      // Empty parts count as 0 and the result is in minutes, so hours "1" and minutes "30" give
      // 90.
      int gameInterval = Integer.valueOf(this.intervalHours) * 60 + Integer.valueOf(this.intervalMinutes);
      // The accepted range is 15 to 1440 minutes inclusive. 14 is rejected with msg013 and 1441
      // with max_day_length.
      if (gameInterval < 15) {
        showMessage(R.string.msg013);
        return;
      } else if (gameInterval > 1440) {
        showMessage(R.string.max_day_length);
        return;
      } else {
        map.put("game_interval", String.valueOf(gameInterval));
      }
    }
    // accessonlyplayer is sent for every status.
    map.put("accessonlyplayer", this.accessOnlyPlayer ? "1" : "0");
    showProgress();
    // subscribeOn moves the request onto the io scheduler, so the observer callbacks are not on
    // the main thread. That is why the success dialog is posted through runOnUiThread.
    ApiClient.getInstance().sendCommand(this, "setvillageinfo",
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
              // Only returncode 200 counts as success. Any other code shows the generic msg018.
              if (json.getInt("returncode") == 200) {
                //　設定完了後にresult返す
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    new AlertDialog.Builder(AdminVillageActivity.this)
                        .setTitle(R.string.msg017)
                        .setMessage(R.string.msg082)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // RESULT_OK is returned only after the user acknowledges the success
                            // dialog.
                            setResult(RESULT_OK, intent);
                            finish();
                          }
                        })
                        .show();

                  }
                });
              } else {
                showMessage(R.string.msg018);
              }
            } catch (JSONException e) {

              // A reply without an int returncode is only logged. The progress indicator has
              // already been hidden, and no message is shown.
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

  /**
   * Fills the bound fields from villageInfo and makes the status-dependent sections visible.
   * Sections not listed here stay in whatever visibility the layout gives them.
   */
  private void loadVillageInfo() {
    this.title = this.villageInfo.title;
    this.villageName = this.villageInfo.village_name;
    this.comment = this.villageInfo.comment;
    if (this.villageInfo.status < 2) {
      this.binding.gameIntervalLayout.setVisibility(View.VISIBLE);
      // The stored interval is in minutes and is split back into the two text fields, so 90
      // becomes "1" and "30". This is the inverse of the sum in saveVillage.
      int intervalMinutes = this.villageInfo.game_interval;
      this.intervalHours = String.format("%d", intervalMinutes / 60);
      this.intervalMinutes = String.format("%d", intervalMinutes % 60);
    }
    if (this.villageInfo.status == 0) {
      this.binding.startScheduleLayout.setVisibility(View.VISIBLE);
      this.binding.maxPlayerLayout.setVisibility(View.VISIBLE);
      this.binding.accessCodeLayout.setVisibility(View.VISIBLE);
      this.binding.minValuationLayout.setVisibility(View.VISIBLE);
      this.binding.beginnerLayout.setVisibility(View.VISIBLE);
      // 開始日時
      this.startSchedule = Calendar.getInstance();
      this.startSchedule.setTime(this.villageInfo.start_schedule);
      String startScheduleStr = Util.formatLocalTime(this.villageInfo.start_schedule);
      this.binding.startScheduleText.setText(startScheduleStr);
      // 合流上限人数,合言葉,合言葉使用,事前価値を持つ,弱者モード
      this.playerCount = this.villageInfo.max_player - 5;
      // The loaded access code is also what onClickAccessCodeCopy puts on the clipboard.
      this.accessCode = this.villageInfo.access_code;
      this.needAccessCode = this.villageInfo.need_accesscode == 1;
      this.needMinValuation = this.villageInfo.need_minvaluation == 1;
      this.minValuation = String.valueOf(this.villageInfo.min_valuation);
      this.beginner = this.villageInfo.beginner == 1;
    }
    if (this.villageInfo.status == 1) {
      this.binding.updateSchedule1Layout.setVisibility(View.VISIBLE);
      this.binding.updateSchedule2Layout.setVisibility(View.VISIBLE);
      this.binding.updateSchedule3Layout.setVisibility(View.VISIBLE);
      // 更新日時
      this.updateSchedule1 = Calendar.getInstance();
      this.updateSchedule1.setTime(this.villageInfo.update_schedule1);
      String updateSchedule1Str = Util.formatLocalTime(this.villageInfo.update_schedule1);
      this.binding.updateSchedule1Text.setText(updateSchedule1Str);
      this.updateSchedule2 = Calendar.getInstance();
      this.updateSchedule2.setTime(this.villageInfo.update_schedule2);
      String updateSchedule2Str = Util.formatLocalTime(this.villageInfo.update_schedule2);
      this.binding.updateSchedule2Text.setText(updateSchedule2Str);
      this.updateSchedule3 = Calendar.getInstance();
      this.updateSchedule3.setTime(this.villageInfo.update_schedule3);
      String updateSchedule3Str = Util.formatLocalTime(this.villageInfo.update_schedule3);
      this.binding.updateSchedule3Text.setText(updateSchedule3Str);
    }
    this.accessOnlyPlayer = this.villageInfo.accessonlyplayer == 1;
  }

  /**
   * The id is the one passed to DateTimePickerDialog by the onClick methods: 0 for the start time
   * and 1 to 3 for the update times. Calendar.set here leaves seconds and milliseconds as they
   * were, and the request keeps only minute precision.
   */
  @Override
  public void onDateTimeSet(int id, int year, int month, int day, int hour, int minute) {
    if (id == 0) {
      this.startSchedule.set(year, month, day, hour, minute);
      String text = Util.formatLocalTime(this.startSchedule.getTime());
      binding.startScheduleText.setText(text);
    }
    if (id == 1) {
      this.updateSchedule1.set(year, month, day, hour, minute);
      String text = Util.formatLocalTime(this.updateSchedule1.getTime());
      binding.updateSchedule1Text.setText(text);
    }
    if (id == 2) {
      this.updateSchedule2.set(year, month, day, hour, minute);
      String text = Util.formatLocalTime(this.updateSchedule2.getTime());
      binding.updateSchedule2Text.setText(text);
    }
    if (id == 3) {
      this.updateSchedule3.set(year, month, day, hour, minute);
      String text = Util.formatLocalTime(this.updateSchedule3.getTime());
      binding.updateSchedule3Text.setText(text);
    }
  }

  /**
   * Leaving asks for confirmation first. Cancel, or dismissing the dialog, keeps the screen open
   * with its edits.
   */
  @Override
  public void onBackPressed() {
    new AlertDialog.Builder(AdminVillageActivity.this).setMessage(R.string.close_without_saving)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            setResult(RESULT_CANCELED, null);
            finish();
          }
        }).setNegativeButton(R.string.cancel, null)
        .setCancelable(true)
        .show();
  }

  /**
   * Copies the access code as loaded from villageInfo, not any text edited in the field since.
   */
  public void onClickAccessCodeCopy(View v) {
    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText(null, this.villageInfo.access_code);
    clipboard.setPrimaryClip(clip);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = DataBindingUtil.setContentView(this, R.layout.activity_admin_village);
    this.binding.setActivity(this);
    setSupportActionBar(this.binding.appBar.toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Keeps the keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    this.villageInfo = getIntent().getParcelableExtra("villageInfo");
    this.setTitle(this.villageInfo.village_name);
    // Any touch on the content area hides the keyboard. Returning false leaves the touch
    // unconsumed, so normal handling still happens.
    this.binding.content.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
      }
    });
    //事前存在値を持つ
    this.binding.minValuationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.minValuationEdit.setEnabled(isChecked);
        needMinValuation = isChecked;
      }
    });
    // Runs after the binding is set up, because loadVillageInfo writes to the binding's views.
    loadVillageInfo();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_save, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_save) {
      saveVillage();
    }
    // super is called for every item, including menu_save, so other items such as home-up still
    // reach the base handling.
    return super.onOptionsItemSelected(item);
  }

  public void onClickStartTime(View v) {
    new DateTimePickerDialog(this, this, 0, getString(R.string.msg026), startSchedule.getTime()).show();
  }

  /**
   * Opens the picker for update time 1. Its id of 1 routes the result in onDateTimeSet.
   */
  public void onClickUpdateTime1(View v) {
    new DateTimePickerDialog(this, this, 1, getString(R.string.msg107), updateSchedule1.getTime()).show();
  }

  public void onClickUpdateTime2(View v) {
    new DateTimePickerDialog(this, this, 2, getString(R.string.msg108), updateSchedule2.getTime()).show();
  }

  /**
   * Update time 3 uses the same title string as update time 2.
   */
  public void onClickUpdateTime3(View v) {
    new DateTimePickerDialog(this, this, 3, getString(R.string.msg108), updateSchedule3.getTime()).show();
  }
}
