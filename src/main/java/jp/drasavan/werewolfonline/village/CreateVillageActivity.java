/*
 * Collects the settings for a new village and sends them as a "createvillage" request. Like the
 * admin screen, the layout binds to this activity's public fields. Unlike it, every setting is
 * always sent, and the start time must be picked before sending. The reply goes to
 * CreateVillageCallback. On success that class shows a dialog through ShowCreatedDialog, whose
 * FinishWithResultListener calls finishWithVillageId to return the new village id with RESULT_OK.
 */
package jp.drasavan.werewolfonline.village;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.CreateVillageBindingBase;

import java.util.Calendar;
import java.util.HashMap;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.DateTimePickerDialog;
import jp.drasavan.werewolfonline.util.Util;

public class CreateVillageActivity extends BaseActivity implements DateTimePickerDialog.DateTimeSetListener {

  public static final String TAG = CreateVillageActivity.class.getSimpleName();
  public String title;
  public String villageName;
  public String comment = "";
  public Calendar startSchedule;
  public String intervalHours = "0";
  public String intervalMinutes = "30";
  /**
   * Sent as max_player after adding 5, so the default of 10 sends 15.
   */
  public int playerCount = 10;
  public boolean needAccessCode = false;
  public boolean needMinValuation = true;
  public String minValuation = "0";
  public boolean beginner = false;
  public boolean accessOnlyPlayer = false;
  private CreateVillageBindingBase binding;
  /**
   * Becomes true only in onDateTimeSet. startSchedule already holds the current time from
   * onCreate, so this flag is what tells an unpicked time from a picked one.
   */
  private boolean startScheduleSet = false;

  /**
   * Checks run in order, and the first failure shows a message and returns before any request is
   * made. Title and village name must be non-empty, and a comment may be null but not longer than
   * 1000 characters.
   */
  private void createVillage() {
    HashMap<String, String> map = new HashMap<>();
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
    if (this.comment != null && this.comment.length() > 1000) {
      showMessage(R.string.comment_length_error);
      this.binding.commentEdit.requestFocus();
      return;
    }
    map.put("comment", this.comment);
    map.put("need_accesscode", this.needAccessCode ? "1" : "0");
    // Reads the switch directly so that the value sent matches the screen.
    this.needMinValuation = this.binding.minValuationSwitch.isChecked();
    map.put("need_minvaluation", this.needMinValuation ? "1" : "0");
    if (this.minValuation.isEmpty()) {
      this.minValuation = "0";
    }
    map.put("min_valuation", this.minValuation);
    // This check comes after the earlier map entries, but a failure still returns before sending,
    // so those entries are discarded.
    if (!startScheduleSet) {
      showMessage(R.string.please_specify_start_date);
      return;
    }
    // 開始時間
    map.put("start_schedule", Util.formatDateMinute(this.startSchedule.getTime()));
    // ゲーム間隔
    if (this.intervalHours == null || this.intervalHours.isEmpty()) {
      this.intervalHours = "0";
    }
    if (this.intervalMinutes == null || this.intervalMinutes.isEmpty()) {
      this.intervalMinutes = "0";
    }
    // Empty parts count as 0, so "0" hours and "30" minutes give 30 minutes. The result must lie
    // between 15 and 1440 inclusive.
    int gameInterval = Integer.valueOf(this.intervalHours) * 60 + Integer.valueOf(this.intervalMinutes);
    if (gameInterval < 15) {
      showMessage(R.string.msg013);
      return;
    } else if (gameInterval > 1440) {
      showMessage(R.string.max_day_length);
      return;
    } else {
      map.put("game_interval", String.valueOf(gameInterval));
    }
    map.put("accessonlyplayer", this.accessOnlyPlayer ? "1" : "0");
    // 初心者モード
    map.put("beginner", this.beginner ? "1" : "0");
    // 最大人数
    map.put("max_player", String.valueOf(this.playerCount + 5));
    // The request runs on the io scheduler. CreateVillageCallback therefore posts its dialog
    // through runOnUiThread.
    showProgress();
    ApiClient.getInstance().sendCommand(this, "createvillage",
        map)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(new CreateVillageCallback(this));
  }

  /**
   * Package-visible so that FinishWithResultListener can return the created id under the
   * "village_id" extra once the success dialog is acknowledged.
   */
  final void finishWithVillageId(String villageId) {
    Intent i = new Intent();
    i.putExtra("village_id", villageId);
    setResult(RESULT_OK, i);
    finish();
  }

  /**
   * Only the start-time picker is opened here, so the id is ignored. Any call marks the start time
   * as chosen.
   */
  @Override
  public void onDateTimeSet(int id, int year, int month, int day, int hour, int minute) {
    this.startSchedule.set(year, month, day, hour, minute);
    String text = Util.formatLocalTime(this.startSchedule.getTime());
    binding.startScheduleText.setText(text);
    startScheduleSet = true;
  }

  @Override
  public void onBackPressed() {
    new AlertDialog.Builder(CreateVillageActivity.this).setMessage(R.string.close_confirm_create_village)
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = DataBindingUtil.setContentView(this, R.layout.activity_create_village);
    this.binding.setActivity(this);
    setSupportActionBar(this.binding.appBar.toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.msg010);
    // Starts at the current time, so the picker opens on now until the user picks a time.
    this.startSchedule = Calendar.getInstance();
    // Touching the content area hides the keyboard. Returning false lets the touch carry on to
    // normal handling.
    this.binding.content.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
      }
    });
    // Enables the minimum valuation input only while the switch is on, and keeps needMinValuation
    // in step with it.
    this.binding.minValuationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.minValuationEdit.setEnabled(isChecked);
        needMinValuation = isChecked;
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.village_create, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_create) {
      createVillage();
    }
    // super is called for every item, including menu_create.
    return super.onOptionsItemSelected(item);
  }

  public void onClickStartTime(View v) {
    new DateTimePickerDialog(this, this, 0, getString(R.string.msg026), startSchedule.getTime()).show();
  }
}
