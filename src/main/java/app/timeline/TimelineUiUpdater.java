/*
 * RxJava consumer that carries the results of TimelineLoader onto the fragment's views, with the
 * constructor mode choosing the step. Mode 0 gets the empty-list signal from the load pass, starts
 * the summary pass as TimelineLoader mode 2 on the io scheduler, and routes its SpItemTime to a
 * new mode-1 instance on the main thread. Mode 1 writes the bed and get-up times and the two
 * longest-period texts into TextViews, shrinks and recolors their bracketed time ranges, and
 * stores "label: text" tags that the click listeners show as toasts.
 */
package app.timeline;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.ui.main.TimeConfettiFragment;

import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public final class TimelineUiUpdater implements Consumer {
    public final int mode;
    public final TimeConfettiFragment fragment;

    public TimelineUiUpdater(TimeConfettiFragment timeConfettiFragment, int i) {
        this.mode = i;
        this.fragment = timeConfettiFragment;
    }

    @Override // functions.ConsumerCallback
    public final void accept(Object object) {
        int i = this.mode;
        TimeConfettiFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // The list is empty and only marks that the mode-0 load has finished.
                ArrayList list = (ArrayList) object;
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                TimelineLoader loader = new TimelineLoader(fragment, 2);
                // The loader's work touches the repository off the main thread, while the consumer
                // edits views and so must observe on the main thread.
                Observable observable = Observable.create(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

                TimelineUiUpdater updater = new TimelineUiUpdater(fragment, 1);
                Disposable consumerObserver = observable.subscribe(updater);
                // The subscription is kept on the fragment so that it can be disposed of from
                // there.
                fragment.disposable = consumerObserver;

                ((TextView) fragment.findCachedView(2131297012)).performClick();

                // Clears the refresh indicator 500 ms after the click. It is posted on the layout,
                // so it runs on the main thread.
                Runnable runnable = () -> ((SwipeRefreshLayout) fragment.findCachedView(2131296950)).setRefreshing(false);
                ((SwipeRefreshLayout) fragment.findCachedView(2131296950)).postDelayed(runnable, 500L);
                return;
            default:
                TimeConfettiFragment.SpItemTime spItem = (TimeConfettiFragment.SpItemTime) object;
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");

                try {
                    // The subscription can deliver after the fragment is detached. The isAdded
                    // check then skips every view update, and any exception while styling is
                    // caught and printed.
                    if (fragment.isAdded()) {
                        ((TextView) fragment.findCachedView(2131296388)).setText(spItem.bedTime);
                        ((TextView) fragment.findCachedView(2131296586)).setText(spItem.getUpTime);

                        // Styling is applied only when both brackets exist. A period that was
                        // never computed keeps whatever default text SpItemTime holds.
                        if (StringsKt.contains(spItem.longLockTime, "(", false) && StringsKt.contains(spItem.longLockTime, ")", false)) {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            spannableStringBuilder.append(spItem.longLockTime);

                            Activity activity = fragment.requireActivity();
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777));
                            // The second argument makes 9 a size in dip rather than pixels.
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(9, true);

                            int start = StringsKt.indexOf(spItem.longLockTime, "(", 0, false);
                            // The span runs from '(' through ')' inclusive. In "1 h (00:00-01:00)"
                            // it covers "(00:00-01:00)" and leaves the duration at normal size.
                            int end = StringsKt.indexOf(spItem.longLockTime, ")", 0, false) + 1;

                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                            // edge would not take on the style.
                            spannableStringBuilder.setSpan(absoluteSizeSpan, start, end, 33);
                            spannableStringBuilder.setSpan(foregroundColorSpan, start, end, 33);
                            ((TextView) fragment.findCachedView(2131296768)).setText(spannableStringBuilder);
                        } else {
                            ((TextView) fragment.findCachedView(2131296768)).setText(spItem.longLockTime);
                        }

                        // The tag is built from the TextView's final text, so it matches what is
                        // shown. TimelineToggleListener mode 2 toasts it.
                        FrameLayout widget = (FrameLayout) fragment.findCachedView(2131296754);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(fragment.getString(2131820828));
                        sb3.append(": ");
                        sb3.append(((TextView) fragment.findCachedView(2131296768)).getText());
                        // Appending the styled text to a StringBuilder keeps only its characters,
                        // so the tag is plain.
                        widget.setTag(sb3.toString());

                        if (StringsKt.contains(spItem.longUseTime, "(", false) && StringsKt.contains(spItem.longUseTime, ")", false)) {
                            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                            spannableStringBuilder2.append(spItem.longUseTime);

                            Activity activity2 = fragment.requireActivity();
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(activity2, 2131099777));
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(9, true);

                            int start2 = StringsKt.indexOf(spItem.longUseTime, "(", 0, false);
                            int end2 = StringsKt.indexOf(spItem.longUseTime, ")", 0, false) + 1;

                            spannableStringBuilder2.setSpan(absoluteSizeSpan2, start2, end2, 33);
                            spannableStringBuilder2.setSpan(foregroundColorSpan2, start2, end2, 33);
                            ((TextView) fragment.findCachedView(2131296769)).setText(spannableStringBuilder2);
                        } else {
                            ((TextView) fragment.findCachedView(2131296769)).setText(spItem.longUseTime);
                        }

                        // This tag holds the longest-use text and is shown by
                        // TimelineTagCopyListener's default mode.
                        FrameLayout widget2 = (FrameLayout) fragment.findCachedView(2131297262);
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(fragment.getString(2131820830));
                        sb4.append(": ");
                        sb4.append(((TextView) fragment.findCachedView(2131296769)).getText());
                        widget2.setTag(sb4.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
