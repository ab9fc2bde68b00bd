/*
 * Lets the user pick installed apps and set time limits on them as groups. onCreate hands the
 * shared groups and selectedItems lists to two RecyclerView adapters and calls loadApps. loadApps
 * runs a CheckAppListListener source on an IO thread and delivers its result to CheckAppListLoader
 * on the main thread. Opening the search view hides the main list, starts a separate load, and
 * sends each typed query to a callback; onBackPressed reads the main list's visibility to tell
 * whether search is open. Each background job keeps its Disposable in a field so that a newer job
 * or onDestroy can cancel it.
 */
package com.w.applimit.ui

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.adapter.CheckAppAdapter
import com.w.applimit.adapter.CheckAppSelectAdapter
import com.w.applimit.provider.LiveWallpaperService

import app.util.AppUtils
import app.util.ToastUtils
import app.util.CursorDrawableTinter

import app.icons.MarketUtils

import app.usage.UseTimeManager

import app.listener.DispatchClickListener
import app.listener.UiCallback

import app.ui.listeners.ToolbarClickListener
import app.ui.listeners.SelectAllClickListener
import app.ui.listeners.CheckAppListListener
import app.ui.listeners.CheckAppListLoader

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class CheckAppListActivity : BasePActivity() {

    /**
     * The same list object is handed to CheckAppAdapter in onCreate. CopyOnWriteArrayList lets
     * readers iterate a snapshot while another thread writes, and each write copies the backing
     * array.
     */
    @JvmField val groups = CopyOnWriteArrayList<AppLimitGroup>()
    /** The group being edited; null while a new group is put together. */
    @JvmField var limitGroup: AppLimitGroup? = null
    /**
     * Backs the rvHistory list and is handed to CheckAppSelectAdapter in onCreate.
     */
    @JvmField val selectedItems = ArrayList<AppLimitItem>()
    @JvmField var searching = false

    fun getSearching(): Boolean = searching
    /**
     * onQueryTextChange ignores queries while this list is empty. updateCount counts the entries
     * here whose time is 1.
     */
    @JvmField val tempAppInfos: MutableList<AppLimitItem> =
        Collections.synchronizedList(ArrayList())

    companion object {
        // Sent with the overlay-permission request. onActivityResult forwards whatever request
        // code comes back to LiveWallpaperService.
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_app_list)
        findViewById<Toolbar>(R.id.toolbar_apps).setTitle(getString(R.string.set_app_limit_time))

        // 初始化应用列表
        findViewById<RecyclerView>(R.id.rv_app_list).run {

            adapter = CheckAppAdapter(this@CheckAppListActivity, groups)
            this@CheckAppListActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).run {
                setColorSchemeColors(
                    ContextCompat.getColor(
                        App.getContext(),
                        R.color.colorAccentDark
                    )
                )
                // This activity builds CheckAppListListener with 0, 1, 2 and 4: for
                // pull-to-refresh, search close, the app-load source and the search-load result.
                setOnRefreshListener(CheckAppListListener(this@CheckAppListActivity,0))
            }
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this@CheckAppListActivity, R.anim.fall_down)
        }
        loadApps()
        // 初始化已选择应用列表
        findViewById<RecyclerView>(R.id.rvHistory).run {
            adapter = CheckAppSelectAdapter(this@CheckAppListActivity, selectedItems)
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this@CheckAppListActivity, R.anim.fall_down)
        }
        // imageAlpha ranges from 0 to 255, so 65 draws the empty-state image at about a quarter
        // opacity.
        findViewById<ImageView>(R.id.iv_empty).imageAlpha = 65
        findViewById<Toolbar>(R.id.toolbar_apps).run {
            setNavigationIcon(R.drawable.ic_back)
            // After this call the toolbar hosts the options menu, which onCreateOptionsMenu fills
            // with the search view.
            setSupportActionBar(this)
            setNavigationOnClickListener(ToolbarClickListener(this@CheckAppListActivity,0))

        }
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener(SelectAllClickListener(this@CheckAppListActivity,0))
    }

    /**
     * Built on first access and given the application context rather than the activity.
     */
    val helper by lazy {
        UseTimeManager(applicationContext)
    }

    fun loadApps() {
        // CheckAppListListener in mode 2 is the source and runs on an IO thread.
        // CheckAppListLoader receives its result on the main thread, where views may be touched.
        val single = io.reactivex.Observable.create(CheckAppListListener(this@CheckAppListActivity,2)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = single.subscribe(CheckAppListLoader(this@CheckAppListActivity))
        // Kept so that onDestroy can dispose it. Each call overwrites the reference.
        appsObserver = observer
    }

    /** Loads the groups anew, as after the search is closed. */
    fun refreshGroups() = loadApps()

    /**
     * Holds the load started when search opens. searchClickHandler disposes it before starting
     * another.
     */
    var loadDisposable: io.reactivex.disposables.Disposable? = null
    var appsObserver: io.reactivex.disposables.Disposable? = null
    /**
     * Counts the picked entries, those with time 1. With 3 of 10 picked, the label reads the
     * un_select_all text followed by (3).
     */
    fun updateCount(){
        findViewById<TextView>(R.id.tv_add).run {
            text = "${getString(R.string.un_select_all)}(${tempAppInfos.filter { it.time==1L }.size})"
        }
    }

    /**
     * The positive and negative listeners are set only after show(), because getButton returns
     * null before then. A listener set directly on the button replaces the one that closes the
     * dialog, so those taps leave it open unless the code cancels it. The neutral button keeps the
     * caller's listener and closes as usual.
     */
    fun showPermissionDialog(onNeutralButtonClickListener: DialogInterface.OnClickListener?){
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.set_app_limit_time))
            .setMessage(Html.fromHtml(getString(R.string.permission_manual)))
            .setCancelable(false)
            .setNeutralButton(
                R.string.misee,
                onNeutralButtonClickListener
            )
            .setPositiveButton(
                getString(R.string.help), null
            )
            .setNegativeButton(getString(R.string.give_up), null)
            .show()

        // 1: 未请求忽略电池优化 2: 刚发起请求 3: 请求已处理
        var batteryOptimizations = 1
        // Give-up sets the live wallpaper and shows the dialog again if it has been closed in the
        // meantime.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            LiveWallpaperService.setWallpaper(this)
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
        // Suppose optimization is not yet ignored. The first tap requests it, moves the state to 2
        // and at once to 3, then returns with the dialog still open. The next tap skips the
        // request and goes on to the overlay check. If optimization is already ignored, the state
        // stays 1 and the first tap goes straight to that check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val isIgnoring = AppUtils.isIgnoringBatteryOptimization(this)
            if (!isIgnoring && batteryOptimizations == 1) {
                AppUtils.requestIgnoreBatteryOptimization(this)
                batteryOptimizations = 2
            }
            if (batteryOptimizations == 2) {
                batteryOptimizations = 3
                return@setOnClickListener
            }
            // Overlay permission exists only from API 23. Below that, or once it is granted, the
            // tap just closes the dialog. If starting the settings screen throws, the app's
            // details page opens instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                try {
                    val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:$packageName"))
                    startActivityForResult(intent, requestCode)
                    ToastUtils.showShort(getString(R.string.promise_overlay))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    MarketUtils.openAppDetails(this, packageName)
                }
            }
            dialog.cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK reach LiveWallpaperService, together with their request code
        // and data.
        if (RESULT_OK == resultCode) {
            LiveWallpaperService.handleActivityResult(this, requestCode, data)
        }
    }

    /**
     * Overrides the BasePActivity hook, returning the selected list first and the main list
     * second.
     */
    override fun getRecyclerViews(): ArrayList<View> {
        return arrayListOf<View>(
            findViewById<RecyclerView>(R.id.rvHistory),
            findViewById<RecyclerView>(R.id.rv_app_list)
        )
    }

    lateinit var searchView: SearchView
    var searchDisposable: io.reactivex.disposables.Disposable? = null
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        val sm = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // The styling looks up appcompat's internal view IDs. If any step throws, the exception is
        // printed and reported to Bugly, and the setup after the try block still runs.
        try {
            searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
                .setImageResource(
                    R.drawable.ic_search
                )
            searchView
                .findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
                .setImageResource(R.drawable.ic_close)
            searchView
                .findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text).run {
                setTextColor(Color.WHITE)
                setHintTextColor(
                    ContextCompat.getColor(
                        App.getContext(),
                        R.color.secondary_text_disabled_material_light
                    )
                )
                CursorDrawableTinter.tintCursorDrawable(this, Color.WHITE)
            }
            searchView.isSubmitButtonEnabled = true
            searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_go_btn).run {
                this.setImageResource(R.drawable.ic_send)
                // Replaces the go button's own click handling with DispatchClickListener code 4.
                this.setOnClickListener(DispatchClickListener(4,this@CheckAppListActivity,this))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            CrashReport.postCatchedException(Throwable("wwwwException = $exception"))
        }
        searchView.setSearchableInfo(sm.getSearchableInfo(componentName))
        // These two label clicks are wired only here, so they do nothing until the options menu
        // has been created.
        findViewById<TextView>(R.id.tv_add).setOnClickListener(ToolbarClickListener(this@CheckAppListActivity,1))
        findViewById<TextView>(R.id.tvCount).setOnClickListener(SelectAllClickListener(this@CheckAppListActivity,1))

        searchView.setOnCloseListener(CheckAppListListener(this@CheckAppListActivity,1))

        // Enters search mode. It resets the counter label, cancels any earlier search load, shows
        // the spinner and the selected-apps card, and hides the main list. Here CheckAppListLoader
        // is the IO-thread source, and CheckAppListListener mode 4 gets the result on the main
        // thread.
        searchClickHandler = {
            findViewById<TextView>(R.id.tv_add).text = getString(R.string.un_select_all)
            loadDisposable?.dispose()
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_selected_apps).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_app_list).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
            val single = io.reactivex.Observable.create(CheckAppListLoader(this@CheckAppListActivity)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val observer = single.subscribe(CheckAppListListener(this@CheckAppListActivity,4))
            loadDisposable = observer
        }
        searchView.setOnSearchClickListener(searchClickHandler)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false lets SearchView run its default submit action.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (tempAppInfos.isEmpty()) {
                    return false
                }
                val query = newText
                // Disposing the previous subscription means only the latest text is delivered.
                // When "ab" is typed quickly, "a" is dropped if it has not yet reached the main
                // thread.
                searchDisposable?.dispose()
                val single = io.reactivex.Observable.just(query).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // Here this is the OnQueryTextListener object, not the activity.
                val observer = single.subscribe(UiCallback(4,this,this@CheckAppListActivity))
                searchDisposable = observer
                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every item falls through to super; none is handled here.
        return when (item.itemId) {
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // A visible main list means search is closed, so back leaves the activity. Otherwise,
        // setting isIconified collapses the search view and fires the close listener. searchView
        // is lateinit and is assigned only in onCreateOptionsMenu.
        if (findViewById<RecyclerView>(R.id.rv_app_list).visibility==View.VISIBLE) {
            super.onBackPressed()
        } else {
            searchView.isIconified = true
        }
    }

    /**
     * Disposing all three subscriptions stops pending results from reaching callbacks that hold
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
        appsObserver?.dispose()
        searchDisposable?.dispose()
    }

    /**
     * Assigned in onCreateOptionsMenu and registered there as the search view's open-click
     * listener.
     */
    var searchClickHandler : ((View)->Unit)? = null


    /**
     * One limit group, holding its apps, its time rules and usageTime. As a data class, its
     * equality compares all four fields, including the list contents.
     */
    data class AppLimitGroup(
        @JvmField val groupId: Int,
        @JvmField val apps: MutableList<AppLimitItem>,
        @JvmField var limitTimes: ArrayList<AppLimitTime>,
        @JvmField val usageTime: Long
    )

    data class AppLimitItem(
        @JvmField val appName: String,
        @JvmField val packageName: String,
        @JvmField val color: Int?,
        @JvmField var time: Long,
        @JvmField val useTime: Long
    ) {
        /**
         * Declared in the body, so icon is left out of equals, hashCode, toString and copy, and a
         * copy starts with a null icon.
         */
        @JvmField var icon: Bitmap? = null
        /** The row's check box: time 1 marks the app picked for the group, 0 not picked. */
        var isSelected: Boolean
            get() = time == 1L
            set(value) { time = if (value) 1L else 0L }
    }

    /**
     * One limit rule. startTime and endTime default to null when a rule is built without a time
     * range.
     */
    data class AppLimitTime(
        @JvmField var time: Long,
        @JvmField var week: String?,
        @JvmField var startTime: String? = null,
        @JvmField var endTime: String? = null
    )
}
