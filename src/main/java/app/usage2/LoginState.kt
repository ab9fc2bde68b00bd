/*
 * Keeps the signed-in user in one UserLiveData and changes it in two ways. showLogin sends the
 * dialog's account and password to AccountApi.login, and refresh reloads the user data through
 * AccountApi.userInfo. Both run the request on the io scheduler and handle the reply on the main
 * thread. On success they stamp lastRefreshTime, so refresh can skip fetches made within the hour.
 * LoginStateHolder gives Java callers static forms of the same calls.
 */
package app.usage2

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import app.util.ToastUtils
import com.w.applimit.R
import com.w.applimit.entity.LoginUser
import com.w.applimit.utils.UserLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user (kept by UserLiveData), the login dialog and the refresh of the user data.
 */
class LoginState {

    companion object {
        /** User data younger than this is not fetched again unless forced. */
        private const val REFRESH_INTERVAL_MS = 60 * 60 * 1000L

        /**
         * This is the single holder of the session. getLoginUser, currentUser and
         * LoginStateHolder.getUser all read its value, which is null when signed out.
         */
        @JvmField
        val userLiveData = UserLiveData()

        fun getLoginUser(): LoginUser? = userLiveData.value

        fun currentUser(): LoginUser? = userLiveData.value

        /** Opens the login dialog. */
        fun start(activity: Activity, flag: Int) = showLogin(activity, null)

        /**
         * Fetches the user data anew (when forced or when older than an hour) and hands it to
         * the callback; null when signed out or when the fetch fails.
         */
        fun refresh(force: Boolean, callback: UserRefreshCallback) {
            val current = userLiveData.value
            // When signed out, the callback hears null at once and no request is made.
            if (current == null) {
                callback.onUser(null)
                return
            }
            // Example: data stamped 30 minutes ago is under 3,600,000 ms old, so the stored user
            // is handed back without a request. force skips this check.
            if (!force && System.currentTimeMillis() - current.user.lastRefreshTime < REFRESH_INTERVAL_MS) {
                callback.onUser(current)
                return
            }
            AccountApi.userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rep ->
                    val user = rep.data
                    if (rep.isSuccessful() && user != null) {
                        user.lastRefreshTime = System.currentTimeMillis()
                        // The reply carries only the user, so the token of the current session is
                        // kept with it.
                        val loginUser = LoginUser(user, current.token)
                        // The user is stored before the callback, so a callback reading
                        // userLiveData gets the new user.
                        userLiveData.value = loginUser
                        callback.onUser(loginUser)
                    } else {
                        // A failed reply leaves the stored user as it was; only the callback hears
                        // null.
                        callback.onUser(null)
                    }
                }, { error ->
                    error.printStackTrace()
                    // A request error likewise keeps the stored user and reports null.
                    callback.onUser(null)
                })
        }

        /** Asks for account and password and signs in; onLogin runs after a successful login. */
        fun showLogin(activity: Activity, onLogin: Runnable?) {
            // The fields are built in code and stacked vertically, so the dialog needs no layout
            // resource.
            val account = EditText(activity)
            account.hint = "邮箱"
            account.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            val password = EditText(activity)
            password.setHint(R.string.please_input_password)
            // The password variation masks the typed characters.
            password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            val layout = LinearLayout(activity)
            layout.orientation = LinearLayout.VERTICAL
            layout.addView(account)
            layout.addView(password)
            // Only OK sends a request, with the account trimmed of spaces and the password as
            // typed. Cancel just closes the dialog.
            AlertDialog.Builder(activity)
                .setTitle(R.string.login)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    AccountApi.login(account.text.toString().trim(), password.text.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ rep ->
                            val loginUser = rep.data
                            if (rep.isSuccessful() && loginUser != null) {
                                // Stamped now, so a refresh within the next hour reuses this user
                                // without a request.
                                loginUser.user.lastRefreshTime = System.currentTimeMillis()
                                userLiveData.value = loginUser
                                // onLogin runs only after the user is stored, so it can read the
                                // new session.
                                onLogin?.run()
                            } else {
                                // On a refused login the server's msg is shown and the stored user
                                // stays unchanged.
                                ToastUtils.showToast(rep.msg)
                            }
                        }, { error ->
                            error.printStackTrace()
                            // Request errors show a generic text instead of a server message.
                            ToastUtils.showToastRes(R.string.txt_comm_error)
                        })
                }
                .show()
        }
    }

    /**
     * Static forms of the companion calls for Java callers.
     */
    object LoginStateHolder {
        @JvmStatic
        fun getUser(): LoginUser? = userLiveData.value

        /**
         * LoginCallback is a Runnable, so it is run after a successful login.
         */
        @JvmStatic
        fun login(activity: Activity, callback: LoginCallback) = showLogin(activity, callback)

        /**
         * Refreshes with the shared UserRefreshCallback.INSTANCE.
         */
        @JvmStatic
        fun update(force: Boolean, source: Int) = refresh(force, UserRefreshCallback.INSTANCE)
    }
}
