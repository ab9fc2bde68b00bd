package com.w.applimit.ui.service;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ToastUtils;

import com.w.applimit.R;

/**
 * The device admin that lets the focus lock turn the screen off.
 */
public class AdminReciver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);
        // Runs once the user has granted device admin.
        ToastUtils.showToast(context.getString(R.string.setting_success));
    }
}
