/*
 * Runs a timed screen block by reacting to screen-off, screen-on and unlock broadcasts, plus an
 * alarm broadcast that marks the block's end. On screen off it asks BlackNotificationService to
 * pause if a block is active. On screen on or unlock it compares the time elapsed since the stored
 * start with the configured duration. Inside that window it restarts the service, defers to a
 * ringing call, or opens BlackHoleActivity; once the window is over it unregisters itself.
 * registerReceiver2 starts the service, registers the one shared receiver and schedules the end
 * alarm, which vibrates and rings. Lazy holders keep the receiver and PendingIntent the same for
 * register/unregister and set/cancel.
 */
package com.w.applimit.ui.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.quabebex.CallStateListener
import app.icons.MarketUtils
import app.usage2.TimeUtils
import app.usage2.debugLog
import app.usage2.vibrateIfAudible
import app.util.PreferencesHelper
import app.util.ToastUtils
import com.w.applimit.App
import com.w.applimit.R
import java.util.Calendar

class BlockCoreReceiver : BroadcastReceiver() {


	companion object {
		/**
		 * One lazily created instance is shared, so unregisterReceiver removes exactly the object
		 * registerReceiver2 added.
		 */
		val receiverHolder =
			lazy { BlockCoreReceiver() }

		//准点结束广播
		val finishIntentHolder =
			lazy {
				// An explicit component, fixed action and request code 0 give one stable
				// PendingIntent, so scheduleAlarm's cancel and set always address the same alarm.
				val intent = Intent(App.AppStats.instance(), BlockCoreReceiver::class.java)
				intent.action = "com.w.applimit.HEALTH_BLACK_FINISH"
				PendingIntent.getBroadcast(
					App.AppStats.instance(), 0,
					intent, PendingIntent.FLAG_IMMUTABLE
				)
			}

		@JvmField
		val control = ReceiverControl()

		fun startBlock(context: Context, diff: Int) = ReceiverControl.registerReceiver2(context, diff)
	}

