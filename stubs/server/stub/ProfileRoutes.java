package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Account settings and onboarding: timezone, distance unit, region, language, the legal consent
 * and the fleet info. Each change is made to the signed-in user in state.users, so the next GET user
 * returns it.
 */
final class ProfileRoutes {
  private ProfileRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "timezones", request -> {
      if (user(stub, request) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("timezones", stub.list("timezones"));
      return Reply.ok(reply);
    });
    stub.route("PUT", "user/timezone", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String timezone = request.param("timezone");
      if (!contains(stub.list("timezones"), timezone)) {
        return Reply.error(422, "Unknown timezone: " + timezone);
      }
      user.addProperty("timezone", timezone);
      return Reply.ok(success("Timezone updated"));
    });
    stub.route("GET", "distance_units", request -> {
      if (user(stub, request) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("units", stub.list("distance_units"));
      return Reply.ok(reply);
    });
    stub.route("PUT", "user/distance_unit", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String id = request.param("distance_unit_id");
      for (JsonElement unit : stub.list("distance_units")) {
        if (unit.getAsJsonObject().get("value").getAsString().equals(id)) {
          String abbrv = unit.getAsJsonObject().get("abbrv").getAsString();
          user.addProperty("distance_unit", abbrv);
          JsonObject reply = success("Distance unit updated");
          reply.addProperty("distance_unit", abbrv);
          return Reply.ok(reply);
        }
      }
      return Reply.error(422, "Unknown distance unit");
    });
    stub.route("GET", "regions", request -> {
      if (user(stub, request) == null) {
        return Reply.error(401, "Please log in again");
      }
      return Reply.ok(stub.list("regions"));
    });
    stub.route("PUT", "user/region", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String id = request.param("region_id");
      for (JsonElement region : stub.list("regions")) {
        if (region.getAsJsonObject().get("id").getAsString().equals(id)) {
          user.addProperty("region_name", region.getAsJsonObject().get("name").getAsString());
          return Reply.ok(success("Region updated"));
        }
      }
      return Reply.error(422, "Unknown region");
    });
    // The signed-in list and the one shown before login are the same languages.
    stub.route("GET", "languages", request -> user(stub, request) == null
        ? Reply.error(401, "Please log in again") : Reply.ok(stub.list("languages")));
    stub.route("GET", "locales", request -> Reply.ok(stub.list("languages")));
    stub.route("PUT", "user/language", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String language = request.param("language");
      boolean known = false;
      for (JsonElement item : stub.list("languages")) {
        String code = item.getAsJsonObject().get("code").getAsString();
        known |= code.equalsIgnoreCase(language) || code.split("-")[0].equalsIgnoreCase(language);
      }
      if (!known) {
        return Reply.error(422, "Unknown language: " + language);
      }
      user.addProperty("language", language);
      return Reply.ok(success("Language updated"));
    });
    // The dialog shows while the user has not accepted the agreement's current version.
    stub.route("GET", "legal_agreement", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      int version = stub.state.getAsJsonObject("legal_agreement").get("version").getAsInt();
      JsonObject reply = new JsonObject();
      reply.addProperty("version", version);
      reply.addProperty("show_dialog", consentVersion(user) < version);
      return Reply.ok(reply);
    });
    stub.route("POST", "legal_agreement/consent", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      if (!"true".equals(request.param("consent"))) {
        return Reply.error(422, "Consent is required");
      }
      int version = stub.state.getAsJsonObject("legal_agreement").get("version").getAsInt();
      user.addProperty("consent_version", version);
      JsonObject reply = success("Thank you for accepting the terms");
      reply.addProperty("version", version);
      return Reply.ok(reply);
    });
    stub.route("POST", "user/fleet_info", request -> {
      JsonObject user = user(stub, request);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      int type = Integer.parseInt(request.param("fleet_type"));
      int size = Integer.parseInt(request.param("fleet_size"));
      if (type < 1 || type > 6 || size < 1 || size > 4) {
        return Reply.error(422, "Please choose a vehicle type and a fleet size");
      }
      JsonObject fleet = new JsonObject();
      fleet.addProperty("fleet_type", type);
      fleet.addProperty("fleet_size", size);
      user.add("fleet_data", fleet);
      return Reply.ok(success("Fleet info saved"));
    });
  }

  private static JsonObject user(StubServer stub, StubServer.Request request) {
    return AppRoutes.userFor(stub, request.token);
  }

  private static int consentVersion(JsonObject user) {
    return user.has("consent_version") ? user.get("consent_version").getAsInt() : 0;
  }

  private static boolean contains(JsonArray list, String value) {
    for (JsonElement item : list) {
      if (item.getAsString().equals(value)) {
        return true;
      }
    }
    return false;
  }

  private static JsonObject success(String message) {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.addProperty("message", message);
    return reply;
  }
}
