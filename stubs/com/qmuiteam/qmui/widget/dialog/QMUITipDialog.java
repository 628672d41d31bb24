/* Stand-in for the QMUI dialog library (an Android archive a plain Maven build can't link): a small tip with a word and, for icon type 1, a spinner. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        /** 1 shows a loading spinner. */
        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(0xE0333333);
            // Only type 1 gets an icon here. QMUI also draws success, fail and info icons for
            // types 2 to 4, which this stub leaves blank.
            if (iconType == 1) {
                root.addView(new ProgressBar(context));
            }
            if (tipWord != null) {
                TextView tipView = new TextView(context);
                tipView.setText(tipWord);
                tipView.setTextColor(Color.WHITE);
                root.addView(tipView);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
