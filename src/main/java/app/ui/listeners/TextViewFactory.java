package app.ui.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.w.applimit.R;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.main.WeekDataActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Makes the text views for a ViewSwitcher. The owner's type must match index: MainFragment for 0,
 * WeekDataActivity for anything else, or the cast fails.
 */
public final class TextViewFactory implements ViewSwitcher.ViewFactory {

    public final int index;    // Index for differentiating the type of TextView created
    public final Object owner; // Context owner (WeekDataActivity or MainFragment)

    // Constructor for initializing index and owner
    public TextViewFactory(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Creates a centered TextView for the switcher.
     *
     * return The newly created TextView configured for the owner.
     */
    @Override
    public final View makeView() {

        // Index 0 needs the fragment attached; requireActivity throws otherwise.
        int index = this.index;
        if (index == 0) {

            Object owner1 = this.owner;
            MainFragment fragment = (MainFragment) this.owner;

            Intrinsics.checkNotNullParameter(fragment, "this$0");

            // Initialize a new TextView with the context of the requireActivity() of this fragment
            TextView textView = new TextView(fragment.requireActivity());

            // Setting the text size of the TextView in dp
            textView.setTextSize(1, 20);

            // Set the main text colour
            textView.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.text_color_main));

            // Set the text alignment to centre
            textView.setGravity(Gravity.CENTER);

            return textView;

        } else {

            // Initialize a new TextView with the activity as context
            TextView textView2 = new TextView((WeekDataActivity) this.owner);

            // Setting the text size of the TextView in sp
            textView2.setTextSize(20.0F);

            // Set the main text colour
            textView2.setTextColor(ContextCompat.getColor((WeekDataActivity) this.owner, R.color.text_color_main));

            // Set the text alignment to centre
            textView2.setGravity(Gravity.CENTER);

            return textView2;
        }
    }
}
