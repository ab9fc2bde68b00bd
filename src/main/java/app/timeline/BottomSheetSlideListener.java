/*
 * Bottom-sheet callback tied to a TimeConfettiFragment. While the sheet slides, it sets the alpha
 * of the fragment's content view to the slide offset. When the sheet settles in state 4 or 5, it
 * clears that view's background. Each callback logs its input first.
 */
package app.timeline;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.w.applimit.R;
import com.w.applimit.ui.main.TimeConfettiFragment;

import app.usage2.UsageUtilKt;

public final class BottomSheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {

  public final TimeConfettiFragment fragment;

  public BottomSheetSlideListener(TimeConfettiFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onSlide(View bottomSheet, float slideOffset) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

    UsageUtilKt.debugLog(this, "behavior onSlide " + slideOffset);

    // Only offsets up to 1.0 are applied as alpha.
    if (slideOffset <= 1.0f) {
      ((FrameLayout) fragment._$_findCachedViewById(R.id.content_view)).setAlpha(slideOffset);
    }
  }

  @Override public final void onStateChanged(View bottomSheet, int newState) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

    UsageUtilKt.debugLog(this, "behavior onStateChanged  " + newState);

    // 4 and 5 are BottomSheetBehavior's collapsed and hidden states; color 0 is fully transparent.
    if (newState == 4 || newState == 5) {
      ((FrameLayout) fragment._$_findCachedViewById(R.id.content_view)).setBackgroundColor(0);
    }
  }

}
