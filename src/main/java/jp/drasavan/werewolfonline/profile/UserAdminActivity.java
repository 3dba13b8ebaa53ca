/*
 * Edits the signed-in user's profile name, comment and optional photo, and sends them to the
 * server. onCreate fills userName and comment from the current user and loads the current image
 * with Glide. Picking an image, after the check in StoragePermissions, stores a scaled bitmap in
 * photo. With no new photo, save sends the text through the setuserinfo command; with one, it
 * fetches an upload URL and then posts a multipart form. Either path ends in finishWithSaved,
 * which returns RESULT_OK, or in an error message, and callbacks that may arrive off the UI thread
 * post their dialogs back to it.
 */
package jp.drasavan.werewolfonline.profile;

import io.reactivex.SingleObserver;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.BaseUserAdminBinding;

public class UserAdminActivity extends BaseActivity {
    /**
     * Log tag for the debug messages written when a reply cannot be parsed or the upload fails.
     */
    public static final String TAG = UserAdminActivity.class.getSimpleName();

    public String userName;
    public String comment;
    /**
     * Scaled bitmap from the picker. It stays null until an image is picked, and whether it is set
     * is the only thing that makes save take the upload path.
     */
    private Bitmap photo;

    /**
     * Refuses an empty or null name with msg057 and sends nothing. Otherwise it takes the photo
     * upload path when a picked bitmap exists, or the text-only command when none does.
     */
    private void save() {
        if (userName == null || userName.isEmpty()) {
            showMessage(R.string.msg057);
            return;
        }

        if (photo != null) {
            uploadPhotoAndSave();
        } else {
            saveUserInfo();
        }
    }

    /**
     * Sends user_id, name and comment as the setuserinfo command. The current user is dereferenced
     * without a check, so this needs a signed-in user.
     */
    private void saveUserInfo() {
        UserInfo user = ApiClient.getInstance().getCurrentUser();

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user.id);
        params.put("name", userName);

        // A null or empty comment becomes a single space. The field keeps that space afterward, so
        // any later save sends " " as well.
        if (comment == null || comment.isEmpty()) {
            comment = " ";
        }
        params.put("comment", comment);
        showProgress();

