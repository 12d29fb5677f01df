/* Stand-in for AppLovin MAX (not served here): the mediation provider name. */
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
