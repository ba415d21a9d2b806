/*
 * Dialog click listener that only dismisses the dialog it was clicked in.
 */
package com.pelvilia.game.motoracing;

import android.content.DialogInterface;

class CancelRateListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
