/*
 * Holds app events in five lists: a linked list of the main events and array lists for
 * notification, keyguard, user-interaction and foreground-service events. The constructor creates
 * each list empty and the getters hand them out by reference, so callers fill and read the very
 * same lists. Several extra accessors return these same five lists under other names, and
 * equality, hashing and toString are built from all five lists' contents.
 */
package app.usage;

import java.util.ArrayList;
import java.util.LinkedList;

public final class DailyEvents {
    /**
     * The only LinkedList of the five; getEventList, appEvents, getAllEvents and getEvents all
     * return this one instance, so a change through any of them shows in the others.
     */
    public final LinkedList<AppEvent> eventList;
    /**
     * Also returned by notificationEvents and getAppEventList.
     */
    public final ArrayList<AppEvent> eventNotificationList;
    /**
     * Also returned by shortcutEvents and getTodayAllEventList.
     */
    public final ArrayList<AppEvent> eventKeyguardList;
    /**
     * Also returned by configEvents.
     */
    public final ArrayList<AppEvent> eventUserInteractionList;
    /**
     * Also returned by otherEvents, getDeviceEvents and getUsageEvents.
     */
    public final ArrayList<AppEvent> eventForegroundServiceList;

    public DailyEvents() {
        // Delegates with null, so both constructors give the same five empty lists.
        this(null);
    }

    // The argument is ignored; every list starts out empty.
    public DailyEvents(Object marker) {
        this.eventList = new LinkedList<>();
        this.eventNotificationList = new ArrayList<>();
        this.eventKeyguardList = new ArrayList<>();
        this.eventUserInteractionList = new ArrayList<>();
        this.eventForegroundServiceList = new ArrayList<>();
    }

    public final ArrayList<AppEvent> getEventForegroundServiceList() {
        return this.eventForegroundServiceList;
    }

    public final ArrayList<AppEvent> getEventKeyguardList() {
        return this.eventKeyguardList;
    }

    public final LinkedList<AppEvent> getEventList() {
        return this.eventList;
    }

    public final ArrayList<AppEvent> getEventNotificationList() {
        return this.eventNotificationList;
    }

    public final ArrayList<AppEvent> getEventUserInteractionList() {
        return this.eventUserInteractionList;
    }

    /**
     * The names the readers use: app events are the activity events, other and device events the
     * foreground-service, startup and shutdown events, shortcut events the keyguard ones and
     * config events the user interactions.
     */
    public final LinkedList<AppEvent> appEvents() {
        return this.eventList;
    }

    public final LinkedList<AppEvent> getAllEvents() {
        return this.eventList;
    }

    public final LinkedList<AppEvent> getEvents() {
        return this.eventList;
    }

    public final ArrayList<AppEvent> notificationEvents() {
        return this.eventNotificationList;
    }

    public final ArrayList<AppEvent> getAppEventList() {
        return this.eventNotificationList;
    }

    public final ArrayList<AppEvent> shortcutEvents() {
        return this.eventKeyguardList;
    }

    public final ArrayList<AppEvent> getTodayAllEventList() {
        return this.eventKeyguardList;
    }

    public final ArrayList<AppEvent> configEvents() {
        return this.eventUserInteractionList;
    }

    public final ArrayList<AppEvent> otherEvents() {
        return this.eventForegroundServiceList;
    }

    public final ArrayList<AppEvent> getDeviceEvents() {
        return this.eventForegroundServiceList;
    }

    public final ArrayList<AppEvent> getUsageEvents() {
        return this.eventForegroundServiceList;
    }

    /**
     * Two instances are equal when each pair of corresponding lists is equal element by element,
     * in order, as List.equals defines it.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DailyEvents)) {
            return false;
        }
        other = (DailyEvents)other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventList, (Object)((DailyEvents)other).eventList)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventNotificationList, (Object)((DailyEvents)other).eventNotificationList)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventKeyguardList, (Object)((DailyEvents)other).eventKeyguardList)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventUserInteractionList, (Object)((DailyEvents)other).eventUserInteractionList)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual((Object)this.eventForegroundServiceList, (Object)((DailyEvents)other).eventForegroundServiceList);
    }

    @Override
    public final int hashCode() {
        // Because the lists are mutable and shared, this hash changes whenever their contents do;
        // with all five empty each list hash is 1, giving 31^4+31^3+31^2+31+1 = 954305.
        return (((this.eventList.hashCode() * 31 + this.eventNotificationList.hashCode()) * 31 + this.eventKeyguardList.hashCode()) * 31 + this.eventUserInteractionList.hashCode()) * 31 + this.eventForegroundServiceList.hashCode();
    }

    @Override
    public final String toString() {
        return "QueryAllAppEvents(eventList=" + this.eventList + ", eventNotificationList=" + this.eventNotificationList + ", eventKeyguardList=" + this.eventKeyguardList + ", eventUserInteractionList=" + this.eventUserInteractionList + ", eventForegroundServiceList=" + this.eventForegroundServiceList + ')';
    }
}
