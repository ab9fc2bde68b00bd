/*
 * Holds the user as JSON under one preference key. The constructor reads that JSON back, and every
 * later setValue saves the new value before observers are told.
 */
package com.w.applimit.utils;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.w.applimit.entity.LoginUser;

import app.util.PreferencesHelper;

/**
 * The signed-in user, kept in the preferences so it outlives the process; null is signed out.
 */
public class UserLiveData extends MutableLiveData<LoginUser> {

    /**
     * The same key is used for both reading and writing, so renaming it loses the saved sign-in.
     */
    public static final String KEY = "login_user";

    public UserLiveData() {
        String json = PreferencesHelper.getInstance().getString(KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                // super.setValue is called to skip the override, so the restored user is not
                // written straight back. LiveData.setValue must be called on the main thread, so
                // this object must be built there.
                super.setValue(new Gson().fromJson(json, LoginUser.class));
            } catch (Exception e) {
                // JSON that cannot be parsed leaves the value unset, which reads as signed out.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setValue(LoginUser value) {
        // The preference is written first; setting null stores null under the key.
        PreferencesHelper.getInstance().putString(KEY, value == null ? null : new Gson().toJson(value));
        super.setValue(value);
    }
}
