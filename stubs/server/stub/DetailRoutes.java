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
 * state.vehicles. A lock or unlock request is pending until the device has been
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

  private static JsonObject result(boolean success, String message) {
    JsonObject result = new JsonObject();
    result.addProperty("success", success);
    if (message != null) {
      result.addProperty("message", message);
    }
    return result;
  }
}