	override fun onReceive(context: Context?, intent: Intent?) {
		try {
			val action = intent?.action
			if (Intent.ACTION_SCREEN_OFF == action) {
				//屏幕灭
				if (context == null) return
				val app = App.AppStats.instance()
				// A pause is sent only while the service reports an active block; from API 26 a
				// background start must use startForegroundService.
				if (BlackNotificationService.isBlocking) {
					val pauseIntent = Intent(app, BlackNotificationService::class.java)
					pauseIntent.action = "com.w.applimit.black.pause"
					if (Build.VERSION.SDK_INT >= 26) {
						app.startForegroundService(pauseIntent)
					} else {
						app.startService(pauseIntent)
					}
				}
				debugLog(this@BlockCoreReceiver, "ACTION_SCREEN_OFF")
			} else if (Intent.ACTION_SCREEN_ON == action || Intent.ACTION_USER_PRESENT == action) {
				//屏幕亮
				if (context == null) return
				debugLog(this@BlockCoreReceiver, "ACTION_SCREEN_ON")
				val startTimeMillis =
					PreferencesHelper.getInstance()
						.getLong("block_curr_time")
				// Milliseconds since the block start stored under block_curr_time.
				val diff = System.currentTimeMillis() - startTimeMillis
				val usageTimeMillis =
					(PreferencesHelper.getInstance()
						.getInt("block_use_real_time", 1200) * 1000).toLong()
				// Example: 300,000 ms elapsed with 1200 s configured is inside 1..1,199,999, so
				// the block holds and the toast shows (1,200,000 − 300,000)/1000 = 900 s left. A
				// zero, negative or expired diff skips to unregistering.
				if (diff in 1 until usageTimeMillis) {
					//屏幕亮不一定代表开屏解锁
					if (Intent.ACTION_SCREEN_ON == action && (BlackNotificationService.skipEnabled || PreferencesHelper.getInstance()
							.getBoolean("block_allow_unlock_view", false)
					)
					) {
						// Only plain screen-on is let through here, not ACTION_USER_PRESENT, so an
						// actual unlock still leads to the lock below.
						debugLog(this@BlockCoreReceiver, "ACTION_SCREEN_ON 但是允许在锁屏界面亮屏")
						BlackNotificationService.ServiceStarter.start(App.AppStats.instance())
						return
					}
					ToastUtils.showShortToast(context.getString(R.string.block_status) + " " + TimeUtils.formatDuration(context, (usageTimeMillis - diff) / 1000))
					// Ringing is checked only when block_allow_calls is on (default true); if
					// reading the call state fails, isCalling stays false and the lock proceeds.
					var isCalling = false
					if (PreferencesHelper.getInstance().getBoolean("block_allow_calls", true)) {
						try {
							val telephonyManager =
								context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
							if (telephonyManager.callState == TelephonyManager.CALL_STATE_RINGING) {
								isCalling = true
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
					if (isCalling) {
						debugLog(this@BlockCoreReceiver, "响铃中 不能锁屏")
						try {
							val mTelephonyManager =
								context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
							// Instead of locking over an incoming call, a CallStateListener is
							// left to follow the call's later states.
							mTelephonyManager.listen(
								CallStateListener(context, mTelephonyManager),
								PhoneStateListener.LISTEN_CALL_STATE
							)
						} catch (e: Exception) {
							e.printStackTrace()
						}
						return
					} else {
						//后台锁屏
						debugLog(
							this@BlockCoreReceiver,
							this@BlockCoreReceiver.toString() + "  锁定广播    开始锁定时间 " + startTimeMillis + "  锁定时长" + usageTimeMillis + "   当前时间 " + System.currentTimeMillis() + "  " + Calendar.getInstance().time + " 还剩" + diff
						)
						BlackHoleActivity.AdminHelper.start(context)
						return
					}
				}
				// Reached when the block window has ended or never began, so screen events stop
				// being received.
				control.unregisterReceiver()
			} else if ("com.w.applimit.HEALTH_BLACK_FINISH" == action) {
				//准点结束
				if (PreferencesHelper.getInstance().getBoolean("block_vibrate", true)) {
					vibrateIfAudible(App.AppStats.instance())
				}
				if (PreferencesHelper.getInstance().getBoolean("block_ring", true)) {
					MarketUtils.playRing(App.AppStats.instance())
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	class ReceiverControl {
		fun registerReceiver(context: Context, diff: Int) = registerReceiver2(context, diff)

		fun unregisterReceiver() {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException;
				// catching it makes repeated calls harmless.
				App.AppStats.instance().unregisterReceiver(receiverHolder.value)
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		companion object {

			@JvmStatic
			fun scheduleAlarm(https: Int) {
				try {
					//时间单位是秒,处理一下毫秒
					val alarmService =
						App.AppStats.instance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
					// Cancelling first keeps at most one end alarm pending.
					alarmService.cancel(finishIntentHolder.value)
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// The argument is in seconds; one second is taken off, so 600 fires at now
						// + 599,000 ms on the elapsed-realtime clock, unaffected by wall-clock
						// changes and allowed during Doze.
						alarmService.setExactAndAllowWhileIdle(
							AlarmManager.ELAPSED_REALTIME_WAKEUP,
							SystemClock.elapsedRealtime() + https * 1000 - 1000, finishIntentHolder.value
						)
					} else {
						alarmService.setExact(
							AlarmManager.ELAPSED_REALTIME_WAKEUP,
							SystemClock.elapsedRealtime() + https * 1000 - 1000, finishIntentHolder.value
						)
					}
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}
			}

			@JvmStatic
			fun registerReceiver2(context: Context, diff: Int) {
				try {
					BlackNotificationService.ServiceStarter.start(App.AppStats.instance())
					val filter = IntentFilter()
					filter.addAction(Intent.ACTION_SCREEN_OFF)
					filter.addAction(Intent.ACTION_SCREEN_ON)
					filter.addAction(Intent.ACTION_USER_PRESENT)
					filter.priority = Int.MAX_VALUE
					//加入进去
					try {
						// Registering on the application context lets the receiver outlive the
						// calling component.
						context.applicationContext.registerReceiver(receiverHolder.value, filter)
					} catch (e: Exception) {
						e.printStackTrace()
					}
					// A diff of 0 registers screen handling without any end alarm.
					if (diff != 0) {
						//定时结束广播
						scheduleAlarm(diff)
					}
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}

			}
		}

	}
}
