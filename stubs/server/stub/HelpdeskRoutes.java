package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StubServer.Reply;

/**
 * Helpdesk: the support contact, the issue categories (a category with a parent_id is a sub-category), and the signed-in
 * user's support tickets in state.support_tickets: raised with a multipart form, listed newest first
 * a page at a time (by offset and limit) with a search and a status filter and the count of each
 * status, and shown one at a time. Times are epoch seconds; status 0 open, 1 in progress, 2 resolved.
 */
final class HelpdeskRoutes {
  private HelpdeskRoutes() {}

  static void register(StubServer stub) {
    // The support contact the app shows in its contact-us card (state.contact_info).
    stub.route("GET", "contact_info", request -> Reply.ok(stub.state.getAsJsonObject("contact_info")));

    stub.route("GET", "support/categories", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      String parent = request.param("category_id");
      JsonArray matching = new JsonArray();
      for (JsonElement category : stub.list("support_categories")) {
        JsonElement parentId = category.getAsJsonObject().get("parent_id");
        String categoryParent = parentId == null || parentId.isJsonNull() ? null : parentId.getAsString();
        if (parent == null ? categoryParent == null : parent.equals(categoryParent)) {
          matching.add(category);
        }
      }
      JsonObject reply = new JsonObject();
      reply.add("data", page(matching, request));
      return Reply.ok(reply);
    });

    stub.route("POST", "support/tickets", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String title = request.param("title");
      if (title == null || title.isBlank()) {
        return Reply.error(422, "Title can't be blank");
      }
      JsonObject category = findById(stub.list("support_categories"), request.param("category_id"));
      if (category == null) {
        return Reply.error(422, "Choose the category of the issue");
      }
      long now = System.currentTimeMillis() / 1000;
      int id = stub.list("support_tickets").size() + 1;
      JsonObject ticket = new JsonObject();
      ticket.addProperty("id", id);
      ticket.addProperty("user_id", user.get("id").getAsLong());
      ticket.addProperty("ticket_number", "TKT-" + (1000 + id));
      ticket.addProperty("title", title);
      ticket.addProperty("description", request.param("description"));
      ticket.addProperty("category_id", category.get("id").getAsInt());
      ticket.addProperty("phone_number", request.param("phone_number"));
      ticket.addProperty("country_code", request.param("country_code"));
      String truckId = request.param("truck_id");
      JsonObject vehicle = truckId == null ? null : findById(stub.list("vehicles"), truckId);
      ticket.addProperty("truck_id", truckId);
      ticket.addProperty("vehicle_number", vehicle == null || !vehicle.has("number") ? null : vehicle.get("number").getAsString());
      ticket.addProperty("status", 0);
      ticket.addProperty("created_at", now);
      ticket.addProperty("updated_at", now);
      JsonArray attachments = new JsonArray();
      JsonElement files = request.body.get("attachments[]");
      if (files != null && files.isJsonArray()) {
        for (JsonElement file : files.getAsJsonArray()) {
          JsonObject attachment = new JsonObject();
          String name = file.getAsJsonObject().get("name").getAsString();
          attachment.addProperty("name", name);
          attachment.addProperty("url", stub.url() + "files/" + id + "/" + name);
          attachment.addProperty("uploaded_at", now);
          attachments.add(attachment);
        }
      }
      ticket.add("attachments", attachments);
      stub.list("support_tickets").add(ticket);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Ticket " + ticket.get("ticket_number").getAsString() + " raised");
      return Reply.ok(reply);
    });

    stub.route("GET", "support/tickets", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String search = request.param("search");
      String status = request.param("status");
      int[] counts = new int[3];
      JsonArray matching = new JsonArray();
      JsonArray tickets = stub.list("support_tickets");
      for (int i = tickets.size() - 1; i >= 0; i--) {
        JsonObject ticket = tickets.get(i).getAsJsonObject();
        if (ticket.get("user_id").getAsLong() != user.get("id").getAsLong() || !matches(ticket, search)) {
          continue;
        }
        int ticketStatus = ticket.get("status").getAsInt();
        counts[ticketStatus]++;
        if (status == null || status.equals(String.valueOf(ticketStatus))) {
          matching.add(row(ticket));
        }
      }
      JsonObject count = new JsonObject();
      count.addProperty("all", counts[0] + counts[1] + counts[2]);
      count.addProperty("open", counts[0]);
      count.addProperty("in_progress", counts[1]);
      count.addProperty("resolved", counts[2]);
      JsonObject reply = new JsonObject();
      reply.add("data", page(matching, request));
      reply.add("count", count);
      return Reply.ok(reply);
    });

    stub.route("GET", "support/ticket", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject ticket = findById(stub.list("support_tickets"), request.param("id"));
      if (ticket == null || ticket.get("user_id").getAsLong() != user.get("id").getAsLong()) {
        return Reply.error(404, "No such ticket");
      }
      JsonObject category = findById(stub.list("support_categories"), ticket.get("category_id").getAsString());
      JsonElement parentId = category.get("parent_id");
      JsonObject parent = parentId == null || parentId.isJsonNull() ? null
          : findById(stub.list("support_categories"), parentId.getAsString());
      JsonObject data = new JsonObject();
      for (String key : new String[] {"title", "description", "resolution", "status", "created_at", "updated_at", "attachments"}) {
        if (ticket.has(key)) {
          data.add(key, ticket.get(key));
        }
      }
      data.add("category", (parent == null ? category : parent).get("name"));
      if (parent != null) {
        data.add("sub_category", category.get("name"));
      }
      JsonObject reply = new JsonObject();
      reply.add("data", data);
      return Reply.ok(reply);
    });
  }

  /** The items from offset, at most limit of them. */
  private static JsonArray page(JsonArray items, StubServer.Request request) {
    int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
    int limit = request.param("limit") == null ? items.size() : Integer.parseInt(request.param("limit"));
    JsonArray page = new JsonArray();
    for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
      page.add(items.get(i));
    }
    return page;
  }

  /** A ticket as its list row shows it. */
  private static JsonObject row(JsonObject ticket) {
    JsonObject row = new JsonObject();
    for (String key : new String[] {"id", "ticket_number", "title", "vehicle_number", "status", "created_at", "updated_at"}) {
      if (ticket.has(key)) {
        row.add(key, ticket.get(key));
      }
    }
    return row;
  }

  /** Whether the ticket's title or number holds the search text (any case); no search matches all. */
  private static boolean matches(JsonObject ticket, String search) {
    if (search == null || search.isBlank()) {
      return true;
    }
    String text = search.toLowerCase();
    return ticket.get("title").getAsString().toLowerCase().contains(text)
        || ticket.get("ticket_number").getAsString().toLowerCase().contains(text);
  }

  private static JsonObject findById(JsonArray items, String id) {
    if (id == null) {
      return null;
    }
    for (JsonElement item : items) {
      JsonElement itemId = item.getAsJsonObject().get("id");
      if (itemId != null && itemId.getAsString().equals(id)) {
        return item.getAsJsonObject();
      }
    }
    return null;
  }
}
