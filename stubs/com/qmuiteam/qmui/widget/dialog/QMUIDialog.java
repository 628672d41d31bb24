/* Stand-in for the QMUI dialog library (an Android archive a plain Maven build can't link): a dialog with a title, a message and a row of action buttons. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds a dialog that shows a message under its title. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder {
        public MessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public MessageDialogBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
    }
}
