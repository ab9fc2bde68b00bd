/*
 * Listener for HomeTipsDialog that serves two roles. As a Glide listener, it recolours every
 * TextView in the dialog's view tree once a background image is ready. As a FloatAnimator
 * listener, it writes fade progress to the root view's alpha. Both read the owner's current
 * rootView on each call.
 */
package app.quabebex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import usage.FloatAnimator;

import com.w.applimit.App;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThemeColorCallback implements RequestListener<Drawable>, FloatAnimator.Listener {
    public final HomeTipsDialog owner;

    public ThemeColorCallback(HomeTipsDialog homeTipsDialog) {
        owner = homeTipsDialog;
    }

    /**
     * Walks the view tree depth first. Example: a LinearLayout holding a TextView and a
     * FrameLayout with a Button colours both, because Button extends TextView. A null view matches
     * neither check, so nothing happens. Each call catches its own exceptions, so a failure in one
     * child still lets its siblings be coloured.
     */
    public static void tintTextViews(View view) {
        try {
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    tintTextViews(((ViewGroup) view).getChildAt(i));
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // Runs with whatever rootView holds now; if the overlay was already removed, the null
            // reaches tintTextViews and nothing changes.
            tintTextViews(owner.rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide go on and set the drawable on its target itself.
        return false;
    }

    @Override
    public void onProgress(float f) {
        try {
            // Skipped after the dialog clears its root view, so a late animation frame does
            // nothing.
            if (owner.rootView != null) {
                owner.rootView.setAlpha(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the text colours unchanged.
        return false;
    }
}
