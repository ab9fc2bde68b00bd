// Stand-in for the Pangle (CSJ) ad SDK's CSJAdError: an error code and message.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private int code;
    private String msg;

    protected CSJAdError() {
    }

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
