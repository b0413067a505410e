/*
 * Registers document routes on the stub server, and each one goes through signedIn, which answers
 * 401 when the token maps to no user and otherwise runs the route's action. Entities, document
 * types, documents and reminders are JSON arrays in the server's shared state, and handlers change
 * them in place. Creating and updating a document both go through write, which merges the
 * multipart field values with the stored ones, checks mandatory fields and rebuilds the attachment
 * list. An update writes into a deep copy and copies its keys back only on success, so a refused
 * update leaves the document as it was. showOn copies each reminder's id and due date onto its
 * document.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stub.StubServer.Reply;

/**
 * Documents: the entities a document belongs to (state.document_entities, keyed by entity type:
 * vehicle, driver, user, company), the document types or templates of each entity type with their
 * fields (state.document_types), the documents with their field values and files
 * (state.documents; entity type "others" has no entity) and their reminders
 * (state.document_reminders). The app names a type in the plural when it searches ("drivers"):
 * both forms are read. Dates are epoch milliseconds.
 */
final class DocumentRoutes {
  private DocumentRoutes() {}

  private static final Map<String, String> SINGULAR =
      Map.of("vehicles", "vehicle", "drivers", "driver", "users", "user", "companies", "company");

  interface Action {
    Reply run();
  }

  static void register(StubServer stub) {
    stub.route("GET", "documents/count", request -> signedIn(stub, request, () -> {
      JsonObject counts = new JsonObject();
      for (String type : new String[] {"vehicle", "company", "driver", "others", "user"}) {
        counts.addProperty(type, 0);
      }
      for (JsonElement d : stub.list("documents")) {
        String type = d.getAsJsonObject().get("entity_type").getAsString();
        counts.addProperty(type, counts.get(type).getAsInt() + 1);
      }
      return Reply.ok(counts);
    }));

    // A page (from 1) of all documents.
    stub.route("GET", "documents", request -> signedIn(stub, request, () ->
        Reply.ok(page(stub.list("documents"), request))));

    stub.route("GET", "document", request -> signedIn(stub, request, () -> {
      JsonObject document = byId(stub.list("documents"), request.param("id"));
      return document == null ? Reply.error(404, "No such document") : Reply.ok(document);
    }));

    stub.route("GET", "documents/empty_state", request -> signedIn(stub, request, () -> {
      JsonObject state = new JsonObject();
      boolean none = stub.list("documents").size() == 0;
      state.addProperty("title", none ? "No documents yet" : "Documents");
      state.addProperty("message", none ? "Add a document to a vehicle, driver, user or consigner" : "");
      return Reply.ok(state);
    }));

    stub.route("GET", "document_types/fields", request -> signedIn(stub, request, () -> {
      JsonObject type = byId(stub.list("document_types"), request.param("document_type_id"));
      return type == null ? Reply.error(404, "No such document type") : Reply.ok(type.get("fields"));
    }));

    stub.route("GET", "document_entities", request -> signedIn(stub, request, () ->
        Reply.ok(entities(stub, type(request)))));

    // Adds an entity: a vehicle by its number, the others by their name.
    stub.route("POST", "document_entities", request -> signedIn(stub, request, () -> {
      String type = type(request);
      String main = text(request.body, "vehicle".equals(type) ? "number" : "name");
      if (main.isBlank()) {
        return Reply.error(422, "vehicle".equals(type) ? "Enter the vehicle number" : "Enter the name");
      }
      JsonArray list = entities(stub, type);
      for (JsonElement e : list) {
        if (main.equalsIgnoreCase(e.getAsJsonObject().get("value_point_1").getAsString())) {
          return Reply.error(422, main + " is already added");
        }
      }
      long id = StubServer.nextId(list);
      if ("vehicle".equals(type)) {
        // The vehicle joins the fleet's vehicles that a GPS device is installed on, under an id
        // none of them has.
        for (JsonElement e : stub.list("device_vehicles")) {
          id = Math.max(id, e.getAsJsonObject().get("vehicle_id").getAsLong() + 1);
        }
        JsonObject fleetVehicle = new JsonObject();
        fleetVehicle.addProperty("vehicle_id", id);
        fleetVehicle.addProperty("vehicle_number", main);
        stub.list("device_vehicles").add(fleetVehicle);
      }
      JsonObject entity = new JsonObject();
      entity.addProperty("id", id);
      entity.addProperty("value_point_1", main);
      String second = "vehicle".equals(type) ? text(request.body, "name") : text(request.body, "mob_no");
      entity.addProperty("value_point_2", second);
      list.add(entity);
      return Reply.ok(entity);
    }));

    // The templates of an entity type, each with how many documents of it the entity (or, for
    // "others", anyone) holds.
    stub.route("GET", "document_templates", request -> signedIn(stub, request, () -> {
      String type = type(request);
      JsonArray templates = new JsonArray();
      for (JsonElement t : stub.list("document_types")) {
        JsonObject template = t.getAsJsonObject();
        if (!template.get("entity_type").getAsString().equals(type)) {
          continue;
        }
        JsonObject item = new JsonObject();
        item.add("id", template.get("id"));
        item.add("document_name", template.get("document_name"));
        item.addProperty("document_count",
            documentsOf(stub, type, request.param("entity_id"), template.get("id").getAsString()).size());
        templates.add(item);
      }
      return Reply.ok(templates);
    }));

    stub.route("GET", "template_documents", request -> signedIn(stub, request, () -> {
      JsonArray found = new JsonArray();
      for (JsonElement d : documentsOf(stub, type(request), request.param("entity_id"), request.param("document_type_id"))) {
        JsonObject document = d.getAsJsonObject();
        JsonObject item = new JsonObject();
        item.add("id", document.get("id"));
        item.add("name", document.get("name"));
        item.addProperty("is_active", true);
        item.add("updated_at", document.get("last_modified"));
        found.add(item);
      }
      return Reply.ok(page(found, request));
    }));

    stub.route("POST", "entity_documents", request -> signedIn(stub, request, () -> {
      String type = type(request);
      JsonObject entity = null;
      if (!"others".equals(type)) {
        entity = byId(entities(stub, type), request.param("entity_id"));
        if (entity == null) {
          return Reply.error(404, "No such " + type);
        }
      }
      JsonObject documentType = byId(stub.list("document_types"), request.param("document_type_id"));
      if (documentType == null) {
        return Reply.error(404, "No such document type");
      }
      JsonObject document = new JsonObject();
      document.addProperty("id", StubServer.nextId(stub.list("documents")));
      document.addProperty("entity_type", type);
      if (entity != null) {
        document.add("entity_id", entity.get("id"));
        document.add("name", entity.get("value_point_1"));
      }
      document.add("document_type_id", documentType.get("id"));
      document.add("document_type_name", documentType.get("document_name"));
      document.addProperty("creation_date", System.currentTimeMillis());
      document.add("document_field_values", new JsonArray());
      document.add("attachments", new JsonArray());
      String problem = write(stub, document, documentType, request.body);
      if (problem != null) {
        return Reply.error(422, problem);
      }
      stub.list("documents").add(document);
      return Reply.ok(document);
    }));

    stub.route("PUT", "entity_document", request -> signedIn(stub, request, () -> {
      JsonObject document = documentFor(stub, request);
      if (document == null) {
        return Reply.error(404, "No such document");
      }
      JsonObject documentType = byId(stub.list("document_types"), document.get("document_type_id").getAsString());
      JsonObject copy = document.deepCopy();
      String problem = write(stub, copy, documentType, request.body);
      if (problem != null) {
        return Reply.error(422, problem);
      }
      for (String key : copy.keySet()) {
        document.add(key, copy.get(key));
      }
      return Reply.ok(document);
    }));

    stub.route("GET", "entity_document", request -> signedIn(stub, request, () -> {
      JsonObject document = documentFor(stub, request);
      return document == null ? Reply.error(404, "No such document") : Reply.ok(document);
    }));

    stub.route("DELETE", "entity_document", request -> signedIn(stub, request, () -> {
      JsonObject document = documentFor(stub, request);
      if (document == null) {
        return Reply.error(404, "No such document");
      }
      stub.list("documents").remove(document);
      return Reply.ok(document);
    }));

    // Reminders: one per document, its due date shown on the document.
    stub.route("POST", "document_reminders", request -> signedIn(stub, request, () -> {
      JsonObject document = byId(stub.list("documents"), request.param("document_id"));
      if (document == null) {
        return Reply.error(404, "No such document");
      }
      if (!request.body.has("due_date") || request.body.get("due_date").isJsonNull()) {
        return Reply.error(422, "Choose the reminder's date");
      }
      JsonObject reminder = request.body.deepCopy();
      reminder.addProperty("id", StubServer.nextId(stub.list("document_reminders")));
      reminder.add("document_id", document.get("id"));
      stub.list("document_reminders").add(reminder);
      showOn(document, reminder);
      return Reply.ok(reminder);
    }));

    stub.route("GET", "document_reminder", request -> signedIn(stub, request, () -> {
      JsonObject reminder = reminderFor(stub, request);
      return reminder == null ? Reply.error(404, "No such reminder") : Reply.ok(reminder);
    }));

    stub.route("PUT", "document_reminder", request -> signedIn(stub, request, () -> {
      JsonObject reminder = reminderFor(stub, request);
      if (reminder == null) {
        return Reply.error(404, "No such reminder");
      }
      for (String key : request.body.keySet()) {
        if (!key.equals("id") && !key.equals("document_id")) {
          reminder.add(key, request.body.get(key));
        }
      }
      // Conditions marked _destroy go.
      if (reminder.has("reminder_conditions") && reminder.get("reminder_conditions").isJsonArray()) {
        JsonArray kept = new JsonArray();
        for (JsonElement c : reminder.getAsJsonArray("reminder_conditions")) {
          JsonObject condition = c.getAsJsonObject();
          if (!(condition.has("_destroy") && condition.get("_destroy").getAsBoolean())) {
            kept.add(condition);
          }
        }
        reminder.add("reminder_conditions", kept);
      }
      showOn(byId(stub.list("documents"), reminder.get("document_id").getAsString()), reminder);
      return Reply.ok(reminder);
    }));

    stub.route("DELETE", "document_reminder", request -> signedIn(stub, request, () -> {
      JsonObject reminder = reminderFor(stub, request);
      if (reminder == null) {
        return Reply.error(404, "No such reminder");
      }
      stub.list("document_reminders").remove(reminder);
      JsonObject document = byId(stub.list("documents"), reminder.get("document_id").getAsString());
      if (document != null) {
        document.remove("reminder");
      }
      JsonObject reply = new JsonObject();
      reply.addProperty("success", true);
      reply.addProperty("message", "Reminder deleted");
      return Reply.ok(reply);
    }));
  }

