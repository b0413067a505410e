package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Vehicle detail: a vehicle's remote immobilizer, its duty for a consignor company and its fault
 * codes. The data is state.detail: "mobilizer" keyed by the id of each vehicle with an immobilizer
 * (mobilized 0/1, and the pending request: 0 none, 1 unlock, 2 lock), "companies" (the consignor
 * companies), and "dtc_faults" and "dtc_alerts" keyed by vehicle id (its active fault codes; the
 * fault alerts it raised, times in epoch seconds); a vehicle's active duty is its active_duty in
 * state.vehicles. The live track channel's messages carry each vehicle's last fix from state.vehicles;
 * a vehicle's history is in state.detail's "timeline", "alerts" and "routes" keyed by vehicle id (times
 * in epoch seconds), and the links that share its live location in "share_links".
 * A lock or unlock request is pending until the device has been
 * asked for its status once: that answer still shows it pending, and the request is then done.
 */
final class DetailRoutes {
  private DetailRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "vehicle/mobilizer", request -> signedIn(stub, request, vehicle -> {
      JsonObject status = mobilizer(stub, vehicle);
      if (status == null) {
        return Reply.error(404, "This vehicle has no immobilizer");
      }
      JsonObject reply = new JsonObject();
      reply.add("data", status.deepCopy());
      int pending = status.get("mobilization_request_status").getAsInt();
      if (pending != 0) {
        status.addProperty("mobilized", pending == 2 ? 1 : 0);
        status.addProperty("mobilization_request_status", 0);
      }
      return Reply.ok(reply);
    }));
    stub.route("POST", "vehicle/immobilize", request -> signedIn(stub, request, vehicle ->
        mobilize(stub, vehicle, 2)));
    stub.route("POST", "vehicle/mobilize", request -> signedIn(stub, request, vehicle ->
        mobilize(stub, vehicle, 1)));
    stub.route("GET", "vehicle/duty/companies", request -> signedIn(stub, request, vehicle ->
        Reply.ok(detail(stub).getAsJsonArray("companies"))));
    stub.route("POST", "vehicle/duty", request -> signedIn(stub, request, vehicle -> {
      String id = request.param("company_id");
      for (JsonElement company : detail(stub).getAsJsonArray("companies")) {
        if (company.getAsJsonObject().get("id").getAsString().equals(id)) {
          vehicle.add("active_duty", company.deepCopy());
          return Reply.ok(result(true, "Duty assigned"));
        }
      }
      return Reply.ok(result(false, "No such company"));
    }));
    stub.route("GET", "vehicle/dtc_faults", request -> signedIn(stub, request, vehicle -> {
      JsonObject reply = result(true, null);
      reply.add("data", byVehicle(stub, "dtc_faults", vehicle));
      return Reply.ok(reply);
    }));
    stub.route("GET", "vehicle/dtc_alerts", request -> signedIn(stub, request, vehicle -> {
      long start = Long.parseLong(request.param("start_time"));
      long end = Long.parseLong(request.param("end_time"));
      JsonArray alerts = new JsonArray();
      for (JsonElement alert : byVehicle(stub, "dtc_alerts", vehicle)) {
        long at = alert.getAsJsonObject().get("created_at").getAsLong();
        if (at >= start && at <= end) {
          alerts.add(alert);
        }
      }
      JsonObject reply = new JsonObject();
      reply.add("alerts", alerts);
      return Reply.ok(reply);
    }));
    stub.route("GET", "live/current_coordinates", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      String ids = "," + request.param("vehicle_ids") + ",";
      JsonArray messages = new JsonArray();
      for (JsonElement element : stub.list("vehicles")) {
        JsonObject vehicle = element.getAsJsonObject();
        if (ids.contains("," + vehicle.get("id").getAsString() + ",") && vehicle.has("location")) {
          messages.add(currentCoordinate(vehicle));
        }
      }
      return Reply.ok(messages);
    });
    stub.route("GET", "vehicle/track", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      for (JsonElement element : stub.list("vehicles")) {
        if (element.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
          JsonObject reply = new JsonObject();
          reply.add("id", element.getAsJsonObject().get("id"));
          reply.add("data", element);
          return Reply.ok(reply);
        }
      }
      return Reply.error(404, "No such vehicle");
    });
    stub.route("GET", "vehicle/timeline", request -> signedIn(stub, request, vehicle -> {
      JsonObject reply = new JsonObject();
      reply.add("timeline", inRange(byVehicle(stub, "timeline", vehicle), "start_ts", request));
      return Reply.ok(reply);
    }));
    stub.route("GET", "vehicle/alerts", request -> signedIn(stub, request, vehicle -> {
      JsonObject reply = new JsonObject();
      reply.add("alerts", inRange(byVehicle(stub, "alerts", vehicle), "created_at", request));
      return Reply.ok(reply);
    }));
    stub.route("GET", "vehicle/polyline", request -> signedIn(stub, request, vehicle -> {
      JsonObject reply = result(true, null);
      reply.add("movements", inRange(byVehicle(stub, "routes", vehicle), "ts", request));
      return Reply.ok(reply);
    }));
    stub.route("POST", "vehicle/share_link", request -> signedIn(stub, request, vehicle -> {
      long expiry = Long.parseLong(request.param("expiry_time"));
      if (expiry * 1000 <= System.currentTimeMillis()) {
        return Reply.error(422, "The link must expire in the future");
      }
      if (!detail(stub).has("share_links")) {
        detail(stub).add("share_links", new JsonArray());
      }
      JsonArray links = detail(stub).getAsJsonArray("share_links");
      JsonObject link = new JsonObject();
      link.addProperty("token", "t" + (links.size() + 1) + "v" + vehicle.get("id").getAsString());
      link.add("vehicle_id", vehicle.get("id"));
      link.addProperty("expiry_time", expiry);
      links.add(link);
      JsonObject reply = new JsonObject();
      reply.addProperty("url", stub.url() + "track/" + link.get("token").getAsString());
      return Reply.ok(reply);
    }));
    stub.route("POST", "vehicle/duty/end", request -> signedIn(stub, request, vehicle -> {
      if (vehicle.remove("active_duty") == null) {
        return Reply.ok(result(false, "The vehicle has no active duty"));
      }
      return Reply.ok(result(true, "Duty ended"));
    }));
  }

  private interface VehicleHandler {
    Reply handle(JsonObject vehicle);
  }

  /** Runs the handler for the request's vehicle (vehicle_id) of a signed-in user. */
  private static Reply signedIn(StubServer stub, StubServer.Request request, VehicleHandler handler) {
    if (AppRoutes.userFor(stub, request.token) == null) {
      return Reply.error(401, "Please log in again");
    }
    String id = request.param("vehicle_id");
    for (JsonElement element : stub.list("vehicles")) {
      if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
        return handler.handle(element.getAsJsonObject());
      }
    }
    return Reply.error(404, "No such vehicle");
  }

  /** Asks the device to lock (2) or unlock (1); refused while another request is pending. */
  private static Reply mobilize(StubServer stub, JsonObject vehicle, int request) {
    JsonObject status = mobilizer(stub, vehicle);
    if (status == null) {
      return Reply.ok(result(false, "This vehicle has no immobilizer"));
    }
    if (status.get("mobilization_request_status").getAsInt() != 0) {
      return Reply.ok(result(false, "A request is already in progress"));
    }
    status.addProperty("mobilization_request_status", request);
    return Reply.ok(result(true, null));
  }

  /** The live track channel's message with the vehicle's last fix. */
  private static JsonObject currentCoordinate(JsonObject vehicle) {
    JsonObject location = vehicle.getAsJsonObject("location");
    JsonObject payload = new JsonObject();
    payload.addProperty("vid", vehicle.get("id").getAsLong());
    payload.addProperty("latitude", location.get("lat").getAsDouble());
    payload.addProperty("longitude", location.get("lng").getAsDouble());
    if (location.has("orientation")) {
      payload.addProperty("orientation", location.get("orientation").getAsDouble());
    }
    if (location.has("speed")) {
      payload.add("speed", location.getAsJsonObject("speed").get("value"));
    }
    if (location.has("received_ts")) {
      payload.add("timestamp", location.get("received_ts"));
    }
    if (vehicle.has("vehicle_movement_status")) {
      JsonObject status = vehicle.getAsJsonObject("vehicle_movement_status");
      payload.add("motion_status_enum", status.get("status"));
      if (status.has("since")) {
        payload.add("ms_since_sec", status.get("since"));
      }
    }
    JsonObject message = new JsonObject();
    message.addProperty("action", "current_coordinate");
    message.add("payload", payload);
    JsonObject frame = new JsonObject();
    frame.add("message", message);
    return frame;
  }

  private static JsonObject detail(StubServer stub) {
    if (!stub.state.has("detail")) {
      stub.state.add("detail", new JsonObject());
    }
    JsonObject detail = stub.state.getAsJsonObject("detail");
    if (!detail.has("companies")) {
      detail.add("companies", new JsonArray());
    }
    if (!detail.has("mobilizer")) {
      detail.add("mobilizer", new JsonObject());
    }
    return detail;
  }

  /** The vehicle's immobilizer status, null when it has none. */
  private static JsonObject mobilizer(StubServer stub, JsonObject vehicle) {
    JsonObject all = detail(stub).getAsJsonObject("mobilizer");
    String id = vehicle.get("id").getAsString();
    return all.has(id) ? all.getAsJsonObject(id) : null;
  }

  /** The vehicle's entries of state.detail's list under this key (none when it has none). */
  private static JsonArray byVehicle(StubServer stub, String key, JsonObject vehicle) {
    JsonObject all = detail(stub).has(key) ? detail(stub).getAsJsonObject(key) : new JsonObject();
    String id = vehicle.get("id").getAsString();
    return all.has(id) ? all.getAsJsonArray(id) : new JsonArray();
  }

  /** The entries whose time (epoch seconds, under the key) lies in the request's start_time..end_time. */
  private static JsonArray inRange(JsonArray entries, String key, StubServer.Request request) {
    long start = Long.parseLong(request.param("start_time"));
    long end = Long.parseLong(request.param("end_time"));
    JsonArray found = new JsonArray();
    for (JsonElement entry : entries) {
      long at = entry.getAsJsonObject().get(key).getAsLong();
      if (at >= start && at <= end) {
        found.add(entry);
      }
    }
    return found;
  }

  private static JsonObject result(boolean success, String message) {
    JsonObject result = new JsonObject();
    result.addProperty("success", success);
    if (message != null) {
      result.addProperty("message", message);
    }
    return result;
  }
}
