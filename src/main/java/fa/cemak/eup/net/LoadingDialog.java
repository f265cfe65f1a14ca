/*
 * Shows a full-screen, non-cancelable loading dialog using the activity_loading layout on a
 * transparent style, and dismisses it when asked.
 */
package fa.cemak.eup.net;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import fa.cemak.eup.R;

public class LoadingDialog {
    public Context context;
    public Dialog dialog;
    public static String dialogTag = "mkupreg";
    public LoadingDialog(Context context) {
        this.context = context;
    }
    public void show() {
        dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_loading);
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Requires show() to have been called first, because dialog stays null until then. After
     * repeated show() calls, only the most recent dialog is dismissed.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
