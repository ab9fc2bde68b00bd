package com.w.applimit.utils;

import com.w.applimit.entity.LoginUser;

/**
 * Told the signed-in user after the account data was fetched anew; null when signed out or failed.
 */
public interface UserInfoUpdater {
    /**
     * Also called with null, so check it before use.
     */
    void onUserInfo(LoginUser loginUser);
}
