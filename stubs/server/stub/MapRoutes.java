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
    // The editor's geofence: a new one, or the one of the id changed; a name and a radius above
    // zero are needed.
    stub.route("POST", "geofences", request -> saveGeofence(stub, request, null));
    stub.route("PUT", "geofences", request -> {
      for (com.google.gson.JsonElement e : stub.list("geofences")) {
        if (e.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
          return saveGeofence(stub, request, e.getAsJsonObject());
        }
      }
      return Reply.error(404, "No such geofence");
    });
  }

  private static Reply saveGeofence(StubServer stub, StubServer.Request request, JsonObject geofence) {
    if (AppRoutes.userFor(stub, request.token) == null) {
      return Reply.error(401, "Please log in again");
    }
    String name = request.param("name");
    if (name == null || name.trim().isEmpty()) {
      return Reply.error(422, "Name can't be blank");
    }
    int radius = intParam(request.param("radius"), 0);
    if (radius <= 0) {
      return Reply.error(422, "Radius must be more than 0");
    }
    JsonArray geofences = stub.list("geofences");
    if (geofence == null) {
      geofence = new JsonObject();
      geofence.addProperty("id", StubServer.nextId(geofences));
      geofences.add(geofence);
    }
    geofence.addProperty("name", name.trim());
    geofence.addProperty("radius", radius);
    geofence.addProperty("lat", request.param("lat"));
    geofence.addProperty("long", request.param("long"));
    geofence.addProperty("updated_at", System.currentTimeMillis() / 1000);
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.add("polygon", geofence);
    return Reply.ok(reply);
  }

  private static int intParam(String value, int fallback) {
    try {
      return value == null ? fallback : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
