// Stand-in for the wallpaper host, which is not reachable here. The JVM reaches it as its HTTP proxy
// (-Dhttp.proxyHost, -Dhttp.proxyPort), so it answers for both host names by path alone:
// /wallpaper_app/ lists the files of the served folder as the wallpaper API does, and
// /wallpaper_app/<file> gives that file's bytes.
package com.mivodex.scarlettjohansson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {
    private static HttpServer server;
    private static volatile File folder;

    /** Serves dir from now on; while it is missing, the API answers 404. */
    public static synchronized void serve(File dir) throws IOException {
        folder = dir;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/wallpaper_app/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/wallpaper_app/".length());
            File file = new File(folder, name);
            byte[] body;
            if (name.isEmpty() && folder.isDirectory()) {
                String[] names = folder.list();
                Arrays.sort(names);
                JsonArray data = new JsonArray();
                for (String image : names) {
                    JsonObject item = new JsonObject();
                    item.addProperty("image_path", image);
                    data.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("success", "true");
                answer.add("data", data);
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Stops answering, as a host that is down. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }
}
