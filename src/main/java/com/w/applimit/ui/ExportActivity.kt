/*
 * Shows a screen for exporting usage data to files, with a format-choice dialog in front of each
 * export. Each export builds a time-stamped file name under the external cache directory and shows
 * a progress dialog. It then runs an ExportTask on the io scheduler and hands the result to an
 * ExportResultConsumer on the main thread. The same integer kind code goes to both the task and
 * the consumer. onCreate sets the integer tags on the two date switchers before
 * updateSwitcherTexts reads them. It also registers a step-counter listener that onDestroy
 * unregisters.
 */
package com.w.applimit.ui

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.jakewharton.rxbinding2.view.RxView
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.view.TextWarpSwitcher
import app.dialog.DialogClickHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import app.listener.MultiActionListener
import app.listener.CallbackDispatcher
import app.ui.listeners.ActionClickListener
import app.ui.listeners.ActivationErrorHandler
import app.ui.listeners.ActivityViewFactory
import app.ui.listeners.ExportButtonListener
import app.ui.listeners.ExportDialogClickListener
import app.ui.listeners.ExportOptionListener
import app.ui.listeners.ExportResultConsumer
import app.ui.listeners.ExportTask
import app.ui.listeners.SwitcherTextViewFactory
import app.usage2.AppRepository
import app.usage2.TimeUtils
import utils.debugLog
import utils.throttleClick
import java.io.File
import java.util.Calendar
import java.util.HashMap

class ExportActivity : BaseActivity() {

    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    companion object {

        @JvmField
        val defaultType: Int = 0

        @JvmStatic
        fun setSwitchAnimation(activity: ExportActivity, switcher: TextWarpSwitcher, currentTypeValue: Int, otherTypeValue: Int) {
            if (currentTypeValue < otherTypeValue) {
                switcher.setOutAnimation(activity, R.anim.trans_up_out)
                switcher.setInAnimation(activity, R.anim.trans_up_in)
            } else {
                switcher.setInAnimation(activity, R.anim.trans_down_in)
                switcher.setOutAnimation(activity, R.anim.trans_down_out)
            }
        }

        @JvmStatic
        fun exportMeta(activity: ExportActivity,format: String) {
            // Calendar.MONTH is zero-based, hence the +1 below. No field is zero-padded, so
            // 9:05:03 becomes "_9_5_3" in the file name, and two exports within one second get the
            // same name.
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val min = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            val path = App.instance().externalCacheDir?.path + "/AppUsage/data/"
            if (!File(path).exists()) {
                val file = File(path)
                file.mkdirs()
            }
            // The "meta" prefix and kind code 0 identify this export; exportApp, exportLine,
            // exportUnlock and exportDay use 1, 2, 3 and 4 with their own prefixes.
            val file = File(path, "AppUsage_meta_${year}_${month}_${day}_${hour}_${min}_${sec}.${format}")
            // The dialog is shown before subscribing and passed to the consumer, so the consumer
            // can act on it once the task emits.
            val dialog = ProgressDialog(activity)
            dialog.setMessage("${activity.getString(R.string.data_exprot)}...")
            dialog.show()
            // Observable.create runs ExportTask on an io thread, and observeOn delivers its result
            // on the main thread, where the consumer can touch views and the dialog.
            Observable.create(ExportTask(format, file, activity, 0))
                    .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ExportResultConsumer(dialog, activity, 0))
        }

