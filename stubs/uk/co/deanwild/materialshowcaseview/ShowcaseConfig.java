/* Stand-in for MaterialShowcaseView's ShowcaseConfig (not served here). */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    /** Delay before each step appears, in milliseconds. */
    public long a;
    /** Whether the overlay also covers the system bars: the app always sets it, and the overlay always does. */
    public Boolean e;
}
