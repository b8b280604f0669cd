// Stand-in for AppLovin MAX's MaxAd (an ad service these machines can't reach): no ad ever loads
// here, so nothing implements it.
package com.applovin.mediation;

public interface MaxAd {
}
