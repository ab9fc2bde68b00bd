/*
 * Routes dialog button clicks to one of several unrelated handlers, chosen by an integer code
 * fixed at construction, with two untyped references captured alongside it. Each case casts those
 * references to the types it expects, so the code and the argument types must match or a
 * ClassCastException follows. The cases open the app-limit dialog, start or edit a limit group,
 * validate an activation code and then log in with a generated account, and save notification-bar
 * text. Others request device-admin rights, pick a rest time, or start a password-gated skip of a
 * limit. Case 5 builds a new instance with code 6 for its follow-up input dialog.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Base64;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import app.quabebex.HomeTipsDialog;
import app.quabebex.SkipLimitCheckTask;
import app.listener.CallbackDispatcher;
import app.usage2.AccountApi;
import app.usage2.HelpLinks;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.SettingFragment;
import com.w.applimit.ui.TrainAppSelectActivity;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.ui.service.HealthNotificationService;
import com.w.applimit.ui.service.LimitationService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 to 6 falls to the default branch,
     * which treats target as a HomeTipsDialog.
     */
    public final int action;
    /**
     * Runtime types of target and payload depend on action, e.g. action 2 expects an
     * ExportActivity and a Ref.ObjectRef holding the dialog.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        // Shared result slot: case 1 stores the converted or matched group here, and it stays null
        // when no group was given or none matches.
        Object obj = null;
        Object obj2 = this.payload;
        switch (i2) {
            // Opens the limit dialog for the apps currently held by the activity, passing a
            // SearchIconifier wrapping the search view as the callback.
            case 0:
                CheckAppListActivity checkAppListActivity = (CheckAppListActivity) this.target;
                SearchView searchView = (SearchView) obj2;
                int i3 = CheckAppListActivity.requestCode;
                Intrinsics.checkNotNullParameter(checkAppListActivity, "this$0");
                Intrinsics.checkNotNullParameter(searchView, "$searchView");
                LimitDialogHolder.LimitDialogs limitDialogs = LimitDialogHolder.LimitDialogs;
                List<CheckAppListActivity.AppLimitItem> data = checkAppListActivity.tempAppInfos;
                Intrinsics.checkNotNullExpressionValue(data, "tempAppInfos");
                CheckAppListActivity.AppLimitGroup limitGroup2 = checkAppListActivity.limitGroup;
                SearchIconifier searchIconifier = new SearchIconifier(searchView);
                limitDialogs.getClass();
                LimitDialogHolder.LimitDialogs.showLimitDialog(checkAppListActivity, data, limitGroup2, false, searchIconifier);
                return;
            case 1:
                Activity activity = (Activity) this.target;
                CheckAppListActivity.AppLimitGroup data2 = (CheckAppListActivity.AppLimitGroup) obj2;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // From the main screen the group is copied into TrainAppSelectActivity's own types
                // and that screen is started; a null group starts it with null.
                if (activity instanceof MainActivity) {
                    int i4 = TrainAppSelectActivity.DEFAULT_FLAG;
                    if (data2 != null) {
                        int i5 = data2.groupId;
                        List<CheckAppListActivity.AppLimitItem> list = data2.apps;
                        // collectionSizeOrDefault returns the list's size, or 10 if it is not a
                        // Collection, to presize the copy.
                        int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10);
                        ArrayList arrayList = new ArrayList(size);
                        for (CheckAppListActivity.AppLimitItem appLimitItem : list) {
                            arrayList.add(new TrainAppSelectActivity.LimitedAppItem(appLimitItem.appName, appLimitItem.packageName, appLimitItem.color, appLimitItem.time, appLimitItem.useTime));
                        }
                        List<CheckAppListActivity.AppLimitTime> list2 = data2.limitTimes;
                        int size2 = kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10);
                        ArrayList arrayList2 = new ArrayList(size2);
                        for (CheckAppListActivity.AppLimitTime appLimitTime : list2) {
                            arrayList2.add(new TrainAppSelectActivity.LimitTimeSlot(appLimitTime.week, appLimitTime.time, appLimitTime.startTime, appLimitTime.endTime));
                        }
                        long j = data2.usageTime;
                        obj = new TrainAppSelectActivity.LimitGroup(i5, arrayList, arrayList2, j);
                    }
                    TrainAppSelectActivity.Starter.start(activity, (TrainAppSelectActivity.LimitGroup) obj);
                    return;
                }
                // On the app list screen the group is instead looked up by id among the activity's
                // groups; any other activity type does nothing.
                CheckAppListActivity checkAppListActivity2 = activity instanceof CheckAppListActivity ? (CheckAppListActivity) activity : null;
                if (checkAppListActivity2 != null) {
                    // Unlike the main-screen branch, a null group throws here.
                    Intrinsics.checkNotNullParameter(data2, "point");
                    List arrayList3 = checkAppListActivity2.groups;
                    // Pick the stored group with the same id as the given one
                    Iterator it = arrayList3.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        // The first match wins; if no id matches, limitGroup becomes null before
                        // the search view is expanded.
                        if (((CheckAppListActivity.AppLimitGroup) next).groupId == data2.groupId) {
                            obj = next;
                            break;
                        }
                    }
                    checkAppListActivity2.limitGroup = (CheckAppListActivity.AppLimitGroup) obj;
                    checkAppListActivity2.getSearchView().setIconified(false);
                    return;
                }
                return;
            case 2:
                // Validates the code typed into the activity's EditText, derives the export name
                // from it, then logs in with a freshly generated account.
                ExportActivity exportActivity = (ExportActivity) this.target;
                Ref.ObjectRef objectRef = (Ref.ObjectRef) obj2;
                int i6 = ExportActivity.defaultType;
                Intrinsics.checkNotNullParameter(exportActivity, "this$0");
                Intrinsics.checkNotNullParameter(objectRef, "$dialog");
                // A null et field throws UninitializedPropertyAccessException at the end of this
                // case.
                EditText editText = exportActivity.et;
                if (editText != null) {
                    String obj3 = editText.getText().toString();
                    Intrinsics.checkNotNullParameter(obj3, "<this>");
                    // Trim whitespace from both ends of the entered code
                    int length = obj3.length() - 1;
                    int i7 = 0;
                    boolean z = false;
                    // Scans from the front until a non-space character, then sets z and scans from
                    // the back; for "  ab " it stops with i7 = 2 and length = 3, giving "ab". An
                    // all-blank string ends with i7 past length and yields an empty string.
                    while (i7 <= length) {
                        char charAt = obj3.charAt(!z ? i7 : length);
                        boolean isWhitespace = Character.isWhitespace(charAt) || Character.isSpaceChar(charAt);
                        if (z) {
                            if (!isWhitespace) {
                                break;
                            }
                            length--;
                        } else if (isWhitespace) {
                            i7++;
                        } else {
                            z = true;
                        }
                    }
                    String obj4 = obj3.subSequence(i7, length + 1).toString();
                    Charset charset = Charsets.UTF_8;
                    // The entered code must match one of the accepted codes
                    byte[] bytes = obj4.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    // Each candidate is compared by Base64-encoding the trimmed input with flag 2
                    // (NO_WRAP) and matching the encoded text; input matching none shows an error
                    // toast and closes the activity.
                    if (!Intrinsics.areEqual(Base64.encodeToString(bytes, 2), "Z3Vhbmc=")) {
                        byte[] bytes2 = obj4.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
                        if (!Intrinsics.areEqual(Base64.encodeToString(bytes2, 2), "aGxhYnpqZ3oyMw==")) {
                            byte[] bytes3 = obj4.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
                            if (!Intrinsics.areEqual(Base64.encodeToString(bytes3, 2), "aGxhYnljeXoyMw==")) {
                                byte[] bytes4 = obj4.getBytes(charset);
                                Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
                                if (!Intrinsics.areEqual(Base64.encodeToString(bytes4, 2), "cXoyMDIz")) {
                                    ToastUtils.showToast("实验激活码错误，请重试");
                                    exportActivity.finish();
                                    return;
                                }
                            }
                        }
                    }
                    // exportName defaults to the full decoded first accepted code; each of the
                    // other three codes, when entered, overrides it below with the first five
                    // characters of its own decoded text.
                    byte[] bytes5 = "Z3Vhbmc=".getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes5, "this as java.lang.String).getBytes(charset)");
                    byte[] decode = Base64.decode(bytes5, 2);
                    Intrinsics.checkNotNullExpressionValue(decode, "decode(\"Z3Vhbmc=\".toByte…roid.util.Base64.NO_WRAP)");
                    exportActivity.exportName = new String(decode, charset);
                    byte[] bytes6 = obj4.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes6, "this as java.lang.String).getBytes(charset)");
                    if (Intrinsics.areEqual(Base64.encodeToString(bytes6, 2), "aGxhYnpqZ3oyMw==")) {
                        byte[] bytes7 = "aGxhYnpqZ3oyMw==".getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes7, "this as java.lang.String).getBytes(charset)");
                        byte[] decode2 = Base64.decode(bytes7, 2);
                        Intrinsics.checkNotNullExpressionValue(decode2, "decode(\"aGxhYnpqZ3oyMw==…roid.util.Base64.NO_WRAP)");
                        String substring = new String(decode2, charset).substring(0, 5);
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                        exportActivity.exportName = substring;
                    } else {
                        byte[] bytes8 = obj4.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes8, "this as java.lang.String).getBytes(charset)");
                        if (Intrinsics.areEqual(Base64.encodeToString(bytes8, 2), "aGxhYnljeXoyMw==")) {
                            byte[] bytes9 = "aGxhYnljeXoyMw==".getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes9, "this as java.lang.String).getBytes(charset)");
                            byte[] decode3 = Base64.decode(bytes9, 2);
                            Intrinsics.checkNotNullExpressionValue(decode3, "decode(\"aGxhYnljeXoyMw==…roid.util.Base64.NO_WRAP)");
                            String substring2 = new String(decode3, charset).substring(0, 5);
                            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
                            exportActivity.exportName = substring2;
                        } else {
                            byte[] bytes10 = obj4.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes10, "this as java.lang.String).getBytes(charset)");
                            if (Intrinsics.areEqual(Base64.encodeToString(bytes10, 2), "cXoyMDIz")) {
                                byte[] bytes11 = "cXoyMDIz".getBytes(charset);
                                Intrinsics.checkNotNullExpressionValue(bytes11, "this as java.lang.String).getBytes(charset)");
                                byte[] decode4 = Base64.decode(bytes11, 2);
                                Intrinsics.checkNotNullExpressionValue(decode4, "decode(\"cXoyMDIz\".toByte…roid.util.Base64.NO_WRAP)");
                                String substring3 = new String(decode4, charset).substring(0, 5);
                                Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String…ing(startIndex, endIndex)");
                                exportActivity.exportName = substring3;
                            }
                        }
                    }
                    // Build a random account name from a UUID
                    UUID randomUUID = UUID.randomUUID();
                    Intrinsics.checkNotNullExpressionValue(randomUUID, "uuid");
                    // The UUID's two longs are written big-endian into 16 bytes; Base64 of 16
                    // bytes is 24 characters ending in "==", which the replace strips to 22.
                    ByteBuffer wrap = ByteBuffer.wrap(new byte[16]);
                    Intrinsics.checkNotNullExpressionValue(wrap, "wrap(ByteArray(16))");
                    wrap.putLong(randomUUID.getMostSignificantBits());
                    wrap.putLong(randomUUID.getLeastSignificantBits());
                    byte[] array = wrap.array();
                    Intrinsics.checkNotNullExpressionValue(array, "buff.array()");
                    String encodeToString = Base64.encodeToString(array, 2);
                    Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(byUuid,android.util.Base64.NO_WRAP)");
                    String replace = encodeToString.replace("=", "");
                    // The account name is the 22-character string, '@', the export name and
                    // ".com"; the same 22-character string is the second argument to login.
                    StringBuilder sb = new StringBuilder();
                    sb.append(replace);
                    sb.append('@');
                    String str = exportActivity.exportName;
                    // exportName was assigned just above, so this check passes on this path.
                    if (str != null) {
                        sb.append(str);
                        sb.append(".com");
                        String sb2 = sb.toString();
                        ToastUtils.showToast("开始激活中，请等待");
                        // The dialog from the Ref holder goes to both the success and the failure
                        // callback; the login result arrives asynchronously through subscribe.
                        AlertDialog alertDialog = (AlertDialog) objectRef.element;
                        kotlin.Lazy lazy = AccountApi.sessionLazy;
                        AccountApi.clientLazy.get().getClass();
                        AccountApi.login(sb2, replace).subscribe(new app.dialog.WidgetRefreshAction(sb2, exportActivity, alertDialog, 1), new CallbackDispatcher(6, alertDialog));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("etString");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("et");
                throw null;
            case 3:
                // Saves the entered notification-bar text, updates the service's static copy, and
                // refreshes the limitation service.
                SettingFragment settingFragment = (SettingFragment) this.target;
                EditText editText2 = (EditText) obj2;
                int i8 = SettingFragment.pageId;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                Intrinsics.checkNotNullParameter(editText2, "$et");
                try {
                    // When the text equals the default label built from two string resources,
                    // nothing is stored and the previous value stays.
                    if (!Intrinsics.areEqual("「" + settingFragment.getString(R.string.main_drawer_limit) + "」" + settingFragment.getString(R.string.restore_default), editText2.getText().toString())) {
                        PreferencesHelper.getInstance().putString2("notice_bar_text", editText2.getText().toString());
                        HealthNotificationService.ServiceLauncher serviceLauncher = HealthNotificationService.launcher;
                        String obj5 = editText2.getText().toString();
                        Intrinsics.checkNotNullParameter(obj5, "<set-?>");
                        HealthNotificationService.noticeBarText = obj5;
                        LimitationService.ServiceState serviceState = LimitationService.serviceState;
                        Context requireContext = settingFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        LimitationService.ServiceState.refresh(requireContext);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                ComponentName componentName = (ComponentName) this.target;
                FragmentActivity fragmentActivity = (FragmentActivity) obj2;
                Intrinsics.checkNotNullParameter(componentName, "$adminReceiver");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$act");
                // Asks the system to make the captured component a device administrator; request
                // code 1 identifies the result in the activity's onActivityResult.
                Intent intent = new Intent();
                intent.setAction("android.app.action.ADD_DEVICE_ADMIN");
                intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
                fragmentActivity.startActivityForResult(intent, 1);
                return;
            case 5:
                String[] strArr = (String[]) this.target;
                HealthActivity healthActivity = (HealthActivity) obj2;
                int i9 = HealthActivity.pageFlag;
                Intrinsics.checkNotNullParameter(strArr, "$secondList");
                Intrinsics.checkNotNullParameter(healthActivity, "this$0");
                // The last list entry means a custom value; non-VIP users whose type is neither 9
                // nor 1 are sent to the help page instead.
                if (i == strArr.length - 1) {
                    if (!App.isVip && 9 != BaseActivity.getUserType() && 1 != BaseActivity.getUserType()) {
                        String str2 = HelpLinks.link;
                        HelpLinks.HelpNavigator.navigate(healthActivity);
                        return;
                    }
                    // The input is centered (gravity 17), numeric (input type 2) and limited to
                    // five characters, so the value parsed in case 6 has at most five digits.
                    EditText editText3 = new EditText(healthActivity);
                    editText3.setGravity(17);
                    editText3.setInputType(2);
                    editText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    new AlertDialog.Builder(healthActivity).setTitle(R.string.enter_second).setView(editText3).setPositiveButton(R.string.done, new ActionClickListener(6, editText3, healthActivity)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
                    return;
                }
                // Entries other than the last must parse as integers from their labels, e.g. "30"
                // stores 30 under health_rest_time.
                PreferencesHelper.getInstance().putInt2(Integer.parseInt(strArr[i]), "health_rest_time");
                healthActivity.refreshRestTime();
                return;
            case 6:
                EditText editText4 = (EditText) this.target;
                HealthActivity healthActivity2 = (HealthActivity) obj2;
                int i10 = HealthActivity.pageFlag;
                Intrinsics.checkNotNullParameter(editText4, "$et");
                Intrinsics.checkNotNullParameter(healthActivity2, "this$0");
                try {
                    // An empty or unparsable entry throws NumberFormatException, which is caught
                    // and logged, leaving the stored rest time unchanged.
                    PreferencesHelper.getInstance().putInt2(Integer.parseInt(editText4.getText().toString()), "health_rest_time");
                    healthActivity2.refreshRestTime();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                HomeTipsDialog homeTipsDialog = (HomeTipsDialog) this.target;
                String str3 = (String) obj2;
                Intrinsics.checkNotNullParameter(homeTipsDialog, "this$0");
                Intrinsics.checkNotNullParameter(str3, "$packageName");
                // Selected entry in minutes, converted to milliseconds
                SkipLimitCheckTask skipLimitCheckTask = new SkipLimitCheckTask(str3, (new Integer[]{5, 15, 30, 45})[i].intValue() * 60 * 1000L, homeTipsDialog);
                PasswordGate.checkPassword(homeTipsDialog.context, true, skipLimitCheckTask);
                return;
        }
    }
}
