/*
 * Handles long presses by kind: kinds 0 and 2 asynchronously post null to the shared user
 * LiveData, the others do nothing, and every kind returns true to consume the event.
 */
package app.ui.listeners;

import android.view.View;

import app.usage2.LoginState;
import com.w.applimit.utils.UserLiveData;

public final class LongClickAction implements View.OnLongClickListener {

    public final int kind;

    public LongClickAction(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (this.kind) {
            case 0:
                UserLiveData userLiveData = LoginState.userLiveData;
                LoginState.userLiveData.postValue(null);
                return true;
            case 1:
                return true;
            case 2:
                LoginState.userLiveData.postValue(null);
                return true;
            default:
                return true;
        }
    }
}
