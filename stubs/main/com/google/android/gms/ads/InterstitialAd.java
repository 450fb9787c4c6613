// Stand-in for Google Mobile Ads' InterstitialAd, which is not served here: MainActivity only names the type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
