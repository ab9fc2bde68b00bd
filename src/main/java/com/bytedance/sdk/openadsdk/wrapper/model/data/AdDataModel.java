package com.bytedance.sdk.openadsdk.wrapper.model.data;

/**
 * The ad an ad-view event is about; the bridge passes it to the handler as it is.
 */
public class AdDataModel {
}
