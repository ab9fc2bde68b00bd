/*
 * Shows the settings screen and its member or free-user state, and sends taps on its rows to
 * dialogs, activities and listener objects. Views are looked up through findCachedView, which
 * keeps findViewById results in viewCache until onDestroyView clears it, so lookups only succeed
 * while the fragment's view exists. onActivityCreated sets the first switch states, observes
 * LoginState.userLiveData and attaches click handlers. onResume and refreshUser then run
 * refreshUserState, which picks the login label and calls updateVipUi when needed. When the
 * fragment stops being visible while pendingResultCode is 999, it clears the usage cache and
 * passes a 999/999 result to each fragment MainActivity lists.
 */
package com.w.applimit.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.listener.ClickListener
import app.listener.SwitchChangeListener
import common.CommonUtils
import app.ui.listeners.ActionDialogClickListener
import app.usage2.AppListHolder
import app.usage2.LoginState
import helper.VipHelper
import helper.debugLog
import app.dialog.DialogClickHandler
import app.ui.listeners.LoginStateObserver
import app.ui.listeners.LongClickAction
import app.ui.listeners.SettingClickListener
import app.ui.listeners.SettingClickListener4
import app.ui.listeners.SwitchCheckListener
import app.usage.UseTimeRepository
import app.util.AppUtils
import app.util.PreferencesHelper
import app.util.ToastUtils
import com.w.applimit.App
import com.w.applimit.R

/**
 * 设置主界面
 */
class SettingFragment : Fragment(), View.OnClickListener {

