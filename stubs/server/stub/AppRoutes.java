package stub;

import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/** The start's endpoints: app version info, the signed-in user's entity branding, rating the app. */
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
    // Rate the app: kept with the user who rated.
    stub.route("POST", "app_ratings", request -> {
      JsonObject user = userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      int rating = Integer.parseInt(request.param("rating"));
      if (rating < 1 || rating > 5) {
        return Reply.error(422, "Rating must be 1 to 5");
      }
      JsonObject entry = new JsonObject();
      entry.add("user_id", user.get("id"));
      entry.addProperty("rating", rating);
      entry.addProperty("feedback", request.param("feedback"));
      stub.list("app_ratings").add(entry);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Thanks for your feedback");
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
