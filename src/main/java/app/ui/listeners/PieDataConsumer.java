/*
 * Receives the PieDataSet emitted by UsagePieUpdater and shows it on the chart. It first passes
 * owner.usedTime to the callback, which depends on UsagePieUpdater.subscribe having set that value
 * before it emits. It then wraps the set in PieData with a percent formatter, replaces the chart
 * data, clears the last highlight and animates the chart in. While the activity is finishing, it
 * only writes a debug log.
 */
package app.ui.listeners;

import android.app.Activity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import app.usage2.UsageUtilKt;
import chart.format.PercentValueFormatter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class PieDataConsumer implements Consumer {
   public final Activity activity;
   public final AppContextHolder owner;
   public final Function1 onComplete;
   public final PieChart pieChart;

   public PieDataConsumer(Activity activity, AppContextHolder owner, UsedTimeCallback onComplete, PieChart pieChart) {
      super();
      this.activity = activity;
      this.owner = owner;
      this.onComplete = onComplete;
      this.pieChart = pieChart;
   }

   @Override
   public final void accept(Object o) {
      // The cast sits outside the try, so any value other than a PieDataSet throws from accept.
      PieDataSet dataSet = (PieDataSet)o;
      AppContextHolder owner = this.owner;
      Function1 onComplete = this.onComplete;
      PieChart pieChart = this.pieChart;
      boolean isDetached = false;
      Activity activity = this.activity;
      // A null activity counts as attached, so the chart is still updated.
      if (activity != null && activity.isFinishing()) {
         isDetached = true;
      }

      if (isDetached) {
         UsageUtilKt.debugLog(owner, "fragment isDetached");
      } else {
         // A failure at any step is printed, and the steps after it are skipped.
         try {
            onComplete.invoke(owner.usedTime);
            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentValueFormatter(pieChart));
            data.j(11.0F);

            for (Iterator iterator = data.getDataSets().iterator(); iterator.hasNext(); ) {
               PieDataSet set = (PieDataSet)iterator.next();
               set.c0();
            }

            pieChart.setData(data);
            // clear the highlighted values
            pieChart.z = null;
            pieChart.setLastHighlighted(null);
            pieChart.invalidate();
            pieChart.invalidate();
            Easing.EasingFunction function = Easing.EaseInOutQuad;
            pieChart.t.animateY(800, function);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