    /**
     * Insertion-ordered map from view id to view. It fills lazily and is emptied in onDestroyView,
     * so views from a destroyed layout are not handed out again.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Returns the cached view for id, or looks it up in the fragment's root view and caches it
     * only when found. It returns null before the view is created, after it is destroyed, or for
     * an id the layout lacks, and the callers' "as" casts then throw.
     */
    fun findCachedView(id: Int): View? {
        var v: View? = viewCache[id]
        if (v == null) {
            v = view?.findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    /**
     * 更新会员UI
     */
    private fun updateVipUi() {
        // userType 9 or 1 is treated as a member everywhere in this class, and the badge suffix is
        // the enterprise label for 9 and the personal label for 1. Members get the hide-community
        // switch enabled and restored from hide_community, where any nonzero value means checked.
        // The badge is selected and disabled, and the ad setting row is hidden.
        if (App.appUtil().userType == 9 || App.appUtil().userType == 1) {
            //会员用户
            (findCachedView(R.id.switch_hide_community) as SwitchCompat).isEnabled = true
            (findCachedView(R.id.switch_hide_community) as SwitchCompat).isChecked = PreferencesHelper.getInstance().getInt("hide_community", 0) != 0
            (findCachedView(R.id.tv_open_vip_state) as TextView).text =
                getString(R.string.vip_community_privilege) + (if (App.appUtil().userType == 9) "·" + getString(R.string.enterprise_vip) else if (App.appUtil().userType == 1) "·" + getString(R.string.personal_vip) else "")
            (findCachedView(R.id.tv_open_vip_state) as TextView).isSelected = true
            (findCachedView(R.id.tv_open_vip_state) as TextView).isEnabled = false
            (findCachedView(R.id.ll_ad_setting) as LinearLayout).visibility = View.GONE
        } else {
            //免费用户
            (findCachedView(R.id.tv_open_vip_state) as TextView).text = getString(R.string.open_vip)
            (findCachedView(R.id.tv_open_vip_state) as TextView).isSelected = false
            (findCachedView(R.id.tv_open_vip_state) as TextView).isEnabled = true
            (findCachedView(R.id.ll_ad_setting) as LinearLayout).visibility = View.VISIBLE
            // The ad_setting preference is an index into ad_setting_array, so a stored value
            // outside the array throws and is caught here, leaving the label as it was. For
            // example, a stored 1 shows the vip mode text followed by " (" + the second array
            // entry + ")".
            try {
                (findCachedView(R.id.tv_vip_mode) as TextView).text = getString(R.string.vip_mode) + " (" + resources.getStringArray(R.array.ad_setting_array)[PreferencesHelper.getInstance().getInt("ad_setting", 0)] + ")"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Public entry point that lets other classes rerun refreshUserState.
     */
    fun refreshUser() = refreshUserState()

    /**
     * Picks the login label and its tap and long-press actions from LoginState.currentUser, and
     * decides whether updateVipUi must run. Exceptions from missing views or failed casts are
     * caught and printed.
     */
    private fun refreshUserState() {
        try {
            // When App.bStop is true, the privacy, password, membership card, login and main
            // picture rows are hidden, and the rest of the method still runs.
            if (App.bStop) {
                (findCachedView(R.id.tv_privacy_setting) as TextView).visibility = View.GONE
                (findCachedView(R.id.switch_password_setting) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.card_vip) as CardView).visibility = View.GONE
                (findCachedView(R.id.tv_switch_login_state) as TextView).visibility = View.GONE
                (findCachedView(R.id.password_setting_layout) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.main_pic_setting_layout) as LinearLayout).visibility = View.GONE
            }
            // With no signed-in user, the register/login prompt is shown and the membership UI is
            // always redrawn. It lands in the free-user branch unless userType is 9 or 1.
            if (LoginState.currentUser() == null) {
                (findCachedView(R.id.tv_switch_login_state) as TextView).text = getString(R.string.register_and_login)
                (findCachedView(R.id.tv_switch_login_state) as TextView).setOnClickListener(SettingClickListener4(this, 0))
                (findCachedView(R.id.tv_switch_login_state) as TextView).setOnLongClickListener(LongClickAction(3))
                updateVipUi()
            } else {
                // For a signed-in user who is not a member, the membership UI is redrawn on every
                // refresh.
                if (!(App.appUtil().userType == 9
                        || App.appUtil().userType == 1)) {
                    //免费用户
                    try {
                        debugLog(this, "xxx")
                        updateVipUi()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    (findCachedView(R.id.switch_hide_community) as SwitchCompat).isEnabled = true
                    //付费用户
                    if (!(findCachedView(R.id.tv_open_vip_state) as TextView).isSelected) {
                        // For members, the badge's isSelected works as a marker, because
                        // updateVipUi sets it only in the member branch. The redraw is therefore
                        // skipped once member state is already shown.
                        updateVipUi()
                    }
                }
                // When the user has a mail address, the label becomes that address followed by a
                // validity note in parentheses. A null or empty address leaves the previous label
                // text.
                var email = LoginState.currentUser()?.user?.mail
                if (!TextUtils.isEmpty(email)) {
                    email = email + "(" + getString(R.string.email_state_valid) + ")"
                    (findCachedView(R.id.tv_switch_login_state) as TextView).text = email
                }
                (findCachedView(R.id.tv_switch_login_state) as TextView).setOnClickListener(ClickListener(2))


                (findCachedView(R.id.tv_switch_login_state) as TextView).setOnLongClickListener(LongClickAction(2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs once the host activity exists. The hide-community switch starts unchecked and disabled,
     * and only the member branch of updateVipUi enables it. The click listeners registered after
     * the try block all point at views from the same layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // The observer is bound to viewLifecycleOwner, so it stops with the view.
            // LoginStateObserver receives code 1 and this fragment, and its reaction is defined in
            // that class.
            LoginState.userLiveData.observe(
                viewLifecycleOwner,
                LoginStateObserver(1, this)
            )
            (findCachedView(R.id.random_app_color) as SwitchCompat).isChecked =
                        PreferencesHelper.getInstance().getInt("random_app_color", 0) != 0
            (findCachedView(R.id.switch_hide_community) as SwitchCompat).isChecked = false
            (findCachedView(R.id.switch_hide_community) as SwitchCompat).isEnabled = false
            updateVipUi()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (findCachedView(R.id.ll_ad_setting) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_theme_entrance) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_font) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_second_font) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_font_theme) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_share) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_drive_app) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_evaluate) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_bug_report) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_privacy_policy) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_user_privacy) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_main_bg) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_vip_benefit) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_check_app_list) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_check_app_force) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_desclimer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_highlight_favorite_group) as LinearLayout).setOnClickListener(SettingClickListener4(this, 1))
        (findCachedView(R.id.ll_highlight_more) as LinearLayout).setOnClickListener(SettingClickListener4(this, 2))
        (findCachedView(R.id.ll_highlight_sort) as LinearLayout).setOnClickListener(SettingClickListener(this, 1))
        (findCachedView(R.id.switch_password_setting) as LinearLayout).setOnClickListener(SettingClickListener4(this, 3))
        (findCachedView(R.id.switch_hide_community) as SwitchCompat).setOnCheckedChangeListener(SwitchCheckListener(5))
        (findCachedView(R.id.random_app_color_layout) as LinearLayout).setOnClickListener(SettingClickListener4(this, 4))
        (findCachedView(R.id.random_app_color) as SwitchCompat).setOnCheckedChangeListener(SwitchChangeListener(1, this))
        (findCachedView(R.id.check_limit_service_layout) as LinearLayout).setOnClickListener(SettingClickListener4(this, 5))
        (findCachedView(R.id.tv_privacy_setting) as TextView).paint.apply {
            // Assigning flags replaces every paint flag with underline alone, so anti-aliasing has
            // to be switched back on in the next line.
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        (findCachedView(R.id.tv_privacy_setting) as TextView).setOnClickListener(SettingClickListener(this, 2))
        (findCachedView(R.id.main_pic_setting_layout) as LinearLayout).setOnClickListener(SettingClickListener4(this, 6))
        (findCachedView(R.id.password_setting_layout) as LinearLayout).setOnClickListener(SettingClickListener(this, 0))
    }

    /**
     * Read in setUserVisibleHint. Only the value 999 triggers the refresh there, and afterwards it
     * is reset to NONE.
     */
    var pendingResultCode: Int = NONE

    /**
     * DEFAULT_VALUE and pageId are exposed as plain static fields to Java through JvmField, while
     * NONE is a compile-time constant.
     */
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        @JvmField
        val pageId = 0

        const val NONE = 0
    }

    /**
     * Does work only when the hint turns false, that is on leaving the page, and only while a 999
     * result is pending.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 离开设置页时通知各页面刷新
        if (!isVisibleToUser && pendingResultCode == 999) {
            // The usage cache is cleared before the other fragments are told to reload.
            UseTimeRepository.clearCache()
            var activity = (activity as? MainActivity)
            if (activity != null) {
                try {
                    // Each fragment in MainActivity.fragmentList receives onActivityResult(999,
                    // 999, null). An exception from any one of them ends the loop and is caught.
                    activity.fragmentList.forEach { fragment ->
                        fragment.onActivityResult(999, 999, null as Intent?)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Reset so the refresh happens once per pending request. The reset also happens when
            // the host is not a MainActivity.
            pendingResultCode = NONE
        }
    }

    /**
     * Handles taps for the rows that registered this fragment as their listener, and ids without a
     * branch do nothing. Any exception from showing a dialog or starting an activity is caught
     * below.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.ll_highlight_bug_report -> AppUtils.showFeedbackDialog(requireActivity())
                // ActionDialogClickListener(4, this) handles the chosen item of ad_setting_array,
                // the same array updateVipUi indexes with the ad_setting preference.
                R.id.ll_ad_setting -> AlertDialog.Builder(requireActivity()).setTitle(R.string.vip_mode).setIcon(R.mipmap.ic_launcher).setItems(resources.getStringArray(R.array.ad_setting_array)
                    , ActionDialogClickListener(4, this)).show()
                R.id.ll_highlight_evaluate -> {
                    val context: Context = requireActivity()
                    try {
                        AppUtils.showAppMarket(context, context.packageName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.ll_highlight_font -> AppUtils.showFontDialog(requireActivity())
                R.id.ll_font_theme -> {
                    val activity: Activity = requireActivity()
                    val intent = Intent(activity, FontThemeActivity::class.java)
                    activity.startActivity(intent)
                }
                R.id.ll_check_app_force -> {
                    val activity: ComponentActivity = requireActivity()
                    var intent = Intent(activity, CheckAppForceActivity::class.java)
                    // Started from the activity with request code 1, so the result goes to the
                    // host activity's onActivityResult and not to this fragment.
                    activity.startActivityForResult(intent, 1)
                }
                R.id.ll_check_app_list -> {
                    val context: Context = requireActivity()
                    val intent = Intent(context, CheckAppListActivity::class.java)
                    context.startActivity(intent)
                }
                R.id.ll_main_bg -> {
                    val activity: FragmentActivity = requireActivity()
                    // Type 0 opens the picture screen with its main background preference keys.
                    SettingMainPicActivity.start(activity, 0)
                }
                R.id.ll_highlight_desclimer -> AlertDialog.Builder(requireActivity()).setTitle(R.string.disclaimer).setIcon(R.mipmap.ic_launcher).setItems(resources.getStringArray(R.array.disclaimer)
                    , DialogClickHandler(6, this)).show()
                R.id.ll_privacy_policy -> {
                    val activity: FragmentActivity = requireActivity()
                    val privacyUrl = AppListHolder.PRIVACY_URL
                    WebActivity.start(activity, privacyUrl)
                }
                R.id.ll_vip_benefit -> {
                    // Members get a toast instead of the vip page. The cast in the else branch
                    // requires the host to be an AppCompatActivity.
                    if (App.appUtil().userType == 9 || App.appUtil().userType == 1) {
                        ToastUtils.showToastRes(R.string.already_vip)
                    } else {
                        val activity: FragmentActivity = requireActivity()
                        VipHelper.showVipPage(activity as AppCompatActivity)
                    }
                }
                R.id.ll_highlight_second_font -> CommonUtils.showSecondFontDialog(requireActivity())
                R.id.ll_highlight_share -> AppUtils.shareApp(requireActivity())
                R.id.ll_theme_entrance -> {
                    val activity: Activity = requireActivity()
                    val intent = Intent(activity, DesktopThemeActivity::class.java)
                    activity.startActivity(intent)
                }
                R.id.ll_user_privacy -> {
                    val activity: FragmentActivity = requireActivity()
                    val userUrl = AppListHolder.USER_URL
                    WebActivity.start(activity, userUrl)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            //没有安装邮箱客户端时提示
            if (e.toString().contains("android.intent.action.SENDTO"))
                ToastUtils.showToastRes(R.string.no_email_app)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped and the next view
        // gets looked up afresh.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Login and membership display are re-evaluated on every resume, which picks up changes
        // made on other screens.
        refreshUserState()
    }


}
