/*
 * Lets the user pick the main background picture, or with launch type 1 the health setting
 * background. A one-page list shows rows from selectedIds, where -1 is the custom-picture row and
 * the other values are loaded with Glide, and the default row is labeled. The type extra chooses
 * which three preference keys are read and written, so onCreate sets them before the adapter
 * binds. Picture rows go to MainPicSaveListener and the custom row to ViewClickListener. A photo
 * result for request 101 is copied into app storage, its path stored under pathKey, and the
 * previous copy deleted.
 */
package com.w.applimit.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.listener.ClickDispatcher
import app.listener.ViewClickListener
import com.refreshlayoutview.RefreshLayoutAdapter.ViewHolder
import com.bumptech.glide.Glide
import app.ui.listeners.DialogClickHandler2
import app.ui.listeners.MainPicSaveListener
import app.ui.listeners.ViewUpdateRunnable
import app.util.PreferencesHelper
import app.util.ToastUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.refreshlayoutview.DividerItemDecoration
import com.refreshlayoutview.RefreshLayoutAdapter
import com.refreshlayoutview.RefreshLayoutView
import com.w.applimit.R
import java.io.File

class SettingMainPicActivity : BaseActivity() {

    /**
     * Exposed as a plain field through JvmField and set in onCreate.
     */
    @JvmField var refreshLayout: RefreshLayoutView? = null
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * The three preference keys default to the main background set, and onCreate switches all
     * three to the screen_pic variants when type is 1.
     */
    var defaultKeyName: String = "main_pic_setting_def"
    var settingKey: String ="main_pic_setting"
    var pathKey: String = "main_pic_setting_path"

    /**
     * Lazy id-to-view cache over the activity's content view. It is never cleared, so entries live
     * as long as the activity.
     */
    private fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun setupToolbar(tiltle: String) {
        (findCachedView(R.id.toolbar) as Toolbar).title = tiltle
        (findCachedView(R.id.toolbar) as Toolbar).setNavigationIcon(R.drawable.back)
        // Title and navigation icon are set on the toolbar before it becomes the action bar, and
        // the navigation tap goes to ClickDispatcher(6, this).
        setSupportActionBar(findCachedView(R.id.toolbar) as Toolbar)
        (findCachedView(R.id.toolbar) as Toolbar).setNavigationOnClickListener(ClickDispatcher(6, this))
    }

    /**
     * Row captions, indexed by adapter position in bindData and not by item value.
     */
    val optionNames = arrayListOf("", "「晨风」", "「远山」", "「远山」", "「白鹭」", "")

