package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Map: the fleet's vehicles as the fleet map reads them (state.vehicles, a page at a time: limit
 * vehicles from offset), and the account's geofences (state.geofences).
 */
final class MapRoutes {
  private MapRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "vehicles/lite", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonArray vehicles = stub.list("vehicles");
      int offset = intParam(request.param("offset"), 0);
      int limit = intParam(request.param("limit"), vehicles.size());
      JsonArray data = new JsonArray();
      for (int i = Math.max(offset, 0); i < vehicles.size() && data.size() < limit; i++) {
        data.add(vehicles.get(i));
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("data", data);
      return Reply.ok(reply);
    });
    stub.route("GET", "geofences", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      return Reply.ok(stub.list("geofences"));
    });
  }

  private static int intParam(String value, int fallback) {
    try {
      return value == null ? fallback : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
