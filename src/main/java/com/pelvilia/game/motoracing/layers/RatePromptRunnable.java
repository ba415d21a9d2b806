/*
 * Runnable that shows the rate dialog on the director's activity, passing a new RateClickListener
 * as its click handler.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.ConfirmDialogs;

import org.cocos2d.nodes.CCDirector;

class RatePromptRunnable implements Runnable
{
	RatePromptRunnable(MMenuLayer menuLayer)
	{
		this.menuLayer = menuLayer;
	}

	@Override
	public void run()
	{
		ConfirmDialogs.showRateDialog(CCDirector.sharedDirector().getActivity(),
				new RateClickListener(this));
	}

	final MMenuLayer menuLayer;
}
