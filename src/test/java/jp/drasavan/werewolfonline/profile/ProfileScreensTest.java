/*
 * Tests of UserAdminActivity, the profile editor, against the server fixture. One test edits the
 * name and comment. The other grants storage permission, feeds a photo through a faked document
 * picker, saves once against a ReplyServer whose reply lacks what the screen needs to see the
 * error dialog, then saves again against the real server.
 */
package jp.drasavan.werewolfonline.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.databinding.BaseUserAdminBinding;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ScreenTest;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import support.ReplyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileScreensTest extends ScreenTest {

    /**
     * Shared save step: it taps the save menu, waits for the success dialog and confirms it. The
     * screen must then be finishing with RESULT_OK.
     */
    private void saveAndConfirm(UserAdminActivity screen) throws InterruptedException {
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        waitFor(() -> "Your changes were saved.".equals(dialogMessage()));
        clickPositive();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void editNameAndComment() throws Exception {
        UserAdminActivity screen = Robolectric.buildActivity(UserAdminActivity.class).setup().get();
        BaseUserAdminBinding view = binding(screen);
        // The field starts filled with the user's name from the server.
        assertEquals("Tester", view.nameEdit.getText().toString());
        view.nameEdit.setText("Renamed");
        view.descriptionEdit.setText("Hello all");

        saveAndConfirm(screen);
        JSONObject user = server.users.get(me.id);
        assertEquals("Renamed", user.getString("name"));
        assertEquals("Hello all", user.getString("comment"));
    }

    @Test
    public void uploadPhotoWithNameAndComment() throws Exception {
        UserAdminActivity screen = Robolectric.buildActivity(UserAdminActivity.class).setup().get();
        BaseUserAdminBinding view = binding(screen);
        view.settingIcon.performClick();
        // The test answers the permission request itself, by calling the callback with a grant for
        // the request code the screen used.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The app's own user drawable supplies the picked photo's bytes.
        try (InputStream in = context.getResources().openRawResource(R.drawable.user)) {
            in.transferTo(png);
        }
        Uri photo = Uri.parse("content://photos/me.png");
        // The content URI is resolved to those bytes through Robolectric's content resolver
        // shadow. Each open gets a fresh stream.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        view.nameEdit.setText("Pictured");

        // Saving waits until the most recent dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ReplyServer noUrl = new ReplyServer();
        // A 200 reply with nothing else in it. The screen answers it with msg018.
        noUrl.replies.add("{\"returncode\": 200}");
        System.setProperty(Util.SERVER_SETTING, noUrl.url(""));
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        waitFor(() -> screen.getString(R.string.msg018).equals(dialogMessage()));
        // Exactly one dialog is showing at that point: the error message.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        noUrl.stop();
        clickPositive();
        // Back on the real server, the second save stores the photo together with the new name.
        System.setProperty(Util.SERVER_SETTING, server.url());
        saveAndConfirm(screen);
        assertTrue(server.photos.get(me.id).length > 0);
        assertEquals("Pictured", server.users.get(me.id).getString("name"));
    }
}
