package app.quabebex;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.w.applimit.App;
import com.w.applimit.R;

import imagedata.ImageResult;
import imageload.ImageLoadListener;

/**
 * After a background image loads, it recolors four fixed labels so they stay readable over the
 * image.
 */
public final class HealthColorCallback implements ImageLoadListener<String, ImageResult> {

    public final HealthWindowManager owner;

    public HealthColorCallback(HealthWindowManager healthWindowManager) {
        this.owner = healthWindowManager;
    }

    @Override
    public final void onLoaded(Object obj, Object obj2) {
        ImageResult swatch = (ImageResult) obj;
        String str = (String) obj2;
        try {
            View view = this.owner.rootView;
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tvCloseView);
                App instance = App.instance;
                // Any of these ids missing from the layout throws an NPE, which the catch logs and
                // stops the remaining recoloring.
                textView.setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
                ((TextView) view.findViewById(R.id.tvCloseView2)).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
                ((TextView) view.findViewById(R.id.tvNextCloseView2)).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
                ((TextView) view.findViewById(R.id.tvImageMessage)).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailed(Object str) {
        String str2 = (String) str;
    }
}
