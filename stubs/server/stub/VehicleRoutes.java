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
    // The vehicle icons to pick from (state.vehicle_icons); the icon of all vehicles or of one, as
    // each vehicle's icon_details; a vehicle's display number; its GPS device (its "device").
    stub.route("GET", "vehicle_icons", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("data", stub.list("vehicle_icons"));
      return Reply.ok(reply);
    });
    stub.route("PUT", "vehicle_icons/all", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject icon = icon(stub, request);
      if (icon == null) {
        return Reply.error(422, "No such icon");
      }
      for (JsonElement element : stub.list("vehicles")) {
        element.getAsJsonObject().add("icon_details", icon.deepCopy());
      }
      return Reply.ok(success());
    });
    stub.route("PUT", "vehicle_icons/vehicle", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = find(stub, request.param("vehicle_id"));
      JsonObject icon = icon(stub, request);
      if (vehicle == null || icon == null) {
        return Reply.error(422, vehicle == null ? "No such vehicle" : "No such icon");
      }
      vehicle.add("icon_details", icon.deepCopy());
      return Reply.ok(success());
    });
    stub.route("PUT", "vehicle/display_number", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = find(stub, request.param("vehicle_id"));
      String number = request.param("display_number");
      if (vehicle == null || number == null || number.isBlank()) {
        return Reply.error(422, vehicle == null ? "No such vehicle" : "Enter a display number");
      }
      vehicle.addProperty("display_number", number);
      return Reply.ok(success());
    });
    stub.route("GET", "vehicle/device", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = find(stub, request.param("vehicle_id"));
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      JsonObject device = vehicle.has("device") ? vehicle.getAsJsonObject("device").deepCopy() : new JsonObject();
      device.add("id", vehicle.get("id"));
      device.add("display_number", displayNumber(vehicle));
      JsonObject reply = success();
      reply.add("data", device);
      return Reply.ok(reply);
    });
    stub.route("GET", "vehicle/icon_details", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = find(stub, request.param("vehicle_id"));
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      JsonObject reply = new JsonObject();
      if (vehicle.has("icon_details")) {
        reply.add("icon_details", vehicle.get("icon_details"));
        reply.add("icon_kind", vehicle.getAsJsonObject("icon_details").get("kind"));
      }
      reply.add("display_number", displayNumber(vehicle));
      return Reply.ok(reply);
    });
  }

  /** The icon of state.vehicle_icons that the request names by its kind and id. */
  private static JsonObject icon(StubServer stub, StubServer.Request request) {
    String kind = request.param("icon_kind");
    String id = request.param("vehicle_icon_id");
    for (JsonElement element : stub.list("vehicle_icons")) {
      JsonObject icon = element.getAsJsonObject();
      if (icon.get("kind").getAsString().equals(kind) && (id == null || icon.get("id").getAsString().equals(id))) {
        return icon;
      }
    }
    return null;
  }

  private static JsonElement displayNumber(JsonObject vehicle) {
    return vehicle.has("display_number") ? vehicle.get("display_number") : vehicle.get("number");
  }

  private static JsonObject success() {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    return reply;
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
