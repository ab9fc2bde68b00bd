/*
 * Lets the user pick apps for a limit group. It takes an optional serialized LimitGroup from the
 * launching intent, converts it into group, and shows appItems in a RecyclerView. Loading goes
 * through loadApps, which runs a TrainAppSelectHandler source on the RxJava IO scheduler and
 * delivers the results on the main thread. Pull-to-refresh, the toolbar, the title and the search
 * view pass their events to handler and listener objects, each built with this activity and an
 * integer mode. Search text takes the same IO-to-main route into UiCallback, and both Disposables
 * are cancelled before each new run and in onDestroy.
 */
package com.w.applimit.ui

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listener.ClickListener
import app.listener.DispatchClickListener
import app.listener.UiCallback
import app.listener.ViewClickListener
import app.ui.listeners.TrainAppSelectClickListener
import app.ui.listeners.TrainAppSelectHandler
import app.util.CursorDrawableTinter
import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.adapter.CheckAppSelectAdapter
import com.w.applimit.provider.LiveWallpaperService
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.util.Collections

class TrainAppSelectActivity : BaseActivity() {

    /**
     * Stays null when the intent carries no "bean" extra, or one that is not a LimitGroup.
     */
    @JvmField var group: CheckAppListActivity.AppLimitGroup? = null
    //用于显示的列表
    @JvmField val appItems = ArrayList<CheckAppListActivity.AppLimitItem>()
    @JvmField var pending = false

