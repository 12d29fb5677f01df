/*
 * Mutable holder of routing settings read by Route.toJson; zero ints and null fields are omitted.
 */
package app.route;

public class RouteOptions {
  public int coordType;
  public int vehicleType;
  public int rpOption;
  public Boolean routeInfo;

  public Double startX;
  public Double startY;
  public Integer startAngle;

  public String userId;
  public String returnUri;
}
