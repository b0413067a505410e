package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Vehicles: the fleet's vehicles grouped by motion status (the vehicle manager's sync), the
 * vehicles whose subscription expires soon, one vehicle's or several vehicles' data, and the
 * vehicle states a vehicle can be put in. The data is state.vehicles (each entry a vehicle's data
 * as the app reads it, with its motion status key) and state.vehicle_states.
 */
final class VehicleRoutes {
  private VehicleRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "vehicles/status_counts", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonArray groups = new JsonArray();
      groups.add(group("all", stub, null));
      for (String key : new String[] {"running", "stopped", "idle", "device_offline", "low_gps", "intermittent", "subscription_expired", "no_device"}) {
        groups.add(group(key, stub, key));
      }
      return Reply.ok(groups);
    });
    stub.route("GET", "vehicles/expiring", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonArray data = new JsonArray();
      for (JsonElement element : stub.list("vehicles")) {
        JsonObject vehicle = element.getAsJsonObject();
        if (vehicle.has("expiring") && vehicle.get("expiring").getAsBoolean()) {
          data.add(details(vehicle));
        }
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("data", data);
      return Reply.ok(reply);
    });
    stub.route("GET", "vehicle", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = find(stub, request.param("id"));
      return vehicle == null ? Reply.error(404, "No such vehicle") : Reply.ok(wrap(vehicle));
    });
    stub.route("GET", "vehicles/batch", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonArray data = new JsonArray();
      String ids = request.param("ids");
      for (String id : ids == null ? new String[0] : ids.split(",")) {
        JsonObject vehicle = find(stub, id.trim());
        if (vehicle != null) {
          data.add(wrap(vehicle));
        }
      }
      return Reply.ok(data);
    });
    stub.route("GET", "vehicle_states", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("data", stub.list("vehicle_states"));
      return Reply.ok(reply);
    });
  }

  /** The vehicles with this motion status key (all of them for null). */
  private static JsonObject group(String key, StubServer stub, String status) {
    JsonArray vehicles = new JsonArray();
    for (JsonElement element : stub.list("vehicles")) {
      JsonObject vehicle = element.getAsJsonObject();
      if (status == null || status.equals(vehicle.get("status").getAsString())) {
        vehicles.add(details(vehicle));
      }
    }
    JsonObject group = new JsonObject();
    group.addProperty("key", key);
    group.add("vehicles", vehicles);
    return group;
  }

  private static JsonObject details(JsonObject vehicle) {
    JsonObject details = new JsonObject();
    details.add("id", vehicle.get("id"));
    details.add("name", vehicle.get("number"));
    details.add("status", vehicle.get("status"));
    return details;
  }

  private static JsonObject wrap(JsonObject vehicle) {
    JsonObject wrapped = new JsonObject();
    wrapped.addProperty("id", vehicle.get("id").getAsString());
    wrapped.add("data", vehicle);
    return wrapped;
  }

  private static JsonObject find(StubServer stub, String id) {
    for (JsonElement element : stub.list("vehicles")) {
      if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }
}
