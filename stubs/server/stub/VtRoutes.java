package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Dash-cam video: the lookup data (video and stream states, clip formats and resolutions) and each
 * vehicle's DVR clip requests in state.vt.dvr_requests, listed by the time range they were made in
 * and made anew (a new request is "requested" until the device uploads the clip), and live streams.
 */
final class VtRoutes {
  private VtRoutes() {}

  static void register(StubServer stub) {
    registerLiveStream(stub);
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

  /**
   * Live camera streams: a session starts "connecting", turns "live" when polled, and "ended" once
   * its time runs out; "extend" adds a session length. A vehicle without a dash-cam gets
   * "no_camera". Sessions live in state.vt.live_streams, times in epoch seconds.
   */
  static void registerLiveStream(StubServer stub) {
    stub.route("POST", "vt/live_stream", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      long vehicleId = Long.parseLong(request.param("vehicle_id"));
      JsonObject session = new JsonObject();
      session.addProperty("session_id", "ls-" + (liveStreams(stub).size() + 1));
      session.addProperty("vehicle_id", vehicleId);
      boolean camera = vt(stub).getAsJsonArray("camera_vehicles").contains(new com.google.gson.JsonPrimitive(vehicleId));
      session.addProperty("status", camera ? "connecting" : "no_camera");
      session.addProperty("expires_at", 0L);
      liveStreams(stub).add(session.get("session_id").getAsString(), session);
      return Reply.ok(reply(stub, session));
    });

    stub.route("GET", "vt/live_stream", request -> {
      JsonObject session = liveStreams(stub).getAsJsonObject(request.param("session_id"));
      if (AppRoutes.userFor(stub, request.token) == null || session == null) {
        return Reply.error(404, "This live stream has ended");
      }
      if (session.get("status").getAsString().equals("connecting")) {
        session.addProperty("status", "live");
        session.addProperty("expires_at", now() + SESSION_SECONDS);
      }
      return Reply.ok(reply(stub, session));
    });

    stub.route("PUT", "vt/live_stream", request -> {
      JsonObject session = liveStreams(stub).getAsJsonObject(request.param("session_id"));
      if (AppRoutes.userFor(stub, request.token) == null || session == null) {
        return Reply.error(404, "This live stream has ended");
      }
      reply(stub, session);
      if (!"extend".equals(request.param("action")) || !session.get("status").getAsString().equals("live")) {
        return Reply.error(422, "Only a live stream can be extended");
      }
      session.addProperty("expires_at", session.get("expires_at").getAsLong() + SESSION_SECONDS);
      return Reply.ok(reply(stub, session));
    });

    stub.route("DELETE", "vt/live_stream", request -> {
      JsonElement session = liveStreams(stub).remove(request.param("session_id"));
      if (AppRoutes.userFor(stub, request.token) == null || session == null) {
        return Reply.error(404, "This live stream has ended");
      }
      JsonObject ended = session.getAsJsonObject();
      ended.addProperty("status", "ended");
      return Reply.ok(reply(stub, ended));
    });
  }

  private static final long SESSION_SECONDS = 60;

  private static long now() {
    return System.currentTimeMillis() / 1000;
  }

  private static JsonObject liveStreams(StubServer stub) {
    if (!vt(stub).has("live_streams")) {
      vt(stub).add("live_streams", new JsonObject());
    }
    return vt(stub).getAsJsonObject("live_streams");
  }

  /** The session as the app reads it; a live session whose time is up ends here. */
  private static JsonObject reply(StubServer stub, JsonObject session) {
    long remaining = Math.max(0, session.get("expires_at").getAsLong() - now());
    if (session.get("status").getAsString().equals("live") && remaining == 0) {
      session.addProperty("status", "ended");
    }
    JsonObject data = new JsonObject();
    data.addProperty("session_id", session.get("session_id").getAsString());
    data.addProperty("status", session.get("status").getAsString());
    if (session.get("status").getAsString().equals("live")) {
      data.addProperty("session_alive_remaining_time", remaining);
      String base = stub.url() + "vt/streams/" + session.get("session_id").getAsString();
      data.addProperty("front_camera_url", base + "/front.mp4");
      data.addProperty("back_camera_url", base + "/back.mp4");
    }
    JsonObject reply = new JsonObject();
    reply.add("live_stream", data);
    return reply;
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
