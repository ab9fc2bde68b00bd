/*
 * Holds state that UsagePieUpdater and PieDataConsumer share: the application, fetched once at
 * construction and returned as the Context, a cached remainder icon and the latest used time.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.w.applimit.App;

public final class AppContextHolder {
   public final App app;
   public BitmapDrawable cachedDrawable;
   public long usedTime;
   public io.reactivex.disposables.Disposable cache;

   public AppContextHolder() {
      super();
      this.app = App.Companion.getApp();
   }

    public final Context getContext() {
        return app;
    }
}
