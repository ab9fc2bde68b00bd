/*
 * Shows a list of apps for the skip-health list and saves which ones the user marks. App rows come
 * from SkipHealthAppLoader, which runs on an RxJava io thread. Results reach
 * SkipHealthRefreshCallback on the main thread, and that callback also serves as the
 * pull-to-refresh listener. Search text changes go the same way to UiCallback, and each new
 * keystroke disposes the previous search. On stop, items in tempAppInfos whose time equals 1 are
 * stored in preferences as a list string, and SavedSkipList.loadSkipList parses that string back.
 */
package com.w.applimit.ui

import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.SearchManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.adapter.SkipHealthAppAdapter

import app.util.CursorDrawableTinter
import app.util.PreferencesHelper

import java.util.Collections

import app.listener.ClickDispatcher
import app.listener.UiCallback
import app.listener.DispatchClickListener

import app.dialog.DialogClickHandler

import app.ui.listeners.SkipHealthAppLoader
import app.ui.listeners.SkipHealthRefreshCallback

@Suppress("DEPRECATION")
class SkipHealthAppListActivity: BaseActivity() {
    /**
     * One app row; onStop treats a time value of exactly 1L as "on the skip list".
     */
    data class AppLimitationItem (
            @JvmField val appName: String,
            val packageName: String,
            var icon: Bitmap? = null,
            val color: Int? = null,
            @JvmField var time: Long = 0,
            val useTime: Long = 0
    ) {
        fun getTime(): Long = time

        fun setTime(value: Long) {
            time = value
        }
    }
    companion object {
        const val defaultFlag = 0
    }

