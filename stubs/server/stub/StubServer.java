// Stand-in for the fleet backend, which is not part of this project: a small HTTP server on this
// machine that serves the endpoints the app calls from its own in-memory state, seeded from
// stubs/data/seed.json. Tests and the start command run it on a free local port.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class StubServer {
  /** Each area's routes; a routes class adds its endpoints in its register method. */
  private static final List<Consumer<StubServer>> AREAS = List.of(AppRoutes::register, LoginRoutes::register, ProfileRoutes::register, ReportRoutes::register, PeopleRoutes::register, SensorRoutes::register, HelpdeskRoutes::register, VtRoutes::register, RenewalRoutes::register, DocumentRoutes::register, WalletRoutes::register, VehicleRoutes::register, TollRoutes::register, DetailRoutes::register, MaintenanceRoutes::register, MapRoutes::register, NearbyRoutes::register, AlertRoutes::register, NotificationRoutes::register, CampaignRoutes::register, LandingRoutes::register);

  public static final Gson GSON = new Gson();

  /** The backend's data: seeded from the data file, changed by the requests. */
  public final JsonObject state;

  private final HttpServer server;
  private final Map<String, Handler> routes = new LinkedHashMap<>();
  /** "METHOD path" of every request served, in order. */
  public final List<String> requests = new ArrayList<>();

  /** One endpoint: answers a request, reading and changing the state. */
  public interface Handler {
    Reply handle(Request request);
  }

  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final JsonObject body;
    /** The session token from the Authorization header, or null. */
    public final String token;

    Request(String method, String path, Map<String, String> query, JsonObject body, String token) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.body = body;
      this.token = token;
    }

    /** A query parameter, else a body field, else null. */
    public String param(String name) {
      if (query.containsKey(name)) {
        return query.get(name);
      }
      JsonElement value = body.get(name);
      return value == null || value.isJsonNull() ? null
          : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
  }

  public static final class Reply {
    final int status;
    final String json;

    private Reply(int status, String json) {
      this.status = status;
      this.json = json;
    }

    public static Reply ok(Object body) {
      return new Reply(200, body instanceof JsonElement ? body.toString() : GSON.toJson(body));
    }

    /** A reply with another status than 200 (201, or a 422 whose body says why). */
    public static Reply status(int status, Object body) {
      return new Reply(status, body instanceof JsonElement ? body.toString() : GSON.toJson(body));
    }

    /** An error reply whose body carries the message the app shows. */
    public static Reply error(int status, String message) {
      JsonObject body = new JsonObject();
      body.addProperty("success", false);
      body.addProperty("message", message);
      return new Reply(status, body.toString());
    }
  }

  private StubServer(JsonObject state) throws IOException {
    this.state = state;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::serve);
    for (Consumer<StubServer> area : AREAS) {
      area.accept(this);
    }
  }

  /** Starts on a free port with the state from stubs/data/seed.json (or the file in stub.data). */
  public static StubServer start() throws IOException {
    Path seed = Path.of(System.getProperty("stub.data", "stubs/data/seed.json"));
    StubServer stub = new StubServer(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
    stub.server.start();
    return stub;
  }

  /** Starts one and points the app at it (the app reads app.baseUrl for its default base URL). */
  public static StubServer startForApp() throws IOException {
    StubServer stub = start();
    System.setProperty("app.baseUrl", stub.url());
    return stub;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  /** Adds an endpoint; path is relative, without the leading slash, e.g. "email_login". */
  public void route(String method, String path, Handler handler) {
    routes.put(method + " /" + path, handler);
  }

  /** A list in the state, created empty when missing. */
  public com.google.gson.JsonArray list(String name) {
    if (!state.has(name)) {
      state.add(name, new com.google.gson.JsonArray());
    }
    return state.getAsJsonArray(name);
  }

  /** The id after the highest of the list's items (1 for an empty list). */
  public static long nextId(com.google.gson.JsonArray list) {
    long max = 0;
    for (JsonElement element : list) {
      JsonObject item = element.getAsJsonObject();
      if (item.has("id")) {
        max = Math.max(max, item.get("id").getAsLong());
      }
    }
    return max + 1;
  }

  private void serve(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      String path = exchange.getRequestURI().getPath();
      String key = exchange.getRequestMethod() + " " + path;
      synchronized (this) {
        requests.add(key);
        Handler handler = routes.get(key);
        reply = handler == null ? Reply.error(404, "No such endpoint: " + key)
            : handler.handle(read(exchange, path));
      }
    } catch (RuntimeException e) {
      reply = Reply.error(400, "Bad request: " + e.getMessage());
    }
    byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(reply.status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Request read(HttpExchange exchange, String path) {
    Map<String, String> query = new LinkedHashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        String[] kv = pair.split("=", 2);
        // A repeated parameter (a list, ids=1&ids=2) is read as one, comma-separated.
        query.merge(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "", (a, b) -> a + "," + b);
      }
    }
    // A multipart body (a ticket with its files) is read into fields (Multipart).
    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
    JsonElement body = contentType != null && contentType.startsWith("multipart/form-data")
        ? Multipart.parse(exchange.getRequestBody(), contentType)
        : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    String token = auth != null && auth.startsWith("Token ") ? auth.substring(6) : null;
    return new Request(exchange.getRequestMethod(), path.substring(1), query,
        body.isJsonObject() ? body.getAsJsonObject() : listBody(body), token);
  }

  // A body that is a JSON array (a list of vehicle numbers) is read under the field "list".
  private static JsonObject listBody(JsonElement body) {
    JsonObject wrapped = new JsonObject();
    if (body.isJsonArray()) {
      wrapped.add("list", body);
    }
    return wrapped;
  }
}
