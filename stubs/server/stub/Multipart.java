package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a multipart/form-data request body into an object: each text field under its name, and
 * the files of each file field as an array under its name ({"name", "type", "size"} each).
 */
final class Multipart {
  private Multipart() {}

  private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
  private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

  static JsonObject parse(InputStream in, String contentType) {
    String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
    String all;
    try {
      // ISO-8859-1 keeps one char per byte, so file sizes come out right.
      all = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    JsonObject body = new JsonObject();
    for (String part : all.split("--" + Pattern.quote(boundary))) {
      int split = part.indexOf("\r\n\r\n");
      if (split < 0) {
        continue;
      }
      String headers = part.substring(0, split);
      String content = part.substring(split + 4);
      if (content.endsWith("\r\n")) {
        content = content.substring(0, content.length() - 2);
      }
      Matcher name = NAME.matcher(headers);
      if (!name.find()) {
        continue;
      }
      Matcher fileName = FILE_NAME.matcher(headers);
      if (fileName.find()) {
        JsonObject file = new JsonObject();
        file.addProperty("name", fileName.group(1));
        Matcher type = Pattern.compile("Content-Type: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(headers);
        file.addProperty("type", type.find() ? type.group(1) : "application/octet-stream");
        file.addProperty("size", content.length());
        if (!body.has(name.group(1))) {
          body.add(name.group(1), new JsonArray());
        }
        body.getAsJsonArray(name.group(1)).add(file);
      } else if (name.group(1).contains("[]")) {
        // A repeated field ("ids[]", "values[][value]") gathers its values in an array.
        if (!body.has(name.group(1))) {
          body.add(name.group(1), new JsonArray());
        }
        body.getAsJsonArray(name.group(1)).add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
      } else {
        body.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
      }
    }
    return body;
  }
}
