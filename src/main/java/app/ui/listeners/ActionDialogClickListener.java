/*
 * Dispatches a dialog button or list click to one of thirteen behaviours chosen by the type code
 * fixed at construction, with target holding the object that behaviour acts on. Cases 0 to 11 each
 * cast target to a specific activity, fragment, view, edit field or callback. Any other code falls
 * to the default branch, which treats target as a two-argument callback. Several branches store
 * the clicked position itself as a setting, so the order of the dialog's items defines the saved
 * values. Both fields are final, so one instance gives the same behaviour on every click.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import com.w.applimit.App;
import com.w.applimit.entity.Rep;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.BasePActivity;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.SettingActivity;
import com.w.applimit.ui.SettingFragment;
import com.w.applimit.ui.WebActivity;
import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.BlackHoleSettingActivity;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.ui.service.HealthSettingActivity;
import com.w.applimit.utils.DialogHolder;
import com.w.applimit.view.TextWarpSwitcher;

import app.icons.TimeRangeDialog;
import app.usage2.AppRepository;
import app.usage2.HelpLinks;
import app.usage2.LoginState;
import app.usage2.UserRefreshCallback;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import kotlin.Lazy;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick and must agree with the runtime type of target, or that
     * branch's cast throws ClassCastException.
     */
    public final int type;
    /**
     * Object the chosen branch works on; its required type differs per code, for example a
     * BlackHoleActivity for 5 or an EditText for 9.
     */
    public final Object target;

    public ActionDialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    Activity activity = (BasePActivity) target;
                    int flag = BasePActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The activity closes on any button, whatever which is.
                    activity.finish();
                    return;
                }
            case 1:
                {
                    CheckAppForceActivity activity = (CheckAppForceActivity) target;
                    int defaultResult = CheckAppForceActivity.DEFAULT_RESULT;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The clicked position itself is saved as the skip limit, so tapping the third
                    // item (which = 2) stores 2; the position and the stored count are the same
                    // number.
                    PreferencesHelper.getInstance().putInt2(which, "limitation_max_skip_times");
                    activity.updateSkipTimesUi();
                    return;
                }
            case 2:
                {
                    MainFragment fragment = (MainFragment) target;
                    int defaultMode = MainFragment.DEFAULT_MODE;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Records a fixed version string under the permission-request key, then hides
                    // the first view (8 is View.GONE) and shows the second (0 is View.VISIBLE);
                    // each lookup result is null-checked before use.
                    PreferencesHelper.getInstance().putString2("usage_permission_quest_version", "34");
                    View view = (TextWarpSwitcher) fragment.findCachedView(2131296469);
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    View view1 = (TextView) fragment.findCachedView(2131297145);
                    if (view1 != null) {
                        view1.setVisibility(0);
                    }
                    return;
                }
            case 3:
                {
                    SettingActivity activity = (SettingActivity) target;
                    int defaultValue = SettingActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The label is rebuilt from the value read back under ad_setting rather than
                    // from which: position 1 gives the label text, " (", element 1 of the options
                    // array and ")"; the stored index must lie inside that array.
                    PreferencesHelper.getInstance().putInt2(which, "ad_setting");
                    ((TextView) activity.findCachedView(2131296333))
                            .setText(activity.getString(2131820579) + " ("
                            + activity.getResources().getStringArray(2130903040)[PreferencesHelper.getInstance().getInt("ad_setting", 0)] + ")");
                    return;
                }
            case 4:
                {
                    SettingFragment fragment = (SettingFragment) target;
                    int defaultValue = SettingFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Same steps as the activity branch, against the fragment's views and
                    // resources; both write and read the same ad_setting key.
                    PreferencesHelper.getInstance().putInt2(which, "ad_setting");
                    ((TextView) fragment.findCachedView(2131296333))
                            .setText(fragment.getString(2131820579) + " ("
                            + fragment.getResources().getStringArray(2130903040)[PreferencesHelper.getInstance().getInt("ad_setting", 0)] + ")");
                    return;
                }
            case 5:
                {
                    BlackHoleActivity activity = (BlackHoleActivity) target;
                    int defaultIndex = BlackHoleActivity.defaultIndex;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Every option except the last goes to Integer.parseInt, so each must be an
                    // integer string.
                    String[] options = activity.timeOptions;
                    // The last option asks for a custom duration.
                    if (which == options.length - 1) {
                        // Outside debug mode only modes 9 and 1 may enter a custom duration; any
                        // other mode is sent to the help page instead.
                        if (!App.debugMode && 9 != BaseActivity.getMode() && 1 != BaseActivity.getMode()) {
                            String helpUrl = HelpLinks.HELP_URL;
                            HelpLinks.HelpNavigator.open(activity);
                        } else {
                            // Builds a centred numeric field (gravity 17 is Gravity.CENTER, input
                            // type 2 is InputType.TYPE_CLASS_NUMBER) capped at four characters, so
                            // at most 9999 can be typed; the positive button hands the field to
                            // DialogClickListener with code 1 and the negative button only
                            // dismisses.
                            EditText input = new EditText(activity);
                            input.setGravity(17);
                            input.setInputType(2);
                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            new AlertDialog.Builder(activity).setTitle(2131820775).setView(input)
                                    .setPositiveButton(2131820913, new DialogClickListener(activity, input, 1))
                                    .setNegativeButton(2131820633, null).show();
                        }
                    } else {
                        // Option "30" is stored as 30 * 60 = 1800 under block_use_time before the
                        // screen is refreshed.
                        int minutes = Integer.parseInt(options[which]);
                        PreferencesHelper.getInstance().putInt2(minutes * 60, "block_use_time");
                        activity.refresh();
                    }
                    return;
                }
            case 6:
                {
                    BlackHoleSettingActivity activity = (BlackHoleSettingActivity) target;
                    int defaultValue = BlackHoleSettingActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int flag = WebActivity.DEFAULT_FLAG;
                    // Opens the in-app web view on a search URL whose query is the device brand, a
                    // space and a string resource.
                    WebActivity.WebLauncher.launch(activity,
                            "https://www.baidu.com/s?wd=" + Build.BRAND + " " + activity.getString(2131820918));
                    return;
                }
            case 7:
                {
                    HealthActivity activity = (HealthActivity) target;
                    int defaultValue = HealthActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Requests the activity-recognition permission with request code 100; the
                    // answer arrives later in the activity's permission-result callback under that
                    // same code.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACTIVITY_RECOGNITION"},
                            100);
                    return;
                }
            case 8:
                {
                    HealthSettingActivity activity = (HealthSettingActivity) target;
                    int defaultValue = HealthSettingActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // As in case 1, the clicked position is stored directly as the count, here
                    // under skip_limitation_times.
                    PreferencesHelper.getInstance().putInt2(which, "skip_limitation_times");
                    activity.updateSkipTimes();
                    return;
                }
            case 9:
                {
                    EditText input = (EditText) target;
                    int defaultValue = HealthSettingActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(input, "$et");
                    // Blank text stores null for the message key and any other text is stored
                    // verbatim; an exception is printed and swallowed rather than escaping the
                    // click handler.
                    try {
                        String text = input.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            PreferencesHelper.getInstance().putString2("health_tips_ui_msg", null);
                        } else {
                            PreferencesHelper.getInstance().putString2("health_tips_ui_msg", text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 10:
                {
                    AppCompatActivity activity = (AppCompatActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "$activity");
                    String helpUrl = HelpLinks.HELP_URL;
                    HelpLinks.HelpNavigator.open(activity);
                    return;
                }
            case 11:
                {
                    View view = (View) target;
                    int defaultValue = DialogHolder.DEFAULT_VALUE;
                    // An empty field sends no request and the dialog simply closes.
                    String query = String.valueOf(((AppCompatEditText) view.findViewById(2131296329)).getText());
                    if (!TextUtils.isEmpty(query)) {
                        Lazy repositoryLazy = AppRepository.repositoryLazy;
                        AppRepository.INSTANCE.getValue().getClass();
                        // Subscribing below starts the request; the reply goes to onNext and any
                        // failure to the error handler.
                        Single single = AppRepository.queryApp(query);
                        // The server's answer is shown as it is; an accepted code reloads the
                        // user, whose VIP level comes from the server.
                        io.reactivex.functions.Consumer<Rep> onNext = rep -> {
                            ToastUtils.showToast(rep.getMsg());
                            if (rep.isSuccessful()) {
                                LoginState.Companion.refresh(true, UserRefreshCallback.INSTANCE);
                            }
                        };
                        // Failures go to ActivationErrorHandler instead of the success path.
                        ActivationErrorHandler onError = new ActivationErrorHandler(null, 15);
                        single.subscribe(new ConsumerSingleObserver<>(onNext, onError));
                    }
                    return;
                }
            default:
                {
                    // Any type code outside 0 to 11 lands here, so target must be a two-argument
                    // callback; it is called with two nulls.
                    Function2 callback = (Function2) target;
                    int defaultMode = TimeRangeDialog.DEFAULT_MODE;
                    Intrinsics.checkNotNullParameter(callback, "$onCallback");
                    callback.invoke(null, null);
                    return;
                }
        }
    }
}
