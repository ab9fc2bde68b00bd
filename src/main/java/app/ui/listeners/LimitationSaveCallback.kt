/*
 * Saves an app limitation group and its time ranges to the database and restarts the limitation
 * for that group; in its other role it reacts to an activation response by logging in. subscribe
 * runs the save: in one transaction it inserts or updates the limitationTable row and replaces its
 * limitationTimeTable rows. It then starts LimitationService with the resulting id, updates the
 * in-memory items and emits a single completion signal. accept reads the same four fields as an
 * activity, a password and a dialog.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.dialog.WidgetRefreshAction
import app.usage2.ActivationService
import app.util.ToastUtils
import app.util.logDebug
import com.w.applimit.entity.Rep
import com.w.applimit.ui.CheckAppListActivity
import com.w.applimit.ui.ExportActivity
import com.w.applimit.ui.service.LimitationService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.Serializable
import usage.db.AppDatabase

// One instance serves either as the save task of CheckAppListActivity
// or as the activation result consumer of ExportActivity; the fields hold that caller's values.
class LimitationSaveCallback(
  val window: Any?,
  val group: String,
  val timeValues: Serializable,
  val id: Any?
) : ObservableOnSubscribe<Any>, Consumer<Any?> {
  override fun subscribe(emitter: ObservableEmitter<Any>) {
    val limitGroup = window as CheckAppListActivity.AppLimitGroup?
    @Suppress("UNCHECKED_CAST")
    val limitTimes = timeValues as ArrayList<CheckAppListActivity.AppLimitTime>
    @Suppress("UNCHECKED_CAST")
    val historyList = id as ArrayList<CheckAppListActivity.AppLimitItem>
    // All writes below use this connection inside one transaction, so the group row and its time
    // rows commit together at endTransaction.
    val db: SQLiteDatabase = AppDatabase.getInstance()?.database!!
    db.beginTransaction()
    val limitId = if (AppDatabase.getInstance() != null) {
      val chart = limitGroup?.groupId
      // A non-empty list saves the group. A null groupId means a new group, whose id is the row id
      // that insert returns. An existing group keeps its id, loses its old time rows and has its
      // packageName rewritten. For example, a new group with two ranges whose insert returns 7
      // ends with two time rows whose limitId is 7.
      val id = if (limitTimes.isNotEmpty()) {
        val recordId: Long
        if (chart == null) {
          val values = ContentValues()
          values.put("packageName", group)
          recordId = db.insert("limitationTable", null, values)
        } else {
          db.delete("limitationTimeTable", "limitId = ? ", listOf(chart.toString()).toTypedArray())
          val updateContentValues = ContentValues()
          updateContentValues.put("packageName", group)
          db.update("limitationTable", updateContentValues, "id = ? ", listOf(chart.toString()).toTypedArray())
          recordId = chart.toLong()
        }
        for (timeValue in limitTimes) {
          val values = ContentValues()
          values.put("limitId", recordId)
          values.put("week", timeValue.week)
          values.put("limitationTime", timeValue.time)
          values.put("startTime", timeValue.startTime)
          values.put("endTime", timeValue.endTime)
          db.insert("limitationTimeTable", null, values)
        }
        recordId
      } else {
        // An empty list deletes an existing group together with its time rows. A new group with an
        // empty list writes nothing and yields id 0.
        if (chart != null) {
          db.delete("limitationTable", "id = ? ", listOf(chart.toString()).toTypedArray())
          db.delete("limitationTimeTable", "limitId = ? ", listOf(chart.toString()).toTypedArray())
        }
        chart?.toLong() ?: 0L
      }
      id
    } else null
    val companion = LimitDialogHolder
    logDebug(companion, "\u65b0\u589e\u6216\u8005\u4fee\u6539 \u53d6\u51b3\u4e8e " + limitGroup?.groupId + " ")
    db.setTransactionSuccessful()
    db.endTransaction()
    logDebug(companion, "close " + Thread.currentThread().name)
    db.close()
    // The id is converted to an Int through its string form, then the service is started with the
    // group and the saved ranges.
    val serviceId = limitId.toString().toInt()
    LimitationService.startLimitation(serviceId, group, limitTimes, 0, 0L, 5 * 60 * 1000L)
    // Each passed item gets time -1, and the group object takes the new list, so the in-memory
    // state matches the rows just written.
    for (item in historyList) {
      item.time = -1
    }
    limitGroup?.limitTimes = limitTimes
    // One empty-string item followed by completion tells the subscriber that the save has
    // finished.
    emitter.onNext("")
    emitter.onComplete()
  }

  override fun accept(response: Any?) {
    val activity = window as ExportActivity
    val password = timeValues as String
    val dialog = id as AlertDialog?
    val rep = response as Rep<*>
    // On success, the group value serves as the account and is used with the password to log in;
    // WidgetRefreshAction handles the result and ActivationErrorHandler handles any error. On
    // failure, a toast is shown and the dialog is reopened. Exceptions raised in this block are
    // only printed.
    try {
      if (rep.isSuccessful()) {
        val single: io.reactivex.Single<*> = ActivationService.instance.login(group, password)
        single.subscribe(WidgetRefreshAction(group, activity, dialog, 1), ActivationErrorHandler(dialog, 0))
      } else {
        ToastUtils.showToast("\u5b9e\u9a8c\u6fc0\u6d3b\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
        dialog?.show()
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }
}
