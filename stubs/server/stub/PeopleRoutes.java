package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import stub.StubServer.Reply;

/**
 * Drivers and GPS devices: the drivers (list, one, a batch, create, update) and the driver of a
 * vehicle (assign, remove) in state.drivers; the devices (a page narrowed by status and search,
 * one, one by serial number; a page is asked for by its first item, start) in state.devices, and their installations on the vehicles of
 * state.device_vehicles (assign a portable device, unassign an installation). Device statuses are
 * the app's AssignmentStatus values.
 */
final class PeopleRoutes {
  private PeopleRoutes() {}

  private static final int UNASSIGNED = 0;
  private static final int ASSIGNED = 1;
  /** The statuses shown under "assigned": assigned, unassignment in progress or failed. */
  private static final List<Integer> ASSIGNED_GROUP = Arrays.asList(1, 3, 5);

  static void register(StubServer stub) {
    // Drivers
    stub.route("GET", "drivers", request -> signedIn(stub, request, () -> Reply.ok(stub.list("drivers"))));

    stub.route("GET", "driver", request -> signedIn(stub, request, () -> {
      JsonObject driver = byId(stub.list("drivers"), "id", request.param("id"));
      return driver == null ? Reply.error(404, "No such driver") : Reply.ok(driver);
    }));

    stub.route("GET", "drivers/batch", request -> signedIn(stub, request, () -> {
      List<String> ids = Arrays.asList(String.valueOf(request.param("ids")).split(","));
      JsonArray found = new JsonArray();
      for (JsonElement driver : stub.list("drivers")) {
        if (ids.contains(driver.getAsJsonObject().get("id").getAsString())) {
          found.add(driver);
        }
      }
      return Reply.ok(found);
    }));

    stub.route("POST", "drivers", request -> signedIn(stub, request, () -> {
      String problem = checkDriver(stub, request.body, null);
      if (problem != null) {
        return Reply.error(422, problem);
      }
      JsonObject driver = new JsonObject();
      driver.addProperty("id", nextId(stub.list("drivers"), "id"));
      copyDriverFields(request.body, driver);
      stub.list("drivers").add(driver);
      return success("Driver added");
    }));

    stub.route("PUT", "driver", request -> signedIn(stub, request, () -> {
      JsonObject driver = byId(stub.list("drivers"), "id", request.param("id"));
      if (driver == null) {
        return Reply.error(404, "No such driver");
      }
      String problem = checkDriver(stub, request.body, driver);
      if (problem != null) {
        return Reply.error(422, problem);
      }
      copyDriverFields(request.body, driver);
      return success("Driver updated");
    }));

    stub.route("POST", "vehicle/driver", request -> signedIn(stub, request, () -> {
      JsonObject driver = byId(stub.list("drivers"), "id", request.param("driver_id"));
      String vehicleId = request.query.get("vehicle_id");
      if (driver == null || vehicleId == null) {
        return Reply.error(404, "No such driver or vehicle");
      }
      // A vehicle has one driver: whoever drove it gives it up.
      for (JsonElement other : stub.list("drivers")) {
        JsonObject o = other.getAsJsonObject();
        if (o.has("vehicle_id") && !o.get("vehicle_id").isJsonNull() && o.get("vehicle_id").getAsString().equals(vehicleId)) {
          o.add("vehicle_id", null);
        }
      }
      driver.addProperty("vehicle_id", Long.parseLong(vehicleId));
      return success("Vehicle changed");
    }));

    stub.route("POST", "vehicle/driver/remove", request -> signedIn(stub, request, () -> {
      JsonObject driver = byId(stub.list("drivers"), "id", request.param("driver_id"));
      String vehicleId = request.query.get("vehicle_id");
      if (driver == null || !driver.has("vehicle_id") || driver.get("vehicle_id").isJsonNull()
          || !driver.get("vehicle_id").getAsString().equals(vehicleId)) {
        return Reply.error(422, "The driver does not drive this vehicle");
      }
      driver.add("vehicle_id", null);
      return success("Driver removed from the vehicle");
    }));

    // Devices
    stub.route("GET", "devices", request -> signedIn(stub, request, () -> {
      String status = String.valueOf(request.param("status")).toLowerCase(Locale.ROOT);
      String search = String.valueOf(request.param("search")).toLowerCase(Locale.ROOT);
      int start = Integer.parseInt(request.param("start"));
      int size = Integer.parseInt(request.param("size"));
      JsonArray matching = new JsonArray();
      int assigned = 0;
      int unassigned = 0;
      for (JsonElement element : stub.list("devices")) {
        JsonObject device = element.getAsJsonObject();
        boolean isAssigned = ASSIGNED_GROUP.contains(device.get("status_id").getAsInt());
        if (isAssigned) {
          assigned++;
        } else {
          unassigned++;
        }
        boolean statusMatches = status.isEmpty() || status.equals("null")
            || status.equals("assigned") == isAssigned;
        boolean searchMatches = search.isEmpty() || search.equals("null")
            || text(device, "serial_number").contains(search) || text(device, "vehicle_number").contains(search);
        if (statusMatches && searchMatches) {
          matching.add(device);
        }
      }
      JsonArray pageItems = new JsonArray();
      for (int i = start; i < Math.min(matching.size(), start + size); i++) {
        pageItems.add(matching.get(i));
      }
      JsonObject count = new JsonObject();
      count.addProperty("assigned", assigned);
      count.addProperty("unassigned", unassigned);
      JsonObject reply = new JsonObject();
      reply.add("devices", pageItems);
      reply.add("device_count", count);
      return Reply.ok(reply);
    }));

    stub.route("GET", "device", request -> signedIn(stub, request, () -> {
      JsonObject device = byId(stub.list("devices"), "id", request.param("id"));
      return device == null ? Reply.error(404, "No such device") : Reply.ok(device);
    }));

    stub.route("GET", "devices/search", request -> signedIn(stub, request, () -> {
      String serial = String.valueOf(request.param("serial_number")).trim();
      for (JsonElement element : stub.list("devices")) {
        JsonObject device = element.getAsJsonObject();
        if (device.get("serial_number").getAsString().equalsIgnoreCase(serial)) {
          JsonObject reply = new JsonObject();
          reply.add("id", device.get("id"));
          reply.add("serial_number", device.get("serial_number"));
          return Reply.ok(reply);
        }
      }
      return Reply.error(404, "No device with serial number " + serial);
    }));

    stub.route("GET", "device_installations/vehicles",
        request -> signedIn(stub, request, () -> Reply.ok(stub.list("device_vehicles"))));

    stub.route("POST", "device_installations", request -> signedIn(stub, request, () -> {
      JsonObject device = byId(stub.list("devices"), "id", request.param("device_id"));
      JsonObject vehicle = byId(stub.list("device_vehicles"), "vehicle_id", request.param("vehicle_id"));
      if (device == null || vehicle == null) {
        return failure("No such device or vehicle");
      }
      if (!device.get("portable").getAsBoolean()) {
        return failure("Only a portable device can be assigned");
      }
      if (ASSIGNED_GROUP.contains(device.get("status_id").getAsInt())) {
        return failure("The device is already assigned to " + text(device, "vehicle_number").toUpperCase(Locale.ROOT));
      }
      device.addProperty("status_id", ASSIGNED);
      device.addProperty("assignment_id", nextId(stub.list("devices"), "assignment_id"));
      device.add("vehicle_id", vehicle.get("vehicle_id"));
      device.add("vehicle_number", vehicle.get("vehicle_number"));
      device.add("vehicle_name", vehicle.get("vehicle_number"));
      return success("Device assigned");
    }));

    stub.route("POST", "device_installations/unassign", request -> signedIn(stub, request, () -> {
      JsonObject device = byId(stub.list("devices"), "assignment_id", request.param("id"));
      if (device == null || !ASSIGNED_GROUP.contains(device.get("status_id").getAsInt())) {
        return failure("The device is not assigned");
      }
      device.addProperty("status_id", UNASSIGNED);
      for (String field : new String[] {"assignment_id", "vehicle_id", "vehicle_number", "vehicle_name"}) {
        device.add(field, null);
      }
      return success("Device unassigned");
    }));
  }

