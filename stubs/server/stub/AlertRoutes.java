/*
 * Serves the alert and alert-subscription routes from the in-memory state of the StubServer it is
 * given. Each route goes through signedIn, which answers 401 unless AppRoutes.userFor finds a user
 * for the request's token. The lists sit in state's "alerts" object; list creates any missing one
 * empty on first use. The POST, PUT and DELETE routes change those lists in place, so later reads
 * see the change.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import stub.StubServer.Reply;

/**
 * Alerts: the fleet's alerts (state.alerts.alerts; times in epoch millis), their comments
 * (comments), the dash-cam clips of their events (videos, by event id and vehicle), the alert types
 * a subscription is made for, with the fields it is set up by (alert_types), the user's alert
 * subscriptions (subscriptions) and the entities a subscription may name (entities). Lists come a
 * page at a time: "page" and "page_no" are the number of items before the page.
 */
final class AlertRoutes {
  private AlertRoutes() {}

  interface Action {
    Reply run();
  }

  static void register(StubServer stub) {
    stub.route("GET", "alerts/filters", request -> signedIn(stub, request, () -> {
      JsonObject filters = new JsonObject();
      filters.add("filters", list(stub, "filters"));
      return Reply.ok(data(filters));
    }));

    stub.route("POST", "alerts/autocomplete", request -> signedIn(stub, request, () -> {
      JsonObject options = section(stub).getAsJsonObject("filter_options");
      String type = request.param("type");
      return Reply.ok(data(options != null && type != null && options.has(type) ? options.get(type) : new JsonArray()));
    }));

    stub.route("POST", "alerts/list", request -> signedIn(stub, request, () -> {
      JsonObject filters = request.body.has("filters") && request.body.get("filters").isJsonObject()
          ? request.body.getAsJsonObject("filters") : new JsonObject();
      JsonArray found = new JsonArray();
      for (JsonElement e : list(stub, "alerts")) {
        JsonObject a = e.getAsJsonObject();
        if (same(request.param("alert_id"), typeOf(stub, a), "alert_id") && inRange(a, filters)) {
          found.add(a);
        }
      }
      return Reply.ok(page(found, request.param("page_no"), request.param("page_size")));
    }));

    stub.route("GET", "alerts/reports", request -> signedIn(stub, request, () -> {
      JsonObject reply = new JsonObject();
      reply.add("alerts", list(stub, "alerts"));
      return Reply.ok(reply);
    }));

    stub.route("GET", "alerts/report", request -> signedIn(stub, request, () -> {
      JsonObject range = new JsonObject();
      range.addProperty("start_time", Long.parseLong(request.param("start_time")));
      range.addProperty("end_time", Long.parseLong(request.param("end_time")));
      JsonObject rows = new JsonObject();
      for (JsonElement e : list(stub, "alerts")) {
        JsonObject a = e.getAsJsonObject();
        if (!inRange(a, range)) {
          continue;
        }
        String kind = a.get("alert_class").getAsString();
        JsonObject row = rows.getAsJsonObject(kind);
        if (row == null) {
          row = new JsonObject();
          row.addProperty("kind", kind);
          row.addProperty("alert_name", kind);
          row.addProperty("alert_count", 0);
          row.addProperty("latest_alert_epoch", 0L);
          for (JsonElement t : list(stub, "alert_types")) {
            if (kind.equals(t.getAsJsonObject().get("alert_kind").getAsString())) {
              row.add("alert_id", t.getAsJsonObject().get("alert_id"));
              row.add("alert_name", t.getAsJsonObject().get("display_name"));
              row.add("sub_category", t.getAsJsonObject().get("sub_category"));
            }
          }
          rows.add(kind, row);
        }
        row.addProperty("alert_count", row.get("alert_count").getAsInt() + 1);
        row.addProperty("latest_alert_epoch", Math.max(row.get("latest_alert_epoch").getAsLong(), a.get("created_at").getAsLong()));
      }
      JsonArray report = new JsonArray();
      rows.entrySet().forEach(r -> report.add(r.getValue()));
      return Reply.ok(report);
    }));

    stub.route("POST", "alerts/batch_counts", request -> signedIn(stub, request, () -> {
      JsonObject counts = new JsonObject();
      for (JsonElement e : list(stub, "alerts")) {
        String kind = e.getAsJsonObject().get("alert_class").getAsString();
        counts.addProperty(kind, counts.has(kind) ? counts.get(kind).getAsInt() + 1 : 1);
      }
      JsonObject reply = new JsonObject();
      reply.add("counts", counts);
      return Reply.ok(reply);
    }));

    stub.route("GET", "alerts/comments", request -> signedIn(stub, request, () -> {
      JsonArray found = new JsonArray();
      for (JsonElement e : list(stub, "comments")) {
        if (isAlertComment(e.getAsJsonObject(), request)) {
          found.add(e);
        }
      }
      JsonObject comments = new JsonObject();
      comments.add("comments", page(found, request.param("page"), request.param("page_size")));
      return Reply.ok(data(comments));
    }));

    stub.route("POST", "alerts/comments", request -> signedIn(stub, request, () -> {
      JsonObject alert = byId(list(stub, "alerts"), request.param("alert_id"));
      String text = request.param("comment");
      if (alert == null) {
        return Reply.error(404, "No such alert");
      }
      if (text == null || text.isBlank() || text.length() > 250) {
        return Reply.error(422, "A comment has 1 to 250 characters");
      }
      JsonObject comment = new JsonObject();
      comment.addProperty("id", StubServer.nextId(list(stub, "comments")));
      comment.addProperty("alert_id", alert.get("id").getAsInt());
      comment.addProperty("commentable_type", request.param("commentable_type"));
      comment.addProperty("comment", text);
      JsonObject user = AppRoutes.userFor(stub, request.token);
      comment.addProperty("user_name", user.has("name") ? user.get("name").getAsString() : null);
      comment.addProperty("created_at", System.currentTimeMillis());
      list(stub, "comments").add(comment);
      alert.addProperty("comment_count", alert.has("comment_count") ? alert.get("comment_count").getAsInt() + 1 : 1);
      return Reply.ok(success("Comment added"));
    }));

    stub.route("GET", "alerts/event_video", request -> signedIn(stub, request, () -> {
      for (JsonElement e : list(stub, "videos")) {
        JsonObject v = e.getAsJsonObject();
        if (same(request.param("id"), v, "id") && same(request.param("vin"), v, "vin")) {
          return Reply.ok(v);
        }
      }
      JsonObject none = new JsonObject();
      none.addProperty("video_status", "not_available");
      return Reply.ok(none);
    }));

    stub.route("POST", "alert_subscriptions/list", request -> signedIn(stub, request, () -> {
      List<String> kinds = new ArrayList<>();
      if (request.body.has("kinds")) {
        request.body.getAsJsonArray("kinds").forEach(k -> kinds.add(k.getAsString()));
      }
      JsonArray found = new JsonArray();
      for (JsonElement e : list(stub, "subscriptions")) {
        if (kinds.isEmpty() || kinds.contains(e.getAsJsonObject().get("alert_kind").getAsString())) {
          found.add(e);
        }
      }
      JsonObject reply = new JsonObject();
      reply.add("subscriptions", page(found, request.param("page"), request.param("page_size")));
      reply.addProperty("total_count", found.size());
      return Reply.ok(reply);
    }));

    stub.route("GET", "alert_subscriptions/filters", request -> signedIn(stub, request, () -> {
      JsonArray types = new JsonArray();
      for (JsonElement e : list(stub, "alert_types")) {
        JsonObject t = e.getAsJsonObject().deepCopy();
        t.remove("fields");
        types.add(t);
      }
      return Reply.ok(data(types));
    }));

    stub.route("GET", "alert_subscriptions/new_topic", request -> signedIn(stub, request, () -> {
      JsonObject type = byKey(list(stub, "alert_types"), "alert_id", request.param("alert_id"));
      return type == null ? Reply.error(404, "No such alert type") : Reply.ok(data(topic(type, new JsonObject())));
    }));

    stub.route("GET", "alert_subscriptions/topic", request -> signedIn(stub, request, () -> {
      JsonObject s = byId(list(stub, "subscriptions"), request.param("subscription_id"));
      JsonObject type = s == null ? null : byKey(list(stub, "alert_types"), "alert_id", s.get("alert_id").getAsString());
      if (type == null) {
        return Reply.error(404, "No such subscription");
      }
      JsonObject topic = topic(type, s.getAsJsonObject("config"));
      if (s.has("subscription_notification")) {
        topic.add("subscription_notification", s.get("subscription_notification"));
      }
      return Reply.ok(data(topic));
    }));

    stub.route("POST", "alert_subscriptions", request -> signedIn(stub, request, () -> {
      for (JsonElement e : request.body.getAsJsonArray("subscriptions")) {
        JsonObject given = e.getAsJsonObject();
        JsonObject type = given.has("alert_id") ? byKey(list(stub, "alert_types"), "alert_id", given.get("alert_id").getAsString()) : null;
        if (type == null) {
          return Reply.error(422, "Pick an alert type");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", StubServer.nextId(list(stub, "subscriptions")));
        s.add("alert_id", type.get("alert_id"));
        s.add("alert_kind", type.get("alert_kind"));
        s.add("alert_name", type.get("display_name"));
        s.add("config", given.has("config") ? given.get("config") : new JsonObject());
        s.addProperty("alert_details", details(s.getAsJsonObject("config")));
        s.add("subscription_notification", given.has("subscription_notification") ? given.get("subscription_notification") : new JsonArray());
        list(stub, "subscriptions").add(s);
      }
      return Reply.ok(success("Subscription created"));
    }));

    stub.route("PUT", "alert_subscriptions", request -> signedIn(stub, request, () -> {
      for (JsonElement e : request.body.getAsJsonArray("subscriptions")) {
        JsonObject given = e.getAsJsonObject();
        JsonObject s = given.has("id") ? byId(list(stub, "subscriptions"), given.get("id").getAsString()) : null;
        if (s == null) {
          return Reply.error(404, "No such subscription");
        }
        if (given.has("config")) {
          s.add("config", given.get("config"));
          s.addProperty("alert_details", details(s.getAsJsonObject("config")));
        }
      }
      return Reply.ok(success("Subscription updated"));
    }));

    stub.route("DELETE", "alert_subscriptions", request -> signedIn(stub, request, () -> {
      JsonObject s = byId(list(stub, "subscriptions"), request.param("id"));
      if (s == null) {
        return Reply.error(404, "No such subscription");
      }
      list(stub, "subscriptions").remove(s);
      return Reply.ok(success("Subscription deleted"));
    }));

    stub.route("GET", "alert_subscriptions/entities", request -> signedIn(stub, request, () -> {
      JsonArray found = new JsonArray();
      for (JsonElement e : list(stub, "entities")) {
        JsonObject entity = e.getAsJsonObject();
        boolean matches = same(request.param("type"), entity, "type");
        for (String key : request.query.keySet()) {
          if (key.startsWith("conditions[") && key.endsWith("]")) {
            String field = key.substring("conditions[".length(), key.length() - 1);
            matches &= entity.has(field) && ids(request.query.get(key)).contains(entity.get(field).getAsString());
          }
        }
        if (matches) {
          found.add(entity);
        }
      }
      return Reply.ok(data(found));
    }));
  }

  /** A subscription's fields: those of its alert type, each with the value the config holds. */
  private static JsonObject topic(JsonObject type, JsonObject config) {
    JsonArray fields = new JsonArray();
    for (JsonElement e : type.has("fields") ? type.getAsJsonArray("fields") : new JsonArray()) {
      JsonObject field = e.getAsJsonObject().deepCopy();
      String key = field.get("field_key").getAsString();
      if (config != null && config.has(key)) {
        field.add("field_value", config.get(key));
      }
      fields.add(field);
    }
    JsonObject topic = new JsonObject();
    topic.add("sms_enabled", type.get("sms_enabled"));
    topic.add("alert_config", fields);
    topic.add("subscription_notification", new JsonArray());
    return topic;
  }

  /** "key: value" of each config entry, the way the list shows a subscription's details. */
  private static String details(JsonObject config) {
    List<String> parts = new ArrayList<>();
    for (String key : config.keySet()) {
      JsonElement v = config.get(key);
      parts.add(key + ": " + (v.isJsonPrimitive() ? v.getAsString() : v.toString()));
    }
    return String.join(", ", parts);
  }

  private static boolean isAlertComment(JsonObject comment, StubServer.Request request) {
    return same(request.param("alert_id"), comment, "alert_id")
        && same(request.param("commentable_type"), comment, "commentable_type");
  }

  /** The alert lies within filters' start_time and end_time, where given. */
  /** The alert type (of alert_types) an alert is of, or an empty one. */
  private static JsonObject typeOf(StubServer stub, JsonObject alert) {
    for (JsonElement t : list(stub, "alert_types")) {
      if (t.getAsJsonObject().get("alert_kind").getAsString().equals(alert.get("alert_class").getAsString())) {
        return t.getAsJsonObject();
      }
    }
    return new JsonObject();
  }

  private static boolean inRange(JsonObject alert, JsonObject filters) {
    long at = alert.get("created_at").getAsLong();
    return (!has(filters, "start_time") || at >= filters.get("start_time").getAsLong())
        && (!has(filters, "end_time") || at <= filters.get("end_time").getAsLong());
  }

  private static boolean has(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull();
  }

  /** A null wanted value matches anything. */
  private static boolean same(String wanted, JsonObject item, String key) {
    return wanted == null || (has(item, key) && item.get(key).getAsString().equals(wanted));
  }

  private static List<String> ids(String value) {
    List<String> ids = new ArrayList<>();
    for (String part : value.replaceAll("[\\[\\]\\s]", "").split(",")) {
      if (!part.isEmpty()) {
        ids.add(part.endsWith(".0") ? part.substring(0, part.length() - 2) : part);
      }
    }
    return ids;
  }

  private static JsonArray page(JsonArray all, String start, String size) {
    int from = start == null ? 0 : Integer.parseInt(start);
    int count = size == null ? all.size() : Integer.parseInt(size);
    JsonArray page = new JsonArray();
    for (int i = from; i < Math.min(all.size(), from + count); i++) {
      page.add(all.get(i));
    }
    return page;
  }

  private static JsonObject data(JsonElement value) {
    JsonObject reply = new JsonObject();
    reply.add("data", value);
    return reply;
  }

  private static JsonObject success(String message) {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.addProperty("message", message);
    return reply;
  }

  private static JsonObject section(StubServer stub) {
    if (!stub.state.has("alerts")) {
      stub.state.add("alerts", new JsonObject());
    }
    return stub.state.getAsJsonObject("alerts");
  }

  private static JsonArray list(StubServer stub, String name) {
    JsonObject alerts = section(stub);
    if (!alerts.has(name)) {
      alerts.add(name, new JsonArray());
    }
    return alerts.getAsJsonArray(name);
  }

  private static JsonObject byId(JsonArray list, String id) {
    return byKey(list, "id", id);
  }

  private static JsonObject byKey(JsonArray list, String key, String value) {
    if (value == null) {
      return null;
    }
    for (JsonElement element : list) {
      JsonObject item = element.getAsJsonObject();
      if (has(item, key) && item.get(key).getAsString().equals(value)) {
        return item;
      }
    }
    return null;
  }

  private static Reply signedIn(StubServer stub, StubServer.Request request, Action action) {
    return AppRoutes.userFor(stub, request.token) == null ? Reply.error(401, "Please log in again") : action.run();
  }
}
