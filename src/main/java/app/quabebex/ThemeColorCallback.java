package app.quabebex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.usage2.AlphaAnimator;

import com.w.applimit.App;

import imagedata.ImageResult;
import imageload.ImageLoadListener;

/**
 * Recolors text after a background image loads, and fades the dialog's root view.
 */
public final class ThemeColorCallback implements ImageLoadListener, AlphaAnimator.AlphaListener {
    public final HomeTipsDialog owner;

    public ThemeColorCallback(HomeTipsDialog homeTipsDialog) {
        owner = homeTipsDialog;
    }

    /**
     * Walks the tree depth-first and sets the color on every TextView leaf; views of other kinds
     * are skipped.
     */
    public static void tintTextViews(View view) {
        try {
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    tintTextViews(((ViewGroup) view).getChildAt(i));
                }
            } else if (view instanceof TextView) {
                App instance = App.instance;
                ((TextView) view).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(Object obj, Object obj2) {
        ImageResult swatch = (ImageResult) obj;
        String name = (String) obj2;
        try {
            // The loaded image itself is unused; only the text color changes.
            tintTextViews(owner.rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlphaUpdate(float f) {
        try {
            if (owner.rootView != null) {
                owner.rootView.setAlpha(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(Object obj) {
        // A failed load leaves the default colors in place.
        String name = (String) obj;
    }
}
