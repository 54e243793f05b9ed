// Stand-in for the support library's alert dialog: its builder hands on to the platform's, and
// the dialog it gives is the platform's.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class AlertDialog {

    /**
     * Only the resource-id setters exist; the support library's builder also takes CharSequence
     * text, views and item lists.
     */
    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            this.builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(int title) {
            this.builder.setTitle(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            this.builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            this.builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(int text, OnClickListener listener) {
            this.builder.setNeutralButton(text, listener);
            return this;
        }

        public android.app.AlertDialog create() {
            return this.builder.create();
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog show() {
            return this.builder.show();
        }

    }

}
