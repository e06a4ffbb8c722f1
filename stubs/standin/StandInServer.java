/*
 * Stand-in for the app's servers, all on one local port: the user service (verification code,
 * registration, login), the banner pictures, the certification upload, the picture library
 * (pictures/<type>/<subject>/ and pictures/shigongtu/), the real-scene picture set (3Dset/, listing
 * and upload) and the tutorial videos. The app swaps the scheme, host and port of every original
 * address for this server's URL, so the original paths arrive unchanged at the root.
 *
 * It serves from a fresh temporary copy of the data folder (system property standin.data, default
 * stubs/data), so uploads never land in the source tree. Users and codes live in memory.
 * Plain Java 17 and com.sun.net.httpserver only.
 * Run: java standin.StandInServer [port]   (default 8990; prints the URL, serves until killed)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StandInServer {

    /** One form field; file is true for a multipart part that carried a filename. */
    private record Part(String name, String value, String filename, byte[] data, boolean file) {}

    private record User(int id, String password, String nickName, String gender) {
        String json() {
            String g = gender.matches("\\d{1,9}") ? gender : "\"" + esc(gender) + "\"";
            return "{\"id\":" + id + ",\"nickName\":\""
                    + esc(nickName) + "\",\"gender\":" + g + "}";
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private int submissions;

    private StandInServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        Path source = Path.of(System.getProperty("standin.data", "stubs/data")).toAbsolutePath();
        if (!Files.isDirectory(source)) throw new IOException("no data folder " + source);
        Path copy = Files.createTempDirectory("standin-data").toRealPath();
        try (Stream<Path> walk = Files.walk(source)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                Path to = copy.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        StandInServer s = new StandInServer(port, copy);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        return s;
    }

    public String getUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public File getDataDir() { return data.toFile(); }

    /** The last code issued for that phone number, or null. */
    public String getCode(String phone) { return codes.get(phone); }

    /** Stops serving and deletes the data copy, at JVM exit. */
    private void stop() {
        server.stop(0);
        pool.shutdownNow();
        try (Stream<Path> walk = Files.walk(data)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8990);
        System.out.println(s.getUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // Stripped: the picture-set screen keeps a trailing newline on the last listed name.
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"),
                    StandardCharsets.UTF_8).strip();
            Map<String, String> query = new LinkedHashMap<>();
            parseUrlencoded(ex.getRequestURI().getRawQuery(), query);
            boolean post = ex.getRequestMethod().equals("POST");
            if (post) {
                List<Part> parts = parseBody(ex);
                Map<String, String> f = new LinkedHashMap<>(query);
                for (Part p : parts) if (!p.file()) f.put(p.name(), p.value());
                switch (path) {
                    case "/user/getRandomCode" -> text(ex, randomCode(f));
                    case "/user/newUser" -> text(ex, newUser(f));
                    case "/user/login" -> text(ex, login(f));
                    case "/" -> text(ex, certify(f, parts));
                    case "/3Dset/3Dset/addimage.php" -> text(ex, addImage(f, parts));
                    default -> notFound(ex);
                }
            } else if (path.equals("/app/test.php")) {
                Path dir = inData("app/" + query.getOrDefault("path", ""));
                List<String> names = new ArrayList<>();
                if (dir != null && Files.isDirectory(dir)) {
                    try (Stream<Path> s = Files.list(dir)) {
                        s.filter(Files::isRegularFile).forEach(p -> names.add(p.getFileName().toString()));
                    }
                }
                text(ex, names.stream().sorted().collect(Collectors.joining("##")));
            } else if (path.equals("/3Dset/3Dtuku.php")) {
                Path base = data.resolve("3Dset"), dir = inData(query.getOrDefault("type", ""));
                List<String> names = new ArrayList<>();
                if (dir != null && dir.startsWith(base) && Files.isDirectory(dir)) {
                    try (Stream<Path> s = Files.walk(dir)) {
                        s.filter(p -> Files.isRegularFile(p) && isImage(p.toString()))
                                .forEach(p -> names.add(base.relativize(p).toString().replace('\\', '/')));
                    }
                }
                text(ex, names.stream().sorted().collect(Collectors.joining("##")));
            } else if (path.matches("/getBannerPicture/\\d+")) {
                Path dir = data.resolve("banner");
                String n = path.substring(path.lastIndexOf('/') + 1);
                Path found = null;
                if (Files.isDirectory(dir)) {
                    try (Stream<Path> s = Files.list(dir)) {
                        found = s.filter(p -> p.getFileName().toString().startsWith(n + "."))
                                .findFirst().orElse(null);
                    }
                }
                file(ex, found);
            } else if (path.startsWith("/app/pictures/") || path.startsWith("/3Dset/")
                    || path.startsWith("/video/")) {
                file(ex, inData(path.substring(1)));
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (ex.getResponseCode() < 0) send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- user service ----

    private String randomCode(Map<String, String> f) {
        String phone = f.getOrDefault("phoneNums", "");
        if (f.getOrDefault("key", "").isEmpty()) return "0";
        if (!phone.matches("1\\d{10}")) return "2";
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        codes.put(phone, code.toString());
        System.out.println("getRandomCode " + phone + " " + code);
        System.out.flush();
        return "1";
    }

    private synchronized String newUser(Map<String, String> f) {
        for (String k : new String[] {"phoneNums", "code", "password", "nickName", "gender"}) {
            if (f.getOrDefault(k, "").isEmpty()) return "0";
        }
        String phone = f.get("phoneNums");
        if (!f.get("code").equals(codes.get(phone))) return "2";
        if (users.containsKey(phone)) return "1";
        User u = new User(users.size() + 1, f.get("password"), f.get("nickName"), f.get("gender"));
        users.put(phone, u);
        return u.json();
    }

    private synchronized String login(Map<String, String> f) {
        User u = users.get(f.getOrDefault("phoneNums", ""));
        return u != null && u.password().equals(f.get("password")) ? u.json() : "0";
    }

    // ---- uploads ----

    private synchronized String certify(Map<String, String> f, List<Part> parts) throws IOException {
        Path dir = data.resolve("renzheng");
        do dir = data.resolve("renzheng").resolve(String.valueOf(++submissions));
        while (Files.exists(dir));
        Files.createDirectories(dir);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue().replace("\n", "\\n")).append('\n');
        }
        Files.writeString(dir.resolve("fields.txt"), sb);
        for (Part p : parts) {
            if (!p.file()) continue;
            String name = safeName(p.filename(), p.name() + ".jpg");
            Path to = dir.resolve(name);
            for (int i = 2; Files.exists(to); i++) to = dir.resolve(i + "_" + name);
            Files.write(to, p.data());
        }
        return "success";
    }

    private synchronized String addImage(Map<String, String> f, List<Part> parts) throws IOException {
        Part img = parts.stream().filter(p -> p.file() && p.name().equals("img")).findFirst().orElse(null);
        if (img == null) return "0";
        // The app sends imagename without an extension; the uploaded file's own one is added.
        String fn = safeName(img.filename(), "upload.jpg");
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
        String name = f.getOrDefault("imagename", "");
        name = name.isEmpty() ? fn : safeName(name.contains(".") ? name : name + ext, fn);
        StringBuilder rel = new StringBuilder("3Dset");
        for (String k : new String[] {"savepath1", "savepath2", "savepath3"}) {
            String seg = f.getOrDefault(k, "");
            if (!seg.isEmpty()) rel.append('/').append(seg);
        }
        Path dir = inData(rel.toString());
        if (dir == null || !dir.startsWith(data.resolve("3Dset"))) return "0";
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), img.data());
        return "1";
    }

    // ---- helpers ----

    /** The path under the data copy, or null when it would leave it. */
    private Path inData(String rel) {
        try {
            Path p = data.resolve(rel.replaceFirst("^/+", "")).normalize();
            return p.startsWith(data) ? p : null;
        } catch (java.nio.file.InvalidPathException e) {
            return null;
        }
    }

    private static String safeName(String name, String fallback) {
        if (name == null) return fallback;
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        return name.isEmpty() || name.startsWith(".") ? fallback : name;
    }

    private static boolean isImage(String n) {
        return n.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }

    private static String contentType(String n) {
        n = n.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, Path p) throws IOException {
        if (p == null || !Files.isRegularFile(p)) notFound(ex);
        else send(ex, 200, contentType(p.toString()), Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseUrlencoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The fields of an urlencoded or multipart/form-data body. */
    private static List<Part> parseBody(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        List<Part> parts = new ArrayList<>();
        if (!type.toLowerCase().startsWith("multipart/")) {
            Map<String, String> m = new LinkedHashMap<>();
            parseUrlencoded(new String(body, StandardCharsets.UTF_8), m);
            m.forEach((k, v) -> parts.add(new Part(k, v, null, null, false)));
            return parts;
        }
        String boundary = param(type, "boundary");
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String disposition = "";
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition:")) disposition = h;
            }
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = param(disposition, "name"), filename = param(disposition, "filename");
            if (name != null) {
                parts.add(new Part(name, new String(content, StandardCharsets.UTF_8), filename, content,
                        filename != null));
            }
            pos = next + 2;
        }
        return parts;
    }

    /** A parameter of a header value such as {@code name="img"} or {@code boundary=xyz}. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = piece.substring(eq + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
