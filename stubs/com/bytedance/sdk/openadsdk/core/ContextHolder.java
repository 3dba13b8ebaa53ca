package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import jp.drasavan.werewolfonline.JinrohOnlineApplication;

/** Stand-in for Pangle's holder of the app Context (the Pangle SDK is not served by a registry): the app's own Context. */
public class ContextHolder {

    public static Context getContext() {
        return JinrohOnlineApplication.getAppContext();
    }
}
