// Stand-in for Google Mobile Ads' RewardItem (an ad service these machines can't reach).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
