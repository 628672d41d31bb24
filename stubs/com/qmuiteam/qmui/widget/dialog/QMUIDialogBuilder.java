/* Stand-in for the QMUI dialog library (an Android archive a plain Maven build can't link): builds a QMUIDialog, one button per action, in order. */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialogBuilder {
    private final Context context;
    private final List<Action> actions = new ArrayList<>();
    private String title;
    protected CharSequence message;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    private static class Action {
        final String text;
        final int prop;
        final QMUIDialogAction.ActionListener listener;

        Action(String text, int prop, QMUIDialogAction.ActionListener listener) {
            this.text = text;
            this.prop = prop;
            this.listener = listener;
        }
    }

    public QMUIDialogBuilder(Context context) {
        this.context = context;
    }

    public QMUIDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public QMUIDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public QMUIDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** iconRes is not shown; prop ACTION_PROP_NEGATIVE gives the button red text. */
    public QMUIDialogBuilder addAction(int iconRes, String text, int prop, QMUIDialogAction.ActionListener listener) {
        actions.add(new Action(text, prop, listener));
        return this;
    }

    /**
     * The layout is built in code with fixed white, black, grey, red and blue colours and 16dp
     * padding, while QMUI styles its dialogs from theme attributes.
     */
    public QMUIDialog create() {
        QMUIDialog dialog = new QMUIDialog(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            int index = i;
            Button button = new Button(context);
            button.setText(action.text);
            button.setTextColor(action.prop == QMUIDialogAction.ACTION_PROP_NEGATIVE ? Color.RED : Color.BLUE);
            button.setOnClickListener(v -> action.listener.onClick(dialog, index));
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
