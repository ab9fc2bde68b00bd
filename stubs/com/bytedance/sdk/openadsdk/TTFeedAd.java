// Stand-in for the Pangle (CSJ) ad SDK's TTFeedAd: the listener types the SDK bridge calls.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    interface VideoRewardListener {
        void onFeedRewardCountDown(int millis);
    }

    interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long duration);

        void reportVideoContinue(long duration);

        void reportVideoFinish();

        void reportVideoBreak(long duration);

        void reportVideoAutoStart();

        void reportVideoStartError(int errorCode, int extraCode);

        void reportVideoError(long duration, int errorCode, int extraCode);
    }
}
