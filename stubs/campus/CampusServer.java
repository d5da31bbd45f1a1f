/*
 * Stand-in for the campus server, which can't be had here: a JDK HttpServer on loopback that
 * answers the app's URLs (reached through the http.proxyHost/http.proxyPort setting) by looking
 * them up in stubs/campus/campus.json, and serves the slide pictures in stubs/campus/slides.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class CampusServer {
    private static final Path DIR = Path.of("stubs", "campus");
    private final JsonObject data;
    private final HttpServer server;

    /** Starts on a free loopback port. */
    public CampusServer() throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("campus.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            if (path.startsWith("/App/slides/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("slides").resolve(Path.of(path).getFileName())));
                return;
            }
            JsonElement answer;
            switch (path) {
                case "/App/slideshow":
                    answer = slideshow();
                    break;
                case "/App/login":
                    answer = result(login(params.get("stuname"), params.get("stupass")));
                    break;
                case "/App/classinfo":
                    answer = result(classes(params.get("stuid")));
                    break;
                case "/App/classnotices":
                    answer = result(notices(params.get("clasubid")));
                    break;
                case "/App/publicnotices":
                    answer = result(notices("0"));
                    break;
                case "/App/notice":
                    notice(exchange, params.get("newsid"));
                    return;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
            send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchFileException e) {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JsonArray slideshow() {
        JsonArray slides = new JsonArray();
        for (JsonElement name : data.getAsJsonArray("slides")) {
            JsonObject slide = new JsonObject();
            slide.addProperty("image_url", "http://www.campus.example/App/slides/" + name.getAsString());
            slides.add(slide);
        }
        return slides;
    }

    /** The student without the password, or a refusal that is not an object. */
    private JsonElement login(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject().deepCopy();
            if (get(student, "stu_username").equals(username) && get(student, "password").equals(password)) {
                student.remove("password");
                return student;
            }
        }
        return new JsonPrimitive("用户名或密码错误");
    }

    /** The student's classes, each with the student's seat. */
    private JsonArray classes(String stuId) {
        JsonArray classes = new JsonArray();
        for (JsonElement seat : data.getAsJsonArray("seats")) {
            if (!get(seat, "stu_id").equals(stuId)) continue;
            for (JsonElement subject : data.getAsJsonArray("classes")) {
                if (get(subject, "clasub_id").equals(get(seat, "clasub_id"))) {
                    JsonObject row = subject.getAsJsonObject().deepCopy();
                    row.addProperty("clasub_stu_order", get(seat, "clasub_stu_order"));
                    row.addProperty("clasub_ordstatus", get(seat, "clasub_ordstatus"));
                    classes.add(row);
                }
            }
        }
        return classes;
    }

    private JsonArray notices(String clasubId) {
        JsonArray notices = new JsonArray();
        for (JsonElement notice : data.getAsJsonArray("notices")) {
            if (get(notice, "clasub_id").equals(clasubId)) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"clasub_not_id", "clasub_not_title", "clasub_not_date"}) {
                    row.addProperty(key, get(notice, key));
                }
                notices.add(row);
            }
        }
        return notices;
    }

    private void notice(HttpExchange exchange, String newsId) throws IOException {
        for (JsonElement notice : data.getAsJsonArray("notices")) {
            if (get(notice, "clasub_not_id").equals(newsId)) {
                String page = "<html><head><meta charset=\"utf-8\"></head><body><h2>" + get(notice, "clasub_not_title")
                        + "</h2><p>" + get(notice, "clasub_not_date") + "</p><p>" + get(notice, "text") + "</p></body></html>";
                send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private static JsonObject result(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.add("Result", result);
        return answer;
    }

    private static String get(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
