// Part of the app server's stand-in (see StubServer): tasks, upload configs and uploads. Object
// storage (Aliyun OSS, Ctyun's S3, the app's own "local" files) can't be had either: a second small
// HttpServer on PORT + 1 stores what is PUT or form-POSTed into a bucket and serves it back.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class NetRoutes {
    /** Members that have an open task. */
    static final Set<String> TASK_MEMBERS = ConcurrentHashMap.newKeySet();
    /** The upload_type the config names: "oss", "osstyy" or "local". */
    public static volatile String uploadType = "local";
    /** False: the server has no getUploadConfigV2 (it answers 500), the app falls back to the legacy config. */
    public static volatile boolean uploadConfigV2 = true;
    public static final String STORAGE = "http://127.0.0.1:" + (StubServer.PORT + 1);
    private static final Map<String, String[]> BUCKET_KEYS = Map.of(
            "oss", new String[]{"oss-ak", "oss-secret"}, "ctyun", new String[]{"ctyun-ak", "ctyun-secret"});
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** The object storage, started with the first registration. */
    private static HttpServer storageServer;

    private NetRoutes() {
    }

    static void register(StubServer server) {
        TASK_MEMBERS.add("1");
        server.route("/Task/getHaveTask", r -> {
            String params = r.param("params");
            JsonObject json = params == null || params.isEmpty() ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject();
            String member = json.has("member_id") ? json.get("member_id").getAsString() : "";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("have_task", TASK_MEMBERS.contains(member) ? 1 : 0);
            return Reply.ok(data);
        });
        server.route("/api/upload/getUploadConfigV2", r -> {
            if (!uploadConfigV2) {
                throw new IllegalStateException("getUploadConfigV2 is not offered");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upload_type", uploadType);
            if ("oss".equals(uploadType)) {
                String policy = Base64.getEncoder().encodeToString(("{\"expiration\":\"2099-01-01T00:00:00Z\",\"conditions\":"
                        + "[[\"starts-with\",\"$key\",\"uploads/\"]]}").getBytes(StandardCharsets.UTF_8));
                data.put("accessid", "oss-ak");
                data.put("host", STORAGE + "/oss");
                data.put("policy", policy);
                data.put("signature", sign("oss-secret", policy));
                data.put("dir", "uploads/");
            }
            putCtyun(data);
            return Reply.ok(data);
        });
        server.route("/api/upload/getUploadConfig", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upload_type", uploadType);
            data.put("endpoint", STORAGE);
            data.put("accessKeyId", "oss-ak");
            data.put("accessKeySecret", "oss-secret");
            data.put("bucket", "oss");
            data.put("cdn", "");
            putCtyun(data);
            return Reply.ok(data);
        });
        server.route("/api/upload/fileUpload", r -> {
            Map<String, Part> form = multipart(r.headers.get("content-type"), r.body);
            Part file = form.get("file");
            if (file == null || file.filename == null) {
                return Reply.fail(400, "no file");
            }
            OBJECTS.put("/local/" + file.filename, file.data);
            return Reply.ok(Map.of("url", STORAGE + "/local/" + file.filename));
        });
        if (storageServer != null) {
            return;
        }
        try {
            storageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT + 1), 0);
            storageServer.createContext("/", NetRoutes::storage);
            storageServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putCtyun(Map<String, Object> data) {
        if ("osstyy".equals(uploadType)) {
            data.put("ecloud_Endpoint", STORAGE);
            data.put("ecloud_AccessKey", "ctyun-ak");
            data.put("ecloud_SecretKey", "ctyun-secret");
            data.put("ecloud_Bucket", "ctyun");
            data.put("ecloud_Cdn", "");
        }
    }

    /** GET serves a stored object; PUT (OSS or S3 API) and a form POST (OSS PostObject) store one. */
    private static void storage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String bucket = path.split("/").length > 1 ? path.split("/")[1] : "";
        String[] keys = BUCKET_KEYS.get(bucket);
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        int status = 200;
        byte[] out = new byte[0];
        switch (exchange.getRequestMethod()) {
            case "GET":
                out = OBJECTS.get(path);
                status = out == null ? 404 : 200;
                break;
            case "PUT":
                // A PUT is accepted when the Authorization header merely contains the bucket's
                // access key id, and the signature in that header is never checked, whereas S3 and
                // OSS reject a request whose signature does not match.
                if (keys == null || !auth.contains(keys[0])) {
                    status = 403;
                    break;
                }
                String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                // An aws-chunked body is decoded with any chunk signatures ignored, whereas S3
                // verifies each signed chunk before it stores the object.
                byte[] data = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
                OBJECTS.put(path, data);
                exchange.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
                break;
            case "POST":
                Map<String, Part> form = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                String policy = text(form.get("policy"));
                // Only the access key id and the HMAC-SHA1 of the policy are checked, so the
                // policy's expiration and conditions (such as the uploads/ key prefix) are never
                // enforced, whereas OSS PostObject refuses an upload that breaks them.
                if (keys == null || !keys[0].equals(text(form.get("OSSAccessKeyId")))
                        || !sign(keys[1], policy).equals(text(form.get("signature"))) || form.get("file") == null) {
                    status = 403;
                    break;
                }
                // A form upload is stored under the bucket path plus the form's key and answered
                // with 200 and no body, where OSS PostObject answers 204 by default unless
                // success_action_status asks for another status.
                OBJECTS.put(path + "/" + text(form.get("key")), form.get("file").data);
                break;
            default:
                status = 405;
        }
        if (out == null) {
            out = new byte[0];
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static final class Part {
        String filename;
        byte[] data;
    }

    private static String text(Part part) {
        return part == null ? "" : new String(part.data, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its parts by name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : raw.split(Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = chunk.substring(0, headEnd);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Part part = new Part();
            part.filename = file.find() ? file.group(1) : null;
            part.data = chunk.substring(headEnd + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part);
        }
        return parts;
    }

    /** Decodes an aws-chunked body: "size-in-hex;chunk-signature=...\r\n" data "\r\n", ending with size 0. */
    private static byte[] unchunk(byte[] body) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        StringBuilder data = new StringBuilder();
        int at = 0;
        while (at < raw.length()) {
            int eol = raw.indexOf("\r\n", at);
            int size = Integer.parseInt(raw.substring(at, eol).split(";")[0], 16);
            if (size == 0) {
                break;
            }
            data.append(raw, eol + 2, eol + 2 + size);
            at = eol + 2 + size + 2;
        }
        return data.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
