// Stand-in helper shared by the two stand-in servers (LabelApiServer, ReceiptCloudServer): reads query, urlencoded and multipart/form-data requests, writes replies.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Http {

    private Http() {
    }

    /** 在 127.0.0.1 的 port（为 0 时用空闲端口）上起服务，请求交给 handler，运行时异常回 500 */
    static HttpServer serve(int port, final HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    handler.handle(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", new byte[0]);
                }
            }
        });
        server.start();
        return server;
    }

    /**
     * 一次请求：去掉服务器前缀后的路径，查询串与正文里的字段，上传的文件，Cookie
     */
    static final class Request {
        String path;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        String get(String name) {
            return fields.get(name);
        }

        /** 缺省或空白时为 "" */
        String opt(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** 读取请求，并先答掉不在 prefix 下的路径（404）和 files/ 下的文件；已答复时为 null */
    static Request route(HttpExchange ex, String prefix, Map<String, byte[]> files) throws IOException {
        Request req = read(ex, prefix);
        if (req.path == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return null;
        }
        if (req.path.startsWith("files/")) {
            file(ex, req.path, files.get(req.path));
            return null;
        }
        return req;
    }

    /**
     * 重复的斜杠合并为一个（"base_url" + "/x" 会到达 "//x"）；不在 prefix 下的路径为 null
     */
    static Request read(HttpExchange ex, String prefix) throws IOException {
        Request r = new Request();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        r.path = path.startsWith(prefix) ? decode(path.substring(prefix.length())) : null;
        urlencoded(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(r, body, m.group(1));
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            urlencoded(r, new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        r.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        return r;
    }

    private static void urlencoded(Request r, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.fields.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                r.fields.put(decode(pair), "");
            }
        }
    }

    private static void multipart(Request r, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            // 结束分隔符 "--boundary--" 之后没有下一段
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    r.files.put(name, data);
                } else {
                    r.fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** 服务器的统一回复 {code, msg, content} */
    static JsonObject reply(int code, String msg, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (content != null) {
            o.add("content", content);
        }
        return o;
    }

    static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** 按扩展名给出类型的文件回复；file 为 null 时 404 */
    static void file(HttpExchange ex, String path, byte[] file) throws IOException {
        if (file == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (path.endsWith(".png")) {
            send(ex, 200, "image/png", file);
        } else if (path.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", file);
        } else if (path.endsWith(".ttf")) {
            send(ex, 200, "font/ttf", file);
        } else {
            send(ex, 200, "application/json; charset=utf-8", file);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        ex.close();
    }

    /** 白底 PNG，中间一块 rgb 颜色的方块 */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= width / 4 && x < width * 3 / 4 && y >= height / 4 && y < height * 3 / 4;
                image.setRGB(x, y, inside ? rgb : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
