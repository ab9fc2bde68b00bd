/*
 * Gates an activity behind a stored password and an allowed time window. onCreate first asks
 * isBlockedByTimeRange, which shows a notice that cannot be cancelled when the current time falls
 * outside the saved range. Otherwise it shows the password dialog, unless the launching intent
 * carried the skip flag. passVerified, savedPass and lastPauseTime are shared across the
 * lifecycle: onPause stamps the time, onStop closes any open dialog, and onRestart asks again
 * after five minutes away or while still unverified. Activities started from here get the skip
 * flag, so moving between gated screens does not prompt twice.
 */
package com.w.applimit.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.listeners.ActionDialogClickListener;
import app.util.PreferencesHelper;
import app.util.ToastUtils;

import common.Logger;

import app.dialog.DialogUtils;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;

import dialogs.PassDialog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public class BasePActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /** The lists a subclass hides behind the password gate; none here. */
    public java.util.ArrayList<android.view.View> getRecyclerViews() {
        return new java.util.ArrayList<>();
    }
    public boolean passVerified;

    /**
     * Read once when the instance is built. Code that changes the stored password must reassign
     * this field, or the gate keeps comparing against the old value.
     */
    public String savedPass = PreferencesHelper.getInstance().getString("p_str");

    public PassDialog passDialog;

    public long lastPauseTime = 0L;

    public final String passFlagKey = "pwd_flag_key";

    /**
     * True when the launching intent carried passFlagKey; the activity then counts as already
     * verified.
     */
    public boolean skipPassCheck = false;

    public AlertDialog timeRangeDialog;

    public final void showPassDialog() {
        // With no password stored there is nothing to check, so the gate stays open and
        // passVerified is left as it is.
        if (TextUtils.isEmpty(this.savedPass)) {
            return;
        }

        // Closing the previous dialog first keeps at most one prompt on screen when this runs
        // again from onRestart.
        final PassDialog passDialog = this.passDialog;
        if (passDialog != null) {
            passDialog.dismiss();
        }

        this.passDialog = new PassDialog(this);
        final PayPassView passView = this.passDialog.getPassView();
        passView.setHintText(this.getString(R.string.please_input_password));
        final PassDialog passDialog2 = this.passDialog;
        Intrinsics.checkNotNull(passDialog2);
        passView.setPayClickListener((PayPassView.b) new PayPassView.b() {
            @Override
            public final void a() {
                PassDialog dialog = BasePActivity.this.passDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public final void b(String passContent) {
                Intrinsics.checkNotNullParameter((Object) passContent, "passContent1");
                BasePActivity activity = BasePActivity.this;
                // A correct entry marks the activity verified and closes the prompt. A wrong one
                // keeps the dialog open, calls the view's a() and shows a toast, so the user can
                // retry.
                if (Intrinsics.areEqual((Object) passContent, (Object) activity.savedPass)) {
                    passVerified = true;
                    PassDialog passDialog3 = activity.passDialog;
                    Intrinsics.checkNotNull(passDialog3);
                    passDialog3.dismiss();
                } else {
                    PassDialog passDialog4 = activity.passDialog;
                    Intrinsics.checkNotNull(passDialog4);
                    passDialog4.getPassView().a();
                    ToastUtils.showToast(activity.getString(R.string.wrong_password));
                }
            }

            @Override
            public final void c() {
                BasePActivity activity = BasePActivity.this;
                PassDialog passDialog5 = activity.passDialog;
                if (passDialog5 != null) {
                    passDialog5.dismiss();
                }
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A missing intent counts as no flag, so the password is asked for.
        skipPassCheck = intent != null ? intent.getBooleanExtra(passFlagKey, false) : false;
        // When blocked, the notice replaces the password prompt and passVerified stays false.
        if (isBlockedByTimeRange()) return;
        if (!skipPassCheck) {
            showPassDialog();
        } else {
            passVerified = true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stamped here so onRestart can measure the time spent away.
        this.lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (isBlockedByTimeRange()) return;
        // Ask again after more than five minutes in the background or while not yet verified
        if (System.currentTimeMillis() - lastPauseTime > 5 * 60 * 1000 || !passVerified) {
            // 5 * 60 * 1000 is 300000 ms. A verified user paused for 200000 ms gets no prompt; one
            // paused for 400000 ms is asked again.
            showPassDialog();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PassDialog passDialog = this.passDialog;
        // Dismissing here keeps dialogs from outliving the stopped window; onRestart reopens the
        // password dialog when it is still needed.
        if (passDialog != null) passDialog.dismiss();
        if (this.timeRangeDialog != null) this.timeRangeDialog.dismiss();
    }

    /**
     * Returns true only when the notice was shown. An empty setting or any parse failure returns
     * false, so malformed data leaves the activity usable.
     */
    public final boolean isBlockedByTimeRange() {
        try {
            // Stored as "HH:mm&&HH:mm"
            String timeRangeStr = PreferencesHelper.getInstance().getString("p_time_range");
            if (!TextUtils.isEmpty(timeRangeStr)) {
                // For "08:30&&21:00", parts becomes ["08:30","21:00"], start ["08","30"] and end
                // ["21","00"], which parse to 8, 30, 21 and 0. A value lacking "&&" throws at
                // parts.get(1) and lands in the catch.
                List<String> parts = StringsKt.split(timeRangeStr, new String[]{"&&"}, false, 0);
                List<String> start = StringsKt.split(parts.get(0), new String[]{":"}, false, 0);
                List<String> end = StringsKt.split(parts.get(1), new String[]{":"}, false, 0);
                // All seven day entries are passed, so the same range applies on every day.
                List<String> rawDays = StringsKt.split("0;1;2;3;4;5;6", new String[]{";"}, false, 0);
                boolean allowed = Logger.isWithinTimeRange(
                        Integer.parseInt(start.get(0)), Integer.parseInt(start.get(1)),
                        Integer.parseInt(end.get(0)), Integer.parseInt(end.get(1)), rawDays
                );
                if (!allowed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Not cancelable, so back or an outside tap cannot close it; only the cancel
                    // button can.
                    builder.setCancelable(false);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(
                            getString(R.string.not_login_time_tips) + " " +
                            DialogUtils.formatTwoDigits(Integer.parseInt(start.get(0))) + ":" +
                            DialogUtils.formatTwoDigits(Integer.parseInt(start.get(1))) + "-" +
                            DialogUtils.formatTwoDigits(Integer.parseInt(end.get(0))) + ":" +
                            DialogUtils.formatTwoDigits(Integer.parseInt(end.get(1)))
                    );
                    builder.setNegativeButton(R.string.cancel, new ActionDialogClickListener(0, this));
                    // Kept so that onStop can dismiss it.
                    timeRangeDialog = builder.show();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        // Marks every launched activity, so its own BasePActivity gate skips the password prompt;
        // the time-range check still runs there.
        if (intent != null) intent.putExtra(passFlagKey, true);
        super.startActivity(intent, bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        if (intent != null) intent.putExtra(passFlagKey, true);
        super.startActivityForResult(intent, i);
    }
}