    /**
     * Delegates straight to findViewById on each call and returns null when the id is not in the
     * current layout.
     */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)
    object SavedSkipList {
        /**
         * 过滤加载
         * */
        @JvmStatic
        fun loadSkipList(): ArrayList<String> {
            // The result is empty when nothing has been stored yet or the stored value is the
            // empty string written by onStop.
            val list = ArrayList<String>()
            val Calmlycalmlycisgoodgo = PreferencesHelper.getInstance().getString("skip_health_theapplist")
            if(!TextUtils.isEmpty(Calmlycalmlycisgoodgo)) {
                // The stored value is List.toString() output, so removing the brackets and
                // splitting on ", " gives the names back, e.g. "[com.a, com.b]" gives com.a and
                // com.b.
                Calmlycalmlycisgoodgo!!.replace("[", "").replace("]", "").split(", ").forEach {
                    list.add(it)
                }
            }
            return list
        }
    }
    /**
     * Backs SkipHealthAppAdapter, which receives this same list instance in onCreate.
     */
    @JvmField val appInfos = ArrayList<AppLimitationItem>()
    /**
     * Wrapped with Collections.synchronizedList, so each single add or get call takes the list's
     * lock. onStop reads it to decide which packages are persisted.
     */
    @JvmField val tempAppInfos = Collections.synchronizedList(ArrayList<AppLimitationItem>())
    private var loadDisposable: io.reactivex.disposables.Disposable? = null
    private var searchDisposable: io.reactivex.disposables.Disposable? = null
    @JvmField var loadQueued = false


    fun loadAppInfos() {
        // Shows the refresh spinner before the background load starts.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        val skipHealthAppLoader = SkipHealthAppLoader(this)
        // Loading runs on the io scheduler and results are delivered on the main thread, so the
        // callback can touch views.
        val loadSingle = io.reactivex.Observable.create(skipHealthAppLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val loadObserver = loadSingle.subscribe(SkipHealthRefreshCallback(this))
        // Kept so onDestroy can cancel a load that is still running.
        loadDisposable = loadObserver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_app_list)
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.skip_health_mode_name)
        findViewById<RecyclerView>(R.id.rvAppInfoList).adapter = SkipHealthAppAdapter(this, appInfos)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.main_blue))
        // The same callback type handles pull-to-refresh, so a swipe reaches it as well as the
        // initial load.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(SkipHealthRefreshCallback(this))
        findViewById<RecyclerView>(R.id.rvAppInfoList).layoutAnimation = AnimationUtils.loadLayoutAnimation(this,R.anim.layout_animation_fall_down)
        loadAppInfos()
        // The cast gives null if the service is not an AppOpsManager, and the check below then
        // treats that as not allowed.
        val appOpsManager = getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager//判断是否有统计数据的权限
        val checkOpNoThrow = appOpsManager?.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName)//检测权限
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, shows the
        // dialog. The dialog cannot be cancelled by tapping outside, so the user must pick a
        // button.
        if(checkOpNoThrow == null || checkOpNoThrow != AppOpsManager.MODE_ALLOWED){
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setTitle(getString(R.string.dialog_message_open_statistics_title))
            builder.setMessage(getString(R.string.dialog_message_open_statistics_content))
            // The positive button is routed through DialogClickHandler with code 7. The negative
            // button only dismisses the dialog.
            builder.setPositiveButton(getString(R.string.dialog_message_open_statistics_positiveButton), DialogClickHandler(7, this))
            builder.setNegativeButton(getString(R.string.dialog_message_cancel), null)
            builder.show()
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Registered after setSupportActionBar, which sets up its own navigation handling on the
        // toolbar.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ClickDispatcher(7, this))
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_xhmenu_theacount, menu)
        val theSearchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val theSearchItem = menu.findItem(R.id.menu_xhmenu_theacount_search)
        val searchView = theSearchItem.actionView as SearchView
        // Restyles SearchView's internal views, looked up by their appcompat ids. Any failure here
        // is logged and reported to Bugly, and the default look stays.
        try {
            val searchButton = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
            searchButton.setImageResource(R.drawable.ic_search_view)//搜索图标
            val closeBtn = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            closeBtn.setImageResource(R.drawable.ic_close)//关闭图标
            val searchTextView = searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
            searchTextView.setTextColor(ContextCompat.getColor(App.instance, R.color.primary_text_default_material_light));//文字颜色
            searchTextView.setHintTextColor(ContextCompat.getColor(App.instance, R.color.text_color));//文字提示颜色
            CursorDrawableTinter.tintCursorDrawable(searchTextView,Color.GRAY)
            searchView.setSubmitButtonEnabled(true)
            val arrowView = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_go_btn)
            arrowView.setImageResource(R.drawable.ic_search_arrow)
            // The submit arrow dispatches code 6, the same code the query listener passes to
            // UiCallback.
            arrowView.setOnClickListener(DispatchClickListener(6, this, arrowView))
        }catch (e: Exception){
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("wwwwException = $e"))
        }
        searchView.setSearchableInfo(theSearchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Returning false lets SearchView run its default submit action.
            override fun onQueryTextSubmit(query: String): Boolean = false
            override fun onQueryTextChange(newText: String): Boolean {
                // Disposing the previous subscription first means only the latest text reaches
                // UiCallback, even when keystrokes come quickly.
                if(searchDisposable != null) {
                    searchDisposable?.dispose()
                }
                val searchSingle = io.reactivex.Observable.just(newText).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val searchObserver = searchSingle.subscribe(UiCallback(6, this, this@SkipHealthAppListActivity))
                searchDisposable = searchObserver
                return false
            }
        })
        return true
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the load callback from running against a destroyed activity.
        loadDisposable?.dispose()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item goes to the default handling, and the back arrow is handled by the toolbar
        // navigation listener instead.
        return when (item.itemId) {
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Only items whose time is exactly 1 are kept. For example, with times 1, 0, 1 on
            // com.a, com.b, com.c, the stored value is "[com.a, com.c]".
            val skipHealthListApps: List<String> = tempAppInfos.filter { (1L == it.time) }.map {  it.packageName  }//更新跳过名单
            if(skipHealthListApps.isNotEmpty()){
                // Writing "" when nothing is selected makes loadSkipList return an empty list
                // instead of keeping a stale one. Any exception is swallowed, so the save is
                // skipped and stopping goes on.
                PreferencesHelper.getInstance().putString("skip_health_theapplist",skipHealthListApps.toString())
            }else  PreferencesHelper.getInstance().putString("skip_health_theapplist","")
        }catch (e: Exception){}
    }
}
