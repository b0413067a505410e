package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Toll tags (state.taltazo): each tag's spending limit (created, deactivated, applied again; a
 * blocked tag takes none) and the tag's transactions, a page at a time.
 */
final class TollRoutes {
  private TollRoutes() {}

  static void register(StubServer stub) {
    stub.route("POST", "taltazo/limit", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      if (tag == null) {
        return Reply.error(404, "No such toll tag");
      }
      if (flag(tag, "is_user_blocked") || flag(tag, "is_admin_blocked")) {
        return Reply.error(422, "Unblock the toll tag to set a limit");
      }
      String name = request.body.has("limit_name") ? request.body.get("limit_name").getAsString() : "";
      double amount = request.body.has("amount") ? request.body.get("amount").getAsDouble() : 0;
      if (name.isBlank() || amount <= 0) {
        return Reply.error(422, "Enter a name and an amount above 0");
      }
      JsonObject limit = new JsonObject();
      limit.addProperty("limit_name", name);
      limit.addProperty("limit_amount", amount);
      limit.addProperty("limit_detail", "Monthly");
      limit.addProperty("limit_status", "ACTIVE");
      limit.addProperty("used_amount", 0);
      limit.addProperty("active_since", System.currentTimeMillis());
      tag.add("limiting_req_atributes", limit);
      return ok("Limit created");
    }));

    stub.route("POST", "taltazo/limit/deactivate", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      JsonElement limit = tag == null ? null : tag.get("limiting_req_atributes");
      if (limit == null || !limit.isJsonObject()
          || "DEACTIVATED".equals(limit.getAsJsonObject().get("limit_status").getAsString())) {
        return Reply.error(422, "The toll tag has no limit in force");
      }
      limit.getAsJsonObject().addProperty("limit_status", "DEACTIVATED");
      limit.getAsJsonObject().addProperty("deactivated_at", System.currentTimeMillis());
      return ok("Limit deactivated");
    }));

    stub.route("GET", "taltazo/limit/transactions", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      if (tag == null) {
        return Reply.error(404, "No such toll tag");
      }
      JsonArray all = tag.has("transactions") ? tag.getAsJsonArray("transactions") : new JsonArray();
      int offset = Integer.parseInt(request.param("offset"));
      int count = Integer.parseInt(request.param("count"));
      JsonArray page = new JsonArray();
      for (int i = offset; i < Math.min(all.size(), offset + count); i++) {
        page.add(all.get(i));
      }
      JsonObject reply = new JsonObject();
      reply.add("transactions", page);
      return Reply.ok(reply);
    }));
  }

  /** The tag with this unique id (or id), or null. */
  static JsonObject tag(StubServer stub, String id) {
    for (JsonElement e : stub.state.getAsJsonObject("taltazo").getAsJsonArray("tags")) {
      JsonObject tag = e.getAsJsonObject();
      if (tag.get("unique_id").getAsString().equals(id) || tag.get("id").getAsString().equals(id)) {
        return tag;
      }
    }
    return null;
  }

  private static boolean flag(JsonObject o, String name) {
    return o.has(name) && o.get(name).getAsBoolean();
  }

  private static Reply ok(String message) {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.addProperty("message", message);
    return Reply.ok(reply);
  }

  private interface Action {
    Reply run();
  }

  private static Reply signedIn(StubServer stub, StubServer.Request request, Action action) {
    return AppRoutes.userFor(stub, request.token) == null ? Reply.error(401, "Please log in again") : action.run();
  }
}
