// Stand-in for AppLovin MAX's MaxAdRevenueListener (an ad service these machines can't reach): no
// ad is ever paid for here, so it is never called.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
