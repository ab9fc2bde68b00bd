/*
 * Glide listener for the health overlay's background image. Once the image is ready, it gives four
 * text views the same colour resource. It reads the owner's current rootView on each call instead
 * of keeping its own view, so nothing changes if the overlay was removed before loading finished.
 */
package app.quabebex;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.w.applimit.App;
import com.w.applimit.R;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class HealthColorCallback implements RequestListener<Drawable> {

    public final HealthWindowManager owner;

    public HealthColorCallback(HealthWindowManager healthWindowManager) {
        this.owner = healthWindowManager;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // Read once, so the null check and every lookup below use the same view even if the
            // owner clears rootView in the meantime.
            View view = this.owner.rootView;
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tvCloseView);
                textView.setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
                ((TextView) view.findViewById(R.id.tvCloseView2)).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
                ((TextView) view.findViewById(R.id.tvNextCloseView2)).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
                ((TextView) view.findViewById(R.id.tvImageMessage)).setTextColor(ContextCompat.getColor(App.AppStats.getInstance(), 2131100002));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide go on and set the drawable on its target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the text colours unchanged; false leaves the failure to Glide's
        // normal handling.
        return false;
    }
}
