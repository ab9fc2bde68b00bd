package com.w.applimit.ui.main;

import b4.b;

import java.util.Comparator;

// Orders apps by usage time, longest first.
public final class AppTimeComparator<T> implements Comparator {
   /**
    * Both arguments must be AppInfoData; any other type throws ClassCastException.
    */
   @Override
   public final int compare(Object first, Object second) {
      return b.u(((WeekDetailFragment.AppInfoData) second).time, ((WeekDetailFragment.AppInfoData) first).time);
   }
}
