/*
 * Checks the read-storage permission for PlayerAdminActivity and opens its image picker if it is
 * already held, otherwise requests it with code 1. handlePermissionResult opens the picker once
 * that request is granted.
 */
package jp.drasavan.werewolfonline.timeline;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissions {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    static void requestStoragePermission(PlayerAdminActivity activity) {
        String[] permissions = PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.openImagePicker();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }

    static void handlePermissionResult(PlayerAdminActivity activity, int requestCode,
                                       int[] grantResults) {
        // Only a result for request code 1 with every permission granted opens the picker; a
        // denial does nothing.
        if (requestCode == 1 && PermissionUtils.verifyPermissions(grantResults)) {
            activity.openImagePicker();
        }
    }
}
