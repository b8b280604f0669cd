// Stand-in for AppLovin MAX's MaxAdFormat (an ad service these machines can't reach).
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }
}
