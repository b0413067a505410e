package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import stub.StubServer.Reply;

/**
 * Login and account: password, phone and Truecaller sign-in, the token check, country codes, the
 * OTPs (sign-in, phone verification, password reset), new and changed passwords, logging out of
 * other sessions, the signed-in user and the feature gates. Sessions live in state.sessions
 * (token -> user id); each OTP the server issues is kept in state.otps (by phone id) or
 * state.reset_otps (by user id) until it is used.
 */
final class LoginRoutes {
  private LoginRoutes() {}

  private static final SecureRandom RANDOM = new SecureRandom();

  static void register(StubServer stub) {
    stub.route("POST", "email_login", request -> {
      JsonObject user = findUser(stub, "login_id", request.param("login_id"));
      if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
        return Reply.error(401, "Invalid user id or password");
      }
      return Reply.ok(loginReply(stub, user, newSession(stub, user), false));
    });

    stub.route("POST", "phone_login", request -> {
      String number = nationalNumber(request.param("phone_number"));
      String callingCode = callingCode(stub, request.param("country_code"));
      if (number.length() < 6 || callingCode == null) {
        return Reply.error(422, "Enter a valid mobile number");
      }
      JsonObject user = findByPhone(stub, callingCode, number);
      if (user == null) {
        // An unknown number signs a new user up; the OTP confirms the number.
        user = newUser(stub, callingCode, number);
      }
      long phoneId = user.get("phone_id").getAsLong();
      issueOtp(stub, "otps", String.valueOf(phoneId));
      JsonObject body = new JsonObject();
      body.addProperty("message", "OTP sent to " + fullNumber(user));
      body.addProperty("number", fullNumber(user));
      body.addProperty("phone_id", phoneId);
      JsonObject reply = urls(stub);
      reply.add("body", body);
      return Reply.ok(reply);
    });

    stub.route("POST", "truecaller_login", request -> {
      String number = nationalNumber(request.param("phone_number"));
      String callingCode = callingCode(stub, request.param("country_code"));
      if (callingCode == null) {
        return Reply.error(422, "Unknown country");
      }
      JsonObject user = findByPhone(stub, callingCode, number);
      boolean signUp = user == null;
      if (signUp) {
        user = newUser(stub, callingCode, number);
      }
      // Truecaller has verified the number.
      user.addProperty("phone_verified", true);
      return Reply.ok(loginReply(stub, user, newSession(stub, user), signUp));
    });

    stub.route("GET", "token_exists", request -> {
      JsonObject body = new JsonObject();
      body.addProperty("success", AppRoutes.userFor(stub, request.param("authentication_token")) != null);
      JsonObject reply = urls(stub);
      reply.add("body", body);
      return Reply.ok(reply);
    });

    stub.route("GET", "country_codes", request -> Reply.ok(stub.list("country_codes")));

    stub.route("POST", "phone_numbers/send_otp", request -> {
      JsonObject user = findUser(stub, "phone_id", request.param("phone_id"));
      if (user == null) {
        return Reply.error(404, "Unknown phone number");
      }
      issueOtp(stub, "otps", user.get("phone_id").getAsString());
      return Reply.ok(phoneReply(user));
    });

    stub.route("POST", "phone_numbers/verify_otp", request -> {
      String phoneId = request.param("phone_id");
      JsonObject user = findUser(stub, "phone_id", phoneId);
      if (user == null || !useOtp(stub, "otps", phoneId, request.param("otp"))) {
        return Reply.error(422, "The OTP is incorrect");
      }
      user.addProperty("phone_verified", true);
      // Verifying the signed-in user's number keeps their session; a sign-in starts one.
      String token = AppRoutes.userFor(stub, request.token) == user ? request.token : newSession(stub, user);
      boolean signUp = user.has("signed_up") && user.remove("signed_up") != null;
      JsonObject reply = new JsonObject();
      reply.addProperty("is_sign_up", signUp);
      reply.add("user", userJson(stub, user, token));
      return Reply.ok(reply);
    });

