// Stand-in for Google Mobile Ads (not served here): the error every ad load ends with.
package com.google.android.gms.ads;

public class LoadAdError {

    @Override
    public String toString() {
        return "No ad is served: Google Mobile Ads is a stand-in here";
    }
}
