/*
 * Holds one package's totals. The paired getters, getUseTime and getUsedTime and the four
 * package-name accessors, return the same fields under different names. toString lists all four
 * fields.
 */
package app.usage;

/**
 * One package's use in a period: the number of stages, the time used in ms and its share of the
 * period's total.
 */
public final class PkgUsageInfo {
    /**
     * The fields are public and mutable, so callers can change the totals after construction
     * without going through the getters.
     */
    public int count;
    public long useTime;
    public String packageName;
    /**
     * Stored as given; nothing here computes or checks its range.
     */
    public double percent;

    public PkgUsageInfo(int count, long useTime, String packageName, double percent) {
        this.count = count;
        this.useTime = useTime;
        this.packageName = packageName;
        this.percent = percent;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getUseTime() {
        return this.useTime;
    }

    public final long getUsedTime() {
        return this.useTime;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPkgName() {
        return this.packageName;
    }

    public final String packageName() {
        return this.packageName;
    }

    public final String pkgName() {
        return this.packageName;
    }

    @Override
    public final String toString() {
        return "PkgUsageInfo(count=" + this.count + ", useTime=" + this.useTime + ", packageName=" + this.packageName + ", percent=" + this.percent + ')';
    }
}
