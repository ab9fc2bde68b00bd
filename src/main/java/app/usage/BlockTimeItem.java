/*
 * Parcelable value holding an id and three strings, week, start time and end time, with equality
 * over all four. writeToParcel writes the int and then the three strings in that order, and
 * CREATOR reads them back in the same order, so the two must change together.
 */
package app.usage;

import android.os.Parcel;
import android.os.Parcelable;

public final class BlockTimeItem
implements Parcelable {
    public int id;
    public String week;
    public String startTime;
    public String endTime;

    /**
     * A null string read from the parcel becomes an empty one, so an item written with a null
     * field comes back holding an empty string instead.
     */
    public static final Parcelable.Creator<BlockTimeItem> CREATOR = new Parcelable.Creator(){

        @Override
        public final Object createFromParcel(Parcel source) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)source, "source");
            int id = source.readInt();
            String week = source.readString();
            if (week == null) {
                week = "";
            }
            String startTime = source.readString();
            if (startTime == null) {
                startTime = "";
            }
            String endTime = source.readString();
            if (endTime == null) {
                endTime = "";
            }
            return new BlockTimeItem(id, week, startTime, endTime);
        }

        @Override
        public final Object[] newArray(int size) {
            return new BlockTimeItem[size];
        }
    };

    public BlockTimeItem(int id, String week, String startTime, String endTime) {
        this.id = id;
        this.week = week;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final int describeContents() {
        // Zero means no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockTimeItem)) {
            return false;
        }
        other = (BlockTimeItem)other;
        if (this.id != ((BlockTimeItem)other).id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.week, (Object)((BlockTimeItem)other).week)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.startTime, (Object)((BlockTimeItem)other).startTime)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual((Object)this.endTime, (Object)((BlockTimeItem)other).endTime);
    }

    @Override
    public final int hashCode() {
        // All three strings must be non-null here; e.g. id 1 with three empty strings gives
        // ((1*31+0)*31+0)*31+0 = 29791.
        return ((this.id * 31 + this.week.hashCode()) * 31 + this.startTime.hashCode()) * 31 + this.endTime.hashCode();
    }

    @Override
    public final String toString() {
        return "LockPhoneItem(id=" + this.id + ", week=" + this.week + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ')';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)dest, "dest");
        // This order, int then week, startTime and endTime, is the order createFromParcel reads
        // in.
        dest.writeInt(this.id);
        dest.writeString(this.week);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

}
