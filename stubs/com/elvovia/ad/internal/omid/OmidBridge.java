package com.elvovia.ad.internal.omid;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.util.Result;

import java.lang.reflect.Method;

/** Stand-in for the Five ad SDK's OMID bridge (not served by a registry): calls the named OMID event method on the object given, by reflection; invoke and callMethod are the same. */
public class OmidBridge {

    public static final String FIRST_QUARTILE = "firstQuartile";
    public static final String MIDPOINT = "midpoint";
    public static final String THIRD_QUARTILE = "thirdQuartile";
    public static final String bufferStartMethod = "bufferStart";
    public static final String bufferFinishMethod = "bufferFinish";

    public static Result callMethod(String name, Class<?> returnType, Object target) {
        try {
            Method m = target.getClass().getMethod(name);
            if (m.getReturnType() != returnType) {
                return Result.failure(new AdError(ErrorCode.OMID_BRIDGE_CALL_FAILED, name + " returns " + m.getReturnType()));
            }
            return Result.success(m.invoke(target));
        } catch (ReflectiveOperationException e) {
            return Result.failure(new AdError(ErrorCode.OMID_BRIDGE_CALL_FAILED, e.toString()));
        }
    }

    public static Result invoke(String name, Class<?> returnType, Object target) {
        return callMethod(name, returnType, target);
    }
}
