package app.listener;

import android.view.View;

import com.w.applimit.adapter.DialogLimitTimeInfoAdapter;

/**
 * Tag the view with the current item position and forward the click to the
 * adapter's listener.
 */
public final class AdapterTagClickListener implements View.OnClickListener {

    public final int position;
    public final DialogLimitTimeInfoAdapter adapter;

    public AdapterTagClickListener(int position, DialogLimitTimeInfoAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DialogLimitTimeInfoAdapter adapter = this.adapter;
        // The position is stored as the view's tag so the shared adapter listener can tell which
        // item was clicked.
        v.setTag(Integer.valueOf(position));
        adapter.onItemClickListener.onClick(v);
    }
}
