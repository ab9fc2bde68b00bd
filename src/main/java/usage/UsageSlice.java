package usage;

import java.util.List;

/**
 * The usage.UsageSlice name of app.usage.UsageSlice (the app detail chart's slices).
 */
public final class UsageSlice extends app.usage.UsageSlice {
    /**
     * All three values pass unchanged to app.usage.UsageSlice.
     */
    public UsageSlice(String packageName, long duration, List<Long> events) {
        super(packageName, duration, events);
    }
}
