// Stand-in for Google Mobile Ads' MediaContent (an ad service these machines can't reach).
package com.google.android.gms.ads;

public interface MediaContent {
}
