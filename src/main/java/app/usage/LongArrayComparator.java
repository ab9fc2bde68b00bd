/*
 * Compares long arrays on index 0 alone, so arrays sharing that element count as equal whatever
 * follows; an empty array throws.
 */
package app.usage;

import java.util.Comparator;

public final class LongArrayComparator
implements Comparator {
    // Orders arrays by their first element.
    @Override
    public final int compare(Object first, Object second) {
        long[] firstArray = (long[])first;
        long[] secondArray = (long[])second;
        return Long.compare(firstArray[0], secondArray[0]);
    }
}
