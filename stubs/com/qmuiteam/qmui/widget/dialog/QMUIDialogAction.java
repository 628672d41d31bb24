/* Stand-in for the QMUI dialog library (an Android archive a plain Maven build can't link): a dialog button's kind and listener. */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
