/*
 * Turns SparseArray events back into calls on a feed VideoAdListener, acting as the receiving side
 * of VideoEventSender's codes. apply casts the argument, then dispatchEvent reads the code from
 * key -99999987 and picks the listener method. Events that carry a model wrap the object at key 0
 * in a VideoAdInfo through ParamConverter.asFunction. Every path returns null.
 */
package com.bytedance.sdk.openadsdk.g.video.listen;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.wrapper.ParamConverter;
import com.bytedance.sdk.openadsdk.wrapper.VideoAdInfo;

import java.util.function.Function;

import defaults.Defaults;

public class VideoListenerDispatcher implements Function {

    private ValueSet values;
    private final TTFeedAd.VideoAdListener listener;

    public VideoListenerDispatcher(TTFeedAd.VideoAdListener listener) {
        this.listener = listener;
        this.values = Defaults.EMPTY_VALUES;
    }

    @Override
    public Object apply(Object o) {
        // Input that is not a SparseArray throws ClassCastException at this cast.
        return dispatchEvent((SparseArray<Object>) o);
    }

    public Object dispatchEvent(SparseArray<Object> parameters) {
        // A null listener means events are ignored without their parameters being read.
        if (listener == null) {
            return null;
        }
        ValueSet reader = Defaults.values(parameters);
        // the event code is stored under key -99999987
        int event = reader.intValue(-99999987, 0);

        switch (event) {
            case 161101: {
                // The payload is fetched as a plain Object and converted with
                // ParamConverter.asFunction for VideoAdInfo. The same pattern repeats for pause,
                // start, continue and complete.
                Object object = reader.objectValue(0, Object.class);
                VideoAdInfo info = new VideoAdInfo(ParamConverter.asFunction(object));
                listener.onVideoLoad(info);
            }
            break;
            case 161102: {
                // Absent values read as 0, so a partial error event still reaches onVideoError.
                int code = reader.intValue(0, 0);
                int extraCode = reader.intValue(1, 0);
                listener.onVideoError(code, extraCode);
            }
            break;
            case 161103: {
                Object object = reader.objectValue(0, Object.class);
                VideoAdInfo info = new VideoAdInfo(ParamConverter.asFunction(object));
                listener.onVideoAdPaused(info);
            }
            break;
            case 161104: {
                Object object = reader.objectValue(0, Object.class);
                VideoAdInfo info = new VideoAdInfo(ParamConverter.asFunction(object));
                listener.onVideoAdStartPlay(info);
            }
            break;
            case 161105: {
                Object object = reader.objectValue(0, Object.class);
                VideoAdInfo info = new VideoAdInfo(ParamConverter.asFunction(object));
                listener.onVideoAdContinuePlay(info);
            }
            break;
            case 161106: {
                // Progress values are read as longs at keys 0 and 1, matching the layout
                // sendProgress writes.
                long currentPlayTime = reader.longValue(0);
                long totalPlayTime = reader.longValue(1);
                listener.onProgressUpdate(currentPlayTime, totalPlayTime);
            }
            break;
            case 161107: {
                Object object = reader.objectValue(0, Object.class);
                VideoAdInfo info = new VideoAdInfo(ParamConverter.asFunction(object));
                listener.onVideoAdComplete(info);
            }
            break;
        }

        return null;
    }
}
