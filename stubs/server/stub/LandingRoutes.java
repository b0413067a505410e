package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * The dashboard's cards (state.dashboard): its banners, marketplace cards, dynamic (asset) cards
 * and the product-video benefits card, each served to a signed-in user as the state holds it; the
 * landing menu's extra links.
 */
final class LandingRoutes {
  private LandingRoutes() {}

  static void register(StubServer stub) {
    registerLinks(stub);
    stub.route("GET", "dashboard/banners", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("banners", dashboard(stub).get("banners").deepCopy());
      reply.add("show_static_banners", dashboard(stub).get("show_static_banners"));
      return Reply.ok(reply);
    });
    card(stub, "dashboard/marketplace_cards", "marketplace_cards");
    card(stub, "dashboard/dynamic_cards", "dynamic_cards");
    card(stub, "dashboard/product_video", "product_video");
  }

  /** The extra links of the landing's menu (state.third_party_links), for a signed-in user. */
  private static void registerLinks(StubServer stub) {
    stub.route("GET", "third_party_links", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("data", stub.state.getAsJsonArray("third_party_links"));
      return Reply.ok(reply);
    });
  }

  /** Serves the dashboard's entry of this name, or 404 when the state has none. */
  private static void card(StubServer stub, String path, String key) {
    stub.route("GET", path, request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonElement card = dashboard(stub).get(key);
      return card == null || card.isJsonNull() ? Reply.error(404, "No such card") : Reply.ok(card);
    });
  }

  private static JsonObject dashboard(StubServer stub) {
    if (!stub.state.has("dashboard")) {
      stub.state.add("dashboard", new JsonObject());
    }
    return stub.state.getAsJsonObject("dashboard");
  }
}
