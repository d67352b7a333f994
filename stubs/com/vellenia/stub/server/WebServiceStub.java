package com.vellenia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stands in for the maker's web service that com.vellenia.net calls (com.vellenia.net.LocationData
 * names its addresses). It listens on this machine at the base address the app's setting
 * net_base_url gives, and answers from its own data:
 * - GET  product/state?productId=    data: false when the id is on the disabled list, else true
 * - GET  webPage/url?productId=&webType=[&param=]    data: the link of that type's page
 * - POST appUseLog/add (JSON body, needs a Cookie)    stores the body, data: the number stored
 * - GET  the pages themselves (agreement, privacy, manual, tips, about, qa .html)
 * Replies are {"status":200,"msg":"success","data":...}; other statuses: 204 no page for the
 * type, 401 no session.
 */
public class WebServiceStub {
    /** webType (as in SjtyWebView.WEB_TYPE_*) to page name */
    private static final Map<String, String> PAGES = new LinkedHashMap<String, String>();

    static {
        PAGES.put("1", "agreement");
        PAGES.put("2", "privacy");
        PAGES.put("3", "manual");
        PAGES.put("6", "about");
        PAGES.put("7", "qa");
    }

    private static final Map<String, String> TITLES = new HashMap<String, String>();

    static {
        TITLES.put("agreement", "User agreement");
        TITLES.put("privacy", "Privacy policy");
        TITLES.put("manual", "Operating manual");
        TITLES.put("tips", "Tips");
        TITLES.put("about", "About us");
        TITLES.put("qa", "Questions and answers");
    }

    private final String baseUrl;
    private final int port;
    private final Set<String> disabledProductIds = new CopyOnWriteArraySet<String>();
    private final List<String> useLogs = new ArrayList<String>();
    private HttpServer server;

    /**
     * @param baseUrl the app's net_base_url, e.g. http://127.0.0.1:18765/ : the server listens on
     *                127.0.0.1 at its port and links its pages under it
     */
    public WebServiceStub(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.port = URI.create(this.baseUrl).getPort();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The products whose state is disabled; replaces the list. */
    public void setDisabledProductIds(String... productIds) {
        disabledProductIds.clear();
        disabledProductIds.addAll(Arrays.asList(productIds));
    }

    /** The usage logs stored so far, each the JSON body as received. */
    public synchronized List<String> getUseLogs() {
        return new ArrayList<String>(useLogs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/product/state")) {
                String productId = query.get("productId");
                reply(exchange, 200, new JsonPrimitive(productId == null || !disabledProductIds.contains(productId)));
            } else if (path.equals("/webPage/url")) {
                String page = PAGES.get(query.get("webType"));
                if (page == null) {
                    reply(exchange, 204, null);
                } else {
                    reply(exchange, 200, new JsonPrimitive(baseUrl + page + ".html"));
                }
            } else if (path.equals("/appUseLog/add") && "POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
                    reply(exchange, 401, null);
                } else {
                    int count;
                    synchronized (this) {
                        useLogs.add(body);
                        count = useLogs.size();
                    }
                    reply(exchange, 200, new JsonPrimitive(count));
                }
            } else if (path.endsWith(".html") && TITLES.containsKey(path.substring(1, path.length() - 5))) {
                String title = TITLES.get(path.substring(1, path.length() - 5));
                send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>");
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, JsonElement data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("msg", status == 200 ? "success" : "fail");
        if (data != null) {
            json.add("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8", json.toString());
    }

    private static void send(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
