/*
 * Static helpers that build and show two-button confirmations through AlertDialogBuilder: a quit
 * prompt and a rating request. The caller supplies the positive listener, and the negative button
 * only dismisses. Because create wraps each listener in a View click listener, the dialog closes
 * after either button's listener runs.
 */
package com.pelvilia.game.motoracing;

import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogs extends BaseDialog {

    protected ConfirmDialogs() {
        super(null, 0);
    }

    public static void showQuitConfirm(Context context, DialogInterface.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure you want to quit the game?");
        builder.setPositiveButton("yes", listener);
        builder.setNegativeButton("no", new CancelQuitListener());
        // Each call shows a newly built dialog, so repeated calls stack separate dialogs.
        builder.create().show();

    }

    public static void showRateDialog(Context context, DialogInterface.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle("Rate me in market");
        builder.setMessage("If you like Moto Race, please rating me in Android Market to support us. Thanks a lot.");
        builder.setPositiveButton("Rate me", listener);
        builder.setNegativeButton("later", new CancelRateListener());
        builder.create().show();

    }

}
