// Stand-in for the support library's alert dialog: its builder hands on to the platform's.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class d {

    public static class a_2 {

        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            this.builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a_2 a(int title) {
            this.builder.setTitle(title);
            return this;
        }

        /** Message. */
        public a_2 b(int message) {
            this.builder.setMessage(message);
            return this;
        }

        /** Positive button. */
        public a_2 a(int text, OnClickListener listener) {
            this.builder.setPositiveButton(text, listener);
            return this;
        }

        /** Negative button. */
        public a_2 b(int text, OnClickListener listener) {
            this.builder.setNegativeButton(text, listener);
            return this;
        }

        /** Neutral button. */
        public a_2 c(int text, OnClickListener listener) {
            this.builder.setNeutralButton(text, listener);
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog b() {
            return this.builder.create();
        }

        /** Creates and shows the dialog. */
        public AlertDialog c() {
            return this.builder.show();
        }

    }

}
