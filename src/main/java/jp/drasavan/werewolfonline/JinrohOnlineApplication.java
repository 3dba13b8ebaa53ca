/*
 * Application class that sets up process-wide services once, when the process starts. onCreate
 * stores the instance for getAppContext, then starts Firebase from string resources, Realm,
 * Twitter, Startup, Glide's network loader and an RxJava error handler, then Facebook and
 * AppSetup.
 */
package jp.drasavan.werewolfonline;

import android.content.Context;
import android.util.Log;

import base.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.FacebookSdk;
import com.twitter.sdk.android.core.Twitter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import setup.AppSetup;

import startup.Startup;

public class JinrohOnlineApplication extends BaseApplication {

  /**
   * Assigned in onCreate right after super, so getAppContext returns null if called before the
   * application has been created.
   */
  private static JinrohOnlineApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    //initialize libraries
    initLibraries();
    //Facebook
    FacebookSdk.sdkInitialize(getApplicationContext());
    AppSetup.install(this);
  }

  private void initLibraries() {
    // The Firebase options come from string resources rather than a config file; each named
    // resource must exist, or getString throws at startup.
    FirebaseOptions options = new FirebaseOptions.Builder()
        .setProjectId(getString(R.string.project_id))
        .setApplicationId(getString(R.string.mobilesdk_app_id))
        .setApiKey(getString(R.string.api_key))
        .setDatabaseUrl(getString(R.string.firebase_url))
        .setStorageBucket(getString(R.string.storage_bucket))
        .build();
    FirebaseApp.initializeApp(this, options);

    // Realm.init has to run before the configuration builder is created, since the builder needs
    // the initialized library.
    Realm.init(this);
    RealmConfiguration config = new RealmConfiguration.Builder()
        .schemaVersion(1)
        .deleteRealmIfMigrationNeeded() // マイグレーションが必要な場合は今までのRealmデータを削除
        .build();
    Realm.setDefaultConfiguration(config);
    Twitter.initialize(this);
    Startup.with(this).start();
    // Glide fetches GlideUrl sources through the shared OkHttp client. httpClient is a static
    // field, so it already exists when this runs.
    Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
        new OkHttpUrlLoader.Factory(httpClient));
    // RxJava sends errors it cannot deliver to any subscriber to this handler. Here they are only
    // logged, rather than reaching the default handling, which can end the app.
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override
      public void accept(final Throwable e) throws Exception {
        Log.e("JinrohOnlineApp", e.toString());
      }
    });
  }

  private static final OkHttpClient httpClient = new OkHttpClient.Builder().build();

  public static Context getAppContext() {
    return instance;
  }

}
