package app.listener;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.adapter.CheckAppSelectAdapter;
import com.w.applimit.adapter.ExAppAdapter;

/**
 * Consumes a loaded app-icon Bitmap and shows it in the view holder's icon view.
 * Action 0 targets a CheckAppSelectAdapter holder, any other an ExAppAdapter holder.
 */
public final class IconBindCallback implements io.reactivex.functions.Consumer {

    /**
     * 0 means the holder is a CheckAppSelectAdapter.AppInfoViewHolder; any other value means an
     * ExAppAdapter.AppInfoViewHolder.
     */
    public final int action;
    public final RecyclerView.ViewHolder holder;

    public IconBindCallback(RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                ((CheckAppSelectAdapter.AppInfoViewHolder) holder).iconView.setImageBitmap(bitmap);
                break;
            }
            default: {
                Bitmap bitmap = (Bitmap) obj;
                ((ExAppAdapter.AppInfoViewHolder) holder).iconView.setImageBitmap(bitmap);
                break;
            }
        }
    }
}
