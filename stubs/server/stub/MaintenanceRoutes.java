package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import stub.StubServer.Reply;

/**
 * Maintenance: service schedules (state.maintenance.schedules), the reminders they raise
 * (reminders; status 1 upcoming, 2 completed, 3 overdue), service records (records; saving one with
 * a reminder_id completes that reminder), service tasks (tasks) and vendors (vendors). Lists come
 * a page at a time (offset, limit) and filter by search text, vehicles (truck_ids), schedule and
 * status. Dates are epoch milliseconds.
 */
final class MaintenanceRoutes {
  private MaintenanceRoutes() {}

  interface Action {
    Reply run();
  }

  static void register(StubServer stub) {
    stub.route("GET", "maintenance/schedules", request -> signedIn(stub, request, () -> {
      JsonArray found = new JsonArray();
      List<String> trucks = ids(request.param("truck_ids"));
      List<String> tasks = ids(request.param("task_ids"));
      for (JsonElement e : list(stub, "schedules")) {
        JsonObject s = e.getAsJsonObject();
        if (matches(s, request.param("search")) && (trucks.isEmpty() || trucks.contains(s.get("truck_id").getAsString()))
            && (tasks.isEmpty() || anyIn(s.getAsJsonArray("task_ids"), tasks))) {
          found.add(s);
        }
      }
      return Reply.ok(page(found, request));
    }));

    stub.route("GET", "maintenance/schedule", request -> signedIn(stub, request, () -> {
      JsonObject s = byId(list(stub, "schedules"), request.param("id"));
      return s == null ? Reply.error(404, "No such schedule") : Reply.ok(s);
    }));

    stub.route("POST", "maintenance/schedule", request -> signedIn(stub, request, () -> {
      if (!request.body.has("title") || !request.body.has("truck_id")) {
        return Reply.error(422, "A schedule needs a title and a vehicle");
      }
      JsonObject s = request.body.deepCopy();
      s.addProperty("id", StubServer.nextId(list(stub, "schedules")));
      s.addProperty("is_active", true);
      list(stub, "schedules").add(s);
      return Reply.ok(s);
    }));

    stub.route("PUT", "maintenance/schedule", request -> signedIn(stub, request, () -> {
      JsonObject s = byId(list(stub, "schedules"), request.param("id"));
      if (s == null) {
        return Reply.error(404, "No such schedule");
      }
      for (String key : request.body.keySet()) {
        s.add(key, request.body.get(key));
      }
      s.addProperty("id", Integer.parseInt(request.param("id")));
      return Reply.ok(s);
    }));

    stub.route("DELETE", "maintenance/schedule", request -> signedIn(stub, request, () -> {
      JsonObject s = byId(list(stub, "schedules"), request.param("id"));
      if (s == null) {
        return Reply.error(404, "No such schedule");
      }
      list(stub, "schedules").remove(s);
      JsonArray reminders = list(stub, "reminders");
      for (int i = reminders.size() - 1; i >= 0; i--) {
        if (reminders.get(i).getAsJsonObject().get("service_schedule_id").getAsString().equals(request.param("id"))) {
          reminders.remove(i);
        }
      }
      return Reply.ok(message("Schedule deleted"));
    }));

    stub.route("GET", "maintenance/reminders", request -> signedIn(stub, request, () ->
        Reply.ok(page(reminders(stub, request, request.param("status")), request))));

    stub.route("GET", "maintenance/reminders/count", request -> signedIn(stub, request, () -> {
      JsonObject counts = new JsonObject();
      counts.addProperty("all", reminders(stub, request, null).size());
      counts.addProperty("upcoming", reminders(stub, request, "1").size());
      counts.addProperty("completed", reminders(stub, request, "2").size());
      counts.addProperty("overdue", reminders(stub, request, "3").size());
      return Reply.ok(counts);
    }));

    stub.route("GET", "maintenance/reminder", request -> signedIn(stub, request, () -> {
      JsonObject r = byId(list(stub, "reminders"), request.param("id"));
      return r == null ? Reply.error(404, "No such reminder") : Reply.ok(r);
    }));

    stub.route("GET", "maintenance/service_tasks", request -> signedIn(stub, request, () ->
        Reply.ok(list(stub, "tasks"))));

    stub.route("POST", "maintenance/service_tasks", request -> signedIn(stub, request, () -> {
      String title = request.param("title");
      if (title == null || title.isBlank()) {
        return Reply.error(422, "Enter a service task");
      }
      JsonObject task = new JsonObject();
      task.addProperty("id", StubServer.nextId(list(stub, "tasks")));
      task.addProperty("title", title.trim());
      list(stub, "tasks").add(task);
      return Reply.ok(task);
    }));

    stub.route("GET", "maintenance/vendors", request -> signedIn(stub, request, () ->
        Reply.ok(list(stub, "vendors"))));

    stub.route("POST", "maintenance/vendors", request -> signedIn(stub, request, () -> {
      String name = request.param("name");
      if (name == null || name.isBlank()) {
        return Reply.error(422, "Enter the vendor's name");
      }
      JsonObject vendor = new JsonObject();
      vendor.addProperty("id", StubServer.nextId(list(stub, "vendors")));
      vendor.addProperty("name", name.trim());
      vendor.addProperty("phone", request.param("phone"));
      list(stub, "vendors").add(vendor);
      return Reply.ok(vendor);
    }));

    stub.route("GET", "maintenance/service_record", request -> signedIn(stub, request, () -> {
      JsonObject r = byId(list(stub, "records"), request.param("id"));
      return r == null ? Reply.error(404, "No such service record") : Reply.ok(r);
    }));

    stub.route("POST", "maintenance/service_record", request -> signedIn(stub, request, () -> {
      JsonObject record = new JsonObject();
      record.addProperty("id", StubServer.nextId(list(stub, "records")));
      Reply invalid = fill(stub, record, request);
      if (invalid != null) {
        return invalid;
      }
      list(stub, "records").add(record);
      return Reply.ok(record);
    }));

    stub.route("PUT", "maintenance/service_record", request -> signedIn(stub, request, () -> {
      JsonObject record = byId(list(stub, "records"), request.param("id"));
      if (record == null) {
        return Reply.error(404, "No such service record");
      }
      Reply invalid = fill(stub, record, request);
      return invalid != null ? invalid : Reply.ok(record);
    }));

    stub.route("DELETE", "maintenance/service_record", request -> signedIn(stub, request, () -> {
      JsonObject record = byId(list(stub, "records"), request.param("id"));
      if (record == null) {
        return Reply.error(404, "No such service record");
      }
      list(stub, "records").remove(record);
      for (JsonElement e : list(stub, "reminders")) {
        JsonObject r = e.getAsJsonObject();
        if (r.has("service_record") && r.getAsJsonObject("service_record").get("id").getAsString().equals(request.param("id"))) {
          r.remove("service_record");
          r.addProperty("status", 1);
        }
      }
      return Reply.ok(message("Service record deleted"));
    }));
  }