        @JvmStatic
        fun exportDay(activity: ExportActivity,format: String) {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val min = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            val path = App.instance().externalCacheDir?.path + "/AppUsage/data/"
            if (!File(path).exists()) {
                val file = File(path)
                file.mkdirs()
            }
            val file = File(path, "AppUsage_day_${year}_${month}_${day}_${hour}_${min}_${sec}.${format}")
            val dialog = ProgressDialog(activity)
            dialog.setMessage("${activity.getString(R.string.data_exprot)}...")
            dialog.show()
            Observable.create(ExportTask(format, file, activity, 4))
                    .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ExportResultConsumer(dialog, activity, 4))
        }

        @JvmStatic
        fun exportUnlock(activity: ExportActivity, format: String) {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val min = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            val path = App.instance().externalCacheDir?.path + "/AppUsage/data/"
            if (!File(path).exists()) {
                val file = File(path)
                file.mkdirs()
            }
            val file = File(path, "AppUsage_unlock_${year}_${month}_${day}_${hour}_${min}_${sec}.${format}")
            val dialog = ProgressDialog(activity)
            dialog.setMessage("${activity.getString(R.string.data_exprot)}...")
            dialog.show()
            Observable.create(ExportTask(format, file, activity, 3))
                    .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ExportResultConsumer(dialog, activity, 3))
        }

        @JvmStatic
        fun exportApp(activity: ExportActivity,format: String) {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val min = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            val path = App.instance().externalCacheDir?.path + "/AppUsage/data/"
            if (!File(path).exists()) {
                val file = File(path)
                file.mkdirs()
            }
            val file = File(path, "AppUsage_app_${year}_${month}_${day}_${hour}_${min}_${sec}.${format}")
            val dialog = ProgressDialog(activity)
            dialog.setMessage("${activity.getString(R.string.data_exprot)}...")
            dialog.show()
            Observable.create(ExportTask(format, file, activity, 1))
                    .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ExportResultConsumer(dialog, activity, 1))
        }
    }

    /**
     * An instance method, unlike the other four exports, so it passes this as the activity; it
     * uses prefix "line" and kind code 2.
     */
    fun exportLine(format: String) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        val sec = calendar[Calendar.SECOND]
        val path = App.instance().externalCacheDir?.path + "/AppUsage/data/"
        if (!File(path).exists()) {
            val file = File(path)
            file.mkdirs()
        }
        val file = File(path, "AppUsage_line_${year}_${month}_${day}_${hour}_${min}_${sec}.${format}")
        val dialog = ProgressDialog(this)
        dialog.setMessage("${getString(R.string.data_exprot)}...")
        dialog.show()
        Observable.create(ExportTask(format, file, this, 2))
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ExportResultConsumer(dialog, this, 2))
    }

    /**
     * Shown as the message of the format-choice dialog.
     */
    @JvmField val pathMessage = "路径：/${Environment.DIRECTORY_DOWNLOADS}/AppUsage/data/"

    /**
     * Each lambda runs only when its button is pressed: the negative button gets the xls action
     * through ExportDialogClickListener, and the positive button gets the txt action through
     * DialogClickHandler.
     */
    fun showExportDialog(xls: () -> Unit, txt: () -> Unit) {
        try {
            // Skips building a dialog for an activity that is already finishing, because showing
            // one on a closing window can fail.
            if (isFinishing) {
                return
            }
            with(AlertDialog.Builder(this)) {
                setTitle(getString(R.string.ChoosesFormatsExport))
                setMessage(pathMessage)
                setNegativeButton("Excel格式", ExportDialogClickListener(xls, 0))
                setPositiveButton("TXT格式",  DialogClickHandler(4, txt))
                show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each switcher's tag must already hold an Int set in onCreate; tag.toString().toInt() throws
     * if the tag is null or not numeric. Both dates come from one timestamp, so start and end are
     * computed against the same moment.
     */
    fun updateSwitcherTexts() {
        val timeValue = System.currentTimeMillis()
        findViewById<TextWarpSwitcher>(R.id.switch_end).setText(
            TimeUtils.formatDay(TimeUtils.timeOf(findViewById<TextWarpSwitcher>(R.id.switch_end).tag.toString().toInt(), timeValue)))
        findViewById<TextWarpSwitcher>(R.id.switch_start).setText(
            TimeUtils.formatDay(TimeUtils.timeOf(findViewById<TextWarpSwitcher>(R.id.switch_start).tag.toString().toInt(), timeValue)))
    }

    fun checkActivationCode(dialog: AlertDialog) {
        // The key is decoded at call time and passed unchanged to queryApp. Success and failure
        // handlers both get the dialog so either path can act on it.
        val key = String(Base64.decode("Z3Vhbmc=".toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)
        AppRepository.queryApp(key)
                .subscribe(MultiActionListener(7, this, dialog), ActivationErrorHandler(dialog, 1))
    }

    /**
     * Lazy, so the sensor service is fetched on first use in onCreate and reused by onDestroy.
     */
    private val sensorManager by lazy { getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    /**
     * Holds the last step-counter reading; stays 0 until the first event arrives.
     */
    var stepCount = 0
    val stepListener = object : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            debugLog("" + sensor)
        }

        // Ignores any event that is null, has no sensor, or comes from a sensor other than
        // TYPE_STEP_COUNTER.
        override fun onSensorChanged(event: SensorEvent?) {
            val type: Sensor?
            if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
                type = event.sensor
            } else {
                type = null
            }
            if (type != null) {
                // Keeps the first value truncated to Int, so a reading of 1234.0f gives 1234; an
                // empty or null values array gives 0.
                stepCount = (event!!.values?.getOrNull(0) ?: 0.0f).toInt()
                debugLog("" + event)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)
        try {
            // Registration failures, for example on a device without a step counter, are printed
            // and ignored so the screen still opens.
            sensorManager.registerListener(stepListener,  sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each switcher needs its factory before setText, because the switcher builds its child
        // views through the factory.
        findViewById<TextWarpSwitcher>(R.id.switcher).setFactory(SwitcherTextViewFactory(this, 0))
        findViewById<TextWarpSwitcher>(R.id.switcher).setText(getString(R.string.Export))
        findViewById<TextWarpSwitcher>(R.id.switch_end).setFactory(ActivityViewFactory(this, 0))
        findViewById<TextWarpSwitcher>(R.id.switch_start).setFactory(SwitcherTextViewFactory(this, 1))
        // Modes 9 and 1 set the end switcher's tag to 13, and all other modes set it to 6; the
        // start tag is 0 either way. updateSwitcherTexts then turns these tags into day texts.
        if (9 == BaseActivity.getMode() || 1 == BaseActivity.getMode()) {
            findViewById<TextWarpSwitcher>(R.id.switch_end).tag = 13
            findViewById<TextWarpSwitcher>(R.id.switch_start).tag = 0
        } else {
            findViewById<TextWarpSwitcher>(R.id.switch_end).tag = 6
            findViewById<TextWarpSwitcher>(R.id.switch_start).tag = 0
        }
        updateSwitcherTexts()

        // throttleClick wraps the click stream so rapid repeated taps on the switch group are
        // filtered before reaching CallbackDispatcher with code 5.
        throttleClick().apply(RxView.clicks(findViewById<ConstraintLayout>(R.id.switchGroup)))
                .subscribe(CallbackDispatcher(5, this))

        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.data_exprot)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.iv_icon_back)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ExportButtonListener(this, 3))

        // ExportButtonListener and ExportOptionListener are shared classes told apart only by the
        // integer code each instance is given.
        findViewById<TextView>(R.id.buttonExport).setOnClickListener(ExportButtonListener(this, 0))
        findViewById<TextView>(R.id.XLS).setOnClickListener(ExportOptionListener(this, 0))
        findViewById<TextView>(R.id.buttonSync).setOnClickListener(ExportButtonListener(this, 1))
        findViewById<TextView>(R.id.TXT).setOnClickListener(ExportOptionListener(this, 1))

        // Only launches with the "type" extra equal to "g" request storage permission and show the
        // activation-code dialog.
        if (intent.getStringExtra("type") == "g") {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0x01)
            // et must be created here before the dialog uses it as its view; on any other launch
            // it stays uninitialized.
            et = EditText(this@ExportActivity).apply { gravity = Gravity.CENTER; hint = "请输入实验激活码" }
            // The ObjectRef holder lets ActionClickListener receive the dialog before it exists;
            // element is filled once show() returns, before any button press can happen.
            val dialog = Ref.ObjectRef<AlertDialog>()
            // setCancelable(false) means the dialog closes only through one of its two buttons.
            dialog.element = AlertDialog.Builder(this@ExportActivity).setTitle("特别数据实验导出")
                    .setView(et).setCancelable(false).setPositiveButton(R.string.YesButton,ActionClickListener(2,this@ExportActivity, dialog)).setNegativeButton(R.string.NoButton,
                            DialogClickHandler(5, this@ExportActivity)).show()
        }
    }

    /**
     * lateinit with no default, so reading it on a launch without type "g" throws
     * UninitializedPropertyAccessException.
     */
    lateinit var et: EditText

    @JvmField var exportName: String? = null

    val params = HashMap<String, String>()

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering matches the registration in onCreate; failures are printed and
            // ignored, as at registration.
            sensorManager.unregisterListener(stepListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.current_day_report_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The gameHistory item offers the meta export. Its first button exports "csv" even though
        // the dialog labels it as Excel, and its second button exports "txt".
        if (item.itemId == R.id.gameHistory) {
            showExportDialog({ exportMeta(this, "csv") }, { exportMeta(this, "txt") })
        }

        // Always defers to super, so every item still gets the base handling, including the one
        // handled above.
        return super.onOptionsItemSelected(item)
    }

}
