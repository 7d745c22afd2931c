// Stand-in for the ad SDK's AdRequest, made by its Builder. It carries nothing: the stand-in fills
// every request with an empty ad.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