  private interface Action {
    Reply run();
  }

  private static Reply signedIn(StubServer stub, StubServer.Request request, Action action) {
    return AppRoutes.userFor(stub, request.token) == null ? Reply.error(401, "Please log in again") : action.run();
  }

  /** Why a driver's details are refused, or null: a name, and a phone number no other driver has. */
  private static String checkDriver(StubServer stub, JsonObject body, JsonObject self) {
    if (text(body, "name").isBlank()) {
      return "Enter the driver's name";
    }
    String phone = text(body, "phone_number");
    if (phone.isBlank()) {
      return "Enter the driver's phone number";
    }
    for (JsonElement other : stub.list("drivers")) {
      if (other != self && text(other.getAsJsonObject(), "phone_number").equals(phone)) {
        return "A driver with this phone number exists";
      }
    }
    return null;
  }

  private static void copyDriverFields(JsonObject from, JsonObject to) {
    for (String field : new String[] {"name", "phone_number", "country_code", "license_number",
        "guarantor_name", "guarantor_phone_number", "vehicle_id"}) {
      to.add(field, from.has(field) ? from.get(field) : null);
    }
  }

  private static JsonObject byId(JsonArray list, String field, String id) {
    if (id == null) {
      return null;
    }
    for (JsonElement element : list) {
      JsonObject item = element.getAsJsonObject();
      if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().equals(id)) {
        return item;
      }
    }
    return null;
  }

  private static long nextId(JsonArray list, String field) {
    long max = 0;
    for (JsonElement element : list) {
      JsonObject item = element.getAsJsonObject();
      if (item.has(field) && !item.get(field).isJsonNull()) {
        max = Math.max(max, item.get(field).getAsLong());
      }
    }
    return max + 1;
  }

  private static String text(JsonObject object, String field) {
    JsonElement value = object.get(field);
    return value == null || value.isJsonNull() ? "" : value.getAsString().toLowerCase(Locale.ROOT);
  }

  private static Reply success(String message) {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.addProperty("message", message);
    return Reply.ok(reply);
  }

  /** A refusal the screen shows: answered, but not done. */
  private static Reply failure(String message) {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", false);
    reply.addProperty("message", message);
    return Reply.ok(reply);
  }
}
