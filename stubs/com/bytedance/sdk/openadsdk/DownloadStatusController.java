// Stand-in for the Pangle (CSJ) ad SDK's DownloadStatusController.
package com.bytedance.sdk.openadsdk;

public interface DownloadStatusController {

    void changeDownloadStatus();

    void cancelDownload();
}
