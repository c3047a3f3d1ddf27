/* Stand-in for Google Mobile Ads' AdRequest: a request that the ad stand-ins of stubs/ take and ignore. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
