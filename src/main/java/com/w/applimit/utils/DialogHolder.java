/*
 * A bottom sheet that loads the goods list when its view is created and wires two actions: the pay
 * button and the code field's done key. The list response goes to UiCallback with code 11 and the
 * created view. A failed request hides the progress bar. The pay button goes through
 * DispatchClickListener with code 9. onUserReady then orders the chosen SKU and opens the returned
 * payment page in WebActivity.
 */
package com.w.applimit.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.w.applimit.R;
import com.w.applimit.entity.Cart;
import com.w.applimit.entity.SkuItem;
import com.w.applimit.ui.WebActivity;

import app.listener.DispatchClickListener;
import app.listener.UiCallback;
import app.ui.listeners.ActionDialogClickListener;
import app.usage2.ApiServices;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The VIP sheet: lists the offers (a chip per SKU) and orders the chosen one once signed in; the
 * code field's done key sends the typed code (ActionDialogClickListener's case 11).
 */
public class DialogHolder extends BottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreateDialog and later passed to ActionDialogClickListener when the done key is
     * pressed.
     */
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment creates the dialog before the view, so this field is set before any
        // listener in onViewCreated can run.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vip_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where views may be touched.
        ApiServices.ApiProvider.getUserApi().getGoodsList().subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UiCallback(11, view, this), e -> {
                    // On failure only the spinner is removed, and the sheet stays open with no
                    // offers.
                    view.findViewById(R.id.progBar).setVisibility(View.GONE);
                    e.printStackTrace();
                });
        view.findViewById(R.id.btn_pay).setOnClickListener(new DispatchClickListener(9, this, view));
        ((TextView) view.findViewById(R.id.query_edit)).setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the field keeps its default handling.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            // actionId is passed as the "which" argument, and the listener is told to act on the
            // typed code with its case 11.
            new ActionDialogClickListener(11, view).onClick(dialog, actionId);
            return true;
        });
    }

    /** Signed in: orders the SKU chosen on the sheet (the root view's tag) and opens its payment page. */
    public static void onUserReady(View targetView, DialogHolder holder) {
        // getView is null once the view is destroyed; that case falls through to the "please
        // choose" toast.
        View root = holder.getView();
        Object tag = root == null ? null : root.getTag();
        if (!(tag instanceof SkuItem)) {
            ToastUtils.showToast(holder.getString(R.string.please_choose));
            return;
        }
        SkuItem sku = (SkuItem) tag;
        // The button stays disabled while the order is in flight, so repeated taps do not send a
        // second order; both result paths enable it again.
        targetView.setEnabled(false);
        ApiServices.ApiProvider.getUserApi().saveAndPay(new Cart(sku.getIdGoods(), 1, sku.getId(), null))
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rep -> {
                    targetView.setEnabled(true);
                    // requireActivity throws when the fragment is detached, so the page opens only
                    // while an activity is attached; otherwise the server message is shown.
                    if (rep.isSuccessful() && holder.getActivity() != null) {
                        WebActivity.WebLauncher.open(holder.requireActivity(), String.valueOf(rep.getData()));
                    } else {
                        ToastUtils.showToast(rep.getMsg());
                    }
                }, e -> {
                    targetView.setEnabled(true);
                    e.printStackTrace();
                    // The message text comes from targetView's context, which does not depend on
                    // the fragment still being attached.
                    ToastUtils.showToast(targetView.getContext().getString(R.string.txt_comm_error));
                });
    }
}
