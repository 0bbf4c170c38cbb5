/*
 * Stand-in for the theme store, a server that can't be had; not app code. A small HTTP server on
 * 127.0.0.1 that builds its catalogue from the theme sources in stubs/themes/<package>/ (title
 * from the manifest's label, preview image from the sources, `.zk` file built by aapt through
 * ThemeFiles) and answers the online theme client: GET or POST /v1.0/themes (the catalogue),
 * GET /v1.0/themes/<package> (one theme), GET /preview/<package>/<image> and GET /download/<package>.zk.
 * Started in-process by the tests and the start, or alone: ThemeStore <port>.
 */
package com.torvorio.themestore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ThemeStore {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final HttpServer server;
    private final File built;
    /** The query parameters of the last catalogue request, as the client sent them. */
    public volatile Map<String, String> lastParams = Map.of();

    private ThemeStore(int port) throws IOException {
        built = Files.createTempDirectory("themestore").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a store on the port, or on a free port when it is 0. */
    public static ThemeStore start(int port) throws IOException {
        return new ThemeStore(port);
    }

    public static void main(String[] args) throws IOException {
        ThemeStore store = start(Integer.parseInt(args[0]));
        System.out.println("Theme store for " + ThemeFiles.SOURCES.getAbsolutePath() + " at " + store.url());
    }

    /** The catalogue URL, to be given to the app as the system property themestore.url. */
    public String url() {
        return base() + "/v1.0/themes";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            if (path.equals("/v1.0/themes") && (get || "POST".equals(ex.getRequestMethod()))) {
                lastParams = params(ex.getRequestURI().getRawQuery());
                sendJson(ex, ThemeFiles.packages());
            } else if (!get) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (path.startsWith("/v1.0/themes/") && isTheme(path.substring(13))) {
                sendJson(ex, List.of(path.substring(13)));
            } else if (path.startsWith("/preview/")) {
                String[] parts = path.split("/");
                File image = parts.length == 4 && isTheme(parts[2]) ? preview(parts[2]) : null;
                if (image != null && image.getName().equals(parts[3])) {
                    send(ex, 200, image.getName().endsWith(".png") ? "image/png" : "image/jpeg",
                            Files.readAllBytes(image.toPath()));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            } else if (path.startsWith("/download/") && path.endsWith(".zk")
                    && isTheme(path.substring(10, path.length() - 3))) {
                File zk;
                synchronized (this) {
                    zk = ThemeFiles.build(path.substring(10, path.length() - 3), built);
                }
                send(ex, 200, "application/octet-stream", Files.readAllBytes(zk.toPath()));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static boolean isTheme(String pkg) {
        return ThemeFiles.packages().contains(pkg);
    }

    /**
     * Sends the themes as the client's envelope, with lastModified the newest source file time, or
     * 304 and no body to an If-Modified-Since that is not older than that.
     */
    private void sendJson(HttpExchange ex, List<String> pkgs) throws Exception {
        long lastModified = 0;
        StringBuilder datas = new StringBuilder();
        for (String pkg : pkgs) {
            File image = preview(pkg);
            if (image == null) {
                continue;
            }
            lastModified = Math.max(lastModified, newest(new File(ThemeFiles.SOURCES, pkg)));
            datas.append(datas.length() == 0 ? "" : ",").append("{\"title\":").append(quote(label(pkg)))
                    .append(",\"pkg\":").append(quote(pkg))
                    .append(",\"preview\":").append(quote(base() + "/preview/" + pkg + "/" + image.getName()))
                    .append(",\"url\":").append(quote(url() + "/" + pkg))
                    .append(",\"download\":").append(quote(base() + "/download/" + pkg + ".zk")).append('}');
        }
        lastModified = lastModified / 1000 * 1000;
        String json = "{\"responseHeader\":{\"status\":200,\"lastModified\":" + lastModified
                + "},\"response\":{\"datas\":[" + datas + "]}}";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Last-Modified", format.format(new Date(lastModified)));
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        Date sinceDate = since == null ? null : format.parse(since, new ParsePosition(0));
        if (sinceDate != null && sinceDate.getTime() >= lastModified) {
            send(ex, 304, "application/json; charset=utf-8", new byte[0]);
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String encoding = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (encoding != null && encoding.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(body);
            }
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            body = zipped.toByteArray();
        }
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The theme's label: the application's android:label, a @string/ resolved from res/values. */
    static String label(String pkg) throws Exception {
        File src = new File(ThemeFiles.SOURCES, pkg);
        Element app = (Element) parse(new File(src, "AndroidManifest.xml")).getElementsByTagName("application").item(0);
        String label = app == null ? "" : app.getAttributeNS(ANDROID_NS, "label");
        if (label.startsWith("@string/")) {
            File[] values = new File(src, "res/values").listFiles((d, n) -> n.endsWith(".xml"));
            for (File file : values == null ? new File[0] : values) {
                NodeList strings = parse(file).getElementsByTagName("string");
                for (int i = 0; i < strings.getLength(); i++) {
                    Element s = (Element) strings.item(i);
                    if (s.getAttribute("name").equals(label.substring(8))) {
                        return s.getTextContent().trim().replace("\\'", "'");
                    }
                }
            }
        }
        return label.isEmpty() ? pkg : label;
    }

    private static Element parse(File xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(xml).getDocumentElement();
    }

    /**
     * The theme's preview image among its sources: the first image whose name holds "preview",
     * else "overview" or "thumbnail"; null when it has none.
     */
    static File preview(String pkg) throws IOException {
        List<Path> images;
        try (Stream<Path> files = Files.walk(new File(ThemeFiles.SOURCES, pkg).toPath())) {
            images = files.filter(p -> p.toString().matches(".*\\.(png|jpg|jpeg)")).sorted().collect(Collectors.toList());
        }
        for (String name : new String[] {"preview", "overview", "thumbnail"}) {
            for (Path p : images) {
                if (p.getFileName().toString().contains(name) && !p.getFileName().toString().endsWith(".9.png")) {
                    return p.toFile();
                }
            }
        }
        return null;
    }

    private static long newest(File dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            return files.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
