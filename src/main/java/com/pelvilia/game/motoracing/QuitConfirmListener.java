/*
 * Confirm action of the quit prompt: empties the cocos2d texture and sprite-frame caches, finishes
 * the activity and then ends the process.
 */
package com.pelvilia.game.motoracing;

import android.content.DialogInterface;

import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

class QuitConfirmListener implements DialogInterface.OnClickListener {
    final QuitPromptRunnable owner;

    QuitConfirmListener(QuitPromptRunnable r) {
        this.owner = r;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CCTextureCache.purgeSharedTextureCache();
        CCSpriteFrameCache.purgeSharedSpriteFrameCache();
        // The activity is reached through the runnable that showed the prompt.
        owner.activity.finish();
        System.exit(0);
    }

}
