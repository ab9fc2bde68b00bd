package app.usage;

import java.util.Comparator;

public final class UsageTimeComparator
implements Comparator {
    /**
     * Fixed at construction; selects which comparison compare applies.
     */
    public final int type;

    public UsageTimeComparator() {
        this(1);
    }

    public UsageTimeComparator(int type) {
        this.type = type;
    }

    // Type 0 orders event pairs by the time of their first event; any other type orders long arrays by their first element.
    @Override
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 0: {
                EventPair firstPair = (EventPair)first;
                EventPair secondPair = (EventPair)second;
                // A pair with a null first event sorts as if its time were 0.
                long time = firstPair.start != null ? firstPair.start.timeStamp : 0L;
                return Long.compare(time, secondPair.start != null ? secondPair.start.timeStamp : 0L);
            }
            default: {
                long[] firstArray = (long[])first;
                long[] secondArray = (long[])second;
                return Long.compare(firstArray[0], secondArray[0]);
            }
        }
    }
}
