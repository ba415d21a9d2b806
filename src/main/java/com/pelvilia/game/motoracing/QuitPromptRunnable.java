/*
 * When run, shows the quit confirmation with a QuitConfirmListener that reaches the activity
 * through this runnable.
 */
package com.pelvilia.game.motoracing;

class QuitPromptRunnable implements Runnable {
    final MXMayhemLiteActivity activity;

    QuitPromptRunnable(MXMayhemLiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfirmDialogs.showQuitConfirm(activity, new QuitConfirmListener(this));
    }

}
