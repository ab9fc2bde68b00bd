/*
 * Builds the dialogs that attach time limits to a set of selected apps, and starts the background
 * save of the result. showLimitDialog narrows the selection and rejects any app already held by
 * another limit group. It then joins the package names into one string and shows a dialog whose
 * list holds copies of the group's existing limit times. Its confirm, delete and continue buttons
 * get listeners that share that same list. loadTimeLimits runs LimitationSaveCallback on an IO
 * thread and hands the result to MultiActionListener on the main thread. showTimeRangeDialog edits
 * one entry through weekday boxes, a duration picker and a start-end range text. Values that
 * listeners must change after the dialog is built live in Ref holders.
 */
package app.ui.listeners

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listener.MultiActionListener
import com.w.applimit.R
import com.w.applimit.adapter.DialogLimitTimeInfoAdapter
import com.w.applimit.ui.CheckAppListActivity
import com.w.applimit.ui.service.LimitationService
import app.dialog.PermissionDialogClickListener
import app.icons.IconPalette
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import app.util.ScreenUtils
import app.util.ToastUtils

/**
 * The functions sit in a companion object, so callers use them as
 * LimitDialogHolder.showLimitDialog without an instance.
 */
class LimitDialogHolder {
    companion object LimitDialogs {

        /**
         * 显示为选中应用添加限制时间的对话框
         */
        fun showLimitDialog(
            activity: Activity,
            tempAppInfos: List<CheckAppListActivity.AppLimitItem>,
            group: CheckAppListActivity.AppLimitGroup?,
            showNeutral: Boolean,
            onComplete: ((ArrayList<CheckAppListActivity.AppLimitTime>) -> Unit)?
        ) {
            // Only items whose time equals 1 are taken. The result is a new ArrayList, so clearing
            // it below leaves tempAppInfos untouched.
            val limitedItems = tempAppInfos.filterTo(ArrayList()) { it.time == 1L }
            // "-1" 代表全部应用，选中时只保留它
            val allApp = limitedItems.firstOrNull { it.packageName == "-1" }
            if (allApp != null) {
                limitedItems.clear()
                limitedItems.add(allApp)
            }
            // Nothing was picked, so a toast is shown and no dialog opens.
            if (limitedItems.isEmpty()) {
                ToastUtils.showToast(activity.getString(R.string.checked_all_app))
                return
            }

            // 已在其他限制组中的应用（当前组里的除外）
            val globalLimitedApp = LimitationService.limitationMap.firstNotNullOfOrNull { limited ->
                limited.ranges.firstNotNullOfOrNull { item ->
                    limitedItems.firstOrNull { limitedItem ->
                        limitedItem.packageName == item.packageName
                                && null == group?.apps?.find { it.packageName == limitedItem.packageName }
                    }
                }
            }
            // The search stops at the first conflict, so the toast names only that one app. When
            // group is null, every app found in any limitation counts as a conflict.
            globalLimitedApp?.let {
                ToastUtils.showToast("error ${it.appName}")
                return
            }
            // This is true for exactly one item, which includes the case where the selection was
            // reduced to the "-1" entry.
            val trainOnly = limitedItems.size == 1
            // The icon comes from the first item only and falls back to the app's own drawable
            // when IconPalette returns null.
            var icon = IconPalette.loadDrawable(limitedItems.first().icon)
                ?: activity.getDrawable(R.drawable.icon)
            // With several items the title shows the first app's name plus the count string. For
            // example, 3 items give the first name followed by count__app formatted with "3".
            val appName = if (trainOnly) {
                limitedItems.first().appName
            } else {
                limitedItems.first().appName + String.format(
                    activity.getString(R.string.count__app),
                    limitedItems.size.toString()
                )
            }
            // Package names are joined with ";" and no trailing separator. For example, a, b and c
            // become "a;b;c", while a single item gives its bare package name.
            var pn = ""
            if (trainOnly) {
                pn = limitedItems.first().packageName
            } else {
                for ((index, item) in limitedItems.withIndex()) {
                    pn += item.packageName
                    if (index < limitedItems.size - 1) {
                        pn += ";"
                    }
                }
            }
            AlertDialog.Builder(activity).let { builder ->
                val view = View.inflate(activity, R.layout.limit_time_dialog, null)
                // Each existing limit time is rebuilt as a new AppLimitTime, so edits made through
                // the adapter act on copies rather than the group's own entries. A null group or
                // null limitTimes gives an empty list.
                val limitTimeList: ArrayList<CheckAppListActivity.AppLimitTime> =
                    group?.limitTimes?.let { ArrayList(it) }?.mapTo(ArrayList()) {
                        CheckAppListActivity.AppLimitTime(
                            it.time,
                            it.week,
                            it.startTime,
                            it.endTime
                        )
                    } ?: ArrayList()
                // The adapter, the row click listener, the share listener and the button listeners
                // all hold this same limitTimeList instance, so changes made by any one of them
                // are seen by the others.
                DialogLimitTimeInfoAdapter(
                    activity,
                    limitTimeList,
                    LimitClickListener(activity, icon, view, allApp, appName, limitTimeList)
                )
                    .also {
                        view.findViewById<RecyclerView>(R.id.time_list).adapter = it
                    }
                // The tips text shows only when the list is empty, and the list view shows only
                // when it has rows. Both are decided once, here, from the item count.
                val isHaveTime =
                    if (view.findViewById<RecyclerView>(R.id.time_list)?.adapter?.itemCount ?: 0 > 0) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.limit_tips).visibility = isHaveTime
                view.findViewById<RecyclerView>(R.id.time_list).visibility =
                    if (view.findViewById<RecyclerView>(R.id.time_list)?.adapter?.itemCount ?: 0 > 0) View.VISIBLE else View.GONE
                view.findViewById<TextView>(R.id.ld_share)
                    .setOnClickListener(LimitShareClickListener(activity, icon, view, allApp, appName, limitTimeList))
                // The holder is empty when LimitConfirmListener is created. It is filled only
                // after show() returns, so the listener can reach the dialog once it exists.
                val alertDialog = Ref.ObjectRef<AlertDialog>()
                builder.setTitle(activity.getString(R.string.add_limit_title) + " " + appName)
                    .setIcon(icon)
                    .setView(view)
                    .setPositiveButton(activity.getString(R.string.confirm), LimitConfirmListener(limitTimeList, alertDialog, group, pn, limitedItems, onComplete))
                    .also {
                        // Delete and continue-add buttons appear only when an existing group is
                        // edited and showNeutral is true. Otherwise the negative button is a plain
                        // cancel.
                        if (group == null || !showNeutral)
                            it.setNegativeButton(
                                activity.getString(R.string.cancel),
                                DialogClickHandler(1)
                            )
                        else
                            it.setNegativeButton(
                                R.string.delete_limit_time,
                                ActionClickListener(
                                    1,
                                    activity,
                                    group
                                )
                            )
                                .setNeutralButton(
                                    activity.getString(R.string.continue_add),
                                    AppChoiceDialogListener(activity, icon, limitTimeList, group, pn, limitedItems, onComplete)
                                )
                    }
                    .show().let {
                        alertDialog.element = it
                    }
                // 隐藏软键盘
                try {
                    // Any exception while hiding the keyboard is printed and swallowed. When the
                    // activity has no focused view, nothing is done.
                    val inputMethodManager = ContextCompat.getSystemService(activity, InputMethodManager::class.java)
                    activity.currentFocus?.windowToken?.let {
                        inputMethodManager?.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * The Observable is cold and starts work only at subscribe. Its source runs on
         * Schedulers.io(), and MultiActionListener, built with type 5, the callback and the list,
         * receives the emissions on the Android main thread.
         */
        fun loadTimeLimits(
            group: CheckAppListActivity.AppLimitGroup?,
            pn: String,
            limitTimeList: ArrayList<CheckAppListActivity.AppLimitTime>,
            limitedItems: ArrayList<CheckAppListActivity.AppLimitItem>,
            onComplete: ((ArrayList<CheckAppListActivity.AppLimitTime>) -> Unit)?,
        ) {
            // 在 IO 线程处理，完成后回到主线程回调
            Observable.create(
                LimitationSaveCallback(
                    group,
                    pn,
                    limitTimeList,
                    limitedItems
                )
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MultiActionListener(
                        5,
                        onComplete,
                        limitTimeList
                    )
                )
        }

        /**
         * A null time means a new entry. The original time is still passed to the confirm
         * listener, and it alone decides whether the delete button is added.
         */
        fun showTimeRangeDialog(
            activity: Activity,
            appName: String,
            icon: Drawable?,
            limitTimeList: ArrayList<CheckAppListActivity.AppLimitTime>,
            limitedItem: CheckAppListActivity.AppLimitItem?,
            contentView: View,
            time: CheckAppListActivity.AppLimitTime?,
            index: Int
        ) {
            // A missing entry is replaced by one with zero duration, no week and no range, so the
            // controls below always have a value to start from.
            val limitTime = time ?: CheckAppListActivity.AppLimitTime(0L, null, null, null)
            AlertDialog.Builder(activity).let { builder ->
                val view = View.inflate(activity, R.layout.time_range_dialog, null)
                //每天
                view.findViewById<LinearLayout>(R.id.days).let {
                    // One check box is made per string in R.array.week, with "周" removed from its
                    // label. Its tag is the array index, and it starts checked when limitTime.week
                    // contains that index as text.
                    val days = it.resources.getStringArray(R.array.week)
                    days?.forEachIndexed { index, day ->
                        (LayoutInflater.from(activity)
                            .inflate(R.layout.time_range_check_item, null) as CheckBox).also { checkBox ->
                            //選項
                            checkBox.text = day.replace("周", "")
                            checkBox.tag = index
                            val week = limitTime.week
                            if (week != null && week.contains(index.toString()))
                                checkBox.isChecked = true

                            // Equal weight shares the row evenly among the boxes, with 5 dp side
                            // and 7 dp top and bottom margins.
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            ).also { lp ->
                                lp.weight = 1.0f
                                lp.setMargins(
                                    ScreenUtils.dpToPx(5),
                                    ScreenUtils.dpToPx(7),
                                    ScreenUtils.dpToPx(5),
                                    ScreenUtils.dpToPx(7)
                                )
                            }.also { lp ->
                                it.findViewById<LinearLayout>(R.id.days)
                                    .addView(checkBox, lp)
                            }
                        }
                    }
                }

                //限制時間
                val limitTimeLong = Ref.LongRef()
                // The stored time is taken as seconds. Hours are time/3600 and minutes
                // (time%3600)/60, so 5400 gives 1 h 30 min. Any leftover seconds are dropped.
                limitTimeLong.element = limitTime.time
                view.findViewById<TimePicker>(R.id.usage_time).also {
                    // The listener writes picker changes back into limitTimeLong, which the
                    // confirm listener reads later.
                    it.setOnTimeChangedListener(TimeChangeListener(limitTimeLong))
                }.also {
                    val hour = (limitTimeLong.element / 3600).toInt()
                    val minute = ((limitTimeLong.element % 3600) / 60).toInt()
                    // API 23 and above use the hour and minute properties. Older versions use the
                    // currentHour and currentMinute setters.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        it.hour = hour
                        it.minute = minute
                    } else {
                        it.currentHour = hour
                        it.currentMinute = minute
                    }
                }.also {
                    it.setIs24HourView(true)
                }

                //选择时间段
                val startTime = Ref.ObjectRef<String?>().also {
                    it.element = limitTime.startTime
                }
                val endTime = Ref.ObjectRef<String?>().also {
                    it.element = limitTime.endTime
                }
                view.findViewById<TextView>(R.id.time_range).also {
                    // Assigning flags replaces any earlier paint flags with underline alone.
                    // Anti-aliasing is then turned back on.
                    it.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    it.paint.isAntiAlias = true
                    setRangeText(it, startTime, endTime)
                    it.setOnClickListener(
                        TimeRangeClickListener(
                            activity,
                            startTime,
                            endTime,
                            icon,
                            it
                        )
                    )
                }
                //確認
                builder.setTitle(activity.getString(R.string.add_limit_title) + " " + appName)
                    .setIcon(icon)
                    .setView(view)
                    .setPositiveButton(
                        activity.getString(R.string.confirm),
                        TimeRangeConfirmListener(
                            view,
                            limitTimeList,
                            limitTime,
                            startTime,
                            endTime,
                            limitTimeLong,
                            limitedItem,
                            time,
                            contentView,
                            index,
                            activity
                        )
                    )
                    .setNegativeButton(
                        activity.getString(R.string.cancel),
                        DialogClickHandler(1)
                    )
                    .also { dialog ->
                        time?.let {
                            // The delete-entry button is offered only when an existing entry is
                            // being edited.
                            dialog.setNeutralButton(
                                R.string.delete_this_time_limit_entirely,
                                PermissionDialogClickListener(
                                    limitTimeList,
                                    time,
                                    contentView
                                )
                            )
                        }
                    }
                    .show()
            }
        }

        /**
         * If either end is null or empty, the no_time_limit text is shown. Otherwise the ends are
         * joined with a dash, for example "08:00" and "12:00" give "08:00-12:00".
         */
        fun setRangeText(it: TextView, startTime: Ref.ObjectRef<String?>, endTime: Ref.ObjectRef<String?>) {
            it.text = if (TextUtils.isEmpty(startTime.element) || TextUtils.isEmpty(endTime.element))
                it.context.getString(R.string.no_time_limit)
            else
                "${startTime.element}-${endTime.element}"
        }
    }
}
