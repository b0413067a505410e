/*
 * Registers campaign routes that answer 401 for an unknown token; GET returns the first active
 * campaign, and PUT sets one campaign's active flag by id.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * In-app campaigns (state.campaigns): the first active one is the user's current campaign, and a
 * campaign is switched off by its id ({"active": false}).
 */
final class CampaignRoutes {
  private CampaignRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "campaigns/active", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      for (JsonElement e : stub.list("campaigns")) {
        if (e.getAsJsonObject().get("active").getAsBoolean()) {
          return Reply.ok(e);
        }
      }
      return Reply.error(404, "No active campaign");
    });

    stub.route("PUT", "campaigns", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      for (JsonElement e : stub.list("campaigns")) {
        JsonObject campaign = e.getAsJsonObject();
        if (campaign.get("id").getAsString().equals(request.param("id"))) {
          campaign.addProperty("active", Boolean.parseBoolean(request.body.get("active").getAsString()));
          JsonObject reply = new JsonObject();
          reply.addProperty("success", true);
          reply.addProperty("message", "Campaign updated");
          return Reply.ok(reply);
        }
      }
      return Reply.error(404, "No such campaign");
    });
  }
}
