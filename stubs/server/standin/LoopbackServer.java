/*
 * Stand-in, on loopback, for the three servers the app calls; the start and the tests run it and
 * point the app's URL settings at url():
 * - the app server: POST /HeyTubeServer/CallAndrServletVideoClip with {"MSG_ID":"GetAppClipStatus"}
 *   answers ResAppClipStatus/S1001 with APP_VER, AD_FLG, and API_KEY and ENC_KEY encrypted as the
 *   app decodes them (AES/CBC/PKCS5Padding with the data key, IV its first 16 characters, every
 *   byte inverted, Base64); another MSG_ID gets E1001;
 * - the thumbnail host: GET /vi/<id>/mqdefault.jpg draws a small JPEG for a well-formed id, 404
 *   for another;
 * - the noembed service: GET /embed?url=...watch?v=<id> gives title, author_name and author_url
 *   of a video added with addVideo, and {"error": ...} for any other.
 * Its settings start from the environment: VIDEOCLIP_KEY_ENC_DATA (the data key, as the keys
 * stand-in reads it), STANDIN_APP_VER, STANDIN_AD_FLG, STANDIN_API_KEY and STANDIN_ENC_KEY.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class LoopbackServer {

    private static final Pattern VIDEO_ID = Pattern.compile("[A-Za-z0-9_-]{11}");
    private static final Pattern MSG_ID = Pattern.compile("\"MSG_ID\"\\s*:\\s*\"([^\"]*)\"");

    public volatile String dataKey = setting("VIDEOCLIP_KEY_ENC_DATA", "");
    public volatile String appVer = setting("STANDIN_APP_VER", "1.00");
    public volatile String adFlg = setting("STANDIN_AD_FLG", "0");
    public volatile String apiKey = setting("STANDIN_API_KEY", "");
    public volatile String encKey = setting("STANDIN_ENC_KEY", "");

    private final Map<String, String[]> videos = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/HeyTubeServer/CallAndrServletVideoClip", this::appStatus);
        server.createContext("/vi/", this::thumbnail);
        server.createContext("/embed", this::noembed);
        server.start();
    }

    private static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value == null ? fallback : value;
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addVideo(String videoId, String title, String authorName, String authorUrl) {
        videos.put(videoId, new String[]{title, authorName, authorUrl});
    }

    public void stop() {
        server.stop(0);
    }

    private void appStatus(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher msgId = MSG_ID.matcher(body);
        String reply;
        if ("POST".equals(exchange.getRequestMethod()) && msgId.find() && "GetAppClipStatus".equals(msgId.group(1))) {
            reply = "{\"RES_ID\":\"ResAppClipStatus\",\"RES_CODE\":\"S1001\",\"APP_VER\":" + json(appVer)
                    + ",\"AD_FLG\":" + json(adFlg) + ",\"API_KEY\":" + json(encrypt(apiKey))
                    + ",\"ENC_KEY\":" + json(encrypt(encKey)) + "}";
        } else {
            reply = "{\"RES_ID\":\"ResAppClipStatus\",\"RES_CODE\":\"E1001\"}";
        }
        send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 4 || !VIDEO_ID.matcher(parts[2]).matches() || !"mqdefault.jpg".equals(parts[3])) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // 64x36, where YouTube's mqdefault images are 320x180; the colour comes from the id's
        // hash, so an id always draws the same.
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(parts[2].hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 64, 36);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    private void noembed(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        // Matches the raw query, so an encoded url, or one with more after the id, finds nothing,
        // though noembed decodes the url parameter.
        int at = query == null ? -1 : query.indexOf("watch?v=");
        String[] video = at < 0 ? null : videos.get(query.substring(at + "watch?v=".length()));
        // Only these three fields; noembed also sends others, such as html and provider_name.
        String reply = video == null ? "{\"error\":\"404 Not Found\"}"
                : "{\"title\":" + json(video[0]) + ",\"author_name\":" + json(video[1])
                + ",\"author_url\":" + json(video[2]) + "}";
        send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    private String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(dataKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(dataKey.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < data.length; i++) {
                data[i] ^= (byte) 0xFF;
            }
            return Base64.getEncoder().encodeToString(data);
        } catch (Exception e) {
            throw new IllegalStateException("the data key is not an AES key", e);
        }
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
