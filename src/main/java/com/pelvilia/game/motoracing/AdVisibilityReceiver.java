/*
 * Shows or hides the activity's banner container when a broadcast arrives. An isShow extra of "1"
 * makes it visible, at the bottom when the gravity extra is "1" and at the top otherwise. Any
 * other isShow value hides it. The activity registers this receiver in onCreate and unregisters it
 * in onDestroy.
 */
package com.pelvilia.game.motoracing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AdVisibilityReceiver extends BroadcastReceiver {
    final MXMayhemLiteActivity activity;

    AdVisibilityReceiver(MXMayhemLiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("1".equals(intent.getExtras().getString("isShow"))) {
            if (intent.getExtras().getString("gravity").equals("1")) {
                activity.adContainer.setLayoutParams(activity.bottomAdParams);
            } else {
                activity.adContainer.setLayoutParams(activity.topAdParams);
            }
            activity.adContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE also takes the container's space out of the layout, not just its drawing.
            activity.adContainer.setVisibility(View.GONE);
        }
    }
}
