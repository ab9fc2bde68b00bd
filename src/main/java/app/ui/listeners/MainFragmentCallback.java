/*
 * Callbacks for MainFragment: one class acts both as an RxJava Consumer whose type picks the job
 * and as a popup-menu click listener. Type 0 renders a MainUiData result into the summary views,
 * the chart list and the day navigation arrows. Type 1 refreshes the limited-apps list and its
 * tips card, and the remaining types open WeekDataActivity in modes 1, 0 or 3 for the day at
 * MainActivity.launchCount. Menu clicks open the health, settings or black-hole screens, or render
 * the usage panel to a JPEG and share it. Both paths read fragment state such as dayUsageTimes.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.image.BitmapUtils;
import app.usage.MainUiData;
import app.usage.PkgUsageInfo;
import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import app.util.AppUtils;
import app.util.ToastUtils;
import com.qq.e.R;
import com.w.applimit.App;
import com.w.applimit.adapter.MainUseTimeAdapter;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.SettingActivity;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.utils.DiffCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;

public final class MainFragmentCallback implements Consumer, PopupMenu.OnMenuItemClickListener {
    /**
     * Chooses the accept branch: 0 and 1 have their own cases, 2 and 3 pass modes 1 and 0, and any
     * other value passes mode 3. onMenuItemClick ignores it.
     */
    public final int type;

    public final MainFragment fragment;

    public MainFragmentCallback(MainFragment mainFragment, int i) {
        this.type = i;
        this.fragment = mainFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Fallback day timestamp of 0, used when dayUsageTimes is null or holds null at the
        // current index.
        Number dayTime = 0L;
        int type = this.type;
        // Starts at 0 and is set to 1 only in type 1, when the fragment has no checked apps.
        int noCheckedApps = 0;
        MainFragment mainFragment = this.fragment;
        switch (type) {
            case 0:
                MainUiData info = (MainUiData) obj;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                UsageUtilKt.debugLog(mainFragment, "showView end");

                // Nothing is drawn once the fragment is detached, since requireContext below
                // throws on a detached fragment.
                if (mainFragment.isAdded()) {
                    // Failures in the top-usage binding are printed and skipped, so the percent,
                    // list and counters below still update.
                    try {
                        ((ImageView) mainFragment.findCachedView(R.id.iv_setting_main)).setVisibility(View.VISIBLE);
                        App.AppStats.getApp();
                        mainFragment.bindTopUsage(info.chartItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 8.64E7 is the number of milliseconds in a day, so this is the share of the
                    // day spent in use. For 3 hours, 10,800,000 / 86,400,000 = 0.125, which is
                    // 12.5 percent and shows as 13 after ceil.
                    double limit = ((double) info.totalTime) / 8.64E7d;
                    final double percent = limit * 100;
                    ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_usage_limit_percent)).setText(((int) Math.ceil(percent)) + "%");
                    try {
                        Context appContext = App.AppStats.getApp();
                        Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.usage_need_help);
                        // Bands by percent of the day: below 12.5 (3 hours) uses the green
                        // resource color, below 16.6 and below 20.8 (about 4 and 5 hours) use the
                        // next two fixed colors, and anything higher uses the last. The same color
                        // tints the help icon. The 3-hour example lands in the second band,
                        // because 12.5 is not below 12.5.
                        if (percent < 12.5d) {
                            ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_usage_limit_percent)).setTextColor(ContextCompat.getColor(mainFragment.requireContext(), R.color.color_green1));
                            if (drawable != null) {
                                drawable.setTint(ContextCompat.getColor(mainFragment.requireContext(), R.color.color_green1));
                            }
                        } else if (percent < 16.6d) {
                            ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_usage_limit_percent)).setTextColor(Color.parseColor("#EEC900"));
                            if (drawable != null) {
                                drawable.setTint(Color.parseColor("#EEC900"));
                            }
                        } else if (percent < 20.8d) {
                            ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_usage_limit_percent)).setTextColor(Color.parseColor("#EE7621"));
                            if (drawable != null) {
                                drawable.setTint(Color.parseColor("#EE7621"));
                            }
                        } else {
                            ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_usage_limit_percent)).setTextColor(Color.parseColor("#EE3B3B"));
                            if (drawable != null) {
                                drawable.setTint(Color.parseColor("#EE3B3B"));
                            }
                        }
                        ((ImageView) mainFragment.findCachedView(R.id.used_percent_need_help)).setImageDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MainUseTimeAdapter mainUseTimeAdapter = mainFragment.adapter;
                    MainUseTimeAdapter.ChartWidgetItem chartWidgetItem = info.chartItem;

                    // Without an adapter the list is left untouched, but the totals below are
                    // still set from the same chart item.
                    if (mainUseTimeAdapter != null) {
                        // The diff is taken against the adapter's current dataList before that
                        // list is replaced. With move detection on, dispatchUpdatesTo sends the
                        // inserts, removals, moves and changes to the adapter.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(mainUseTimeAdapter.dataList, chartWidgetItem.items), true);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(\n         \u2026                        )");
                        diffResult.dispatchUpdatesTo(mainUseTimeAdapter);
                        // The new items are copied into the fragment's lazily created cache list,
                        // and the adapter is pointed at that list rather than at the chart item's
                        // own list.
                        kotlin.Lazy lazy = mainFragment.cacheLazy;
                        ((ArrayList) lazy.getValue()).clear();
                        ((ArrayList) lazy.getValue()).addAll(chartWidgetItem.items);
                        ArrayList list = (ArrayList) lazy.getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "List");
                        mainUseTimeAdapter.dataList = list;
                    }
                    ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_today)).setText(chartWidgetItem.allTimeWidget + " ");
                    TextView textView = (TextView) mainFragment.findCachedView(R.id.tv_minutes);
                    StringBuilder sb = new StringBuilder();
                    Iterable iterable = info.usageInfos;
                    Integer num = null;
                    // Sums the per-app count field over usageInfos; for example, counts 3 and 5
                    // give "8 ". If usageInfos is null, num stays null and the text becomes "null
                    // ".
                    if (iterable != null) {
                        Iterator it = iterable.iterator();
                        int i = 0;
                        while (it.hasNext()) {
                            i += ((PkgUsageInfo) it.next()).count;
                        }
                        num = Integer.valueOf(i);
                    }
                    textView.setText(sb.append(num).append(' ').toString());
                    // The ranked-app and pickup figures are list sizes, not sums.
                    int intValue = info.rankedApps.size();
                    int intValue2 = info.pickups.size();
                    ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_ranking)).setText(intValue + " ");
                    ((AppCompatTextView) mainFragment.findCachedView(R.id.tv_pick_up)).setText(String.valueOf(intValue2));
                    // The next-day arrow is hidden at launchCount 0 or below and shown for any
                    // larger value.
                    if (MainActivity.launchCount <= 0) {
                        ((ImageView) mainFragment.findCachedView(R.id.next_day)).setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) mainFragment.findCachedView(R.id.next_day)).setVisibility(View.VISIBLE);
                    }
                    // The next-month arrow keeps its arrow image while launchCount is under 6, or
                    // for user types 9 and 1; otherwise its image becomes transparent.
                    if (MainActivity.launchCount < 6) {
                        ((ImageView) mainFragment.findCachedView(R.id.next_month)).setImageResource(R.drawable.ic_arrow_right_black_24dp);
                    } else {
                        App.AppStats.getApp();
                        if (9 == App.getUserType()) {
                            ((ImageView) mainFragment.findCachedView(R.id.next_month)).setImageResource(R.drawable.ic_arrow_right_black_24dp);
                        } else {
                            App.AppStats.getApp();
                            if (1 == App.getUserType()) {
                                ((ImageView) mainFragment.findCachedView(R.id.next_month)).setImageResource(R.drawable.ic_arrow_right_black_24dp);
                            } else {
                                ((ImageView) mainFragment.findCachedView(R.id.next_month)).setImageResource(android.R.color.transparent);
                            }
                        }
                    }
                    ArrayList<Long> dayUsageTimes = mainFragment.dayUsageTimes;
                    // Visibility is decided separately from the image. The arrow is shown only
                    // while launchCount is below the last index of dayUsageTimes, with 7 entries
                    // assumed when the list is null. With 7 entries, launchCount 5 shows it and 6
                    // hides it.
                    if (MainActivity.launchCount < (dayUsageTimes != null ? dayUsageTimes.size() : 7) - 1) {
                        ((ImageView) mainFragment.findCachedView(R.id.next_month)).setVisibility(View.VISIBLE);
                        return;
                    } else {
                        ((ImageView) mainFragment.findCachedView(R.id.next_month)).setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                return;
            case 1:
                // The emitted string is not read; the emission only triggers the refresh.
                String it = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");

                try {
                    // Runs a full refresh, then re-runs the list's layout animation; any exception
                    // in this block is printed and ignored.
                    RecyclerView.Adapter adapter = ((RecyclerView) mainFragment.findCachedView(R.id.checkApps)).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView recyclerView = (RecyclerView) mainFragment.findCachedView(R.id.checkApps);
                    if (recyclerView != null) {
                        recyclerView.scheduleLayoutAnimation();
                    }
                    CardView cardView = (CardView) mainFragment.findCachedView(R.id.c_app_limit_tips);
                    CopyOnWriteArrayList<CheckAppListActivity.AppLimitGroup> copyOnWriteArrayList = mainFragment.checkedApps;
                    // the tips card is only shown while no app is limited
                    if (copyOnWriteArrayList == null || copyOnWriteArrayList.isEmpty()) {
                        noCheckedApps = 1;
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE, so the card leaves the layout once at
                    // least one app group is limited.
                    cardView.setVisibility(noCheckedApps == 0 ? 8 : 0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                FragmentActivity activity = mainFragment.requireActivity();
                ArrayList<Long> dayUsageTimes = mainFragment.dayUsageTimes;
                if (dayUsageTimes != null) {
                    // When the list is not null, launchCount must be a valid index into
                    // dayUsageTimes, or get throws IndexOutOfBoundsException. A null entry leaves
                    // dayTime at 0.
                    Long time = dayUsageTimes.get(MainActivity.launchCount);
                    if (time != null) {
                        dayTime = time;
                    }
                }
                WeekDataActivity.Launcher.start(activity, 1, TimeUtils.formatDay(dayTime.longValue()));
                return;
            }
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                FragmentActivity activity = mainFragment.requireActivity();
                ArrayList<Long> dayUsageTimes = mainFragment.dayUsageTimes;
                if (dayUsageTimes != null) {
                    Long time = dayUsageTimes.get(MainActivity.launchCount);
                    if (time != null) {
                        dayTime = time;
                    }
                }
                // Same day lookup as type 2; only the mode passed differs, 0 here.
                WeekDataActivity.Launcher.start(activity, 0, TimeUtils.formatDay(dayTime.longValue()));
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                FragmentActivity activity = mainFragment.requireActivity();
                ArrayList<Long> dayUsageTimes = mainFragment.dayUsageTimes;
                if (dayUsageTimes != null) {
                    Long time = dayUsageTimes.get(MainActivity.launchCount);
                    if (time != null) {
                        dayTime = time;
                    }
                }
                // Any type from 4 upward, or any negative type, takes this branch and passes mode
                // 3.
                WeekDataActivity.Launcher.start(activity, 3, TimeUtils.formatDay(dayTime.longValue()));
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainFragment mainFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");

        // Each handled item except share starts its screen for result with request code 1. Share
        // renders and sends the usage panel, and unknown ids do nothing.
        switch (menuItem.getItemId()) {
            case R.id.action_health: {
                ComponentActivity activity = mainFragment.requireActivity();
                activity.startActivityForResult(new Intent(activity, HealthActivity.class), 1);
                break;
            }
            case R.id.action_share:
                // The progress dialog stays up for the whole render, write and share sequence and
                // is dismissed after both the success path and the IOException path.
                ProgressDialog progressDialog = new ProgressDialog(mainFragment.requireActivity());
                progressDialog.show();

                try {
                    // Writes to a fixed file under AppUsage/share in external storage. An existing
                    // copy is deleted first and the parent folders and file are recreated, so each
                    // share overwrites the previous image.
                    String path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/AppUsage/share";
                    File file = new File(path + "/appUsage.jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    FragmentActivity requireActivity = mainFragment.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    FrameLayout frameLayout = (FrameLayout) mainFragment.findCachedView(R.id.appUsageView);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "appUsageView");
                    // The bitmap matches the panel's current measured size, which must be nonzero
                    // for createBitmap to succeed.
                    Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    // -1 is opaque white. Filling first gives transparent parts of the panel a
                    // white background, since JPEG stores no alpha.
                    canvas.drawColor(-1);
                    frameLayout.draw(canvas);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(createBitmap, "bmp");
                    Bitmap shareBitmap = BitmapUtils.prepareForShare(requireActivity, createBitmap);
                    // Quality 100 is the highest JPEG setting. The stream is flushed and closed
                    // before the path is handed to the share call.
                    shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    AppUtils.shareContent(mainFragment.requireActivity(), mainFragment.getString(R.string.app_name), " ", " ", file.getPath(), ".provider");
                    ToastUtils.showShortToast(mainFragment.getString(R.string.image_path) + file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    String string = mainFragment.getString(R.string.open_storage_permission);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.open_storage_permission)");
                    String string2 = mainFragment.getString(R.string.confirm);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
                    ImageView imageView = (ImageView) mainFragment.findCachedView(R.id.moreBtn);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "moreBtn");
                    UsageUtilKt.showSnackbar(string, string2, imageView, new MainFragmentClickHandler(mainFragment, 4));
                }

                progressDialog.dismiss();
                break;
            case R.id.action_settings: {
                ComponentActivity activity = mainFragment.requireActivity();
                activity.startActivityForResult(new Intent(activity, SettingActivity.class), 1);
                break;
            }
            case R.id.action_unlock_sleep: {
                ComponentActivity activity = mainFragment.requireActivity();
                activity.startActivityForResult(new Intent(activity, BlackHoleActivity.class), 1);
                break;
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }
}
