// Stand-in for the ad SDK's banner view; not the SDK. No ads are served and nothing goes on the network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** A blank view of banner size. */
public class AdView extends View {
    private final AdSize size;

    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
        this.size = size;
    }

    /**
     * Does nothing; the SDK's loadAd fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }
}
