package app.quabebex;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.w.applimit.App;
import com.w.applimit.R;

import callback.ResultListener;
import state.BlockInfo;

/**
 * On a result, recolours the four panel text views to colorBlue. The info and key arguments are
 * not read, and errors change nothing.
 */
public final class TextColorUpdater implements ResultListener<String, BlockInfo> {
    public final SettingsPanel owner;

    public TextColorUpdater(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(BlockInfo info, String key) {
        final SettingsPanel owner = this.owner;
        try {
            View panelView = owner.panelView;
            // The panel may already be gone when the result arrives. Lookup or cast failures are
            // logged and ignored.
            if (panelView == null) {
                return;
            }
            TextView usageView = (TextView) panelView.findViewById(R.id.tv_usage);
            App instance = App.instance;
            usageView.setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
            ((TextView) panelView.findViewById(R.id.tv_interval)).setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
            ((TextView) panelView.findViewById(R.id.tv_progress)).setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
            ((TextView) panelView.findViewById(R.id.tv_timer)).setTextColor(ContextCompat.getColor(App.AppStats.getContext(), R.color.colorBlue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String key) {
    }
}
