/*
 * Serves as both halves of an RxJava pipeline. As the observable source, subscribe saves a picture
 * of an image view as the wallpaper file and emits one empty string, whatever the kind. As the
 * consumer, accept switches on `kind`: 1 handles an activation response for the export screen, 2
 * updates the MarkProvider widget, and any other value updates the MarkSimpleProvider widget from
 * a list of package usage records. Both widget branches write into the shared App.widgetItem and
 * then push the provider's views to the AppWidgetManager.
 */
package app.dialog;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.bugly.crashreport.CrashReport;
import com.w.applimit.App;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.Rep;
import com.w.applimit.entity.User;
import com.w.applimit.provider.LiveWallpaperPicActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.launcher.MarkSimpleProvider;

import app.usage.PkgUsageInfo;
import app.usage.UseTimeManager;
import app.usage2.LoginState;
import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import app.util.ToastUtils;
import io.reactivex.ObservableOnSubscribe;
import store.AdStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetRefreshAction implements ObservableOnSubscribe, io.reactivex.functions.Consumer {
   public final Object extra;
   public final Object other;
   public final Object owner;
   /**
    * Only accept reads the kind; subscribe always casts the fields as the wallpaper activity,
    * image view and photo list.
    */
   public final int kind;

   public WidgetRefreshAction(Object owner, Object other, Object extra, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.other = other;
      this.extra = extra;
   }

   // Saves the rendered image view as the wallpaper file, falling back to copying the first picked photo
   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      LiveWallpaperPicActivity activity = (LiveWallpaperPicActivity)this.owner;
      View imageView = (ImageView)this.other;
      ArrayList photos = (ArrayList)this.extra;
      // Writes to a fixed path under the app's files directory; if the wallPaper folder is
      // missing, opening the stream throws and the fallback runs.
      String wallPaperPath = activity.getFilesDir().getPath() + "/wallPaper/appUsageWallPaper.jpg";

      try {
         imageView.setDrawingCacheEnabled(true);
         imageView.buildDrawingCache();
         // getDrawingCache can return null, and the resulting exception also sends control to the
         // fallback.
         Bitmap drawingCache = imageView.getDrawingCache();
         drawingCache.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(wallPaperPath));
      } catch (Exception e) {
         String fallbackPath = (activity.getFilesDir().getPath() + "/wallPaper" +
               "/appUsageWallPaper.jpg");
         File target = new File(fallbackPath);
         Photo photo;
         String path;
         // Takes the last photo in the list, not the first; if the list is null or empty, path
         // stays null, and new File(null) throws, which Observable.create turns into onError.
         if (photos != null && (photo = (Photo)kotlin.collections.CollectionsKt.lastOrNull(photos)) != null) {
            path = photo.path;
         } else {
            path = null;
         }
         // Overwrites the target with a buffer of 8192 bytes.
         kotlin.io.FilesKt.copyTo(new File(path), target, true, 8192);
      }

      // The emitted value carries no data; it only signals that the file step has finished.
      emitter.onNext("");
      emitter.onComplete();
   }

   @Override
   public final void accept(Object value) {
      double useTimeSum = 0.0D;
      User user = null;
      switch (this.kind) {
      case 1: {
         String mailStr = (String)this.owner;
         ExportActivity activity = (ExportActivity)this.other;
         AlertDialog dialog = (AlertDialog)this.extra;
         Rep rep = (Rep)value;

         try {
            // On success the mail string is stored, the user's last refresh time is stamped with
            // the current time and the login data is posted; postValue lets this run off the main
            // thread.
            if (rep.isSuccessful()) {
               AdStore.save(mailStr, "a");
               LoginUser data = (LoginUser)rep.getData();
               if (data != null) {
                  user = data.getUser();
               }

               if (user != null) {
                  user.setLastRefreshTime(System.currentTimeMillis());
               }

               LoginState.userLiveData.postValue((LoginUser)rep.getData());
               activity.checkActivationCode(dialog);
            } else {
               // On failure a retry toast is shown and the dialog, if one was given, is shown
               // again; exceptions in either path are only logged.
               ToastUtils.showToast("实验激活码失败，请重试");
               if (dialog != null) {
                  dialog.show();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      }
      case 2: {
         MarkProvider provider = (MarkProvider)this.owner;
         UseTimeManager useTimeDataManager = (UseTimeManager)this.other;
         Context context = (Context)this.extra;
         ArrayList list = (ArrayList)value;
         try {
            // A null or empty list leaves the widget untouched and only writes a log line.
            if ((list != null ? list.size() : 0) == 0) {
               UsageUtilKt.log(provider, "缓存界面不用刷新2");
            } else {
               long totalUseTime;
               if (list != null) {
                  Iterator iterator = list.iterator();
                  while (iterator.hasNext()) {
                     // Usage times are summed as a double and truncated to long; for example,
                     // entries of 1500 and 2500 give 4000.
                     useTimeSum += (double)((PkgUsageInfo)iterator.next()).useTime;
                  }
                  totalUseTime = (long)useTimeSum;
               } else {
                  totalUseTime = 0L;
               }
               UseTimeManager.UseTimeData lastRecord = useTimeDataManager.getUseTimeData();
               // The fixed time from the stored record is subtracted, and the difference is
               // divided by 1000 before formatting; for example, 4,000,000 minus 400,000 gives
               // 3,600,000, passed on as 3600.
               long usedTime = totalUseTime - (lastRecord != null ? lastRecord.getFixTime() : 0L);
               // App.widgetItem is one shared object, so this branch and the default branch
               // overwrite the same fields.
               MarkProvider.AppWidgetItem widgetData = App.widgetItem;
               String useTimeText = TimeUtils.formatDuration(context, usedTime / 1000);
               widgetData.allTimeWidget = useTimeText;
               Integer openCount;
               if (list != null) {
                  Iterator iterator = list.iterator();
                  int count = 0;
                  while (iterator.hasNext()) {
                     count += ((PkgUsageInfo)iterator.next()).count;
                  }
                  openCount = count;
               } else {
                  openCount = null;
               }
               // Launch count is the sum of each record's count, and the app count is the number
               // of records.
               widgetData.launcherCountWidget = String.valueOf(openCount);
               widgetData.appCountWidgetTV = String.valueOf(list != null ? Integer.valueOf(list.size()) : null);
               provider.updateViews(context);
               // Updating through the provider's ComponentName applies provider.views to every
               // placed instance of that widget.
               AppWidgetManager.getInstance(context)
                     .updateAppWidget(new ComponentName(context, MarkProvider.class), provider.views);
            }
         } catch (Exception e) {
            e.printStackTrace();
            // Besides logging, the exception is sent to Bugly crash reporting, wrapped in a new
            // Throwable with its text.
            CrashReport.postCatchedException(new Throwable("wwwwException = " + e));
         }
         break;
      }
      default: {
         // Same steps as kind 2, but it fills and pushes the views of MarkSimpleProvider.
         MarkSimpleProvider provider = (MarkSimpleProvider)this.owner;
         UseTimeManager useTimeDataManager = (UseTimeManager)this.other;
         Context context = (Context)this.extra;
         ArrayList list = (ArrayList)value;
         try {
            if ((list != null ? list.size() : 0) == 0) {
               UsageUtilKt.log(provider, "缓存界面不用刷新2");
            } else {
               long totalUseTime;
               if (list != null) {
                  Iterator iterator = list.iterator();
                  while (iterator.hasNext()) {
                     useTimeSum += (double)((PkgUsageInfo)iterator.next()).useTime;
                  }
                  totalUseTime = (long)useTimeSum;
               } else {
                  totalUseTime = 0L;
               }
               UseTimeManager.UseTimeData lastRecord = useTimeDataManager.getUseTimeData();
               long usedTime = totalUseTime - (lastRecord != null ? lastRecord.getFixTime() : 0L);
               MarkProvider.AppWidgetItem widgetData = App.widgetItem;
               String useTimeText = TimeUtils.formatDuration(context, usedTime / 1000);
               widgetData.allTimeWidget = useTimeText;
               Integer openCount;
               if (list != null) {
                  Iterator iterator = list.iterator();
                  int count = 0;
                  while (iterator.hasNext()) {
                     count += ((PkgUsageInfo)iterator.next()).count;
                  }
                  openCount = count;
               } else {
                  openCount = null;
               }
               widgetData.launcherCountWidget = String.valueOf(openCount);
               widgetData.appCountWidgetTV = String.valueOf(list != null ? Integer.valueOf(list.size()) : null);
               provider.updateViews(context);
               AppWidgetManager.getInstance(context)
                     .updateAppWidget(new ComponentName(context, MarkSimpleProvider.class), provider.views);
            }
         } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("wwwwException = " + e));
         }
      }
      }

   }

}
