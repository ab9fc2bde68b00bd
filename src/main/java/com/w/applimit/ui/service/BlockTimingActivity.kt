/*
 * Edits or creates a timed block entry: weekday chips plus 24-hour start and end pickers. When the
 * intent carries a BlockTimeItem under "bean", its ";"-separated weekday indices and "HH:mm" times
 * prefill the form. Otherwise no chip is checked and the pickers start at 22:00 and 06:00. The add
 * menu action formats both pickers as zero-padded "HH:mm" and rejects a span below 300 as measured
 * by timeSpanTo. It then runs ChartUpdateTask on the io scheduler and delivers the result to
 * CallbackDispatcher on the main thread. All view lookups go through findCachedView.
 */
package com.w.applimit.ui.service

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.widget.Toolbar
import app.quabebex.TimePickerListener
import app.listener.CallbackDispatcher
import app.listener.ClickDispatcher
import app.receiver.ChartUpdateTask
import app.timing.timeSpanTo
import app.usage.BlockTimeItem
import app.util.ToastUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.w.applimit.R
import com.w.applimit.ui.BaseActivity

class BlockTimingActivity : BaseActivity(), View.OnClickListener {

	//必须在 onCreate 方法之前初始化
	val viewCache: MutableMap<Int, View> = LinkedHashMap()

	/**
	 * On a miss it calls findViewById and caches only non-null results, so an id absent from the
	 * layout is looked up again on every call and yields null.
	 */
	fun findCachedView(iid: Int): View? {
		var view = viewCache[iid]
		if (view == null) {
			view = findViewById(iid)
			if (view != null) {
				viewCache[iid] = view
			} else {
				return null
			}
		}
		return view
	}

