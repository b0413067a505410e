package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import stub.StubServer.Reply;

/**
 * The notification centre: its filter tabs (state.notifications.filters) and the user's
 * notifications (state.notifications.items), newest first, narrowed to a kind and to vehicles and
 * served a page at a time (page is the index of the page's first item); the count of those newer
 * than a time.
 */
final class NotificationRoutes {
  private NotificationRoutes() {}

  static void register(StubServer stub) {
    registerCount(stub);
    stub.route("GET", "notifications/filters", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("filters", section(stub).getAsJsonArray("filters"));
      return Reply.ok(reply);
    });

    stub.route("GET", "notifications", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      String kind = request.param("kind");
      String vehicles = request.param("vehicle_ids");
      List<String> vehicleIds = vehicles == null || vehicles.isEmpty() ? List.of() : Arrays.asList(vehicles.split(","));
      List<JsonObject> matching = new ArrayList<>();
      for (JsonElement element : section(stub).getAsJsonArray("items")) {
        JsonObject item = element.getAsJsonObject();
        boolean kindMatches = kind == null || kind.isEmpty() || item.get("kind").getAsString().equals(kind);
        boolean vehicleMatches = vehicleIds.isEmpty() || vehicleIds.contains(item.get("vehicle_id").getAsString());
        if (kindMatches && vehicleMatches) {
          matching.add(item);
        }
      }
      matching.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
      int from = Math.min(Integer.parseInt(request.param("page")), matching.size());
      int to = Math.min(from + Integer.parseInt(request.param("size")), matching.size());
      JsonArray page = new JsonArray();
      matching.subList(from, to).forEach(page::add);
      JsonObject reply = new JsonObject();
      reply.add("notifications", page);
      return Reply.ok(reply);
    });
  }

  /** The badge: how many of the user's notifications came after since (ms). */
  private static void registerCount(StubServer stub) {
    stub.route("GET", "notifications/count", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      long since = Long.parseLong(request.param("since"));
      int count = 0;
      for (JsonElement element : section(stub).getAsJsonArray("items")) {
        if (element.getAsJsonObject().get("time_stamp").getAsLong() > since) {
          count++;
        }
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("count", count);
      return Reply.ok(reply);
    });
  }

  private static JsonObject section(StubServer stub) {
    return stub.state.getAsJsonObject("notifications");
  }
}