    fun getTempAppInfos(): MutableList<CheckAppListActivity.AppLimitItem> = tempAppInfos
    //用于搜索的app列表
    @JvmField val tempAppInfos = Collections.synchronizedList(ArrayList<CheckAppListActivity.AppLimitItem>())
    /**
     * loadApps 的 Disposable
     */
    var loadDisposable:Disposable?= null
    /**
     * 搜索的 Disposable
     */
    var searchDisposable:Disposable? = null
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Only RESULT_OK results are forwarded to LiveWallpaperService, together with their request
     * code and data. Cancelled or failed results are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            RESULT_OK == resultCode -> {
                LiveWallpaperService.handleActivityResult(
                    this,
                    requestCode,
                    data
                )
            }
        }
    }

    /**
     * Disposing the previous load first means a second refresh cancels a load that has not
     * finished, so two loads never deliver into the list at once. The handler instance given to
     * Observable.create produces the data on an IO thread. A separate instance with the same mode
     * 1 receives it on the main thread.
     */
    fun loadApps() {
        findViewById<TextView>(R.id.tv_title).setText(getString(R.string.app_limit_list_name))
        loadDisposable?.dispose()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        val bi = TrainAppSelectHandler(this@TrainAppSelectActivity,1)
        val observer = io.reactivex.Observable.create(bi).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(TrainAppSelectHandler(this@TrainAppSelectActivity,1))
        loadDisposable = observer
    }

    lateinit var searchView: SearchView

    /**
     * The adapter is bound to appItems before loadApps runs, so the loaded results appear through
     * that same list object.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_app)
        //直接序列化过来的分组
        val temp: LimitGroup? = intent.getSerializableExtra("bean") as? LimitGroup
        // Each app is copied field by field into an AppLimitItem. Each slot is passed to
        // AppLimitTime positionally in the order time, week, startTime, endTime, which is not the
        // order the LimitTimeSlot fields are declared in.
        group = temp?.let {
            CheckAppListActivity.AppLimitGroup(
                it.id,
                it.apps.map {
                    CheckAppListActivity.AppLimitItem(it.appName, it.packageName, it.color, it.time, it.useTime)
                }.toMutableList(),
                it.limitTimes.map {
                    CheckAppListActivity.AppLimitTime(it.time, it.week, it.startTime, it.endTime)
                } as ArrayList<CheckAppListActivity.AppLimitTime>,
                it.useTime
            )
        }
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.app_name)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(
            ContextCompat.getColor(
                App.context(),
                R.color.colorAccent1
            )
        )
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(
            TrainAppSelectHandler(
                this@TrainAppSelectActivity,
                0
            )
        )
        findViewById<RecyclerView>(R.id.rvAppList).adapter = CheckAppSelectAdapter(
            this@TrainAppSelectActivity,
            appItems
        )
        findViewById<RecyclerView>(R.id.rvAppList).layoutAnimation =
            AnimationUtils.loadLayoutAnimation(
                this@TrainAppSelectActivity,
                R.anim.layout_animation_slide_right
            )
        loadApps()
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.voyager_nav_back)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(TrainAppSelectClickListener(this@TrainAppSelectActivity,0))
    }

    /**
     * searchView is assigned only here, so touching it before the menu exists throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_train_app, menu)
        val searchManager = (getSystemService(SEARCH_SERVICE) as SearchManager)
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        // These ids are internal to appcompat's SearchView layout. If one lookup returns null, the
        // call on it throws and the remaining restyling is skipped. The exception is reported to
        // Bugly, and the listener setup after the block still runs.
        try {
            var id = androidx.appcompat.R.id.search_button
            searchView.findViewById<ImageView>(id).setImageResource(R.drawable.gridsearching)

            id = androidx.appcompat.R.id.search_close_btn
            searchView.findViewById<ImageView>(id)
                .setImageResource(R.drawable.gridclose)

            id = androidx.appcompat.R.id.search_src_text
            val searchTextView = searchView.findViewById<androidx.appcompat.widget.SearchView.SearchAutoComplete>(id)
            searchTextView.setTextColor(ContextCompat.getColor(App.context(), R.color.white))
            searchTextView.setHintTextColor(ContextCompat.getColor(App.context(), R.color.grey_500))
            CursorDrawableTinter.tintCursorDrawable(searchTextView, Color.GRAY)

            searchView.setSubmitButtonEnabled(true)
            id = androidx.appcompat.R.id.search_go_btn
            val goButton = searchView.findViewById<ImageView>(id)
            goButton.setImageResource(R.drawable.grid)

            goButton.setOnClickListener(DispatchClickListener(7,this@TrainAppSelectActivity,goButton))
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("wwwwException = $e"))
        }

        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        findViewById<TextView>(R.id.tv_title).setOnClickListener(TrainAppSelectClickListener(this@TrainAppSelectActivity,1))
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ViewClickListener(5,this@TrainAppSelectActivity))
        searchView.setOnCloseListener(TrainAppSelectHandler(this@TrainAppSelectActivity,0))
        searchView.setOnSearchClickListener(ClickListener(3))
        // Returning false from both callbacks leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Until tempAppInfos has been filled there is nothing to search, so typing does
                // nothing.
                if (tempAppInfos.isEmpty ()) {
                    return false
                }
                // Cancelling the previous search keeps results in order when the user types
                // quickly. For example, if "a" is still pending when "ab" arrives, "a" is disposed
                // and only the result for "ab" reaches UiCallback on the main thread.
                searchDisposable ?.dispose()
                val bi = UiCallback(7,this,this@TrainAppSelectActivity)
                val observer = io.reactivex.Observable.just(newText).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(bi)
                this@TrainAppSelectActivity.searchDisposable = observer

                return false
            }

        })

        // Returning true makes the inflated menu visible.
        return true
    }

    /**
     * The count covers only items whose useTime equals 1. For example, with five items of which
     * two have useTime 1, the title becomes the list name followed by "(2)".
     */
    fun updateTitle(){
        findViewById<TextView>(R.id.tv_title).text = getString (R.string.app_limit_list_name) + "(" + tempAppInfos.filter { it.useTime == 1L }.size + ")"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return super.onOptionsItemSelected(item)
    }

    /**
     * Disposing both subscriptions stops late results from reaching views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
        searchDisposable ?.dispose()
    }

    /**
     * Serializable so an instance can travel as the "bean" intent extra that onCreate reads back.
     * The toString label differs from the class name.
     */
    data class LimitGroup(
        val id : Int,
        val apps : List<LimitedAppItem>,
        val limitTimes : ArrayList<LimitTimeSlot>,
        val useTime : Long
    ) : Serializable {
        override fun toString(): String =
            "AppLimitationGroupTemp(id=$id, apps=$apps, limitTimes=$limitTimes, usetime=$useTime)"
    }
    /**
     * color is nullable and is passed through unchanged into AppLimitItem.
     */
    data class LimitedAppItem(
        val appName : String,
        val packageName : String,
        val color : Int?,
        val time : Long,
        val useTime : Long
    ) : Serializable {
        override fun toString(): String =
            "AppLimitationItemTemp(appName=$appName, packageName=$packageName, color=$color, time=$time, useTime=$useTime)"
    }

    /**
     * week, startTime and endTime may be null and are copied as they are.
     */
    data class LimitTimeSlot(
        val week : String?,
        val time : Long,
        val startTime : String?,
        val endTime : String?
    ) : Serializable {
        override fun toString(): String =
            "AppLimitationTimeTemp(week=$week, time=$time, startTime=$startTime, endTime=$endTime)"
    }

    /**
     * Puts group under the same "bean" key that onCreate reads. A null group starts the activity
     * with group left null.
     */
    object Starter {
        @JvmStatic
        fun start(activity: Activity, group: LimitGroup?) {
            val starter = Intent(activity, TrainAppSelectActivity::class.java).apply {
                putExtra("bean", group)
            }
            activity.startActivity(starter)
        }
    }
}
