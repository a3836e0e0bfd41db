// Stand-in for the lottery API server (it can't be had here). It serves ApiConstants' four paths
// from a results file, one line a draw or link:
//   lucky3 2026-12-15 14:00 123
//   super4 2026-12-15 20:30 1234 5678 9012 3456
//   tv rtsp://127.0.0.1/live
// Every call is a form POST and every answer JSON; a call with nothing to give answers
// {"error":"<reason>"}. Run alone: java -cp target/classes lotteryapi.ApiServer <results file> [port]
package lotteryapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the results file once, trims it, drops blank and # lines, splits each line on whitespace
 * and sorts by date and time as text, so tv lines sort first and getLatestTicket.php answers with
 * the last lucky3 line. start routes every path to handle, which reads the form date, picks the
 * call by the last path segment and filters lines through draws. data pairs keys with fields by
 * position, so fields past the keys are dropped.
 */
public final class ApiServer {

    private final List<String[]> lines = new ArrayList<>();

    private ApiServer(Path results) throws IOException {
        for (String line : Files.readAllLines(results, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) lines.add(line.split("\\s+"));
        }
        // draws in date and time order
        lines.sort(Comparator.comparing((String[] l) -> l.length > 2 ? l[1] + " " + l[2] : ""));
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(Path results, int port) throws IOException {
        ApiServer api = new ApiServer(results);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("lottery API on " + server.getAddress());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String date = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("date");
        String answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getTickets.php":
                answer = date == null ? error("no date") : data(draws("lucky3", date), "time", "number");
                break;
            case "getSuper4Results.php":
                answer = date == null ? error("no date")
                        : data(draws("super4", date), "time", "first", "second1", "second2", "second3");
                break;
            case "getLatestTicket.php":
                List<String[]> all = draws("lucky3", null);
                answer = data(all.isEmpty() ? all : all.subList(all.size() - 1, all.size()), "time", "number");
                break;
            case "getTvLink.php":
                answer = data(draws("tv", null), "link");
                break;
            default:
                answer = error("unknown call " + path);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The lines of a kind, and of a date where one is given, without kind and date. */
    private List<String[]> draws(String kind, String date) {
        List<String[]> found = new ArrayList<>();
        for (String[] line : lines) {
            if (!line[0].equals(kind)) continue;
            if (kind.equals("tv")) found.add(new String[]{line[1]});
            else if (date == null || line[1].equals(date)) found.add(Arrays.copyOfRange(line, 2, line.length));
        }
        return found;
    }

    private static String data(List<String[]> rows, String... keys) {
        if (rows.isEmpty()) return error("nothing found");
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int r = 0; r < rows.size(); r++) {
            json.append(r == 0 ? "{" : ",{");
            for (int k = 0; k < keys.length; k++) {
                json.append(k == 0 ? "" : ",").append(quote(keys[k])).append(':').append(quote(rows.get(r)[k]));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String error(String reason) {
        return "{\"error\":" + quote(reason) + "}";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
