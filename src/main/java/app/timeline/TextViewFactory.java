/*
 * ViewSwitcher factory that builds centered TextViews with equal left and right padding and a
 * fixed color resource. kind picks the host: 0 treats owner as a WeekBaseFragment and uses 14sp
 * text, and any other value treats owner as a WeekDataActivity and uses 12sp text.
 */
package app.timeline;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.w.applimit.ui.main.WeekBaseFragment;
import com.w.applimit.ui.main.WeekDataActivity;

public final class TextViewFactory implements ViewSwitcher.ViewFactory {

  /**
   * Must match owner's actual type, because makeView casts owner without checking and a mismatch
   * throws ClassCastException.
   */
  public final int kind;
  public final Object owner;
  public final int padding;

  public TextViewFactory(Object owner, int padding, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.padding = padding;
  }

  @Override
  public final View makeView() {
    switch (kind) {
      case 0:
        WeekBaseFragment fragment = (WeekBaseFragment) owner;
        int tvPad = padding;

        TextView t = new TextView(fragment.getActivity());
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale; gravity
        // 17 is Gravity.CENTER.
        t.setTextSize(1, 14.0F);
        t.setPadding(tvPad, 0, tvPad, 0);
        t.setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131099911));
        t.setGravity(17);

        return t;
      default:
        WeekDataActivity activity = (WeekDataActivity) owner;
        int actPad = padding;

        TextView t1 = new TextView(activity);
        t1.setTextSize(1, 12.0F);
        t1.setPadding(actPad, 0, actPad, 0);
        t1.setTextColor(ContextCompat.getColor(activity, 2131099911));
        t1.setGravity(17);

        return t1;
    }
  }
}
