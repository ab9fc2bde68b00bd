package app.core;

import java.util.Map;

import encoding.ParamsBuilder;
import encoding.ParamsJson;
import report.HttpSender;

/**
 * Sends the current session parameters as UTF-8 JSON; every failure, including serialization, is
 * swallowed.
 */
public final class SessionReporter implements Runnable {

    /**
     * The argument is not used.
     */
    public SessionReporter(ParamsBuilder ignored) {
        // do nothing
    }

    @Override
    public void run() {
        Map<String, Object> params = AppGlobals.sessionManager.getSessionParams();
        try {
            String sessionInfo = ParamsJson.serialize(params).toString();

            byte[] body = sessionInfo.getBytes("UTF-8");
            // iid and aid come from the session parameters; string concatenation puts "null" in the
            // URL for one that is absent.
            String url = "https://apmplus.volces.com/monitor/collect/c/session?device_platform=android&version_code=138&iid="
                + params.get("iid") + "&aid=" + params.get("aid");

            try {
                HttpSender.send(url, body, true);
            } catch (Throwable e) {
                // ignored
            }

        } catch (Throwable e) {
            // do nothing
        }
    }
}