  /**
   * Sets the document's field values and files from a multipart request: each field type id with
   * its value (and, on update, the id of the value it replaces), new files, and the ids of files
   * to drop. Null when done, else why the values are refused (a mandatory field left empty).
   */
  private static String write(StubServer stub, JsonObject document, JsonObject documentType, JsonObject body) {
    JsonArray typeIds = array(body, "document_field_values[][document_field_type_id]");
    JsonArray values = array(body, "document_field_values[][value]");
    JsonArray valueIds = array(body, "document_field_values[][id]");
    JsonArray stored = document.getAsJsonArray("document_field_values");
    JsonArray fieldValues = new JsonArray();
    for (int i = 0; i < typeIds.size(); i++) {
      String value = i < values.size() ? values.get(i).getAsString() : "";
      JsonObject fieldValue = new JsonObject();
      JsonObject old = null;
      for (JsonElement s : stored) {
        if (s.getAsJsonObject().get("document_field_type_id").getAsString().equals(typeIds.get(i).getAsString())) {
          old = s.getAsJsonObject();
        }
      }
      fieldValue.addProperty("id", old != null ? old.get("id").getAsLong() : StubServer.nextId(stub.list("document_field_values_ids")));
      stub.list("document_field_values_ids").add(idOnly(fieldValue.get("id").getAsLong()));
      fieldValue.addProperty("document_field_type_id", typeIds.get(i).getAsLong());
      fieldValue.addProperty("value", "null".equals(value) ? "" : value);
      fieldValues.add(fieldValue);
    }
    // Fields not sent keep their values.
    for (JsonElement s : stored) {
      boolean sent = false;
      for (JsonElement t : typeIds) {
        sent |= t.getAsString().equals(s.getAsJsonObject().get("document_field_type_id").getAsString());
      }
      if (!sent) {
        fieldValues.add(s);
      }
    }
    for (JsonElement f : documentType.getAsJsonArray("fields")) {
      JsonObject field = f.getAsJsonObject();
      if (!field.has("mandatory") || !field.get("mandatory").getAsBoolean()) {
        continue;
      }
      String value = "";
      for (JsonElement v : fieldValues) {
        if (v.getAsJsonObject().get("document_field_type_id").getAsString().equals(field.get("id").getAsString())) {
          value = v.getAsJsonObject().get("value").getAsString();
        }
      }
      if (value.isBlank()) {
        return field.get("title").getAsString() + " is required";
      }
      if ("expiry_date".equals(text(field, "key"))) {
        try {
          document.addProperty("expiry_date", Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
          return field.get("title").getAsString() + " must be a date";
        }
      }
    }
    document.add("document_field_values", fieldValues);
    JsonArray attachments = document.getAsJsonArray("attachments");
    JsonArray dropped = array(body, "drop_attachments[]");
    JsonArray kept = new JsonArray();
    for (JsonElement a : attachments) {
      boolean drop = false;
      for (JsonElement d : dropped) {
        drop |= d.getAsString().equals(a.getAsJsonObject().get("id").getAsString());
      }
      if (!drop) {
        kept.add(a);
      }
    }
    for (JsonElement file : array(body, "attachments[]")) {
      JsonObject attachment = new JsonObject();
      long id = StubServer.nextId(stub.list("document_attachment_ids"));
      stub.list("document_attachment_ids").add(idOnly(id));
      attachment.addProperty("id", id);
      attachment.addProperty("original_url", "files/" + id + "/" + file.getAsJsonObject().get("name").getAsString());
      kept.add(attachment);
    }
    document.add("attachments", kept);
    document.addProperty("last_modified", System.currentTimeMillis());
    return null;
  }

  private static void showOn(JsonObject document, JsonObject reminder) {
    if (document == null) {
      return;
    }
    JsonObject item = new JsonObject();
    item.add("id", reminder.get("id"));
    item.add("over_due_date", reminder.get("due_date"));
    document.add("reminder", item);
  }

  private static JsonObject documentFor(StubServer stub, StubServer.Request request) {
    JsonObject document = byId(stub.list("documents"), request.param("id"));
    if (document == null || !document.get("entity_type").getAsString().equals(type(request))) {
      return null;
    }
    // An entity's document is found only under that entity.
    String entityId = request.param("entity_id");
    if (entityId != null && !entityId.equals(text(document, "entity_id"))) {
      return null;
    }
    return document;
  }

  private static JsonObject reminderFor(StubServer stub, StubServer.Request request) {
    JsonObject reminder = byId(stub.list("document_reminders"), request.param("id"));
    return reminder == null || !reminder.get("document_id").getAsString().equals(request.param("document_id")) ? null : reminder;
  }

  private static JsonArray documentsOf(StubServer stub, String type, String entityId, String typeId) {
    JsonArray found = new JsonArray();
    for (JsonElement d : stub.list("documents")) {
      JsonObject document = d.getAsJsonObject();
      if (document.get("entity_type").getAsString().equals(type)
          && (typeId == null || document.get("document_type_id").getAsString().equals(typeId))
          && (entityId == null || "others".equals(type) || entityId.equals(text(document, "entity_id")))) {
        found.add(document);
      }
    }
    return found;
  }

  private static JsonArray entities(StubServer stub, String type) {
    if (!stub.state.has("document_entities")) {
      stub.state.add("document_entities", new JsonObject());
    }
    JsonObject all = stub.state.getAsJsonObject("document_entities");
    if (!all.has(type)) {
      all.add(type, new JsonArray());
    }
    return all.getAsJsonArray(type);
  }

  private static JsonArray page(JsonArray all, StubServer.Request request) {
    int page = Integer.parseInt(request.param("page"));
    int size = Integer.parseInt(request.param("size"));
    JsonArray found = new JsonArray();
    for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
      found.add(all.get(i));
    }
    return found;
  }

  private static String type(StubServer.Request request) {
    String entity = String.valueOf(request.param("entity"));
    return SINGULAR.getOrDefault(entity, entity);
  }

  private static JsonArray array(JsonObject body, String field) {
    JsonElement value = body.get(field);
    if (value == null || value.isJsonNull()) {
      return new JsonArray();
    }
    if (value.isJsonArray()) {
      return value.getAsJsonArray();
    }
    JsonArray one = new JsonArray();
    one.add(value);
    return one;
  }

  private static JsonObject idOnly(long id) {
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    return o;
  }

  private static JsonObject byId(JsonArray list, String id) {
    if (id == null) {
      return null;
    }
    for (JsonElement element : list) {
      JsonObject item = element.getAsJsonObject();
      if (item.has("id") && item.get("id").getAsString().equals(id)) {
        return item;
      }
    }
    return null;
  }

  private static String text(JsonObject object, String field) {
    JsonElement value = object.get(field);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private static Reply signedIn(StubServer stub, StubServer.Request request, Action action) {
    return AppRoutes.userFor(stub, request.token) == null ? Reply.error(401, "Please log in again") : action.run();
  }
}
