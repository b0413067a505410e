package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Toll tags (state.taltazo): the tags, a page at a time or by id; blocking and unblocking one; the
 * user's KYC; each tag's spending limit (created, deactivated, applied again; a blocked tag takes
 * none) and the tag's transactions, a page at a time; the tag list's dashboard (KYC status and
 * campaign).
 */
final class TollRoutes {
  private TollRoutes() {}

  static void register(StubServer stub) {
    registerTags(stub);
    registerKyc(stub);
    registerBuy(stub);
    registerApply(stub);
    registerEmptyState(stub);
    registerDashboard(stub);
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

  /** The toll tab's empty state (state.taltazo_empty_state), shown to an account with no tags. */
  static void registerEmptyState(StubServer stub) {
    stub.route("GET", "taltazo/empty_state", request -> signedIn(stub, request,
        () -> Reply.ok(stub.state.getAsJsonObject("taltazo_empty_state"))));
  }

  /**
   * The tag list's dashboard: the user's KYC status (0 before any KYC is sent), the banner, and the
   * KYC campaign (state.taltazo.dashboard) until the KYC is verified (15).
   */
  static void registerDashboard(StubServer stub) {
    stub.route("GET", "taltazo/dashboard", request -> signedIn(stub, request, () -> {
      JsonObject taltazo = stub.state.getAsJsonObject("taltazo");
      JsonObject kyc = taltazo.getAsJsonObject("kyc");
      int status = kyc == null ? 0 : kyc.getAsJsonObject("meta").get("status").getAsInt();
      JsonObject dashboard = taltazo.getAsJsonObject("dashboard");
      JsonObject reply = new JsonObject();
      reply.addProperty("kyc_status", status);
      reply.add("banner", dashboard.get("banner"));
      if (status != 15) {
        reply.add("campaign", dashboard.get("kyc_campaign"));
      }
      return Reply.ok(reply);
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

  /** The states an address names by number (the app's list, in its order). */
  private static final String[] STATES = {"Andhra Pradesh", "Assam", "Bihar", "Delhi", "Goa", "Gujarat",
      "Haryana", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "Odisha", "Punjab", "Rajasthan",
      "Tamil Nadu", "Telangana", "Uttar Pradesh", "West Bengal"};

  /**
   * Buying a tag (state.taltazo): the vehicle classes, the user's delivery addresses (listed,
   * added, edited), a vehicle's application (404 when it has none), and an application sent with
   * its class, address and RC photos, which answers the payment page's link; the payment stays
   * unpaid (status 1). An edit replaces the given fields, drops the named photos and adds new ones.
   */
  static void registerBuy(StubServer stub) {
    stub.route("GET", "taltazo/npci_classes", request -> signedIn(stub, request,
        () -> Reply.ok(buy(stub, "npci_classes"))));

    stub.route("GET", "taltazo/delivery_addresses", request -> signedIn(stub, request,
        () -> Reply.ok(buy(stub, "delivery_addresses"))));

    stub.route("POST", "taltazo/delivery_addresses", request -> signedIn(stub, request, () -> {
      JsonArray all = buy(stub, "delivery_addresses");
      JsonObject address = new JsonObject();
      address.addProperty("id", StubServer.nextId(all));
      Reply refused = fillAddress(address, request);
      if (refused != null) {
        return refused;
      }
      all.add(address);
      JsonObject reply = new JsonObject();
      reply.add("address", address);
      return Reply.ok(reply);
    }));

    stub.route("PUT", "taltazo/delivery_addresses", request -> signedIn(stub, request, () -> {
      JsonObject address = byId(buy(stub, "delivery_addresses"), "id", request.param("address_id"));
      if (address == null) {
        return Reply.error(404, "No such address");
      }
      Reply refused = fillAddress(address, request);
      if (refused != null) {
        return refused;
      }
      JsonObject reply = new JsonObject();
      reply.add("address", address);
      return Reply.ok(reply);
    }));

    stub.route("GET", "taltazo/application_status", request -> signedIn(stub, request, () -> {
      JsonObject application = byId(buy(stub, "applications"), "vehicle_number", request.param("vehicle_number"));
      return application == null ? Reply.error(404, "No application for this vehicle") : Reply.ok(application);
    }));

    stub.route("POST", "taltazo/payment", request -> signedIn(stub, request, () -> {
      String number = request.param("vehicle_number");
      if (number == null || number.isBlank()) {
        return Reply.error(422, "Enter the vehicle number");
      }
      if (byId(buy(stub, "applications"), "vehicle_number", number) != null) {
        return Reply.error(422, "This vehicle already has an application");
      }
      JsonObject application = new JsonObject();
      application.addProperty("vehicle_number", number);
      application.addProperty("status", 1);
      application.add("rc_images", new JsonArray());
      Reply refused = fillApplication(stub, application, request);
      if (refused != null) {
        return refused;
      }
      buy(stub, "applications").add(application);
      return Reply.ok(paymentLink(stub, application));
    }));

    stub.route("PUT", "taltazo/payment", request -> signedIn(stub, request, () -> {
      JsonObject application = byId(buy(stub, "applications"), "vehicle_number", request.param("vehicle_number"));
      if (application == null) {
        return Reply.error(404, "No application for this vehicle");
      }
      if (request.body.has("delete_rc_ids[]")) {
        for (JsonElement id : request.body.getAsJsonArray("delete_rc_ids[]")) {
          JsonArray images = application.getAsJsonArray("rc_images");
          images.remove(byId(images, "id", id.getAsString()));
        }
      }
      Reply refused = fillApplication(stub, application, request);
      return refused != null ? refused : Reply.ok(paymentLink(stub, application));
    }));
  }

  private static JsonArray buy(StubServer stub, String key) {
    return stub.state.getAsJsonObject("taltazo").getAsJsonArray(key);
  }

  /** The element whose field has this value (as text), or null. */
  private static JsonObject byId(JsonArray all, String field, String value) {
    for (JsonElement e : all) {
      JsonObject o = e.getAsJsonObject();
      if (o.has(field) && o.get(field).getAsString().equals(value)) {
        return o;
      }
    }
    return null;
  }

  /** Sets the address's fields from the request; null, or the reply that refuses it. */
  private static Reply fillAddress(JsonObject address, StubServer.Request request) {
    String pin = request.param("pincode");
    String state = request.param("state");
    if (pin == null || !pin.matches("[0-9]{6}")) {
      return Reply.error(422, "Enter a 6-digit PIN code");
    }
    if (state == null || Integer.parseInt(state) < 0 || Integer.parseInt(state) >= STATES.length) {
      return Reply.error(422, "Select a state");
    }
    for (String field : new String[] {"house_number", "address_line_1", "city"}) {
      String value = request.param(field);
      if (value == null || value.isBlank()) {
        return Reply.error(422, "Enter " + field.replace('_', ' '));
      }
      address.addProperty(field, value);
    }
    address.addProperty("state", STATES[Integer.parseInt(state)]);
    address.addProperty("pincode", Integer.parseInt(pin));
    address.addProperty("complete_address", request.param("house_number") + ", " + request.param("address_line_1")
        + ", " + request.param("city") + ", " + STATES[Integer.parseInt(state)] + " " + pin);
    return null;
  }

  /** Sets the application's class, address and new RC photos; null, or the reply that refuses it. */
  private static Reply fillApplication(StubServer stub, JsonObject application, StubServer.Request request) {
    JsonObject vehicleClass = byId(buy(stub, "npci_classes"), "id", request.param("npci_vehicle_class_id"));
    JsonObject address = byId(buy(stub, "delivery_addresses"), "id", request.param("dispatch_address_id"));
    if (vehicleClass == null || !vehicleClass.has("cost_breakup")) {
      return Reply.error(422, "Choose the vehicle's class");
    }
    if (address == null) {
      return Reply.error(422, "Choose a delivery address");
    }
    JsonArray images = application.getAsJsonArray("rc_images");
    if (request.body.has("attachments[]")) {
      for (JsonElement file : request.body.getAsJsonArray("attachments[]")) {
        JsonObject image = new JsonObject();
        String id = "rc" + (images.size() + 1) + "-" + application.get("vehicle_number").getAsString();
        image.addProperty("id", id);
        image.addProperty("url", stub.url() + "uploads/" + id + "-" + file.getAsJsonObject().get("name").getAsString());
        images.add(image);
      }
    }
    if (images.size() == 0) {
      return Reply.error(422, "Attach the photos of the RC");
    }
    application.add("npci_class", vehicleClass);
    application.add("delivery_address", address);
    return null;
  }

  /** The unpaid application's payment page (the gateway stand-in). */
  private static JsonObject paymentLink(StubServer stub, JsonObject application) {
    JsonObject reply = new JsonObject();
    reply.addProperty("deep_link", stub.url() + "pg/pay?vehicle_number=" + application.get("vehicle_number").getAsString());
    return reply;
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

  /**
   * Applying for a tag: a bulk request makes a requested tag (status 1) for each vehicle number
   * that has none and answers number -> new tag id; the application form is then sent for a tag
   * (its vehicle, tag use, RC photos and dispatch address), which makes it applied (status 3);
   * a dispatched tag is confirmed on its vehicle.
   */
  static void registerApply(StubServer stub) {
    stub.route("POST", "taltazo/bulk", request -> signedIn(stub, request, () -> {
      JsonArray tags = stub.state.getAsJsonObject("taltazo").getAsJsonArray("tags");
      JsonObject success = new JsonObject();
      JsonArray numbers = request.body.has("list") ? request.body.getAsJsonArray("list") : new JsonArray();
      for (JsonElement number : numbers) {
        if (byId(tags, "vehicle_number", number.getAsString()) != null) {
          continue;
        }
        int id = 9001;
        for (JsonElement e : tags) {
          id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject vehicle = byId(stub.list("vehicles"), "vehicle_number", number.getAsString());
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id);
        tag.addProperty("unique_id", String.valueOf(id));
        tag.addProperty("status", 1);
        tag.addProperty("assigned_to", vehicle == null ? 0 : vehicle.get("id").getAsLong());
        tag.addProperty("vehicle_number", number.getAsString());
        tags.add(tag);
        success.addProperty(number.getAsString(), String.valueOf(id));
      }
      JsonObject message = new JsonObject();
      message.add("success", success);
      JsonObject reply = new JsonObject();
      reply.add("message", message);
      return Reply.ok(reply);
    }));

    stub.route("PUT", "taltazo/application", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      if (tag == null) {
        return Reply.error(404, "No such toll tag");
      }
      String number = request.param("vehicle_number");
      JsonArray images = request.body.has("images") ? request.body.getAsJsonArray("images") : new JsonArray();
      if (number == null || number.isBlank() || images.size() == 0) {
        return Reply.error(422, "Enter the vehicle number and attach the RC photos");
      }
      JsonObject application = new JsonObject();
      application.addProperty("vehicle_number", number);
      application.add("tag_usage", request.body.get("tag_usage"));
      application.addProperty("rc_images", images.size());
      application.addProperty("dispatch_address", request.param("dispatch_address"));
      tag.add("application", application);
      tag.addProperty("status", 3);
      return ok("Application sent");
    }));

    // A dispatched tag (status 7) that reached its vehicle is confirmed and becomes active (11).
    stub.route("POST", "taltazo/confirm", request -> signedIn(stub, request, () -> {
      JsonObject tag = tag(stub, request.param("taltazo_id"));
      if (tag == null) {
        return Reply.error(404, "No such toll tag");
      }
      if (tag.get("status").getAsInt() != 7) {
        return Reply.error(422, "Only a dispatched toll tag can be confirmed");
      }
      tag.addProperty("status", 11);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("taltazo", tag);
      return Reply.ok(reply);
    }));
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
