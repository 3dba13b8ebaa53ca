package jp.drasavan.werewolfonline;

import android.app.ProgressDialog;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a message dialog and a progress indicator that any thread may call,
 * and the home button going back.
 */
public class BaseActivity extends AppCompatActivity {
  private ProgressDialog progress;

  public void showMessage(final int stringRes) {
    runOnUiThread(() -> new AlertDialog.Builder(this).setMessage(stringRes)
        .setPositiveButton(android.R.string.ok, null).show());
  }

  public void showProgress() {
    runOnUiThread(() -> {
      if (progress == null) {
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
      }
      progress.show();
    });
  }

  public void hideProgress() {
    runOnUiThread(() -> {
      if (progress != null) {
        progress.dismiss();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
