/*
 * Holds a named point with optional x and y coordinates, built from a LocationBuilder and turned
 * into JSON by toJson, which Route uses for its destination and each waypoint.
 */
package app.route;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Location {

  public final String name;

  public Double x;
  public Double y;

  public Location(LocationBuilder builder) {

    this.name = builder.name;

    // Construction fails with a NullPointerException when the builder carries no name.
    Objects.requireNonNull(this.name, "Location's name is a required field.");

    this.x = builder.x;
    this.y = builder.y;
  }

  public static LocationBuilder builder(final String name, final double x, final double y) {
    return new LocationBuilder(name, x, y);
  }

  public JSONObject toJson() {
    JSONObject json = null;

    try {
      json = new JSONObject();
      json.put("name", this.name);
      json.put("x", this.x);
      json.put("y", this.y);
      // In org.json, putting a null value removes the key, so rpflag and cid never appear in the
      // output.
      json.put("rpflag", null);
      json.put("cid", null);

    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }

    return json;
  }

  public static class LocationBuilder<T extends LocationBuilder<T>> {

    public final String name;

    public final Double x;
    public final Double y;

    public LocationBuilder(String name, double x, double y) {
      this.name = name;
      this.x = x;
      this.y = y;
    }
  }
}