	fun setupToolbar(title: String) {
		(findCachedView(R.id.toolbar) as Toolbar).title = title
		(findCachedView(R.id.toolbar) as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
		// The title and navigation icon are set on the Toolbar before it becomes the action bar.
		setSupportActionBar(findCachedView(R.id.toolbar) as Toolbar?)
		(findCachedView(R.id.toolbar) as Toolbar).setNavigationOnClickListener(ClickDispatcher(19, this))
	}

	var bean: BlockTimeItem? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.block_timing_activity)
		// The safe cast gives null for a missing extra or one of another type, which selects the
		// "add" title and the default values.
		bean = intent.getParcelableExtra<Parcelable>("bean") as? BlockTimeItem
		try {
			if (bean == null) {
				setupToolbar(getString(R.string.setting_block_timing))
			} else {
				setupToolbar(getString(R.string.setting_block_timing_change))
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}
		// Example: "0;2;4" becomes ["0","2","4"], so the chips tagged 0, 2 and 4 start checked.
		val week = bean?.takeIf { it.week != null }?.let { it.week?.split(";") }
		val weekArr = resources.getStringArray(R.array.week)
		var idx = 0
		for (v in weekArr) {
			val chip = LayoutInflater.from(this).inflate(R.layout.chip_item, null) as Chip
			chip.text = v.replace("周", "")
			// The chip's position in the week array is its tag and the value matched against the
			// stored indices.
			chip.tag = idx
			week?.let {
				// This tests list membership, so the whole item must equal the index string rather
				// than occur as a substring.
				if (week.contains(idx.toString())) {
					chip.isChecked = true
				}
			}
			(findCachedView(R.id.chip_group) as ChipGroup).addView(chip)
			idx++
		}
		// "22:30" splits into hour 22 and minute 30; without a stored time the picker shows 22:00.
		val startTime = bean?.takeIf { it.startTime != null }?.let { it.startTime?.split(":") }
		// API 23 added hour/minute; older versions need currentHour/currentMinute.
		if (Build.VERSION.SDK_INT >= 23) {
			(findCachedView(R.id.sTimePicker1) as TimePicker).hour = startTime?.get(0)?.toInt()
				?: 22
			(findCachedView(R.id.sTimePicker1) as TimePicker).minute = startTime?.get(1)?.toInt() ?: 0
		} else {
			(findCachedView(R.id.sTimePicker1) as TimePicker).currentHour = startTime?.get(0)?.toInt()
				?: 22
			(findCachedView(R.id.sTimePicker1) as TimePicker).currentMinute =
				startTime?.get(1)?.toInt() ?: 0
		}
		(findCachedView(R.id.sTimePicker1) as TimePicker).setIs24HourView(true)
		(findCachedView(R.id.sTimePicker1) as TimePicker).setOnTimeChangedListener(TimePickerListener(0))
		// The end time is parsed like the start time, defaulting to 06:00.
		val endTime = bean?.takeIf { it.endTime != null }?.let { it.endTime?.split(":") }
		if (Build.VERSION.SDK_INT >= 23) {
			(findCachedView(R.id.sTimePicker2) as TimePicker).hour = endTime?.get(0)?.toInt() ?: 6
			(findCachedView(R.id.sTimePicker2) as TimePicker).minute =
				endTime?.get(1)?.toInt() ?: 0
		} else {
			(findCachedView(R.id.sTimePicker2) as TimePicker).currentHour =
				endTime?.get(0)?.toInt() ?: 6
			(findCachedView(R.id.sTimePicker2) as TimePicker).currentMinute =
				endTime?.get(1)?.toInt() ?: 0
		}
		(findCachedView(R.id.sTimePicker2) as TimePicker).setIs24HourView(true)
		(findCachedView(R.id.sTimePicker2) as TimePicker).setOnTimeChangedListener(TimePickerListener(0))
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.block_timing_menu, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_add -> {
				// "%02d" pads each part, so 7 h 5 min becomes "07:05", matching the "HH:mm" form
				// parsed in onCreate.
				val startTime =
					if (Build.VERSION.SDK_INT >= 23) {
						"${java.lang.String.format(
							"%02d",
							(findCachedView(R.id.sTimePicker1) as TimePicker).hour
						)}:${
							java.lang.String.format(
								"%02d",
								(findCachedView(R.id.sTimePicker1) as TimePicker).minute
							)
						}"
					} else {
						"${java.lang.String.format(
							"%02d",
							(findCachedView(R.id.sTimePicker1) as TimePicker).currentHour
						)}:${
							java.lang.String.format(
								"%02d",
								(findCachedView(R.id.sTimePicker1) as TimePicker).currentMinute
							)
						}"
					}
				val endTime =
					if (Build.VERSION.SDK_INT >= 23) {
						"${java.lang.String.format(
							"%02d",
							(findCachedView(R.id.sTimePicker2) as TimePicker).hour
						)}:${
							java.lang.String.format(
								"%02d",
								(findCachedView(R.id.sTimePicker2) as TimePicker).minute
							)
						}"
					} else {
						"${java.lang.String.format(
							"%02d",
							(findCachedView(R.id.sTimePicker2) as TimePicker).currentHour
						)}:${
							java.lang.String.format(
								"%02d",
								(findCachedView(R.id.sTimePicker2) as TimePicker).currentMinute
							)
						}"
					}
				// The check runs before any work starts, so a span below 300 only shows the
				// failure toast.
				if (startTime.timeSpanTo(endTime) < 300) {
					ToastUtils.showToast(getString(R.string.failed_limit_time))
					return super.onOptionsItemSelected(item)
				}
				// The start and end times go to ChartUpdateTask off the main thread; its result
				// reaches CallbackDispatcher on the main thread.
				io.reactivex.Observable.create(ChartUpdateTask(this@BlockTimingActivity, startTime, endTime, 2)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(CallbackDispatcher(16, this@BlockTimingActivity))
				// The super result is returned whether or not the task was started.
				return super.onOptionsItemSelected(item)
			}
			else -> {
				return super.onOptionsItemSelected(item)
			}
		}
	}

	override fun onClick(v: View) {
		try {
			// No view id is matched yet, so every click reaches the empty else branch.
			when (v.id) {
				else -> {

				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			e.toString().contains("android.intent.action.SENDTO")
		}
	}

	companion object {
		@JvmField
		val DEFAULT_VALUE = 0
	}
}
