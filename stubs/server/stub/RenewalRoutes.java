package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import stub.StubServer.Reply;

/**
 * Subscription renewal and orders, from state.renewal: the account's subscriptions (expired or
 * active, each on an asset), the renewal item and its price, the vehicles and devices the assets
 * are, and the orders. An estimate prices a line item (quantity times the item's price); a created
 * order is kept with its payment link and stays unpaid (payment PENDING): the payment gateway is
 * not part of this backend. Lists are paged by page (from 0) and limit. Times are epoch seconds.
 */
final class RenewalRoutes {
  private RenewalRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "oms/static_translations", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      return Reply.ok(wrap(renewal(stub).get("translations")));
    });

    stub.route("GET", "oms/pricing", request -> {
      JsonArray pricing = new JsonArray();
      for (JsonElement price : renewal(stub).getAsJsonArray("pricing")) {
        if (price.getAsJsonObject().get("item_code").getAsString().equals(request.param("item_code"))) {
          pricing.add(price);
        }
      }
      JsonObject data = new JsonObject();
      data.add("pricing", pricing);
      return Reply.ok(wrap(data));
    });

    stub.route("GET", "oms/items", request -> Reply.ok(wrap(renewal(stub).getAsJsonArray("items"))));

    // Expired subscriptions (status EXPIRED), or the ones not expired yet.
    stub.route("GET", "oms/subscriptions", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      return Reply.ok(paged(withStatus(stub, request.param("status").toLowerCase(), true), request));
    });
    stub.route("GET", "oms/subscriptions/expiring", request ->
        Reply.ok(paged(withStatus(stub, "expired", false), request)));
    stub.route("GET", "oms/subscriptions/all", request ->
        Reply.ok(paged(renewal(stub).getAsJsonArray("subscriptions"), request)));

    // The subscriptions of a comma-separated list of ids.
    stub.route("GET", "oms/orders/subscriptions", request -> {
      List<String> ids = Arrays.asList(request.param("ids").split(","));
      JsonArray found = new JsonArray();
      for (JsonElement subscription : renewal(stub).getAsJsonArray("subscriptions")) {
        if (ids.contains(subscription.getAsJsonObject().get("id").getAsString())) {
          found.add(subscription);
        }
      }
      return Reply.ok(paged(found, request));
    });

    // Vehicles (id, number) or devices (id, serial_number) by id.
    stub.route("GET", "oms/assets", request -> {
      String type = "vehicle".equals(request.param("type")) ? "vehicles" : "devices";
      List<String> ids = Arrays.asList(request.param("ids").split(","));
      JsonArray found = new JsonArray();
      for (JsonElement asset : renewal(stub).getAsJsonArray(type)) {
        if (ids.contains(asset.getAsJsonObject().get("id").getAsString())) {
          found.add(asset);
        }
      }
      JsonObject data = new JsonObject();
      data.add(type, found);
      return Reply.ok(wrap(data));
    });

    stub.route("GET", "oms/orders/filters", request -> {
      JsonObject filters = new JsonObject();
      filters.add("status", renewal(stub).getAsJsonArray("order_filters"));
      JsonObject data = new JsonObject();
      data.add("allowed_order_filters", filters);
      return Reply.ok(wrap(data));
    });

    // Newest first; status filters by the order's status, search by its id or type.
    stub.route("GET", "oms/orders", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      String status = request.param("status");
      String search = request.param("search");
      JsonArray matching = new JsonArray();
      JsonArray orders = renewal(stub).getAsJsonArray("orders");
      for (int i = orders.size() - 1; i >= 0; i--) {
        JsonObject order = orders.get(i).getAsJsonObject();
        boolean statusMatches = status == null || status.isEmpty()
            || status.equalsIgnoreCase(order.get("status").getAsString());
        boolean searchMatches = search == null || search.isEmpty()
            || order.get("id").getAsString().contains(search)
            || order.get("order_type").getAsString().toLowerCase().contains(search.toLowerCase());
        if (statusMatches && searchMatches) {
          matching.add(order);
        }
      }
      return Reply.ok(paged(matching, request));
    });

    stub.route("GET", "oms/orders/detail", request -> {
      for (JsonElement order : renewal(stub).getAsJsonArray("orders")) {
        if (order.getAsJsonObject().get("id").getAsString().equals(request.param("order_id"))) {
          return Reply.ok(wrap(order));
        }
      }
      return Reply.error(404, "No such order");
    });

    stub.route("POST", "oms/orders/estimate", request -> {
      JsonObject order = price(stub, request.body);
      return order == null ? Reply.error(422, "Choose the subscriptions to renew") : Reply.ok(wrap(order));
    });

    // Keeps the order, unpaid, with a payment link valid for 15 minutes.
    stub.route("POST", "oms/orders", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject order = price(stub, request.body);
      if (order == null) {
        return Reply.error(422, "Choose the subscriptions to renew");
      }
      JsonArray orders = renewal(stub).getAsJsonArray("orders");
      long now = System.currentTimeMillis() / 1000;
      int id = 5001 + orders.size();
      order.addProperty("id", id);
      order.addProperty("unique_id", "ORD-" + id);
      order.addProperty("order_type", "RENEW_SUBSCRIPTION");
      order.addProperty("status", "PENDING");
      order.addProperty("payment_status", "PENDING");
      order.addProperty("created_at", now);
      order.addProperty("updated_at", now);
      String link = stub.url() + "/pay?order_id=" + id;
      order.addProperty("payment_link", link);
      JsonObject paymentLink = new JsonObject();
      paymentLink.addProperty("link", link);
      paymentLink.addProperty("expiring_at", now + 15 * 60);
      JsonArray links = new JsonArray();
      links.add(paymentLink);
      JsonObject payment = new JsonObject();
      payment.addProperty("payment_mode", "ONLINE");
      payment.add("amount", order.get("total_amount"));
      payment.add("payment_links", links);
      JsonArray payments = new JsonArray();
      payments.add(payment);
      order.add("payments", payments);
      orders.add(order);
      return Reply.ok(wrap(order));
    });

    // The older renewal requests, on the fleet's vehicles (state.vehicles): the expired ones and
    // those expiring soon, the distance an expired one has run since, and a request to renew some.
    stub.route("GET", "vehicles/renewal_pending", request -> {
      JsonObject data = new JsonObject();
      data.add("expired_vehicles_ids", vehicleIds(stub, "expired"));
      data.add("expiring_next_week_ids", vehicleIds(stub, "expiring"));
      return Reply.ok(data);
    });

    stub.route("GET", "vehicles/distance_since_expiry", request -> {
      JsonElement distance = renewal(stub).getAsJsonObject("distance_since_expiry").get(request.param("vehicle_id"));
      if (distance == null) {
        return Reply.error(404, "No distance for this vehicle");
      }
      JsonObject unit = new JsonObject();
      unit.add("value", distance);
      unit.addProperty("unit", "km");
      JsonObject data = new JsonObject();
      data.add("distance_travelled_with_unit", unit);
      return Reply.ok(data);
    });

    // A vehicle can be asked for once, when it has expired or expires soon; the others fail by id.
    stub.route("POST", "vehicles/renewal_request", request -> {
      JsonObject error = new JsonObject();
      String userName = request.param("user_name");
      if (userName == null || userName.isBlank()) {
        error.addProperty("phone_number", "Enter a phone number to be called back on");
      }
      JsonArray success = new JsonArray();
      JsonObject failed = new JsonObject();
      String ids = request.param("vehicle_ids");
      for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
        JsonObject vehicle = null;
        for (JsonElement element : stub.list("vehicles")) {
          if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
            vehicle = element.getAsJsonObject();
          }
        }
        if (vehicle == null || !(flag(vehicle, "expired") || flag(vehicle, "expiring"))) {
          failed.addProperty(id, "Not due for renewal");
        } else if (vehicle.has("renewal_status") && vehicle.get("renewal_status").getAsInt() != 0) {
          failed.addProperty(id, "Renewal already requested");
        } else if (!error.has("phone_number")) {
          vehicle.addProperty("renewal_status", 1);
          success.add(Long.parseLong(id));
        }
      }
      if (failed.size() > 0) {
        error.add("vehicle_ids", failed);
      }
      JsonObject message = new JsonObject();
      message.add("success", success);
      if (error.size() > 0) {
        message.add("error", error);
      }
      JsonObject reply = new JsonObject();
      reply.add("message", message);
      return error.size() > 0 ? Reply.status(422, reply) : Reply.ok(reply);
    });

    stub.route("GET", "oms/billing_status", request -> {
      JsonObject data = new JsonObject();
      data.addProperty("status", true);
      data.addProperty("billing_status", "ACTIVE");
      return Reply.ok(data);
    });
  }

  private static JsonObject renewal(StubServer stub) {
    return stub.state.getAsJsonObject("renewal");
  }

  private static boolean flag(JsonObject vehicle, String name) {
    return vehicle.has(name) && vehicle.get(name).getAsBoolean();
  }

  /** The ids of the vehicles with this flag set. */
  private static JsonArray vehicleIds(StubServer stub, String flagName) {
    JsonArray ids = new JsonArray();
    for (JsonElement element : stub.list("vehicles")) {
      if (flag(element.getAsJsonObject(), flagName)) {
        ids.add(element.getAsJsonObject().get("id"));
      }
    }
    return ids;
  }

  private static JsonObject wrap(JsonElement data) {
    JsonObject reply = new JsonObject();
    reply.addProperty("status", true);
    reply.add("data", data);
    return reply;
  }

  /** The subscriptions whose status is (or, with has false, is not) this one. */
  private static JsonArray withStatus(StubServer stub, String status, boolean has) {
    JsonArray matching = new JsonArray();
    for (JsonElement subscription : renewal(stub).getAsJsonArray("subscriptions")) {
      if (status.equals(subscription.getAsJsonObject().get("status").getAsString()) == has) {
        matching.add(subscription);
      }
    }
    return matching;
  }

  private static JsonObject paged(JsonArray items, StubServer.Request request) {
    int limit = request.param("limit") == null ? 50 : Integer.parseInt(request.param("limit"));
    int page = request.param("page") == null ? 0 : Integer.parseInt(request.param("page"));
    JsonArray shown = new JsonArray();
    for (int i = page * limit; i < Math.min(items.size(), (page + 1) * limit); i++) {
      shown.add(items.get(i));
    }
    JsonObject pagination = new JsonObject();
    pagination.addProperty("total_count", items.size());
    pagination.addProperty("per_page", limit);
    pagination.addProperty("current_page", page);
    JsonObject reply = wrap(shown);
    reply.add("pagination", pagination);
    return reply;
  }

  /**
   * The order's line items priced: each renews the subscriptions of its renewal_ids at the item's
   * price; null when no line item names a subscription.
   */
  private static JsonObject price(StubServer stub, JsonObject body) {
    JsonArray lineItems = body.getAsJsonArray("line_items");
    if (lineItems == null || lineItems.isEmpty()) {
      return null;
    }
    JsonObject pricing = renewal(stub).getAsJsonArray("pricing").get(0).getAsJsonObject();
    double price = pricing.get("amount").getAsDouble();
    double total = 0;
    JsonArray priced = new JsonArray();
    for (JsonElement element : lineItems) {
      JsonObject lineItem = element.getAsJsonObject().deepCopy();
      JsonObject details = lineItem.getAsJsonObject("additional_details");
      JsonArray renewalIds = details == null ? null : details.getAsJsonArray("renewal_ids");
      if (renewalIds == null || renewalIds.isEmpty()) {
        return null;
      }
      double amount = price * renewalIds.size();
      lineItem.addProperty("quantity", renewalIds.size());
      lineItem.addProperty("price", price);
      lineItem.addProperty("amount", amount);
      JsonObject item = new JsonObject();
      item.addProperty("name", renewal(stub).getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
      lineItem.add("item", item);
      priced.add(lineItem);
      total += amount;
    }
    JsonObject order = new JsonObject();
    order.add("line_items", priced);
    order.addProperty("total_amount", total);
    order.addProperty("currency", pricing.get("currency").getAsString());
    return order;
  }
}
