/*
 * Forwards a negative-button click to the builder's negativeListener with BUTTON_NEGATIVE, then
 * dismisses the dialog.
 */
package com.pelvilia.game.motoracing;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final BaseDialog dialog;

    NegativeButtonListener(AlertDialogBuilder builder, BaseDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the builder at click time; create attaches this listener only
        // while that field is non-null.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }

}
