/*
 * Stand-in for the two servers the app talks to, which can't be had here: the forecast server
 * (ForecastService's six calls under /wx/v4/ and ProvidersService's /providers/{zip}/) and the push
 * subscription server (WsiService's register and unregister, served under /push/). It answers from
 * the JSON files in stubs/server/data: the place nearest the asked latitude and longitude answers,
 * an unknown alert key, zip code or a place's missing section gets 404. Forecast times are stamped
 * from the clock. The images the data names ({server}/logos/, icons/, media/) are served from the
 * placeholder PNG files in the same folders under the data; an unknown image gets 404. Register and
 * unregister keep the last packet of each deviceId and print it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final DateTimeFormatter OBSERVED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter WEEKDAY = DateTimeFormatter.ofPattern("EEEE", Locale.US);

    private final HttpServer server;
    private final Path data;
    private final JsonArray places;
    private final JsonObject alertDetails;
    private final JsonObject megaFeeds;
    private final JsonObject providers;
    private final Map<String, String> registers = new ConcurrentHashMap<>();
    private final Map<String, String> unregisters = new ConcurrentHashMap<>();

    private StubServer(HttpServer server, Path data) throws IOException {
        this.server = server;
        this.data = data;
        places = read(data.resolve("places.json")).getAsJsonArray();
        alertDetails = read(data.resolve("alert_details.json")).getAsJsonObject();
        megaFeeds = read(data.resolve("megafeed.json")).getAsJsonObject();
        providers = read(data.resolve("providers.json")).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts on 127.0.0.1 and the given port (0: any free one), with the data in stubserver.data. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(http, Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The JSON body of the last register packet of that device, or null. */
    public String lastRegister(String deviceId) {
        return registers.get(deviceId);
    }

    /** The JSON body of the last unregister packet of that device, or null. */
    public String lastUnregister(String deviceId) {
        return unregisters.get(deviceId);
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + stub.url() + " (push: " + stub.url() + "push/)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            JsonElement body = null;
            if ("POST".equals(exchange.getRequestMethod()) && path.length == 2 && path[0].equals("push")) {
                String packet = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement id = JsonParser.parseString(packet).getAsJsonObject().get("deviceId");
                System.out.println(path[1] + " " + packet);
                if (id == null) {
                    // No device to keep it for: refused, as a packet sent before the app has its id.
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                String deviceId = id.getAsString();
                if (path[1].equals("register")) {
                    registers.put(deviceId, packet);
                } else if (path[1].equals("unregister")) {
                    unregisters.put(deviceId, packet);
                } else {
                    deviceId = null;
                }
                exchange.sendResponseHeaders(deviceId == null ? 404 : 200, -1);
                return;
            } else if (path.length == 2 && path[1].endsWith(".png") && Files.isRegularFile(data.resolve(path[0]).resolve(path[1]))) {
                byte[] image = Files.readAllBytes(data.resolve(path[0]).resolve(path[1]));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
                return;
            } else if (path.length == 2 && path[0].equals("providers")) {
                body = providers.get(path[1]);
            } else if (path.length == 3 && path[0].equals("wx")) {
                body = megaFeeds.get(path[2]);
            } else if (path.length == 4 && path[0].equals("wx") && path[3].equals("details")) {
                JsonElement detail = alertDetails.get(path[2]);
                body = detail == null ? null : wrap("alertDetail", detail);
            } else if (path.length == 5 && path[0].equals("wx")) {
                body = forPlace(nearest(Double.parseDouble(path[2]), Double.parseDouble(path[3])), path[4]);
            }
            byte[] bytes = body == null ? new byte[0]
                    : body.toString().replace("{server}/", url()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject nearest(double latitude, double longitude) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double dLat = Math.toRadians(place.get("lat").getAsDouble() - latitude);
            double dLon = Math.toRadians(place.get("lon").getAsDouble() - longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                    * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = place;
            }
        }
        return best;
    }

    /** One section of a place as its reply, with the times stamped from now; null when it has none. */
    private static JsonElement forPlace(JsonObject place, String call) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        switch (call) {
            case "current-conditions": {
                if (!place.has("current_conditions")) return null;
                JsonObject condition = place.getAsJsonObject("current_conditions").deepCopy();
                condition.addProperty("time", OBSERVED.format(now));
                JsonArray data = new JsonArray();
                data.add(condition);
                return reply(data);
            }
            case "hourly-forecast": {
                if (!place.has("hourly_forecast")) return null;
                JsonArray data = place.getAsJsonArray("hourly_forecast").deepCopy();
                LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
                for (JsonElement element : data) {
                    hour = hour.plusHours(1);
                    JsonObject hourly = element.getAsJsonObject();
                    hourly.addProperty("time", HOUR.format(hour));
                    hourly.addProperty("day", WEEKDAY.format(hour));
                    hourly.addProperty("date_time", OBSERVED.format(hour));
                }
                return reply(data);
            }
            case "daily-forecast": {
                if (!place.has("daily_forecast")) return null;
                JsonArray data = place.getAsJsonArray("daily_forecast").deepCopy();
                LocalDateTime day = now;
                for (JsonElement element : data) {
                    element.getAsJsonObject().addProperty("date", DATE.format(day));
                    element.getAsJsonObject().addProperty("day", WEEKDAY.format(day));
                    day = day.plusDays(1);
                }
                return reply(data);
            }
            case "alerts":
                return place.has("alerts") ? wrap("alerts", place.get("alerts")) : null;
            default:
                return null;
        }
    }

    private static JsonObject reply(JsonArray data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", "200");
        status.addProperty("msg", "OK");
        JsonObject reply = wrap("status", status);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }
}