    stub.route("POST", "phone_numbers", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      String callingCode = callingCode(stub, request.param("country_code"));
      String number = nationalNumber(request.param("number"));
      if (callingCode == null || number.length() < 6) {
        return Reply.error(422, "Enter a valid mobile number");
      }
      JsonObject owner = findByPhone(stub, callingCode, number);
      if (owner != null && owner != user) {
        return Reply.error(422, "This number belongs to another account");
      }
      if (owner == null) {
        user.addProperty("country_code", callingCode);
        user.addProperty("phone_number", number);
        user.addProperty("phone_id", nextId(stub, "phone_id"));
        user.addProperty("phone_verified", false);
      }
      issueOtp(stub, "otps", user.get("phone_id").getAsString());
      return Reply.ok(phoneReply(user));
    });

    stub.route("POST", "forgot_password/generate_otp", request -> {
      JsonObject user = accountFor(stub, request);
      if (user == null) {
        return Reply.error(404, "No account found with these details");
      }
      JsonObject reply = urls(stub);
      reply.add("body", resetReply(stub, user));
      return Reply.ok(reply);
    });

    stub.route("POST", "reset_password/generate_otp", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject user = accountFor(stub, request);
      if (user == null) {
        return Reply.error(404, "No account found with these details");
      }
      return Reply.ok(resetReply(stub, user));
    });

    stub.route("POST", "reset_password/verify_otp", request -> {
      String userId = request.param("user_id");
      JsonObject user = findUser(stub, "id", userId);
      if (user == null || !useOtp(stub, "reset_otps", userId, request.param("otp"))) {
        return Reply.error(422, "The OTP is incorrect");
      }
      user.addProperty("reset_verified", true);
      return Reply.ok(dataReply(user, null, "Account verified"));
    });

    stub.route("POST", "reset_password", request -> {
      JsonObject user = findUser(stub, "id", request.param("user_id"));
      if (user == null || !user.has("reset_verified")) {
        return Reply.error(403, "Verify the OTP first");
      }
      String password = request.param("password");
      if (password == null || password.length() < 6) {
        return Reply.error(422, "The password must be at least 6 characters long");
      }
      user.addProperty("password", password);
      user.remove("reset_verified");
      // The user may now log their other sessions out once without being signed in.
      user.addProperty("may_logout_sessions", true);
      return Reply.ok(dataReply(user, null, "Password changed"));
    });

    stub.route("POST", "logout_other_sessions", request -> {
      JsonObject user = findUser(stub, "id", request.param("user_id"));
      boolean signedIn = user != null && AppRoutes.userFor(stub, request.token) == user;
      if (user == null || !(signedIn || user.has("may_logout_sessions"))) {
        return Reply.error(401, "Please log in again");
      }
      user.remove("may_logout_sessions");
      long id = user.get("id").getAsLong();
      Iterator<Map.Entry<String, JsonElement>> sessions =
          stub.state.getAsJsonObject("sessions").entrySet().iterator();
      while (sessions.hasNext()) {
        if (sessions.next().getValue().getAsLong() == id) {
          sessions.remove();
        }
      }
      return Reply.ok(dataReply(user, newSession(stub, user), "Logged out of the other sessions"));
    });

    stub.route("POST", "change_password", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      if (!user.get("password").getAsString().equals(request.param("current_password"))) {
        return Reply.error(422, "The current password is wrong");
      }
      String password = request.param("password");
      if (password == null || password.length() < 6) {
        return Reply.error(422, "The password must be at least 6 characters long");
      }
      user.addProperty("password", password);
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Password changed");
      return Reply.ok(reply);
    });

    stub.route("GET", "user", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      return user == null ? Reply.error(401, "Please log in again")
          : Reply.ok(userJson(stub, user, request.token));
    });

    stub.route("PUT", "user", request -> {
      JsonObject user = AppRoutes.userFor(stub, request.token);
      if (user == null) {
        return Reply.error(401, "Please log in again");
      }
      for (String field : new String[] {"name", "alert_email", "contact_number"}) {
        if (request.param(field) != null) {
          user.addProperty(field, request.param(field));
        }
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Profile updated");
      return Reply.ok(reply);
    });

    stub.route("GET", "feature_gates", request -> {
      if (AppRoutes.userFor(stub, request.token) == null) {
        return Reply.error(401, "Please log in again");
      }
      JsonObject reply = new JsonObject();
      reply.add("features", stub.state.has("feature_gates")
          ? stub.state.getAsJsonObject("feature_gates") : new JsonObject());
      // What the user may do with drivers, devices and device assignment (access_control).
      reply.add("permissions", stub.state.has("permissions")
          ? stub.state.getAsJsonObject("permissions") : new JsonObject());
      return Reply.ok(reply);
    });
  }

  /** A user whose field has this value, or null. */
  static JsonObject findUser(StubServer stub, String field, String value) {
    if (value == null) {
      return null;
    }
    for (JsonElement user : stub.list("users")) {
      JsonElement v = user.getAsJsonObject().get(field);
      if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) {
        return user.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject findByPhone(StubServer stub, String callingCode, String number) {
    for (JsonElement element : stub.list("users")) {
      JsonObject user = element.getAsJsonObject();
      if (user.has("phone_number") && nationalNumber(user.get("phone_number").getAsString()).equals(number)
          && normalise(user.get("country_code").getAsString()).equals(callingCode)) {
        return user;
      }
    }
    return null;
  }

  /** The account a password reset is for: by e-mail (login id), else by phone number. */
  private static JsonObject accountFor(StubServer stub, StubServer.Request request) {
    String email = request.param("email");
    if (email != null && !email.isEmpty()) {
      return findUser(stub, "login_id", email);
    }
    String callingCode = callingCode(stub, request.param("country_code"));
    return callingCode == null ? null
        : findByPhone(stub, callingCode, nationalNumber(request.param("phone_number")));
  }

  /** "+91" for "IN", "91" or "+91"; null for a country the server doesn't serve. */
  private static String callingCode(StubServer stub, String country) {
    if (country == null) {
      return null;
    }
    for (JsonElement element : stub.list("country_codes")) {
      JsonObject c = element.getAsJsonObject();
      String calling = c.get("calling_code").getAsString();
      if (c.get("country_code").getAsString().equalsIgnoreCase(country)
          || calling.equals(normalise(country))) {
        return calling;
      }
    }
    return null;
  }

  private static String normalise(String callingCode) {
    return callingCode.startsWith("+") ? callingCode : "+" + callingCode;
  }

  /** The digits of a number, without spaces or a leading 0. */
  private static String nationalNumber(String number) {
    String digits = number == null ? "" : number.replaceAll("\\D", "");
    return digits.startsWith("0") ? digits.substring(1) : digits;
  }

  private static String fullNumber(JsonObject user) {
    return user.get("country_code").getAsString() + user.get("phone_number").getAsString();
  }

  private static JsonObject newUser(StubServer stub, String callingCode, String number) {
    JsonObject user = new JsonObject();
    user.addProperty("id", nextId(stub, "id"));
    user.addProperty("login_id", callingCode + number);
    user.addProperty("password", UUID.randomUUID().toString());
    user.addProperty("country_code", callingCode);
    user.addProperty("phone_number", number);
    user.addProperty("phone_id", nextId(stub, "phone_id"));
    user.addProperty("phone_verified", false);
    user.addProperty("signed_up", true);
    stub.list("users").add(user);
    return user;
  }

  private static long nextId(StubServer stub, String field) {
    long max = 0;
    for (JsonElement user : stub.list("users")) {
      JsonElement v = user.getAsJsonObject().get(field);
      if (v != null && !v.isJsonNull()) {
        max = Math.max(max, v.getAsLong());
      }
    }
    return max + 1;
  }

  private static String newSession(StubServer stub, JsonObject user) {
    String token = UUID.randomUUID().toString();
    stub.state.getAsJsonObject("sessions").addProperty(token, user.get("id").getAsLong());
    return token;
  }

  /** Issues a new 4-digit OTP for the key, replacing an unused one. */
  private static void issueOtp(StubServer stub, String store, String key) {
    otps(stub, store).addProperty(key, String.format("%04d", RANDOM.nextInt(10000)));
  }

  /** Whether the OTP is the one issued for the key; a matching OTP is used up. */
  private static boolean useOtp(StubServer stub, String store, String key, String otp) {
    JsonObject otps = otps(stub, store);
    if (key == null || otp == null || !otps.has(key) || !otps.get(key).getAsString().equals(otp)) {
      return false;
    }
    otps.remove(key);
    return true;
  }

  private static JsonObject otps(StubServer stub, String store) {
    if (!stub.state.has(store)) {
      stub.state.add(store, new JsonObject());
    }
    return stub.state.getAsJsonObject(store);
  }

  /** The user's cluster and socket URLs: this server. */
  private static JsonObject urls(StubServer stub) {
    JsonObject reply = new JsonObject();
    reply.addProperty("cluster", stub.url());
    reply.addProperty("anycable_url", stub.url().replace("http", "ws") + "cable");
    return reply;
  }

  private static JsonObject loginReply(StubServer stub, JsonObject user, String token, boolean signUp) {
    JsonObject session = new JsonObject();
    session.addProperty("auth_token", token);
    JsonObject body = new JsonObject();
    body.addProperty("success", true);
    body.addProperty("is_sign_up", signUp);
    body.add("user", session);
    JsonObject reply = urls(stub);
    reply.add("body", body);
    return reply;
  }

  private static JsonObject phoneReply(JsonObject user) {
    JsonObject reply = new JsonObject();
    reply.addProperty("id", user.get("phone_id").getAsLong());
    reply.addProperty("number", fullNumber(user));
    return reply;
  }

  /** Issues the reset OTP (sent to the user's phone) and names the user it is for. */
  private static JsonObject resetReply(StubServer stub, JsonObject user) {
    issueOtp(stub, "reset_otps", user.get("id").getAsString());
    return dataReply(user, null, "OTP sent");
  }

  private static JsonObject dataReply(JsonObject user, String token, String message) {
    JsonObject data = new JsonObject();
    data.addProperty("user_id", user.get("id").getAsString());
    if (user.has("phone_number")) {
      data.addProperty("phone_number", fullNumber(user));
    }
    if (token != null) {
      data.addProperty("token", token);
    }
    JsonObject reply = new JsonObject();
    reply.add("data", data);
    reply.addProperty("message", message);
    return reply;
  }

  /** The user as GET user describes them, with the session's token. */
  static JsonObject userJson(StubServer stub, JsonObject user, String token) {
    JsonObject json = new JsonObject();
    json.addProperty("id", user.get("id").getAsLong());
    json.addProperty("login_id", user.get("login_id").getAsString());
    json.addProperty("authentication_token", token);
    for (String field : new String[] {"name", "alert_email", "contact_number", "timezone",
        "distance_unit", "user_currency", "region_name", "entity", "entity_name", "kyc_status", "fleet_data",
        "transporter_type", "language"}) {
      if (user.has(field)) {
        json.add(field, user.get(field));
      }
    }
    json.addProperty("country_code", user.get("country_code").getAsString());
    if (user.has("phone_number")) {
      JsonObject phone = new JsonObject();
      phone.addProperty("id", user.get("phone_id").getAsLong());
      phone.addProperty("number", fullNumber(user));
      phone.addProperty("otp_verified", user.has("phone_verified") && user.get("phone_verified").getAsBoolean());
      json.add("phone_number", phone);
    }
    return json;
  }
}
