package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import stub.StubServer.Reply;

/**
 * The wallet: the user's wallets and their passbook (filtered by category, time range and vehicle),
 * statements (created, fetched, e-mailed), the payment gateway's preferences, adding money (refused
 * past the limits), and a payment's status. All of it lives under state.wallet. The gateway is a
 * stand-in: a payment stays unpaid unless state.wallet.gateway_pays is set (a test's own call);
 * the first status check of a payment answers "processing", the next its outcome.
 */
final class WalletRoutes {
  private WalletRoutes() {}

  private static final int INITIATED = 0;
  private static final int SUCCEEDED = 1;
  private static final int FAILED = 2;

  static void register(StubServer stub) {
    stub.route("GET", "wallets", request -> {
      JsonObject wallet = wallet(stub, request.param("type"));
      return wallet == null ? Reply.error(404, "No such wallet") : Reply.ok(wallet);
    });

    stub.route("GET", "wallets/taltazo_vehicles", request -> {
      Set<String> numbers = new java.util.TreeSet<>();
      for (JsonElement e : wallet(stub).getAsJsonArray("transactions")) {
        JsonElement vehicle = e.getAsJsonObject().get("vehicle");
        if (vehicle != null) {
          numbers.add(vehicle.getAsString());
        }
      }
      JsonObject reply = new JsonObject();
      reply.add("vehicle_numbers", StubServer.GSON.toJsonTree(numbers));
      return Reply.ok(reply);
    });

    stub.route("GET", "wallets/passbook", request -> Reply.ok(new JsonArray()));

    stub.route("GET", "wallets/transactions", request -> {
      List<JsonObject> matching = filtered(stub, request);
      double credits = 0;
      double debits = 0;
      for (JsonObject t : matching) {
        double amount = t.get("transaction_amount").getAsDouble();
        if ("credit".equals(t.get("transaction_type").getAsString())) {
          credits += amount;
        } else {
          debits += amount;
        }
      }
      int offset = intParam(request, "offset", 0);
      int limit = intParam(request, "limit", 20);
      JsonArray page = new JsonArray();
      for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
        page.add(matching.get(i));
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("total_credits", credits);
      reply.addProperty("total_debits", debits);
      reply.add("transactions", page);
      return Reply.ok(reply);
    });

    stub.route("POST", "wallets/statements", request -> {
      JsonObject reply = new JsonObject();
      List<JsonObject> matching = filtered(stub, request);
      if (matching.isEmpty()) {
        reply.addProperty("scheduled", false);
        reply.addProperty("errors", "No transactions match the filters");
        return Reply.ok(reply);
      }
      String token = UUID.randomUUID().toString();
      JsonObject statement = new JsonObject();
      statement.addProperty("token", token);
      statement.addProperty("count", matching.size());
      wallet(stub).getAsJsonArray("statements").add(statement);
      reply.addProperty("scheduled", true);
      reply.addProperty("token", token);
      return Reply.ok(reply);
    });

    stub.route("GET", "wallets/statements/url", request -> {
      JsonObject statement = statement(stub, request.param("token"));
      if (statement == null) {
        return Reply.error(404, "No such statement");
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("performed", true);
      reply.addProperty("url", stub.url() + "wallets/statements/file?token=" + request.param("token"));
      return Reply.ok(reply);
    });

    stub.route("GET", "wallets/statements/file", request -> {
      JsonObject statement = statement(stub, request.param("token"));
      return statement == null ? Reply.error(404, "No such statement") : Reply.ok(statement);
    });

    stub.route("POST", "wallets/statements/email", request -> {
      JsonObject statement = statement(stub, request.param("token"));
      String email = request.param("email");
      if (statement == null) {
        return Reply.error(404, "No such statement");
      }
      if (email == null || !email.contains("@")) {
        return Reply.error(422, "Enter a valid email");
      }
      JsonObject sent = new JsonObject();
      sent.addProperty("token", request.param("token"));
      sent.addProperty("email", email);
      wallet(stub).getAsJsonArray("emails").add(sent);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Sent to " + email);
      return Reply.ok(reply);
    });

    stub.route("GET", "pg/preferences", request -> {
      JsonObject wallet = wallet(stub);
      JsonObject reply = wallet.getAsJsonObject("pg_preferences").deepCopy();
      reply.addProperty("yap_account_balance", wallet(stub, "2").get("balance").getAsString());
      for (JsonElement e : wallet.getAsJsonArray("payments")) {
        JsonObject payment = e.getAsJsonObject();
        if (payment.get("status").getAsInt() == INITIATED) {
          JsonObject last = new JsonObject();
          last.addProperty("processing", true);
          last.add("amount", payment.get("amount"));
          reply.add("last_txn_details", last);
        }
      }
      return Reply.ok(reply);
    });

    stub.route("GET", "pg/convenience_fee", request -> {
      JsonObject reply = new JsonObject();
      reply.add("fee_details", feeDetails(stub, Double.parseDouble(request.param("amount"))));
      return Reply.ok(reply);
    });

    stub.route("POST", "pg/add_money", request -> {
      JsonObject wallet = wallet(stub);
      JsonObject limits = wallet.getAsJsonObject("pg_preferences").getAsJsonObject("limits");
      double amount = Double.parseDouble(request.param("amount"));
      double perTransaction = limits.get("per_transaction").getAsDouble();
      double daily = limits.get("daily").getAsDouble();
      double addedToday = 0;
      for (JsonElement e : wallet.getAsJsonArray("payments")) {
        if (e.getAsJsonObject().get("status").getAsInt() != FAILED) {
          addedToday += e.getAsJsonObject().get("amount").getAsDouble();
        }
      }
      if (amount > perTransaction) {
        return refused("PER_TXN_LIMIT_EXCEEDED", perTransaction);
      }
      if (addedToday + amount > daily) {
        return refused(addedToday >= daily ? "ALREADY_EXCEEDED_TODAYS_LIMIT" : "DAILY_LIMIT_EXCEEDED", daily - addedToday);
      }
      String id = "TXN" + (1000 + wallet.getAsJsonArray("payments").size());
      JsonObject payment = new JsonObject();
      payment.addProperty("txn_id", id);
      payment.addProperty("amount", amount);
      payment.addProperty("status", INITIATED);
      payment.addProperty("checks", 0);
      payment.addProperty("txn_epoch", System.currentTimeMillis());
      wallet.getAsJsonArray("payments").add(payment);
      JsonObject reply = new JsonObject();
      reply.addProperty("request_url", stub.url() + "pg/pay?txn_id=" + id);
      reply.add("fee_details", feeDetails(stub, amount));
      reply.addProperty("transaction_amount", amount);
      return Reply.ok(reply);
    });

    stub.route("GET", "pg/status", request -> {
      JsonObject payment = payment(stub, request.param("txn_id"));
      return payment == null ? Reply.error(404, "No such transaction") : Reply.ok(status(stub, payment));
    });

    stub.route("POST", "pg/upi_status", request -> {
      JsonObject payment = payment(stub, request.param("unique_id"));
      return payment == null ? Reply.error(404, "No such transaction") : Reply.status(201, status(stub, payment));
    });

    stub.route("GET", "taltazo/payment_status", request -> {
      JsonObject payment = payment(stub, request.param("invoice_id"));
      return payment == null ? Reply.error(404, "No such invoice") : Reply.ok(status(stub, payment));
    });
  }

  /**
   * A payment's status: processing at its first check, then what the gateway answered (unpaid
   * unless state.wallet.gateway_pays). A paid payment is credited to the toll-tag wallet once.
   */
  private static JsonObject status(StubServer stub, JsonObject payment) {
    int checks = payment.get("checks").getAsInt();
    payment.addProperty("checks", checks + 1);
    if (payment.get("status").getAsInt() == INITIATED && checks > 0) {
      JsonElement pays = wallet(stub).get("gateway_pays");
      boolean paid = pays != null && pays.getAsBoolean();
      payment.addProperty("status", paid ? SUCCEEDED : FAILED);
      if (paid) {
        credit(stub, payment);
      }
    }
    int status = payment.get("status").getAsInt();
    JsonObject reply = new JsonObject();
    reply.addProperty("status", status);
    reply.add("amount", payment.get("amount"));
    reply.add("txn_id", payment.get("txn_id"));
    reply.add("txn_epoch", payment.get("txn_epoch"));
    reply.addProperty("pg_support_phone", wallet(stub).get("support_phone").getAsString());
    reply.addProperty("stop_hitting_api", status != INITIATED);
    reply.addProperty("deep_link", "https://" + wallet(stub).get("link_host").getAsString()
        + "/pg_status?txn_id=" + payment.get("txn_id").getAsString() + "&status=" + status
        + "&amount=" + payment.get("amount").getAsDouble() + "&txn_epoch=" + payment.get("txn_epoch").getAsLong()
        + "&pg_support_phone=" + wallet(stub).get("support_phone").getAsString());
    return reply;
  }

  private static void credit(StubServer stub, JsonObject payment) {
    JsonObject wallet = wallet(stub, "2");
    double amount = payment.get("amount").getAsDouble();
    wallet.addProperty("balance", wallet.get("balance").getAsDouble() + amount);
    JsonObject entry = new JsonObject();
    entry.addProperty("value_point_1", "Money added");
    entry.add("value_point_2", payment.get("txn_id"));
    entry.addProperty("transaction_amount", String.valueOf(amount));
    entry.addProperty("transaction_type", "credit");
    entry.addProperty("category", "e_collect");
    entry.addProperty("transaction_ts", String.valueOf(System.currentTimeMillis()));
    JsonArray transactions = wallet(stub).getAsJsonArray("transactions");
    JsonArray updated = new JsonArray();
    updated.add(entry);
    updated.addAll(transactions);
    wallet(stub).add("transactions", updated);
  }

  /** The transactions that the request's filters keep, newest first as stored. */
  private static List<JsonObject> filtered(StubServer stub, StubServer.Request request) {
    Set<String> credit = codes(request.param("credit_filters"));
    Set<String> debit = codes(request.param("debit_filters"));
    boolean byCategory = !credit.isEmpty() || !debit.isEmpty();
    long from = Long.MIN_VALUE;
    long to = Long.MAX_VALUE;
    String timeframe = request.param("timeframe");
    if (timeframe != null && timeframe.contains("-")) {
      String[] bounds = timeframe.split("-");
      from = Long.parseLong(bounds[0]) * 1000;
      to = Long.parseLong(bounds[1]) * 1000;
    }
    Set<String> vehicles = new HashSet<>();
    String vehicleQuery = request.query.get("vehicles");
    if (vehicleQuery != null && !vehicleQuery.isEmpty()) {
      vehicles.addAll(Arrays.asList(vehicleQuery.split(",")));
    }
    List<JsonObject> matching = new ArrayList<>();
    for (JsonElement e : wallet(stub).getAsJsonArray("transactions")) {
      JsonObject t = e.getAsJsonObject();
      Set<String> wanted = "credit".equals(t.get("transaction_type").getAsString()) ? credit : debit;
      if (byCategory && !wanted.contains("all") && !wanted.contains(t.get("category").getAsString())) {
        continue;
      }
      long ts = t.get("transaction_ts").getAsLong();
      if (ts < from || ts > to) {
        continue;
      }
      JsonElement vehicle = t.get("vehicle");
      if (!vehicles.isEmpty() && (vehicle == null || !vehicles.contains(vehicle.getAsString()))) {
        continue;
      }
      matching.add(t);
    }
    return matching;
  }

  private static Set<String> codes(String joined) {
    Set<String> codes = new HashSet<>();
    if (joined != null && !joined.isEmpty()) {
      codes.addAll(Arrays.asList(joined.split(",")));
    }
    return codes;
  }

  private static JsonArray feeDetails(StubServer stub, double amount) {
    JsonArray details = new JsonArray();
    for (JsonElement e : wallet(stub).getAsJsonArray("payment_modes")) {
      JsonObject mode = e.getAsJsonObject();
      double fee = Math.round(amount * mode.get("fee_percent").getAsDouble()) / 100.0;
      JsonObject detail = new JsonObject();
      detail.add("payment_method_title", mode.get("title"));
      detail.add("payment_method_sub_title", mode.get("sub_title"));
      detail.addProperty("convenience_fee", String.valueOf(fee));
      detail.addProperty("total_amount", amount + fee);
      details.add(detail);
    }
    return details;
  }

  private static Reply refused(String errorEnum, double maxAmount) {
    JsonObject body = new JsonObject();
    body.addProperty("error_enum", errorEnum);
    body.addProperty("max_amount", Math.max(0, maxAmount));
    return Reply.status(422, body);
  }

  private static int intParam(StubServer.Request request, String name, int fallback) {
    String value = request.param(name);
    return value == null ? fallback : Integer.parseInt(value);
  }

  private static JsonObject wallet(StubServer stub) {
    return stub.state.getAsJsonObject("wallet");
  }

  private static JsonObject wallet(StubServer stub, String type) {
    for (JsonElement e : wallet(stub).getAsJsonArray("wallets")) {
      if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject statement(StubServer stub, String token) {
    for (JsonElement e : wallet(stub).getAsJsonArray("statements")) {
      if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject payment(StubServer stub, String id) {
    for (JsonElement e : wallet(stub).getAsJsonArray("payments")) {
      if (e.getAsJsonObject().get("txn_id").getAsString().equals(id)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }
}
