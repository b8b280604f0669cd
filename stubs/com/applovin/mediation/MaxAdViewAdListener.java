// Stand-in for AppLovin MAX's MaxAdViewAdListener (an ad service these machines can't reach).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
