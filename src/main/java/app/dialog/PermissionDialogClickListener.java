/*
 * Click listener whose three behaviours depend on `kind`, with the untyped `owner`, `view` and
 * `extra` fields reinterpreted for each one. Kind 0 saves the wallpaper image on an I/O thread
 * through WidgetRefreshAction and delivers the finish signal on the main thread to a
 * ChartUpdateDispatcher. Kind 1 removes a limit time from its list, refreshes the time list and
 * switches between the list and the empty tip. Any other kind checks runtime permissions and
 * network, then either dismisses and runs the success callback or shows the original dialog again
 * with a second dialog listing what is missing.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.R;
import com.w.applimit.provider.LiveWallpaperPicActivity;
import com.w.applimit.ui.CheckAppListActivity;

import app.chart.ui.ChartUpdateDispatcher;
import app.ui.listeners.DialogClickHandler;
import app.usage2.OverlayPermissionRequest;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object owner;
   public final Object view;
   public final Object extra;

   /**
    * Arguments map as activity to `owner`, view to `view`, extra to `extra`; the kind comes last,
    * unlike in the field order.
    */
   public PermissionDialogClickListener(Activity activity, Object view, Object extra, int kind) {
      this.kind = kind;
      this.owner = activity;
      this.view = view;
      this.extra = extra;
   }

   /**
    * Fixed to kind 1; note that the list goes into `extra` and the single entry into `owner`,
    * which is what the kind 1 branch casts back.
    */
   public PermissionDialogClickListener(ArrayList limitTimes, CheckAppListActivity.AppLimitTime limitTime, View rootView) {
      this.kind = 1;
      this.extra = limitTimes;
      this.owner = limitTime;
      this.view = rootView;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0: {
            LiveWallpaperPicActivity activity = (LiveWallpaperPicActivity)this.owner;
            ImageView iv = (ImageView)this.view;
            ArrayList drawables = (ArrayList)this.extra;
            // Only the subscribe side of WidgetRefreshAction is used here, and it does not look at
            // its kind, so 0 just fills the parameter.
            WidgetRefreshAction saveAction = new WidgetRefreshAction(activity, iv, drawables, 0);
            // The file write runs on the I/O scheduler and the result is observed on the main
            // thread, so the dispatcher can touch views.
            io.reactivex.Observable observable = io.reactivex.Observable.create(saveAction).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ChartUpdateDispatcher dispatcher = new ChartUpdateDispatcher(6, activity);
            observable.subscribe(dispatcher);
            return;
         }
         case 1: {
            CheckAppListActivity.AppLimitTime limitTime = (CheckAppListActivity.AppLimitTime)this.owner;
            View rootView = (View)this.view;
            ArrayList limitTimes = (ArrayList)this.extra;
            // ArrayList.remove(Object) drops the first element equal to limitTime; if none
            // matches, the list and the views stay as they were.
            limitTimes.remove(limitTime);
            RecyclerView selectedList = (RecyclerView)rootView.findViewById(com.w.applimit.R.id.time_list);
            if (selectedList != null) {
               RecyclerView.Adapter adapter = selectedList.getAdapter();
               if (adapter != null) {
                  // A full refresh is used because the removed position is not known here.
                  adapter.notifyDataSetChanged();
               }
            }

            // The tip becomes VISIBLE (0) only when the adapter has no items, otherwise GONE (8);
            // the layout must contain limit_tips, since tips is used without a null check.
            // Example: removing the last entry gives 0 items, so the tip shows.
            View tips = (TextView)rootView.findViewById(com.w.applimit.R.id.limit_tips);
            RecyclerView countList = (RecyclerView)rootView.findViewById(com.w.applimit.R.id.time_list);
            RecyclerView.Adapter countAdapter;
            int itemCount;
            if (countList != null && (countAdapter = countList.getAdapter()) != null) {
               itemCount = countAdapter.getItemCount();
            } else {
               itemCount = 0;
            }
            tips.setVisibility(itemCount > 0 ? 8 : 0);

            View selectedView = (RecyclerView)rootView.findViewById(com.w.applimit.R.id.time_list);
            RecyclerView recountList = (RecyclerView)rootView.findViewById(com.w.applimit.R.id.time_list);
            RecyclerView.Adapter recountAdapter;
            int recount;
            if (recountList != null && (recountAdapter = recountList.getAdapter()) != null) {
               recount = recountAdapter.getItemCount();
            } else {
               recount = 0;
            }
            // The complement of the tip rule: the list is GONE when it has 0 items and VISIBLE
            // otherwise, so exactly one of the two shows.
            selectedView.setVisibility(recount <= 0 ? 8 : 0);
            return;
         }

         default: {
            AppCompatActivity activity = (AppCompatActivity)this.owner;
            kotlin.jvm.functions.Function0 successCall = (kotlin.jvm.functions.Function0)this.view;
            AlertDialog.Builder builder = (AlertDialog.Builder)this.extra;
            ArrayList<String> arrayList = new ArrayList<>();
            // Runtime permission checks exist only from API 23; on older versions only
            // connectivity is tested. A result other than 0 (PERMISSION_GRANTED) adds that
            // permission's label.
            if (Build.VERSION.SDK_INT >= 23) {
               if (activity.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                  arrayList.add(activity.getString(2131820940));
               }

               if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                  arrayList.add(activity.getString(2131821052));
               }

               if (activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                  arrayList.add(activity.getString(2131820816));
               }
            }

            NetworkInfo activeNetworkInfo = ((ConnectivityManager)activity.getSystemService("connectivity"))
                  .getActiveNetworkInfo();
            // No active network, or one that is not available, counts as offline and adds another
            // label.
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable();

            if (!connected) {
               arrayList.add(activity.getString(2131820901));
            }

            // With nothing missing the dialog closes and the callback runs; otherwise the builder
            // shows the original dialog again and a second dialog appends the list's toString,
            // such as "[a, b]", to its message.
            if (arrayList.isEmpty()) {
               dialog.dismiss();
               successCall.invoke();
            } else {
               builder.show();
               new AlertDialog.Builder(activity).setTitle(R.string.app_name).setIcon(2131623950)
                     .setMessage(activity.getString(2131820900) + arrayList)
                     .setPositiveButton(activity.getString(2131820914), new OverlayPermissionRequest(1, activity))
                     .setNegativeButton(activity.getString(2131820633), new DialogClickHandler(7)).show();
            }
         }
      }
   }
}
