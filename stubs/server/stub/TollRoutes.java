package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Toll tags (state.taltazo): the tags, a page at a time or by id; blocking and unblocking one; the
 * user's KYC; each tag's spending limit (created, deactivated, applied again; a blocked tag takes
 * none) and the tag's transactions, a page at a time.
 */
final class TollRoutes {
  private TollRoutes() {}

  static void register(StubServer stub) {
    registerTags(stub);
    registerKyc(stub);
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

  /** The tags, one, some by id; blocking and unblocking one (by its user); its transactions. */
  static void registerTags(StubServer stub) {
    stub.route("GET", "taltazo/tags", request -> signedIn(stub, request, () -> {
      JsonArray all = stub.state.getAsJsonObject("taltazo").getAsJsonArray("tags");
      int size = Integer.parseInt(request.param("page_size"));
      int from = Integer.parseInt(request.param("page")) * size;
      JsonArray page = new JsonArray();
      for (int i = from; i < Math.min(all.size(), from + size); i++) {
        page.add(all.get(i));
      }
      return Reply.ok(page);
    }));

    stub.route("GET", "taltazo/tags/batch", request -> signedIn(stub, request, () -> {
      JsonArray found = new JsonArray();
      for (String id : request.param("ids").split(",")) {
        JsonObject tag = tag(stub, id);
        if (tag != null) {
          found.add(tag);
        }
      }
      return Reply.ok(found);
    }));

    stub.route("GET", "taltazo/tag", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      return tag == null ? Reply.error(404, "No such toll tag") : Reply.ok(tag);
    }));

    stub.route("POST", "taltazo/block", request -> signedIn(stub, request, () -> block(stub, request, true)));
    stub.route("POST", "taltazo/unblock", request -> signedIn(stub, request, () -> block(stub, request, false)));

    stub.route("GET", "taltazo/transactions", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      if (tag == null) {
        return Reply.error(404, "No such toll tag");
      }
      JsonArray all = tag.has("transactions") ? tag.getAsJsonArray("transactions") : new JsonArray();
      int size = Integer.parseInt(request.param("page_size"));
      int from = Integer.parseInt(request.param("page")) * size;
      JsonArray page = new JsonArray();
      for (int i = from; i < Math.min(all.size(), from + size); i++) {
        page.add(all.get(i));
      }
      return Reply.ok(page);
    }));
  }

  private static final String[] KYC_FIELDS = {"first_name", "last_name", "pan_number", "email",
      "aadhar_number", "address_line_1", "address_line_2", "pin_code", "city", "state"};
  private static final String[] KYC_IMAGES = {"pan_url", "aadhar_front_url", "aadhar_back_url"};

  /**
   * The user's KYC (state.taltazo.kyc): the details kept, a first submission (every field and
   * image), a resubmission of a rejected one (each rejected field again); either goes to review.
   */
  static void registerKyc(StubServer stub) {
    stub.route("GET", "kyc", request -> signedIn(stub, request, () -> {
      JsonObject kyc = stub.state.getAsJsonObject("taltazo").getAsJsonObject("kyc");
      return kyc == null ? Reply.error(404, "No KYC details yet") : Reply.ok(kyc);
    }));

    stub.route("POST", "kyc", request -> signedIn(stub, request, () -> {
      JsonObject data = new JsonObject();
      for (String field : KYC_FIELDS) {
        String value = request.param(field);
        if (value == null || value.isBlank()) {
          return Reply.error(422, "Enter " + field.replace('_', ' '));
        }
        data.addProperty(field, value);
      }
      for (String image : KYC_IMAGES) {
        if (!request.body.has(image)) {
          return Reply.error(422, "Attach " + image.replace("_url", "").replace('_', ' '));
        }
        data.addProperty(image, "/uploads/" + image + ".jpg");
      }
      return Reply.ok(review(stub, data));
    }));

    stub.route("PUT", "kyc", request -> signedIn(stub, request, () -> {
      JsonObject kyc = stub.state.getAsJsonObject("taltazo").getAsJsonObject("kyc");
      if (kyc == null || kyc.getAsJsonObject("meta").get("status").getAsInt() != 5) {
        return Reply.error(422, "Only a rejected KYC can be sent again");
      }
      JsonObject data = kyc.getAsJsonObject("data");
      for (JsonElement e : kyc.getAsJsonObject("meta").getAsJsonArray("errors")) {
        String field = e.getAsJsonObject().get("field_name").getAsString();
        if (!request.body.has(field)) {
          return Reply.error(422, "Correct " + field.replace('_', ' '));
        }
      }
      for (String key : request.body.keySet()) {
        data.addProperty(key, request.body.get(key).isJsonArray() ? "/uploads/" + key + ".jpg" : request.param(key));
      }
      return Reply.ok(review(stub, data));
    }));
  }

  /** Keeps the details, in review (status 10) with no errors. */
  private static JsonObject review(StubServer stub, JsonObject data) {
    JsonObject meta = new JsonObject();
    meta.addProperty("status", 10);
    meta.add("errors", new JsonArray());
    JsonObject kyc = new JsonObject();
    kyc.add("data", data);
    kyc.add("meta", meta);
    stub.state.getAsJsonObject("taltazo").add("kyc", kyc);
    return kyc;
  }

  /** Only an active tag is blocked, only a tag its user blocked is unblocked (an admin's block stays). */
  private static Reply block(StubServer stub, StubServer.Request request, boolean block) {
    JsonObject tag = tag(stub, request.param("taltazo_id"));
    if (tag == null) {
      return Reply.error(404, "No such toll tag");
    }
    if (tag.get("status").getAsInt() != 11) {
      return Reply.error(422, "Only an active toll tag can be blocked or unblocked");
    }
    if (!block && flag(tag, "is_admin_blocked")) {
      return Reply.error(422, "Add money to the wallet to unblock the toll tag");
    }
    if (flag(tag, "is_user_blocked") == block) {
      return Reply.error(422, block ? "The toll tag is already blocked" : "The toll tag is not blocked");
    }
    tag.addProperty("is_user_blocked", block);
    return ok(block ? "Toll tag blocked" : "Toll tag unblocked");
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