  /** Copies the record's fields from the form; a reminder it names is completed by it. */
  private static Reply fill(StubServer stub, JsonObject record, StubServer.Request request) {
    String title = request.param("title");
    if ((title == null || title.isBlank()) && !record.has("title")) {
      return Reply.error(422, "Enter the service title");
    }
    for (String key : new String[] {"title", "remarks"}) {
      if (request.param(key) != null) {
        record.addProperty(key, request.param(key));
      }
    }
    for (String key : new String[] {"truck_id", "serviced_on", "odometer_reading", "original_service_date",
        "vendor_id", "time_taken", "reminder_id"}) {
      if (request.param(key) != null) {
        record.addProperty(key, Long.parseLong(request.param(key)));
      }
    }
    if (request.param("total_cost") != null) {
      record.addProperty("total_cost", Double.parseDouble(request.param("total_cost")));
    }
    JsonElement tasks = request.body.get("task_ids[]");
    if (tasks != null) {
      JsonArray taskIds = new JsonArray();
      for (String id : ids(tasks.isJsonArray() ? join(tasks.getAsJsonArray()) : tasks.getAsString())) {
        taskIds.add(Integer.parseInt(id));
      }
      record.add("task_ids", taskIds);
    }
    if (record.has("reminder_id")) {
      JsonObject reminder = byId(list(stub, "reminders"), record.get("reminder_id").getAsString());
      if (reminder != null) {
        reminder.addProperty("status", 2);
        JsonObject link = new JsonObject();
        link.addProperty("id", record.get("id").getAsLong());
        reminder.add("service_record", link);
      }
    }
    return null;
  }

  private static JsonArray reminders(StubServer stub, StubServer.Request request, String status) {
    JsonArray found = new JsonArray();
    List<String> trucks = ids(request.param("truck_ids"));
    String schedule = request.param("schedule_id");
    for (JsonElement e : list(stub, "reminders")) {
      JsonObject r = e.getAsJsonObject();
      if (matches(r, request.param("search"))
          && (trucks.isEmpty() || trucks.contains(r.get("truck_id").getAsString()))
          && (schedule == null || r.get("service_schedule_id").getAsString().equals(schedule))
          && (status == null || r.get("status").getAsString().equals(status))) {
        found.add(r);
      }
    }
    return found;
  }

  private static JsonArray list(StubServer stub, String name) {
    if (!stub.state.has("maintenance")) {
      stub.state.add("maintenance", new JsonObject());
    }
    JsonObject maintenance = stub.state.getAsJsonObject("maintenance");
    if (!maintenance.has(name)) {
      maintenance.add(name, new JsonArray());
    }
    return maintenance.getAsJsonArray(name);
  }

  private static boolean matches(JsonObject item, String search) {
    return search == null || search.isBlank()
        || item.get("title").getAsString().toLowerCase().contains(search.trim().toLowerCase());
  }

  private static boolean anyIn(JsonArray values, List<String> wanted) {
    for (JsonElement v : values) {
      if (wanted.contains(v.getAsString())) {
        return true;
      }
    }
    return false;
  }

  private static List<String> ids(String joined) {
    return joined == null || joined.isBlank() ? List.of() : Arrays.asList(joined.split(","));
  }

  private static String join(JsonArray values) {
    StringBuilder out = new StringBuilder();
    for (JsonElement v : values) {
      out.append(out.length() == 0 ? "" : ",").append(v.getAsString());
    }
    return out.toString();
  }

  private static JsonArray page(JsonArray all, StubServer.Request request) {
    int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
    int limit = request.param("limit") == null ? all.size() : Integer.parseInt(request.param("limit"));
    JsonArray page = new JsonArray();
    for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
      page.add(all.get(i));
    }
    return page;
  }

  private static JsonObject byId(JsonArray list, String id) {
    if (id == null) {
      return null;
    }
    for (JsonElement element : list) {
      JsonObject item = element.getAsJsonObject();
      if (item.get("id").getAsString().equals(id)) {
        return item;
      }
    }
    return null;
  }

  private static JsonObject message(String text) {
    JsonObject body = new JsonObject();
    body.addProperty("message", text);
    return body;
  }

  private static Reply signedIn(StubServer stub, StubServer.Request request, Action action) {
    return AppRoutes.userFor(stub, request.token) == null ? Reply.error(401, "Please log in again") : action.run();
  }
}
