package jp.drasavan.werewolfonline;

import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a message and a progress indicator that any thread may show, and the
 * action bar's up button going back.
 */
public class BaseActivity extends AppCompatActivity {

    private AlertDialog progressDialog;

    public void showMessage(final int stringRes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after finishing began; no dialog is shown for a finishing
                // activity.
                if (!isFinishing()) {
                    new AlertDialog.Builder(BaseActivity.this)
                            .setMessage(stringRes)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        });
    }

    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built once and reused, so repeated calls show one dialog; it is not cancelable,
                // so only hideProgress closes it.
                if (progressDialog == null) {
                    progressDialog = new AlertDialog.Builder(BaseActivity.this)
                            .setView(new ProgressBar(BaseActivity.this))
                            .setCancelable(false)
                            .create();
                }
                if (!isFinishing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before any showProgress there is no dialog to dismiss.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up button acts as back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
