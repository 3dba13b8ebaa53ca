package com.bytedance.sdk.openadsdk.report.params;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportParamsBuilderTest {

    /** The keys are hidden strings that are not decoded here, so every value lands under "" and the device block, put last, stays. */
    @Test
    public void buildsTheReportParamsJson() throws Exception {
        JSONObject json = ReportParamsBuilder.create().setAppId("5001").setUserId("u1").setSdkType(2).toJson();

        // Each setter writes under the same key and replaces the value before it, so exactly one
        // entry is left.
        assertEquals(1, json.length());
        JSONObject device = json.getJSONObject("");
        // The device block likewise holds one entry, so the fingerprint checked next is all it
        // carries.
        assertEquals(1, device.length());
        assertEquals(Build.FINGERPRINT, device.getString(""));
    }
}
