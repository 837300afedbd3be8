// Stand-in for the song server, which can't be had: see the README.
package songserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the song server, which can't be had: a small HTTP server on this machine's loopback
 * that answers the app's four calls (languages, characters, rules, song) from a JSON data file and
 * serves the songs' audio files from the data file's folder.
 */
public final class SongServer {
    private final JsonObject data;
    private final Path folder;
    private final HttpServer server;

    public SongServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        folder = dataFile.toAbsolutePath().getParent();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that the app's brateza.api.url setting takes. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        JsonElement answer = null;
        if (path.equals("/languages")) {
            answer = answer("languages", data.get("languages"));
        } else if (path.equals("/characters")) {
            answer = byLanguage("characters", query.get("languageid"));
        } else if (path.equals("/rules")) {
            answer = byLanguage("rule", query.get("languageid"));
        } else if (path.equals("/song")) {
            answer = song(query);
            if (answer == null) {
                send(exchange, 204, new byte[0], null);
                return;
            }
        } else if (path.startsWith("/audio/") && Files.isRegularFile(folder.resolve(path.substring(7)))) {
            send(exchange, 200, Files.readAllBytes(folder.resolve(path.substring(7))), "audio/wav");
            return;
        }
        if (answer == null) {
            send(exchange, 404, new byte[0], null);
        } else {
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    /** {"languageid": id, key: the data's list under key for that language}, or null. */
    private JsonObject byLanguage(String key, String languageId) {
        JsonElement list = data.getAsJsonObject(key).get(String.valueOf(languageId));
        if (list == null) {
            return null;
        }
        JsonObject answer = answer(key, list);
        answer.addProperty("languageid", Integer.valueOf(languageId));
        return answer;
    }

    /** The first song of the language and character whose id was not played yet, or null. */
    private JsonObject song(Map<String, String> query) {
        List<String> played = Arrays.asList(query.getOrDefault("played", "").split(","));
        for (JsonElement element : data.getAsJsonArray("songs")) {
            JsonObject song = element.getAsJsonObject();
            if (song.get("languageid").getAsString().equals(query.get("languageid"))
                    && song.get("charid").getAsString().equals(query.get("charid"))
                    && !played.contains(song.get("songid").getAsString())) {
                JsonObject answer = song.deepCopy();
                answer.addProperty("ruleid", Integer.valueOf(query.get("ruleid")));
                answer.addProperty("status", true);
                String url = song.get("url").getAsString();
                answer.addProperty("url", url.isEmpty() ? "" : url() + "audio/" + url);
                return answer;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
