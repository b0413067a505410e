package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stub.StubServer.Reply;

/**
 * Map: the fleet's vehicles near a point (state.vehicles with a location), nearest first, each
 * with its straight-line distance in km, the time to drive it at state.nearby.speed_kmph and the
 * route to it as an encoded polyline; the same for one vehicle's way to a place (ETA); and a
 * vehicle's route points between two times (epoch seconds), from state.reports.movements.
 */
final class NearbyRoutes {
  private NearbyRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "vehicles/nearest", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      double lat;
      double lng;
      double radius;
      try {
        lat = Double.parseDouble(request.param("lat"));
        lng = Double.parseDouble(request.param("long"));
        radius = Double.parseDouble(request.param("radius"));
      } catch (RuntimeException e) {
        return Reply.error(400, "lat, long and radius are needed");
      }
      double speed = stub.state.getAsJsonObject("nearby").get("speed_kmph").getAsDouble();
      List<JsonObject> found = new ArrayList<>();
      for (JsonElement element : stub.list("vehicles")) {
        JsonObject vehicle = element.getAsJsonObject();
        if (!vehicle.has("location")) {
          continue;
        }
        JsonObject location = vehicle.getAsJsonObject("location");
        double vLat = location.get("lat").getAsDouble();
        double vLng = location.get("lng").getAsDouble();
        double km = distanceKm(lat, lng, vLat, vLng);
        if (km > radius) {
          continue;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", vehicle.get("id").getAsLong());
        item.addProperty("vehicle_number", vehicle.get("number").getAsString());
        item.addProperty("lat", location.get("lat").getAsString());
        item.addProperty("long", location.get("lng").getAsString());
        JsonObject distance = new JsonObject();
        distance.addProperty("value", Math.round(km * 10) / 10.0);
        distance.addProperty("unit", "km");
        item.add("distance_with_unit", distance);
        item.addProperty("time", (int) Math.round(km / speed * 3600));
        item.addProperty("polyline_points", encode(new double[][] {{lat, lng}, {vLat, vLng}}));
        found.add(item);
      }
      found.sort(Comparator.comparingDouble(o -> o.getAsJsonObject("distance_with_unit").get("value").getAsDouble()));
      JsonArray reply = new JsonArray();
      found.forEach(reply::add);
      return Reply.ok(reply);
    });
    stub.route("GET", "vehicle/polyline", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      long start;
      long end;
      try {
        start = Long.parseLong(request.param("start_time"));
        end = Long.parseLong(request.param("end_time"));
      } catch (RuntimeException e) {
        return Reply.error(400, "start_time and end_time are needed");
      }
      JsonArray movements = new JsonArray();
      for (JsonElement element : stub.state.getAsJsonObject("reports").getAsJsonArray("movements")) {
        JsonObject vehicle = element.getAsJsonObject();
        if (!vehicle.get("vehicle_id").getAsString().equals(request.param("vehicle_id"))) {
          continue;
        }
        for (JsonElement point : vehicle.getAsJsonArray("points")) {
          long ts = point.getAsJsonObject().get("ts").getAsLong();
          if (ts >= start && ts <= end) {
            movements.add(point);
          }
        }
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("movements", movements);
      return Reply.ok(reply);
    });
    stub.route("GET", "vehicles/eta", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject location = null;
      for (JsonElement element : stub.list("vehicles")) {
        JsonObject vehicle = element.getAsJsonObject();
        if (vehicle.get("id").getAsString().equals(request.param("vehicle_id")) && vehicle.has("location")) {
          location = vehicle.getAsJsonObject("location");
        }
      }
      if (location == null) {
        return Reply.error(404, "This vehicle's location is not known");
      }
      double fromLat = location.get("lat").getAsDouble();
      double fromLng = location.get("lng").getAsDouble();
      double toLat;
      double toLng;
      try {
        toLat = Double.parseDouble(request.param("lat"));
        toLng = Double.parseDouble(request.param("long"));
      } catch (RuntimeException e) {
        return Reply.error(400, "lat and long are needed");
      }
      double km = distanceKm(fromLat, fromLng, toLat, toLng);
      double speed = stub.state.getAsJsonObject("nearby").get("speed_kmph").getAsDouble();
      JsonObject reply = new JsonObject();
      reply.addProperty("polyline_points", encode(new double[][] {{fromLat, fromLng}, {toLat, toLng}}));
      reply.addProperty("eta", (int) Math.round(km / speed * 3600));
      JsonObject distance = new JsonObject();
      distance.addProperty("value", Math.round(km * 10) / 10.0);
      distance.addProperty("unit", "km");
      reply.add("distance_with_unit", distance);
      return Reply.ok(reply);
    });
  }

  /** Great-circle distance between two points, in km. */
  static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** The points in the encoded polyline format (five decimals, deltas, 5-bit chunks). */
  static String encode(double[][] points) {
    StringBuilder out = new StringBuilder();
    long lastLat = 0;
    long lastLng = 0;
    for (double[] point : points) {
      long lat = Math.round(point[0] * 1e5);
      long lng = Math.round(point[1] * 1e5);
      encodeValue(lat - lastLat, out);
      encodeValue(lng - lastLng, out);
      lastLat = lat;
      lastLng = lng;
    }
    return out.toString();
  }

  private static void encodeValue(long value, StringBuilder out) {
    value = value < 0 ? ~(value << 1) : value << 1;
    while (value >= 0x20) {
      out.append((char) ((0x20 | (value & 0x1f)) + 63));
      value >>= 5;
    }
    out.append((char) (value + 63));
  }
}
