/*
 * Glide request listener for the settings panel. When the image is ready, it sets the usage,
 * interval, progress and timer labels in the panel's root view to colorBlue; load failures change
 * nothing.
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

public final class TextColorUpdater implements RequestListener<Drawable> {
    public final SettingsPanel owner;

    public TextColorUpdater(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        final SettingsPanel owner = this.owner;
        try {
            View panelView = owner.rootView;
            // The panel may have no root view by the time the load finishes, and then no label is
            // changed.
            if (panelView == null) {
                return false;
            }
            // Each label is looked up by id in the root view; a missing id gives null and the
            // exception is caught below.
            TextView usageView = (TextView) panelView.findViewById(R.id.tv_usage);
            usageView.setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
            ((TextView) panelView.findViewById(R.id.tv_interval)).setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
            ((TextView) panelView.findViewById(R.id.tv_progress)).setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
            ((TextView) panelView.findViewById(R.id.tv_timer)).setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide go on to deliver the resource to its target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False leaves failure handling to Glide's normal path for the target.
        return false;
    }
}
