/*
 * Forwards a positive-button click to the builder's positiveListener with BUTTON_POSITIVE, then
 * dismisses the dialog.
 */
package com.pelvilia.game.motoracing;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final BaseDialog dialog;

    PositiveButtonListener(AlertDialogBuilder builder, BaseDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the builder at click time; create attaches this listener only
        // while that field is non-null.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

}
