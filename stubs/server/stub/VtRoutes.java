package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Dash-cam video: the lookup data (video and stream states, clip formats and resolutions) and each
 * vehicle's DVR clip requests in state.vt.dvr_requests, listed by the time range they were made in
 * and made anew (a new request is "requested" until the device uploads the clip).
 */
final class VtRoutes {
  private VtRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "vt/lookup", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      return Reply.ok(vt(stub).getAsJsonObject("lookup"));
    });

    stub.route("GET", "vt/dvr_requests", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      long vehicleId = Long.parseLong(request.param("vehicle_id"));
      long from = Long.parseLong(request.param("from"));
      long to = Long.parseLong(request.param("to"));
      JsonArray matching = new JsonArray();
      for (JsonElement element : vt(stub).getAsJsonArray("dvr_requests")) {
        JsonObject item = element.getAsJsonObject();
        long created = item.get("created_at").getAsLong();
        if (item.get("vehicle_id").getAsLong() == vehicleId && created >= from && created <= to) {
          matching.add(item);
        }
      }
      return Reply.ok(matching);
    });

    stub.route("POST", "vt/dvr_requests", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject lookup = vt(stub).getAsJsonObject("lookup");
      String format = request.param("video_format");
      String resolution = request.param("resolution");
      if (!offers(lookup.getAsJsonArray("video_formats"), format) || !offers(lookup.getAsJsonArray("resolutions"), resolution)) {
        return Reply.error(422, "Choose a video format and a resolution the camera offers");
      }
      int duration = request.param("duration") == null ? 0 : Integer.parseInt(request.param("duration"));
      long now = System.currentTimeMillis() / 1000;
      String requestedAt = request.param("requested_at");
      if (duration < 1 || duration > 10 || requestedAt == null || Long.parseLong(requestedAt) > now) {
        return Reply.error(422, "Choose a clip of 1 to 10 minutes that has already happened");
      }
      JsonArray requests = vt(stub).getAsJsonArray("dvr_requests");
      JsonObject item = new JsonObject();
      item.addProperty("id", requests.size() + 1);
      item.addProperty("vehicle_id", Long.parseLong(request.param("vehicle_id")));
      item.addProperty("requested_at", Long.parseLong(requestedAt));
      item.addProperty("created_at", now);
      item.addProperty("duration", duration);
      item.addProperty("video_format", format);
      item.addProperty("resolution", resolution);
      item.addProperty("status", "requested");
      requests.add(item);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "DVR clip requested");
      return Reply.ok(reply);
    });
  }

  private static JsonObject vt(StubServer stub) {
    return stub.state.getAsJsonObject("vt");
  }

  /** Whether the lookup list holds an item with this value. */
  private static boolean offers(JsonArray items, String value) {
    for (JsonElement item : items) {
      if (item.getAsJsonObject().get("value").getAsString().equals(value)) {
        return true;
      }
    }
    return false;
  }
}
