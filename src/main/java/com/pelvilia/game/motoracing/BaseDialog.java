/*
 * A Dialog built with the given theme resource and no extra behaviour.
 */
package com.pelvilia.game.motoracing;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

}
