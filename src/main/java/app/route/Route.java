/*
 * Builds a route request from a destination, optional RouteOptions and a list of waypoints, and
 * serializes it with toJson into an object with destination, option and via_list entries.
 * RouteBuilder collects the destination and options, and build creates the Route from them.
 * Location.toJson supplies the nested objects for the destination and for each waypoint.
 */
package app.route;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.enums.EnumNames;

public class Route {

  public Location destination;
  /**
   * Starts empty; toJson writes via_list only when this list holds at least one location.
   */
  public List<Location> waypoints = new ArrayList<>();
  public RouteOptions options;

  /**
   * Constructor for creating {@link Route}.
   *
   * @param destination Destination
   * @param options     Routing options
   * @param waypoints   not stored
   */
  public Route(final Location destination, final RouteOptions options, List waypoints) {
    Objects.requireNonNull(destination, "Destination is a required parameter for KakaoNavi API.");
    this.destination = destination;
    this.options = options;
  }

  public static RouteBuilder builder(final Location destination) {
    return new RouteBuilder(destination);
  }

  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();

    json.put("destination", this.destination.toJson());
    // With null options the option key is left out entirely; if building it throws, null is put,
    // which in org.json also removes the key.
    if (this.options != null) {
      JSONObject options = null;
      try {
        options = new JSONObject();
        // 0 means the option is not set
        if (this.options.coordType != 0) {
          options.put("coord_type",
              EnumNames.coordTypeName(this.options.coordType));
        }

        if (this.options.vehicleType != 0) {
          options.put("vehicle_type",
              EnumNames.vehicleTypeName(this.options.vehicleType));
        }

        if (this.options.rpOption != 0) {
          options.put("rpoption", EnumNames.rpOptionName(this.options.rpOption));
        }
        // These values are put without checks; a null field removes its key, so only the fields
        // that were set reach the JSON.
        options.put("route_info", this.options.routeInfo);
        options.put("s_x", this.options.startX);
        options.put("s_y", this.options.startY);
        options.put("s_angle", this.options.startAngle);
        options.put("user_id", this.options.userId);
        options.put("return_uri", this.options.returnUri);
      } catch (JSONException e) {
        e.printStackTrace();
        options = null;
      }
      json.put("option", options);
    }
    if (this.waypoints.size() == 0) return json;

    JSONArray vias = new JSONArray();
    for (Location waypoint : this.waypoints) {
      vias.put(waypoint.toJson());
    }
    json.put("via_list", vias);
    return json;
  }


  public static class RouteBuilder {

    /**
     * Destination.
     */
    public final Location destination;

    /**
     * Stays null unless assigned before build; in that case toJson emits no option key.
     */
    public RouteOptions options;

    /**
     * Constructor for creating RouteBuilder.
     *
     * @param destination Destination.
     */
    public RouteBuilder(final Location destination) {
      this.destination = destination;
    }

    public Route build() {
      return new Route(destination, options, null);
    }

  }
}
