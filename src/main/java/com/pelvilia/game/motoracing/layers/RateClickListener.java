/*
 * Dialog click handler that opens GameConfig.marketDetailsUrl with an ACTION_VIEW intent through
 * the director's activity, doing nothing when no activity is set; which button was pressed is not
 * checked.
 */
package com.pelvilia.game.motoracing.layers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelvilia.game.motoracing.common.GameConfig;

import org.cocos2d.nodes.CCDirector;

class RateClickListener implements DialogInterface.OnClickListener
{
	RateClickListener(RatePromptRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GameConfig.marketDetailsUrl));
		if (CCDirector.sharedDirector().getActivity() != null)
			CCDirector.sharedDirector().getActivity().startActivity(intent);
	}

	final RatePromptRunnable runnable;
}
