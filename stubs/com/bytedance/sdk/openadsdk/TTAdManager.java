// Stand-in for the Pangle (CSJ) ad SDK's TTAdManager: makes ad loaders that fill nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
