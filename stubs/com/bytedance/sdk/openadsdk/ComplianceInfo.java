// Stand-in for the Pangle (CSJ) ad SDK's ComplianceInfo: the advertised app's disclosure data.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {

    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getPermissionUrl();

    Map<String, String> getPermissionsMap();

    String getFunctionDescUrl();

    String getRegNumber();

    String getRegUrl();
}
