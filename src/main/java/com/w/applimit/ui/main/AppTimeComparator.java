/*
 * Compares two WeekDetailFragment.AppInfoData objects by their time field; any other element type
 * fails the cast with a ClassCastException.
 */
package com.w.applimit.ui.main;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders apps by usage time, longest first.
public final class AppTimeComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Second is passed before first, which reverses the natural order; for times 30.0 and 120.5
      // the 120.5 entry sorts first.
      return ComparisonsKt.compareValues(((WeekDetailFragment.AppInfoData) second).time, ((WeekDetailFragment.AppInfoData) first).time);
   }
}