        // No observeOn is applied, so these callbacks may run off the UI thread; finishWithSaved
        // posts its dialog back to it.
        ApiClient.getInstance().sendCommand(this, "setuserinfo", params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(JSONObject json) {
                hideProgress();
                try {
                    // A returncode other than 200, or none, shows the generic save error msg018.
                    int returncode = json.getInt("returncode");
                    if (returncode == 200) {
                        finishWithSaved();
                    } else {
                        showMessage(R.string.msg018);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, e.getLocalizedMessage());
                    showMessage(R.string.msg018);
                }
            }

            @Override
            public void onError(Throwable error) {
                hideProgress();
                // A failed request gives the same generic msg018 as a reply whose returncode is
                // not 200.
                showMessage(R.string.msg018);
            }
        });
    }

    /**
     * Saves in two steps. First, getblobuploadurl with forUser=1 returns the address to post to.
     * Then a multipart form carries user_id, name, comment and the PNG photo to that address. The
     * progress indicator stays up across both requests and is hidden on every ending path.
     */
    private void uploadPhotoAndSave() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("forUser", "1");

        ApiClient.getInstance().sendCommand(this, "getblobuploadurl", params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int returncode = json.getInt("returncode");
                    if (returncode == 200) {
                        UserInfo user = ApiClient.getInstance().getCurrentUser();

                        // The url key is read only after a 200 reply; if it is missing, a
                        // JSONException is thrown and handled by the catch below.
                        String uploadUrl = json.getString("url");
                        // On this path the name and comment are Base64-encoded with NO_WRAP, so no
                        // line breaks enter the form value. The setuserinfo path sends them as
                        // plain text. getBytes uses the platform default charset, which is UTF-8
                        // on Android.
                        String encodedName = Base64.encodeToString(userName.getBytes(), Base64.NO_WRAP);
                        if (comment == null || comment.isEmpty()) {
                            comment = " ";
                        }
                        String encodedComment = Base64.encodeToString(comment.getBytes(), Base64.NO_WRAP);
                        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The whole
                        // encoded image is held in memory as bytedata before it is posted.
                        photo.compress(Bitmap.CompressFormat.PNG, 100, byteout);
                        byte[] bytedata = byteout.toByteArray();
                        RequestBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("user_id", user.id)
                                .addFormDataPart("name", encodedName)
                                .addFormDataPart("comment", encodedComment)
                                .addFormDataPart("photo", "profile.png"
                                        , RequestBody.create(MediaType.parse("image/png"), bytedata))
                                .build();
                        Request request = new Request.Builder().url(uploadUrl).post(body).build();

                        // The cookie jar loads cookies persisted in shared preferences, so this
                        // direct OkHttp request carries the cookies stored there.
                        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(UserAdminActivity.this));
                        // A new client with a 15 s read timeout (15000 ms) is built just for this
                        // call. enqueue runs the call asynchronously and reports to the Callback
                        // on a background thread.
                        new okhttp3.OkHttpClient().newBuilder()
                                .readTimeout(15000, TimeUnit.MILLISECONDS)
                                .cookieJar(cookieJar).build()
                                .newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                hideProgress();
                                e.printStackTrace();
                                Log.d(TAG, e.getLocalizedMessage());
                                showMessage(R.string.msg018);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                hideProgress();
                                // The reply body follows the same returncode rule: 200 finishes
                                // the screen, while any other code or unparsable text shows
                                // msg018.
                                String sr = response.body().string();
                                try {
                                    JSONObject jobj = new JSONObject(sr);
                                    if (jobj.getInt("returncode") == 200) {
                                        finishWithSaved();
                                    } else {
                                        showMessage(R.string.msg018);
                                    }
                                } catch (JSONException ex) {
                                    showMessage(R.string.msg018);
                                }
                            }
                        });
                    } else {
                        // A non-200 reply to the URL request means no upload is attempted.
                        hideProgress();
                        showMessage(R.string.msg018);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, e.getLocalizedMessage());
                    hideProgress();
                    showMessage(R.string.msg018);
                }
            }

            @Override
            public void onError(Throwable error) {
                hideProgress();
                // A failed URL request shows msg019, while every other failure on both save paths
                // shows msg018.
                showMessage(R.string.msg019);
            }
        });
    }

    /**
     * Opens the system document picker, limited to openable images. The chosen item comes back to
     * onActivityResult under request code 1.
     */
    public void openPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed pick is handled; a cancelled pick leaves photo as it was.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            Uri uri;
            uri = data.getData();
            showProgress();

            // The image is decoded and scaled on the io scheduler. On success it replaces photo
            // and is shown in userImage on the UI thread. A failed load only hides the progress
            // indicator and keeps any earlier photo.
            Util.loadScaledBitmap(this, uri, 72)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new SingleObserver<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onSuccess(Bitmap image) {
                            photo = image;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    binding.userImage.setImageBitmap(photo);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable error) {
                            hideProgress();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. OK leaves with RESULT_CANCELED and no data, while
        // Cancel or tapping outside keeps the screen and its edits.
        new AlertDialog.Builder(this)
                .setMessage(R.string.close_without_saving)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED, null);
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private BaseUserAdminBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setActivity hands this activity to the layout right after inflation, before the toolbar
        // and fields are set up.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_admin);
        binding.setActivity(this);
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.msg090);

        UserInfo currentUser = ApiClient.getInstance().getCurrentUser();
        // With no current user, userName stays null, so save shows msg057 until a name is set.
        if (currentUser != null) {
            userName = currentUser.name;
            comment = currentUser.comment;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The default user drawable stands in both while the image loads and when it
                    // fails to load.
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.user)
                            .error(R.drawable.user);
                    Glide.with(UserAdminActivity.this).load(currentUser.getImageUrl()).apply(options).into(binding.userImage);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save menu item starts save, and the event is still passed on to the superclass.
        if (item.getItemId() == R.id.menu_save) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to StoragePermissions, which opens the picker only for request code
        // 2 when PermissionUtils.verifyPermissions accepts the results.
        StoragePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called from network callbacks, so the success dialog is built on the UI thread. Only its OK
     * button closes the screen, returning RESULT_OK with no data.
     */
    private void finishWithSaved() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(UserAdminActivity.this)
                        .setTitle(R.string.msg017)
                        .setMessage(R.string.msg082)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK, null);
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Entry point for changing the photo. It opens the picker directly if the storage permission
     * is already held, or after it is granted.
     */
    public void requestPhotoPermission() {
        StoragePermissions.requestPermission(this);
    }
}
