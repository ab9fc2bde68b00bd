/*
 * Adapts a handler function to the ComplianceInfo interface. The constructor sends the handler one
 * request, made of the pair -99999987 to -99999986 and SparseArray.class under -99999985, and
 * turns a SparseArray reply into a ValueSet. Each getter then reads its own fixed key, from 250001
 * to 250009, out of that single snapshot.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

import java.util.Map;
import java.util.function.Function;

import common.Defaults;

public class ComplianceInfoWrapper implements ComplianceInfo {

    private final Function<SparseArray<Object>, Object> handler;
    private ValueSet values = Defaults.DEFAULT_VALUES;

    public ComplianceInfoWrapper(Function<SparseArray<Object>, Object> value) {
        // A null argument is replaced by Defaults.DEFAULT_HANDLER, so the apply call below needs
        // no null check.
        handler = value != null ? value : Defaults.DEFAULT_HANDLER;
        // Ask the handler for its values; keep the defaults if it returns none.
        SparseArray<Object> params = new SparseArray<>();
        params.put(-99999987, -99999986);
        params.put(-99999985, SparseArray.class);
        Object res = handler.apply(params);
        if (res instanceof SparseArray) {
            values = Defaults.values((SparseArray<Object>) res);
        }
    }

    @Override public String getAppName() {
        return values.stringValue(250001);
    }

    @Override public String getAppVersion() {
        return values.stringValue(250002);
    }

    @Override public String getDeveloperName() {
        return values.stringValue(250003);
    }

    @Override public String getPrivacyUrl() {
        return values.stringValue(250004);
    }

    @Override public String getPermissionUrl() {
        return values.stringValue(250005);
    }

    @Override public Map<String, String> getPermissionsMap() {
        // Map.class is passed as the type, so the result is returned as Map<String, String>
        // without any check of the key or value types, an unchecked generic conversion.
        return values.objectValue(250006, Map.class);
    }

    @Override public String getFunctionDescUrl() {
        return values.stringValue(250007);
    }

    @Override public String getRegNumber() {
        return values.stringValue(250008);
    }

    @Override public String getRegUrl() {
        return values.stringValue(250009);
    }
}
