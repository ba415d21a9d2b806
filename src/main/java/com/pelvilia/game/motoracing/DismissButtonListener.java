/*
 * View click listener that only dismisses its dialog. AlertDialogBuilder attaches it to a labelled
 * negative button when no negative listener was set.
 */
package com.pelvilia.game.motoracing;

import android.view.View;

class DismissButtonListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final BaseDialog dialog;

    DismissButtonListener(AlertDialogBuilder builder, BaseDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
