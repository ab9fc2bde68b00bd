package com.bytedance.sdk.openadsdk.wrapper.model.data;

/**
 * The video a video event is about; the bridge passes it to the handler as it is.
 */
public class VideoDataModel {
}
