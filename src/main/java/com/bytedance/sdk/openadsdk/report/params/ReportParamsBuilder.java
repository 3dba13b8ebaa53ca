/*
 * Collects app, session and device fields for a report through chained setters, then writes them
 * into one JSONObject in toJson. The generic T is a self type: each setter returns self(), so a
 * subclass keeps its own type through a chain of calls. toJson reads the fields only through the
 * getters, so a subclass that overrides a getter changes what is written. It also reads network
 * info, device info and a value from k_2.s() at call time, so the JSON reflects the moment it is
 * built, not the moment the builder was created. Any exception during assembly is printed, and the
 * fields added so far are returned.
 */
package com.bytedance.sdk.openadsdk.report.params;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.b.b.b0_2;
import com.bytedance.sdk.openadsdk.core.ContextHolder;
import com.bytedance.sdk.openadsdk.core.k_2;

import org.json.JSONObject;

import json.JsonProvider;

import keys.ParamKeys;

import network.NetworkUtils;

import device.DeviceUtils;

import info.InfoCollector;

public class ReportParamsBuilder<T extends ReportParamsBuilder> implements JsonProvider {
    private String appId;
    private String appName;
    private String packageName;
    private String platform;
    private String sdkVersion;
    private long timestamp;
    private int sdkType;
    private String version;
    private int networkType;
    private String oaid;
    private String userId;
    private String channel;
    private String sessionId;
    private String extra;

    public ReportParamsBuilder() {
        this.platform = com.pgl.sys.ces.a_2.a1645610745185dc("");
        // The timestamp is in whole seconds, truncated: for example, 12,345 ms becomes 12.
        this.timestamp = System.currentTimeMillis() / 1000;
        // Zero means "unset" for sdkType, because toJson only writes sdkType when it is above
        // zero, so leaving it at 0 keeps the key out of the output.
        this.sdkType = 0;
        // toJson writes networkType unconditionally, so the default 0 still appears in the output
        // when setNetworkType was never called.
        this.networkType = 0;
    }

    public static ReportParamsBuilder<ReportParamsBuilder> create() {
        return new ReportParamsBuilder<ReportParamsBuilder>();
    }

    /**
     * This is an unchecked cast. It only holds when the runtime object is a T, as with create(),
     * where T is the raw builder type.
     */
    private T self() {
        return (T) this;
    }

    /**
     * Builds a nested device object: a fixed value of 1 first, then model, manufacturer, OS
     * version, language and the collector's info. If an exception occurs partway, the earlier
     * entries stay and the exception is swallowed silently, unlike in toJson, which prints it.
     */
    @JProtect
    @Keep
    private JSONObject buildDeviceInfo() {
        JSONObject deviceJs = new JSONObject();
        try {
            deviceJs.put(com.pgl.sys.ces.a_2.a1645610745185dc(""), 1);
            deviceJs.put(com.pgl.sys.ces.a_2.a1645610745185dc(""), Build.MODEL);
            deviceJs.put(com.pgl.sys.ces.a_2.a1645610745185dc(""), Build.MANUFACTURER);
            deviceJs.put(com.pgl.sys.ces.a_2.a1645610745185dc(""), DeviceUtils.getOsVersion());
            deviceJs.put(com.pgl.sys.ces.a_2.a1645610745185dc(""), DeviceUtils.getLanguage());
            deviceJs.put(com.pgl.sys.ces.a_2.a1645610745185dc(""), InfoCollector.getInstance().getInfo());
        } catch (Exception ignored) {
        }
        return deviceJs;
    }

    /**
     * String fields are added only when non-empty, since TextUtils.isEmpty treats null and ""
     * alike. Numeric fields are added only when positive, except networkType.
     */
    @JProtect
    @Keep
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getAppId())) {
                jsonObject.put(b0_2.i(""), getAppId());
            }
            if (!TextUtils.isEmpty(getAppName())) {
                jsonObject.put(b0_2.i(""), getAppName());
            }
            if (!TextUtils.isEmpty(getPackageName())) {
                jsonObject.put(b0_2.i(""), getPackageName());
            }
            if (!TextUtils.isEmpty(getPlatform())) {
                jsonObject.put(b0_2.i(""), getPlatform());
            }
            // without an explicit version, a default value goes under another key
            if (!TextUtils.isEmpty(getSdkVersion())) {
                jsonObject.put(b0_2.i(""), getSdkVersion());
            } else {
                jsonObject.put(ParamKeys.get(""), DeviceUtils.getDefaultSdkVersion());
            }
            // Setting the timestamp to 0 or a negative value through setTimestamp drops its key
            // from the output.
            if (getTimestamp() > 0) {
                jsonObject.put(b0_2.i(""), getTimestamp());
            }
            if (getSdkType() > 0) {
                jsonObject.put(b0_2.i(""), getSdkType());
            }
            if (!TextUtils.isEmpty(getVersion())) {
                jsonObject.put(b0_2.i(""), getVersion());
            }
            jsonObject.put(ParamKeys.get(""), getNetworkType());
            if (!TextUtils.isEmpty(getOaid())) {
                jsonObject.put(b0_2.i(""), getOaid());
            }
            if (!TextUtils.isEmpty(getUserId())) {
                jsonObject.put(b0_2.i(""), getUserId());
            }
            if (!TextUtils.isEmpty(getChannel())) {
                jsonObject.put(b0_2.i(""), getChannel());
            }
            if (!TextUtils.isEmpty(getSessionId())) {
                jsonObject.put(b0_2.i(""), getSessionId());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put(b0_2.i(""), getExtra());
            }
            // The value from k_2.s().z() is read once for the emptiness check and read again for
            // the put.
            if (!TextUtils.isEmpty(k_2.s().z())) {
                jsonObject.put(b0_2.i(""), k_2.s().z());
            }
            // Network info and device info are added last and unconditionally, so they are present
            // even when no setter was called, unless an earlier put threw.
            jsonObject.put(ParamKeys.get(""), NetworkUtils.getNetworkInfo(ContextHolder.getContext()));
            jsonObject.put(ParamKeys.get(""), buildDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Expects seconds, to match the constructor's default, because toJson writes the value exactly
     * as given.
     */
    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    public T setSdkType(int sdkType) {
        this.sdkType = sdkType;
        return self();
    }

    public T setVersion(String version) {
        this.version = version;
        return self();
    }

    public T setNetworkType(int networkType) {
        this.networkType = networkType;
        return self();
    }

    public T setOaid(String oaid) {
        this.oaid = oaid;
        return self();
    }

    public T setUserId(String userId) {
        this.userId = userId;
        return self();
    }

    public T setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return self();
    }

    public T setExtra(String extra) {
        this.extra = extra;
        return self();
    }

    public T setAppId(String appId) {
        this.appId = appId;
        return self();
    }

    public T setAppName(String appName) {
        this.appName = appName;
        return self();
    }

    public T setPackageName(String packageName) {
        this.packageName = packageName;
        return self();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getVersion() {
        return version;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getExtra() {
        return extra;
    }
}
