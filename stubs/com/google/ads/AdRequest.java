// Stand-in for the ad SDK's request; not the SDK. No ads are served.
package com.google.ads;

/** A request for an ad; nothing is fetched. */
public class AdRequest {
    private boolean testing;

    public void setTesting(boolean testing) {
        this.testing = testing;
    }
}
