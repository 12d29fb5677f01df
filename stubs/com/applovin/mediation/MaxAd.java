/* Stand-in for AppLovin MAX (not served here): a loaded ad (none ever loads here). */
package com.applovin.mediation;

public interface MaxAd {
}
