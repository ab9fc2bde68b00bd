// The app's name for the PayPassDialog library's dialog (see com.lzj.pass.dialog.PayPassDialog).
package dialogs;

import android.content.Context;

import com.lzj.pass.dialog.PayPassDialog;

public class PassDialog extends PayPassDialog {
    public PassDialog(Context context) {
        super(context);
    }
}
