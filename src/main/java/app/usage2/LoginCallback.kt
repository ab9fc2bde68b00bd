package app.usage2

import android.view.View
import com.w.applimit.utils.DialogHolder

/**
 * Goes on with the clicked view once the user has signed in.
 */
class LoginCallback(private val targetView: View, private val holder: DialogHolder) : Runnable {
    /**
     * Runs on the thread that calls run. From showLogin that is the main thread, after a
     * successful login.
     */
    override fun run() = DialogHolder.onUserReady(targetView, holder)
}
