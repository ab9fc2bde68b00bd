/*
 * Acts both as an Observable source and as its subscriber for the main fragment. As a source,
 * subscribe rebuilds fragment.checkedApps from LimitationService.limitationMap, with each group's
 * apps, times and summed usage, and then emits a single "" and completes. As a consumer, accept
 * picks its work from the type fixed at construction: 1 shows the update dialog from a
 * VersionBean, 2 advances the daily usage view, 3 opens the week detail screen, and any other
 * value opens WeekDataActivity for the current day.
 */
package app.ui.listeners

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import ads.AdStore
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.CheckAppListActivity
import com.w.applimit.ui.MainActivity
import com.w.applimit.ui.MainFragment
import com.w.applimit.ui.main.WeekDataActivity
import com.w.applimit.ui.main.WeekDetailAppTimesActivity
import com.w.applimit.ui.service.LimitationService
import com.w.applimit.view.TextWarpSwitcher
import com.w.utils.bean.VersionBean
import helper.AccessChecker
import app.usage2.TimeUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.usage.UseTimeManager
import app.util.UpdateChecker

/**
 * 加载各限制组的使用时间，并按 type 处理主页的各种回调
 */
class MainFragmentCallback2(
    @JvmField val fragment: MainFragment,
    @JvmField val type: Int
) : ObservableOnSubscribe<Any>, Consumer<Any> {
    /**
     * Every path ends by emitting "" and completing, so a subscriber is notified even when the
     * fragment is no longer added.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (fragment.isAdded) { //fragment仍在界面上时才统计
            //获取使用时间
            val useTimeManager = UseTimeManager(App.getInstance().applicationContext)
            // The manager is refreshed before its package list is read, so the sums below use
            // current figures.
            useTimeManager.Refresh(false)
            val pkgInfoList = useTimeManager.GetPkgInfoList()
            val checkedApps = fragment.checkedApps
            // The list is cleared before rebuilding. If the fragment is detached partway through,
            // the list is left holding only the groups done so far.
            checkedApps.clear()
            for (limited in LimitationService.limitationMap) {
                if (!fragment.isAdded) { //防止取消事件在统计数据的时候
                    emitter.onNext("")
                    emitter.onComplete()
                    return
                }
                var usageTimeT: Long = 0 //初始化今日使用时间
                for (c in limited.ranges) {
                    if ("-1" != c.packageName) {
                        // A package missing from the usage list adds 0.
                        usageTimeT += pkgInfoList.find { it.packageName == c.packageName }?.useTime ?: 0L
                    }
                    else {
                        // "-1" 代表全部应用，累加所有应用的使用时间
                        var total = 0.0
                        // For "-1", every package's use time is summed as a Double and truncated
                        // back to Long when added.
                        useTimeManager.GetPkgInfoList().forEach{ total += it.useTime.toDouble() }
                        usageTimeT += total.toLong()
                    }
                }
                val groupId = limited.groupId
                val ranges = limited.ranges
                val apps = ArrayList<CheckAppListActivity.AppLimitItem>()
                for (c in ranges) {
                    // The label is read through the package manager. Any exception, such as an
                    // uninstalled package, falls back to the all-apps string for "-1" or to the
                    // raw package name.
                    val appName = try {
                        App.getInstance().packageManager?.getPackageInfo(
                            c.packageName,
                            0
                        )?.applicationInfo?.loadLabel(App.getInstance().packageManager).toString()
                    } catch (e: Exception) {
                        if ("-1" == c.packageName) {
                            App.getInstance().getString(R.string.all_app_list)
                        } else {
                            c.packageName
                        }
                    }
                    apps.add(CheckAppListActivity.AppLimitItem(appName, c.packageName, null, 0L, 0L))
                }
                val time = limited.times
                // The summed usage is divided by 1000 before it is stored, so 90000 becomes 90.
                // Each group's apps carry 0 for both of their time fields.
                checkedApps.add(CheckAppListActivity.AppLimitGroup(groupId, apps, time, usageTimeT / 1000))
            }
            emitter.onNext("")
            emitter.onComplete()
        }
        else {
            emitter.onNext("")
            emitter.onComplete()
        }
    }

    /**
     * Type 1 casts its input to VersionBean outside the try, so any other input throws before the
     * dialog code runs.
     */
    override fun accept(o: Any) {
        when (type) {
            1 -> {
                val bean = o as VersionBean
                try {
                    // A missing or finishing activity skips both the update dialog and the ad
                    // config save. The update is treated as forced only when bean.forced is "1".
                    if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                        UpdateChecker.showUpdateDialog(
                            fragment.requireActivity(),
                            "1" == bean.forced,
                            bean.version,
                            bean.info,
                            bean.downloadurl
                        )
                        if (bean.adConfig != null) {
                            AdStore.save(bean.adConfig, "ad_proportion")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                // The method returns without any change when all four hold: launchCount is at
                // least 6, the build is not debug, the user type is neither 9 nor 1, and
                // AccessChecker.check(2, …) fails.
                if (MainActivity.launchCount >= 6 && !App.isDebug
                    && 9 != App.getUserType() && 1 != App.getUserType()
                    && !AccessChecker.check(2, fragment.requireActivity() as AppCompatActivity)
                ) {
                    return
                }
                //添加动画
                fragment.requireView()
                    .findViewById<TextWarpSwitcher>(R.id.daily_usage_date_tv).let {
                        it.setOutAnimation(App.getInstance(), R.anim.anim_down_tv)
                    }
                fragment.requireView()
                    .findViewById<TextWarpSwitcher>(R.id.daily_usage_date_tv).let {
                        it.setInAnimation(App.getInstance(), R.anim.anim_up_tv)
                    }
                val next = MainActivity.launchCount + 1
                // The next day is shown only while its index stays within the last index of
                // dayUsageTimes. A null list is treated as having 7 entries, so the limit is 6.
                if (next <= (fragment.dayUsageTimes?.size ?: 7) - 1) {
                    fragment.showView(next)
                }
            }
            3 -> {
                val activity = fragment.requireActivity()
                val text = fragment.requireView().findViewById<AppCompatTextView>(R.id.total_today_usage)
                    .text.toString()
                val intent = Intent(activity, WeekDetailAppTimesActivity::class.java)
                // The current total usage text is passed under the key "timeSacleStr", and the
                // result comes back under request code 1.
                intent.putExtra("timeSacleStr", text)
                activity.startActivityForResult(intent, 1)
            }
            else -> {
                // The usage of the day at launchCount is formatted, using 0 when dayUsageTimes is
                // null.
                WeekDataActivity.start(
                    fragment.requireActivity(),
                    2,
                    TimeUtils.format(fragment.dayUsageTimes?.get(MainActivity.launchCount)
                        ?: 0L)
                )
            }
        }
    }
}
