package stub;

import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/** The start's endpoints: app version info and the signed-in user's entity branding. */
final class AppRoutes {
  private AppRoutes() {}

  static void register(StubServer stub) {
    // The latest version and whether it is forced, against the version the app runs.
    stub.route("GET", "version_info", request -> {
      JsonObject app = stub.state.getAsJsonObject("app");
      int latest = app.get("latest_version").getAsInt();
      int current = Integer.parseInt(request.param("current_version"));
      JsonObject reply = new JsonObject();
      reply.addProperty("latest_version", latest);
      reply.addProperty("update_available", latest > current);
      reply.addProperty("force_update", latest > current && app.get("force_update").getAsBoolean());
      return Reply.ok(reply);
    });
    stub.route("GET", "entity_branding", request -> {
      if (userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("data", stub.state.getAsJsonObject("entity"));
      return Reply.ok(reply);
    });
  }

  /** The user whose session holds this token, or null. */
  static JsonObject userFor(StubServer stub, String token) {
    JsonObject sessions = stub.state.getAsJsonObject("sessions");
    if (token == null || !sessions.has(token)) {
      return null;
    }
    long id = sessions.get(token).getAsLong();
    for (var user : stub.list("users")) {
      if (user.getAsJsonObject().get("id").getAsLong() == id) {
        return user.getAsJsonObject();
      }
    }
    return null;
  }
}
