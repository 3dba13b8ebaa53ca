/*
 * Runnable that CreateVillageCallback posts to the UI thread to show the creation result. It
 * builds an AlertDialog on the callback's activity with the prepared message. Its OK button uses
 * FinishWithResultListener, which reads back this object's callback and villageId to close the
 * create screen.
 */
package jp.drasavan.werewolfonline.village;

import androidx.appcompat.app.AlertDialog;

import jp.drasavan.werewolfonline.R;

class ShowCreatedDialog implements Runnable {
    final CreateVillageCallback callback;
    final String message;
    final String villageId;

    @Override
    public void run() {
        new AlertDialog.Builder(callback.activity)
                .setTitle(R.string.msg017)
                .setMessage(message)
                .setPositiveButton("OK", new FinishWithResultListener(this))
                .show();
    }

    ShowCreatedDialog(CreateVillageCallback callback, String message, String villageId) {
        this.callback = callback;
        this.message = message;
        this.villageId = villageId;
    }
}
