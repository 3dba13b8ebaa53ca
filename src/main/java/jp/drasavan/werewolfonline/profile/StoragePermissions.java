/*
 * Gates UserAdminActivity's photo picker behind the read-external-storage permission.
 * requestPermission opens the picker at once when the permission is held, and otherwise asks for
 * it with request code 2. handlePermissionResult opens the picker when that request comes back
 * granted.
 */
package jp.drasavan.werewolfonline.profile;

import android.Manifest;

import androidx.core.app.ActivityCompat;

final class StoragePermissions {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void handlePermissionResult(UserAdminActivity photoPickActivity, int requestCode, int[] grantResults) {
        if (requestCode == 2 && permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
            photoPickActivity.openPhotoPicker();
        }
    }

    static void requestPermission(UserAdminActivity photoPickActivity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(photoPickActivity, PERMISSIONS)) {
            photoPickActivity.openPhotoPicker();
        } else {
            ActivityCompat.requestPermissions(photoPickActivity, PERMISSIONS, 2);
        }
    }
}
