/*
 * Checks the JSON that a navigation route builds: the destination's name and coordinates, and an
 * option object only when options are set, with its codes written as the strings the navigation
 * app reads.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void routeWithoutOptionsHasOnlyTheDestination() throws Exception {
        // No options and no route flag were given, so the destination has no rpflag key and the
        // JSON has no option object.
        Route route = Route.builder(new Location(Location.builder("Pine camp", 128.5, 38.1))).build();
        JSONObject json = route.toJson();

        JSONObject destination = json.getJSONObject("destination");
        assertEquals("Pine camp", destination.getString("name"));
        assertEquals(128.5, destination.getDouble("x"), 0);
        assertEquals(38.1, destination.getDouble("y"), 0);
        assertFalse(destination.has("rpflag"));
        assertFalse(json.has("option"));
    }

    @Test
    public void routeOptionsAreNamedAsKakaoNaviTakesThem() throws Exception {
        RouteOptions options = new RouteOptions();
        // coordType 1 comes out as wgs84, while vehicleType and rpOption are written as their
        // numbers in string form; no start point was set, so s_x is absent.
        options.coordType = 1;
        options.vehicleType = 1;
        options.rpOption = 3;
        Route.RouteBuilder builder = Route.builder(new Location(Location.builder("Pine camp", 128.5, 38.1)));
        builder.options = options;
        JSONObject option = builder.build().toJson().getJSONObject("option");

        assertEquals("wgs84", option.getString("coord_type"));
        assertEquals("1", option.getString("vehicle_type"));
        assertEquals("3", option.getString("rpoption"));
        assertFalse(option.has("s_x"));
    }
}
