/*
 * OK handler for the village-created dialog. It reaches back through ShowCreatedDialog and its
 * callback to the activity and returns the new village id.
 */
package jp.drasavan.werewolfonline.village;

import android.content.DialogInterface;

class FinishWithResultListener implements DialogInterface.OnClickListener {
    final ShowCreatedDialog dialog;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ends the create screen with RESULT_OK and the id that the server sent in the reply.
        this.dialog.callback.activity.finishWithVillageId(this.dialog.villageId);
    }

    FinishWithResultListener(ShowCreatedDialog dialog) {
        this.dialog = dialog;
    }
}
