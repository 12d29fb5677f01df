/* Stand-in for AppLovin MAX (not served here): why an ad did not load; the app's listeners never look inside. */
package com.applovin.mediation;

public final class MaxError {
}
