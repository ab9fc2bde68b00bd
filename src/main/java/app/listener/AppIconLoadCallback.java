/*
 * Serves two unrelated roles, and the types of first and second depend on which role is used. As
 * an Observable source (subscribe), it loads an app's icon bitmap from IconPalette, stores it on
 * the AppLimitItem, emits it once and completes. For index 0, it also reports a palette color once
 * to the image adapter's listener. As a Consumer (accept), it deletes the BlockTimeItem at index
 * from a TimeAppAdapter, updates the display and removes the item from
 * BlackHoleListActivity.state.
 */
package app.listener;

import android.graphics.Bitmap;

import com.w.applimit.App;
import com.w.applimit.adapter.CheckAppAdapter;
import com.w.applimit.adapter.TimeAppAdapter;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.service.BlackHoleListActivity;

import java.util.ArrayList;

import app.icons.IconPalette;
import app.usage.BlockTimeItem;
import app.util.ToastUtils;

public final class AppIconLoadCallback implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer {
    public final Object first;
    public final int index;
    public final Object second;

    public AppIconLoadCallback(int index, Object first, Object second) {
        this.first = first;
        this.index = index;
        this.second = second;
    }

    @Override // io.reactivex.functions.Consumer
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        CheckAppListActivity.AppLimitItem app = (CheckAppListActivity.AppLimitItem) first;
        CheckAppAdapter.CheckAppImgAdapter imgAdapter = (CheckAppAdapter.CheckAppImgAdapter) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "$app");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imgAdapter, "this$0");
        IconPalette.PaletteExts paletteExts = IconPalette.paletteExts;
        String packageName = app.packageName;
        Bitmap bitmap = paletteExts.getPaletteItem(1, packageName).iconBitmap;
        // Only the first item reports its palette color, and only once.
        if (this.index == 0 && !imgAdapter.colorLoaded) {
            // The flag is set before the listener call, so later subscriptions for index 0 skip
            // this block even if that call throws.
            imgAdapter.colorLoaded = true;
            IconPalette.PaletteItem paletteItem = paletteExts.getPaletteItem(2, packageName);
            Integer itemIndex = imgAdapter.itemIndex;
            Integer rgb = paletteItem.rgb;
            imgAdapter.colorListener.onColorLoaded(itemIndex, rgb);
        }
        app.icon = bitmap;
        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void accept(Object t) {
        TimeAppAdapter timeAdapter = (TimeAppAdapter) first;
        BlockTimeItem data = (BlockTimeItem) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
        ArrayList<BlockTimeItem> items = timeAdapter.items;
        int index = this.index;
        items.remove(index);
        timeAdapter.notifyItemRemoved(index);
        // Rows after the removed one shift up, so they are rebound. For example, with 5 items and
        // index 1 removed, the size becomes 4 and rows 1 to 3 (count 3) are refreshed.
        timeAdapter.notifyItemRangeChanged(index, items.size() - index);
        ToastUtils.showToast(timeAdapter.context.getString(2131820676));
        BlackHoleListActivity.BlackHoleState state = BlackHoleListActivity.state;
        state.removeItem(App.companion.getContext(), data);
    }
}
