package com.google.android.gms.ads;

/** A banner request of the Google Mobile Ads stand-in. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
