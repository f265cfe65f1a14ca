// Stand-in for the support library's AlertDialog and its Builder (obfuscated members):
// hands on to android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        // title
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        // icon
        public Builder a(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        // message
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        // cancelable
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        // positive button
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        // negative button
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        // create
        public AlertDialog b() {
            return new AlertDialog(builder.create());
        }

        // create and show
        public AlertDialog c() {
            AlertDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
