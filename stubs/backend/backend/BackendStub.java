/*
 * Stand-in for the app's backend (stubs/): a JDK HTTP server on 127.0.0.1 that answers
 * POST Main/Avts_List with the ad id lists of the posted app_name, read from
 * stubs/backend/ad-ids.json; an app name it doesn't know gets "flag":"false".
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BackendStub {

    /** Starts the server on a free port; the app's Constants.MainUrl is "http://127.0.0.1:" + port + "/". */
    public static HttpServer start() throws IOException, JSONException {
        final JSONObject apps = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/backend/ad-ids.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Main/Avts_List", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestMethod().equals("POST")) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String appName;
                try {
                    appName = new JSONObject(request).optString("app_name");
                } catch (JSONException e) {
                    appName = "";
                }
                JSONObject lists = apps.optJSONObject(appName);
                JSONObject answer;
                try {
                    answer = lists != null ? new JSONObject(lists.toString()).put("flag", "true")
                            : new JSONObject().put("flag", "false").put("message", "Unknown app: " + appName);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
