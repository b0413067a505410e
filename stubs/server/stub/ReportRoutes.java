package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import stub.StubServer.Reply;

/**
 * Reports: the reports a user may generate, their columns and filters, the filters' autocomplete
 * values (narrowed by the chosen sub-users and vehicle groups), generating a run (its filters
 * checked), the runs of the last days, a run's file, e-mailing and deleting a run. All of it lives
 * under state.reports; each run belongs to the user who generated it.
 */
final class ReportRoutes {
  private ReportRoutes() {}

  /** Runs older than this are no longer "recent". */
  private static final Duration RECENT = Duration.ofDays(7);

  static void register(StubServer stub) {
    registerMovements(stub);
    registerObdFuelLog(stub);
    registerVehicleReports(stub);
    stub.route("GET", "reports", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonArray data = new JsonArray();
      for (JsonElement e : reports(stub).getAsJsonArray("list")) {
        JsonObject report = e.getAsJsonObject();
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "title", "description", "last_generated_on"}) {
          item.add(key, report.get(key));
        }
        data.add(item);
      }
      return success("data", data);
    });

    stub.route("GET", "reports/headers", request -> {
      JsonObject report = report(stub, request.param("report_id"));
      if (report == null) {
        return Reply.error(404, "No such report");
      }
      JsonObject data = new JsonObject();
      data.add("report_labels", report.get("labels"));
      return success("data", data);
    });

    stub.route("GET", "reports/filters", request -> {
      JsonObject report = report(stub, request.param("report_id"));
      if (report == null) {
        return Reply.error(404, "No such report");
      }
      return success("data", report.get("filters"));
    });

    stub.route("POST", "reports/autocomplete", request -> {
      JsonObject report = report(stub, request.param("report_id"));
      String entity = request.param("entity");
      if (report == null || !report.getAsJsonObject("filters").has(entity)) {
        return Reply.error(404, "No such filter");
      }
      List<String> subUsers = ids(request.body.get("sub_user_ids"));
      List<String> groups = ids(request.body.get("vehicle_group_ids"));
      JsonArray data = new JsonArray();
      String list = entity.equals("sub_user") ? "sub_users"
          : entity.equals("vehicle_group") ? "vehicle_groups" : "vehicles";
      for (JsonElement e : reports(stub).getAsJsonArray(list)) {
        JsonObject value = e.getAsJsonObject();
        boolean inSubUsers = subUsers.isEmpty() || !value.has("sub_user_ids")
            || ids(value.get("sub_user_ids")).stream().anyMatch(subUsers::contains);
        boolean inGroups = groups.isEmpty() || !value.has("vehicle_group_id")
            || groups.contains(value.get("vehicle_group_id").getAsString());
        if (list.equals("sub_users") || (inSubUsers && (list.equals("vehicle_groups") || inGroups))) {
          data.add(value);
        }
      }
      return success("data", data);
    });

    stub.route("POST", "reports/generate", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject report = report(stub, request.param("report_type"));
      if (report == null) {
        return Reply.error(404, "No such report");
      }
      JsonObject params = request.body.has("other_params") ? request.body.getAsJsonObject("other_params") : new JsonObject();
      JsonObject dateTime = request.body.has("date_time") ? request.body.getAsJsonObject("date_time") : new JsonObject();
      for (Map.Entry<String, JsonElement> e : report.getAsJsonObject("filters").entrySet()) {
        JsonObject filter = e.getValue().getAsJsonObject();
        boolean required = filter.has("required") && filter.get("required").getAsBoolean();
        if (e.getKey().equals("date_time")) {
          if (!dateTime.has("start_time") || !dateTime.has("end_time")) {
            if (required) {
              return Reply.error(422, "Choose a date range");
            }
            continue;
          }
          Instant start = Instant.ofEpochMilli(dateTime.get("start_time").getAsLong());
          Instant end = Instant.ofEpochMilli(dateTime.get("end_time").getAsLong());
          long max = filter.has("max_time_interval") ? filter.get("max_time_interval").getAsLong() : Long.MAX_VALUE;
          if (end.isBefore(start) || Duration.between(start, end).getSeconds() > max) {
            return Reply.error(422, "The date range is too long");
          }
        } else if (required && (!params.has(e.getKey()) || params.get(e.getKey()).isJsonNull())) {
          return Reply.error(422, filter.get("display_name").getAsString() + " is required");
        }
      }
      String now = Instant.now().toString();
      JsonObject run = new JsonObject();
      run.addProperty("id", StubServer.nextId(reports(stub).getAsJsonArray("runs")));
      run.add("report_id", report.get("id"));
      run.add("report_name", report.get("title"));
      run.addProperty("token", UUID.randomUUID().toString());
      run.addProperty("created_at", Instant.now().toEpochMilli());
      run.add("user_id", user.get("id"));
      run.add("params", request.body);
      reports(stub).getAsJsonArray("runs").add(run);
      report.addProperty("last_generated_on", now);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.add("token", run.get("token"));
      return Reply.ok(reply);
    });

    stub.route("GET", "reports/recent", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      long since = Instant.now().minus(RECENT).toEpochMilli();
      List<JsonObject> runs = new ArrayList<>();
      for (JsonElement e : reports(stub).getAsJsonArray("runs")) {
        JsonObject run = e.getAsJsonObject();
        if (run.get("user_id").equals(user.get("id")) && run.get("created_at").getAsLong() >= since) {
          runs.add(run);
        }
      }
      runs.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
      int start = Integer.parseInt(request.param("start"));
      int size = Integer.parseInt(request.param("size"));
      JsonArray data = new JsonArray();
      for (JsonObject run : runs.subList(Math.min(start, runs.size()), Math.min(start + size, runs.size()))) {
        JsonObject item = run.deepCopy();
        item.remove("params");
        item.remove("user_id");
        data.add(item);
      }
      return success("data", data);
    });

    stub.route("GET", "reports/run_file", request -> {
      JsonObject run = run(stub, request);
      String format = request.param("format");
      if (run == null) {
        return Reply.error(404, "No such report");
      }
      if (!List.of("pdf", "csv", "xlsx").contains(format)) {
        return Reply.error(422, "Unknown format");
      }
      return success("url", new com.google.gson.JsonPrimitive(
          stub.url() + "reports/file?token=" + run.get("token").getAsString() + "&format=" + format));
    });

    // The run's file: what the run was asked for, as the backend would lay it out.
    stub.route("GET", "reports/file", request -> {
      JsonObject run = run(stub, request);
      if (run == null) {
        return Reply.error(404, "No such report");
      }
      // Whatever format is asked for, this stub answers with the same JSON (report name, format,
      // labels and the run's saved parameters) rather than an actual PDF, CSV or XLSX document in
      // that format.
      JsonObject file = new JsonObject();
      file.add("report_name", run.get("report_name"));
      file.addProperty("format", request.param("format"));
      file.add("labels", report(stub, run.get("report_id").getAsString()).get("labels"));
      file.add("params", run.get("params"));
      return Reply.ok(file);
    });

    stub.route("POST", "reports/email", request -> {
      JsonObject run = run(stub, request);
      if (run == null) {
        return Reply.error(404, "No such report");
      }
      JsonArray emails = request.body.has("emails") ? request.body.getAsJsonArray("emails") : new JsonArray();
      if (emails.size() == 0) {
        return Reply.error(422, "Enter an e-mail address");
      }
      for (JsonElement email : emails) {
        if (!email.getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
          return Reply.error(422, email.getAsString() + " is not an e-mail address");
        }
      }
      JsonObject sent = new JsonObject();
      sent.add("token", run.get("token"));
      sent.add("emails", emails);
      // This stub only appends the run's token and the addresses to the report_emails list and
      // sends no mail, even though the reply says the report was sent.
      stub.list("report_emails").add(sent);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Report sent to " + emails.size() + " address(es)");
      return Reply.ok(reply);
    });

    stub.route("DELETE", "reports/recent", request -> {
      JsonObject run = run(stub, request);
      if (run == null) {
        return Reply.error(404, "No such report");
      }
      reports(stub).getAsJsonArray("runs").remove(run);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Report deleted");
      return Reply.ok(reply);
    });
  }

  /**
   * A vehicle's movements and route points: state.reports.movements lists each vehicle's trips
   * (trip_start_ts/trip_end_ts in epoch millis, distance) and points (lat, lng, ts in epoch
   * seconds, speed).
   */
  private static void registerMovements(StubServer stub) {
    stub.route("GET", "reports/movements", request -> {
      JsonObject vehicle = movementsOf(stub, request);
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      long start = Long.parseLong(request.param("start_time")) * 1000;
      long end = Long.parseLong(request.param("end_time")) * 1000;
      List<JsonObject> trips = new ArrayList<>();
      for (JsonElement e : vehicle.getAsJsonArray("trips")) {
        JsonObject trip = e.getAsJsonObject();
        if (trip.get("trip_end_ts").getAsLong() >= start && trip.get("trip_start_ts").getAsLong() <= end) {
          trips.add(trip);
        }
      }
      trips.sort((a, b) -> Long.compare(b.get("trip_start_ts").getAsLong(), a.get("trip_start_ts").getAsLong()));
      JsonArray reply = new JsonArray();
      trips.forEach(reply::add);
      return Reply.ok(reply);
    });

    stub.route("GET", "reports/trace_route", request -> {
      JsonObject vehicle = movementsOf(stub, request);
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      long start = Long.parseLong(request.param("start_time"));
      long end = Long.parseLong(request.param("end_time"));
      JsonArray points = new JsonArray();
      for (JsonElement e : vehicle.getAsJsonArray("points")) {
        long ts = e.getAsJsonObject().get("ts").getAsLong();
        if (ts >= start && ts <= end) {
          points.add(e);
        }
      }
      JsonObject reply = new JsonObject();
      reply.add("locations", points);
      return Reply.ok(reply);
    });
  }

  /**
   * A vehicle's OBD fuel log: of the readings (state.reports.obd_fuel_readings: vehicle_id, ts in
   * epoch seconds, location, fuel_level) between start and end, the last one of each interval
   * (page_size seconds), newest first.
   */
  private static void registerObdFuelLog(StubServer stub) {
    stub.route("GET", "vehicle_reports/obd_fuel_log", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      long start = Long.parseLong(request.param("start"));
      long end = Long.parseLong(request.param("end"));
      long interval = Math.max(60, Long.parseLong(request.param("page_size")));
      java.util.TreeMap<Long, JsonObject> lastOfInterval = new java.util.TreeMap<>();
      for (JsonElement e : reports(stub).getAsJsonArray("obd_fuel_readings")) {
        JsonObject reading = e.getAsJsonObject();
        long ts = reading.get("ts").getAsLong();
        if (reading.get("vehicle_id").getAsString().equals(request.param("vehicle_id")) && ts >= start && ts <= end) {
          lastOfInterval.merge(ts / interval, reading, (a, b) -> a.get("ts").getAsLong() >= b.get("ts").getAsLong() ? a : b);
        }
      }
      java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd MMM HH:mm").withZone(java.time.ZoneOffset.UTC);
      JsonArray rows = new JsonArray();
      for (JsonObject reading : lastOfInterval.descendingMap().values()) {
        JsonObject row = new JsonObject();
        row.add("location", reading.get("location"));
        JsonObject level = new JsonObject();
        level.addProperty("value", reading.get("fuel_level").getAsString() + " l");
        row.add("fuel_level", level);
        row.addProperty("time", format.format(Instant.ofEpochSecond(reading.get("ts").getAsLong())));
        rows.add(row);
      }
      return Reply.ok(rows);
    });
  }

  /**
   * A vehicle's sub-reports over start..end (epoch seconds): its hourly rows, its stops, the
   * distance driven in each speed band, the spans an input (intent) was on, and an asset's fuel
   * (intent 1) or temperature (intent 2) readings; from state.reports.{hourly, stops,
   * speed_readings, input_spans, asset_readings}, each entry with vehicle_id and a time in seconds.
   */
  private static void registerVehicleReports(StubServer stub) {
    stub.route("GET", "vehicle_reports/hourly", request -> rangeReply(stub, request, "hourly", "start_time", null));
    stub.route("GET", "vehicle_reports/stoppage", request -> rangeReply(stub, request, "stops", "start_time", null));
    stub.route("GET", "vehicle_reports/speed", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      java.util.LinkedHashMap<String, Double> km = new java.util.LinkedHashMap<>();
      for (JsonElement e : inRange(stub, request, "speed_readings", "ts", null)) {
        km.merge(e.getAsJsonObject().get("speed_range").getAsString(), e.getAsJsonObject().get("distance_km").getAsDouble(), Double::sum);
      }
      JsonArray rows = new JsonArray();
      km.forEach((band, distance) -> {
        JsonObject row = new JsonObject();
        row.addProperty("speed_range", band);
        JsonObject value = new JsonObject();
        value.addProperty("value", distance);
        value.addProperty("unit", "km");
        row.add("distance", value);
        rows.add(row);
      });
      return Reply.ok(rows);
    });
    stub.route("GET", "vehicle_reports/input", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("input_type", request.param("intent"));
      reply.add("data", inRange(stub, request, "input_spans", "start_time", request.param("intent")));
      return Reply.ok(reply);
    });
    stub.route("GET", "vehicle_reports/asset_input", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      String field = "2".equals(request.param("intent")) ? "temperature" : "fuel_level";
      JsonArray rows = new JsonArray();
      for (JsonElement e : inRange(stub, request, "asset_readings", "ts", null)) {
        JsonObject reading = e.getAsJsonObject();
        if (reading.has(field)) {
          JsonObject location = new JsonObject();
          location.add("address", reading.get("address"));
          location.addProperty("received_ts", reading.get("ts").getAsLong() * 1000);
          JsonObject row = new JsonObject();
          row.add("location", location);
          row.add(field, reading.get(field));
          rows.add(row);
        }
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("input_type", field);
      reply.add("data", rows);
      return Reply.ok(reply);
    });
  }

  private static Reply rangeReply(StubServer stub, StubServer.Request request, String key, String tsField, String input) {
    if (AppRoutes.userFor(stub, request.token) == null) {
      return Reply.error(401, "Please log in again");
    }
    return Reply.ok(inRange(stub, request, key, tsField, input));
  }

  /** The entries of state.reports.<key> of the request's vehicle (and input, when given) timed within start..end. */
  private static JsonArray inRange(StubServer stub, StubServer.Request request, String key, String tsField, String input) {
    long start = Long.parseLong(request.param("start"));
    long end = Long.parseLong(request.param("end"));
    JsonArray rows = new JsonArray();
    for (JsonElement e : reports(stub).getAsJsonArray(key)) {
      JsonObject entry = e.getAsJsonObject();
      long ts = entry.get(tsField).getAsLong();
      if (entry.get("vehicle_id").getAsString().equals(request.param("vehicle_id")) && ts >= start && ts <= end
          && (input == null || entry.get("input").getAsString().equals(input))) {
        rows.add(entry);
      }
    }
    return rows;
  }

  /** The signed-in user's vehicle that the request names, with its trips and points; or null. */
  private static JsonObject movementsOf(StubServer stub, StubServer.Request request) {
    if (AppRoutes.userFor(stub, request.token) == null) {
      return null;
    }
    for (JsonElement e : reports(stub).getAsJsonArray("movements")) {
      if (e.getAsJsonObject().get("vehicle_id").getAsString().equals(request.param("vehicle_id"))) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject reports(StubServer stub) {
    return stub.state.getAsJsonObject("reports");
  }

  private static JsonObject report(StubServer stub, String id) {
    for (JsonElement e : reports(stub).getAsJsonArray("list")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /** The signed-in user's run whose token the request names, or null. */
  private static JsonObject run(StubServer stub, StubServer.Request request) {
    JsonObject user = AppRoutes.userFor(stub, request.token);
    String token = request.param("token");
    for (JsonElement e : reports(stub).getAsJsonArray("runs")) {
      JsonObject run = e.getAsJsonObject();
      if (user != null && run.get("token").getAsString().equals(token) && run.get("user_id").equals(user.get("id"))) {
        return run;
      }
    }
    return null;
  }

  private static List<String> ids(JsonElement element) {
    List<String> ids = new ArrayList<>();
    if (element != null && element.isJsonArray()) {
      element.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
    }
    return ids;
  }

  private static Reply success(String key, JsonElement value) {
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.add(key, value);
    return Reply.ok(reply);
  }
}