    /**
     * Only request 101 with RESULT_OK is handled. Any canceled result, whatever its request code,
     * shows the cancel toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                101 ->{
                    // The extra holds the picked photos, and only the first photo's path is
                    // copied.
                    val resultPhotos: ArrayList<Photo>? = data?.getParcelableArrayListExtra("keyOfEvsaLixResult")
                    // PreferencesHelper.putInt is called with 2 and settingKey. bindData shows the
                    // default label only while that setting reads 3.
                    PreferencesHelper.getInstance().putInt(2, settingKey)
                    var oldPath = PreferencesHelper.getInstance().getString(pathKey)
                    // The previous copy is deleted before the new one is written, so this path
                    // keeps one stored file per key.
                    if (oldPath != null && !TextUtils.isEmpty(oldPath)) {
                        var file = File(oldPath)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    // The millisecond suffix gives each copy a new name in filesDir, for example
                    // filesDir + "/mainPic" + current time. copyTo with overwrite true replaces
                    // any file with the same name.
                    var destPath = this.getFilesDir().toString() + "/mainPic" + System.currentTimeMillis()
                    var destFile = File(destPath)
                    File(resultPhotos?.firstOrNull()?.path).copyTo(destFile, true)
                    // Stored only after the copy returns, because a failing copy throws before
                    // this line.
                    PreferencesHelper.getInstance().putString(pathKey, destFile.path)
                    ToastUtils.showToastRes(R.string.custom_mode_success)
                    finish()
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showToastRes(R.string.custom_setting_cancel)
        }
    }

    /**
     * selectedIds is shared by every instance. The Companion field gives Java callers the
     * companion object under that name.
     */
    companion object Launcher {
        val selectedIds = arrayListOf(-1)

        @JvmField
        val Companion: Launcher = this

     @JvmStatic
        fun start(act: Activity,type:Int) {
            val intent = Intent(act, SettingMainPicActivity::class.java)
            intent.putExtra("type",type)
            act.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_screen_pic)
        // The keys are switched before the adapter is created, so bindData reads the matching
        // preference set.
        if (intent.getIntExtra("type", 0) == 1) {
            defaultKeyName = "screen_pic_setting_def"
            settingKey = "screen_pic_setting"
            pathKey = "screen_pic_setting_path"
            var title = getString(R.string.health_setting_bg)
            setupToolbar(title)
        } else {
            var title = getString(R.string.main_bg_pic)
            setupToolbar(title)
        }
        refreshLayout = findViewById<View>(R.id.main_setting_fresh_layout) as RefreshLayoutView
        // defaultIndex and setting are read once here and compared in bindData. A missing setting
        // defaults to 3, the only value that shows the default label.
        val defaultIndex = PreferencesHelper.getInstance().getInt(defaultKeyName, 0)
        var setting = PreferencesHelper.getInstance().getInt(settingKey, 3)
        window.decorView.postDelayed(ViewUpdateRunnable(1, this), 1)
        refreshLayout?.setDividerItemDecoration(DividerItemDecoration(this))
        // Page size 1, pull-up disabled and an empty loadMore leave loadData as the only source of
        // rows.
        refreshLayout?.setPageSize(1)
        refreshLayout?.setEnabledUP(false)
        refreshLayout?.setEnabledDown(true)
        refreshLayout?.setAdatper(object : RefreshLayoutAdapter<Int>(this, R.layout.item_main_pic_setting) {

            override fun loadMore() {

            }

            override fun loadData() {
                // Sends selectedIds to the adapter's handler as message 1, and
                // RefreshLayoutAdapter turns it into rows.
                handler.obtainMessage(1, selectedIds).sendToTarget()
            }

            override fun bindData(holder: ViewHolder, item: Int, position: Int) {
                val index: Int = item
                // 视图缓存在 holder 中，未命中时再从 itemView 查找
                val views = holder.views
                val itemView = holder.itemView
                var picView: View? = views.get(R.id.iv_main_pic_setting)
                if (picView == null) {
                    picView = itemView.findViewById(R.id.iv_main_pic_setting)
                    views.put(R.id.iv_main_pic_setting, picView)
                }
                var iv_main_pic_setting = picView as ImageView
                var textView: View? = views.get(R.id.tv_main_pic_setting_text)
                if (textView == null) {
                    textView = itemView.findViewById(R.id.tv_main_pic_setting_text)
                    views.put(R.id.tv_main_pic_setting_text, textView)
                }
                var tv_main_pic_setting_text = textView as TextView
                var nameView: View? = views.get(R.id.tv_main_pic_name)
                if (nameView == null) {
                    nameView = itemView.findViewById(R.id.tv_main_pic_name)
                    views.put(R.id.tv_main_pic_name, nameView)
                }
                val tv_main_pic_name = nameView as TextView
                tv_main_pic_name.setText(optionNames[position])
                // -1 marks the custom row, which gets the default suffix only when defaultIndex is
                // -1 and setting is 3. Other rows compare position with defaultIndex, so
                // defaultIndex 0 with setting 3 labels the row at position 0 as default.
                if (index == -1) {
                    tv_main_pic_setting_text.text = getString((R.string.custom_picture)) + (if (index == defaultIndex && setting == 3) "-" + getString(R.string.default_toast) else "")
                    try {
                        Glide.with(this@SettingMainPicActivity).load("http://x").into(iv_main_pic_setting)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    itemView.setOnClickListener(ViewClickListener(3, this@SettingMainPicActivity))

                } else {
                    tv_main_pic_setting_text.text = if (position == defaultIndex && setting == 3) getString(R.string.default_toast) else ""
                    try {
                        // The item value is passed to Glide's Int overload, which treats it as a
                        // resource id.
                        Glide.with(this@SettingMainPicActivity).load(index).into(iv_main_pic_setting);
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // The row position is handed to MainPicSaveListener, which handles saving the
                    // choice.
                    itemView.setOnClickListener(MainPicSaveListener(this@SettingMainPicActivity, position))
                }
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reset ->
                AlertDialog.Builder(this).setTitle(getString(R.string.reset))
                    .setMessage(getString(R.string.reset_main_pic_setting_msg))
                    .setPositiveButton(getString(R.string.OK), DialogClickHandler2(3))
                    .show()
        }


        // Returns the superclass result even after showing the reset dialog, so the item is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

}
