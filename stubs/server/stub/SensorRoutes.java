package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import stub.StubServer.Reply;

/**
 * Sensors and fuel: a vehicle's current sensor values, its fuel statistics in a time range (the
 * fuel level readings thinned to the interval, the refuels and possible thefts, and their totals),
 * and the setup of its fuel tanks' capacities. The data is state.sensors.vehicles, keyed by vehicle
 * id; times are epoch seconds.
 */
final class SensorRoutes {
  private SensorRoutes() {}

  static void register(StubServer stub) {
    stub.route("GET", "sensors/current", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = vehicle(stub, request.param("vehicle_id"));
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      JsonObject reply = new JsonObject();
      reply.add("data", vehicle.getAsJsonObject("current"));
      return Reply.ok(reply);
    });
    stub.route("GET", "sensors/vehicles", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonArray data = new JsonArray();
      String ids = request.param("vehicle_ids");
      for (String id : ids == null ? new String[0] : ids.split(",")) {
        JsonObject vehicle = vehicle(stub, id.trim());
        if (vehicle != null) {
          JsonObject entry = new JsonObject();
          entry.addProperty("truck_id", Long.parseLong(id.trim()));
          entry.add("data", vehicle.getAsJsonObject("current"));
          data.add(entry);
        }
      }
      JsonObject reply = new JsonObject();
      reply.add("data", data);
      return Reply.ok(reply);
    });
    stub.route("POST", "sensors/fuel_statistics", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = vehicle(stub, request.param("vehicle_id"));
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      // Without a range, everything up to now.
      JsonElement range = request.body.get("time_range");
      boolean ranged = range != null && range.isJsonObject();
      long start = ranged ? range.getAsJsonObject().get("start").getAsLong() : 0;
      long end = ranged ? range.getAsJsonObject().get("end").getAsLong() : System.currentTimeMillis() / 1000;
      int interval = Math.max(1, request.body.get("interval").getAsInt());
      Set<String> sensorIds = new HashSet<>();
      for (JsonElement id : request.body.getAsJsonArray("sensor_ids")) {
        sensorIds.add(id.getAsString());
      }
      String unit = vehicle.get("fuel_unit").getAsString();

      // Readings of the chosen sensors (all when none is chosen), one per interval.
      JsonArray readings = new JsonArray();
      Long last = null;
      for (JsonElement element : vehicle.getAsJsonArray("readings")) {
        JsonObject reading = element.getAsJsonObject();
        long ts = reading.get("ts").getAsLong();
        if (ts < start || ts > end || !(sensorIds.isEmpty() || sensorIds.contains(reading.get("sensor_id").getAsString()))) {
          continue;
        }
        if (last == null || ts - last >= interval) {
          readings.add(reading);
          last = ts;
        }
      }
      JsonArray refuels = inRange(vehicle.getAsJsonArray("refuels"), start, end);
      JsonArray thefts = inRange(vehicle.getAsJsonArray("thefts"), start, end);
      JsonObject alerts = new JsonObject();
      alerts.add("refueling", refuels);
      alerts.add("possible_fuel_theft", thefts);

      JsonObject data = new JsonObject();
      data.add("sensors", readings);
      data.add("alerts", alerts);
      data.add("fuel_sensors", vehicle.getAsJsonArray("fuel_sensors"));
      data.add("total_refuel", quantity(total(refuels), unit));
      data.add("total_fuel_theft", quantity(total(thefts), unit));
      data.add("fuel_capacity", quantity(capacity(vehicle), unit));
      data.add("installation_ts", vehicle.get("installation_ts"));
      if (vehicle.has("fuel_capacity_updated_ts")) {
        data.add("fuel_capacity_updated_ts", vehicle.get("fuel_capacity_updated_ts"));
      }
      JsonObject reply = new JsonObject();
      reply.add("data", data);
      return Reply.ok(reply);
    });
    stub.route("POST", "sensors/fuel_tank_configuration", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject vehicle = vehicle(stub, request.param("vehicle_id"));
      if (vehicle == null) {
        return Reply.error(404, "No such vehicle");
      }
      JsonArray given = request.body.getAsJsonArray("fuel_tanks");
      if (given == null || given.size() == 0) {
        return Reply.error(422, "Enter the capacity of a fuel tank");
      }
      JsonObject fuel = vehicle.getAsJsonObject("current").getAsJsonObject("fuel");
      JsonArray required = fuel.getAsJsonArray("configuration_required");
      // All tanks are checked before any is changed.
      for (JsonElement element : given) {
        JsonObject tank = element.getAsJsonObject();
        if (tank.get("capacity").getAsDouble() <= 0) {
          return Reply.error(422, "A capacity must be more than 0");
        }
        if (tank(vehicle, tank.get("fuel_tank_id").getAsString()) == null) {
          return Reply.error(422, "No such fuel tank");
        }
      }
      for (JsonElement element : given) {
        JsonObject tank = element.getAsJsonObject();
        JsonObject known = tank(vehicle, tank.get("fuel_tank_id").getAsString());
        known.addProperty("capacity", tank.get("capacity").getAsDouble());
        for (int i = required.size() - 1; i >= 0; i--) {
          JsonObject item = required.get(i).getAsJsonObject();
          if (item.has("fuel_tank_id") && item.get("fuel_tank_id").getAsString().equals(known.get("fuel_tank_id").getAsString())) {
            required.remove(i);
          }
        }
      }
      vehicle.addProperty("fuel_capacity_updated_ts", System.currentTimeMillis() / 1000);
      fuel.addProperty("is_summarized", required.size() == 0);
      JsonObject data = new JsonObject();
      data.add("fuel_sensor_data", fuel);
      JsonObject reply = new JsonObject();
      reply.add("data", data);
      return Reply.ok(reply);
    });
  }

  private static JsonObject vehicle(StubServer stub, String id) {
    JsonObject vehicles = stub.state.getAsJsonObject("sensors").getAsJsonObject("vehicles");
    return id == null || !vehicles.has(id) ? null : vehicles.getAsJsonObject(id);
  }

  private static JsonObject tank(JsonObject vehicle, String tankId) {
    for (JsonElement element : vehicle.getAsJsonArray("tanks")) {
      if (element.getAsJsonObject().get("fuel_tank_id").getAsString().equals(tankId)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonArray inRange(JsonArray events, long start, long end) {
    JsonArray found = new JsonArray();
    for (JsonElement element : events) {
      long ts = element.getAsJsonObject().get("ts").getAsLong();
      if (ts >= start && ts <= end) {
        found.add(element);
      }
    }
    return found;
  }

  private static double total(JsonArray events) {
    double sum = 0;
    for (JsonElement element : events) {
      sum += element.getAsJsonObject().getAsJsonObject("quantity").get("value").getAsDouble();
    }
    return sum;
  }

  private static double capacity(JsonObject vehicle) {
    double sum = 0;
    for (JsonElement element : vehicle.getAsJsonArray("tanks")) {
      JsonElement capacity = element.getAsJsonObject().get("capacity");
      sum += capacity == null || capacity.isJsonNull() ? 0 : capacity.getAsDouble();
    }
    return sum;
  }

  /** A figure as the app shows it: "12.5 L" and "12.5 Litres". */
  private static JsonObject quantity(double value, String unit) {
    JsonObject quantity = new JsonObject();
    quantity.addProperty("value", value);
    quantity.addProperty("value_with_unit", String.format(Locale.US, "%.1f %s", value, unit));
    quantity.addProperty("value_with_full_unit", String.format(Locale.US, "%.1f %s", value, unit.equals("L") ? "Litres" : unit));
    return quantity;
  }
}
