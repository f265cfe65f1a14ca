// Stand-in for the app's server (its *.php endpoints), which can't be had: a small working
// replacement on 127.0.0.1 at the port of the base-URL setting (DRWAIMAGEU). It reads each
// request as net.ApiClient.post writes it and keeps its data in memory, seeded from
// stubs/server-data.json.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private static final ObjectMapper mapper = new ObjectMapper();
    private static HttpServer running;

    private final ObjectNode data;
    private final ArrayNode users;
    private final String requestKey;

    ApiServer(ObjectNode data, String requestKey) {
        this.data = data;
        this.users = (ArrayNode) data.get("users");
        this.requestKey = requestKey;
    }

    // Starts the server once per process, at the port of the DRWAIMAGEU setting.
    public static synchronized void start() throws IOException {
        if (running != null)
            return;
        ObjectNode seed = (ObjectNode) mapper.readTree(new File("stubs/server-data.json"));
        ApiServer api = new ApiServer(seed, System.getenv("PICTURESKK"));
        int port = URI.create(System.getenv("DRWAIMAGEU")).getPort();
        running = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        running.createContext("/", api::handle);
        running.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            answer = mapper.writeValueAsString(answer(path.substring(path.lastIndexOf('/') + 1), readFields(body)));
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Form field "anro" = {nnp: random key encrypted with the request key, ddp: the fields' JSON
    // encrypted with the random key}.
    JsonNode readFields(String form) throws Exception {
        String anro = null;
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals("anro"))
                anro = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
        }
        JsonNode envelope = mapper.readTree(anro);
        String randomKey = decrypt(envelope.get("nnp").asText(), requestKey);
        return mapper.readTree(decrypt(envelope.get("ddp").asText(), randomKey));
    }

    static String decrypt(String base64, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static ObjectNode result(boolean success, String messageKey, String message) {
        ObjectNode node = mapper.createObjectNode();
        node.put("Success", success ? "true" : "false");
        node.put(messageKey, message);
        return node;
    }

    private ObjectNode user(JsonNode fields, String idKey) {
        for (JsonNode user : users)
            if (user.get("id").asText().equals(fields.path(idKey).asText()))
                return (ObjectNode) user;
        return null;
    }

    ObjectNode answer(String endpoint, JsonNode fields) throws Exception {
        switch (endpoint) {
            case "ads_account.php":
                return ((ObjectNode) data.get("settings").deepCopy()).put("Success", "True");
            case "registration.php":
                return register(fields);
            case "login.php":
                return login(fields);
            case "application_list.php":
                return apps(fields);
        }
        String idKey = endpoint.equals("my_team.php") ? "uid" : endpoint.equals("ads_limit.php") ? "user_id" : "userid";
        ObjectNode user = user(fields, idKey);
        if (user == null)
            return result(false, "Msg", "Unknown user");
        switch (endpoint) {
            case "notification.php":
                return result(true, "Msg", "").set("notification", data.get("notifications"));
            case "earning_count.php":
                return result(true, "Msg", "").put("current_balance", user.get("balance").asText());
            case "recharge_request.php":
                return recharge(user, fields);
            case "recharge_history.php":
                return result(true, "Msg", "").set("Data", user.withArray("history"));
            case "my_team.php":
                return team(user);
            case "ads_limit.php":
                return limits(user);
            case "moredata.php":
                return task(user, fields);
            default:
                return result(false, "Msg", "Unknown request");
        }
    }

    private ObjectNode register(JsonNode fields) {
        String mobile = fields.path("txtnumber").asText();
        for (JsonNode user : users)
            if (user.get("mobile").asText().equals(mobile))
                return result(false, "Message", "This mobile number is already registered");
        String id = String.valueOf(users.size() + 1);
        users.addObject().put("id", id)
                .put("name", fields.path("txtname").asText())
                .put("mobile", mobile)
                .put("password", fields.path("txtpass").asText())
                .put("ref_code", "EUP" + id)
                .put("ref_from", fields.path("ref_number_from").asText())
                .put("balance", 0);
        return result(true, "Message", "Registration successful");
    }

    private ObjectNode login(JsonNode fields) {
        for (JsonNode user : users) {
            if (user.get("mobile").asText().equals(fields.path("usercontact").asText())
                    && user.get("password").asText().equals(fields.path("userpassword").asText())) {
                return result(true, "Message", "Login successful")
                        .put("UserId", user.get("id").asText())
                        .put("Name", user.get("name").asText())
                        .put("ref_code", user.get("ref_code").asText());
            }
        }
        return result(false, "Message", "Wrong mobile number or password");
    }

    // The app's name arrives as an MD5 value under a key of the app's own.
    private ObjectNode apps(JsonNode fields) throws Exception {
        Iterator<Map.Entry<String, JsonNode>> apps = data.get("apps").fields();
        while (apps.hasNext()) {
            Map.Entry<String, JsonNode> app = apps.next();
            String name = md5(app.getKey());
            for (JsonNode value : fields)
                if (value.asText().equals(name))
                    return result(true, "Message", "").set("data", app.getValue());
        }
        return result(false, "Message", "No apps for this app");
    }

    private ObjectNode recharge(ObjectNode user, JsonNode fields) {
        long amount = fields.path("amount").asLong();
        if (amount <= 0)
            return result(false, "Msg", "Enter a valid amount");
        if (amount > user.get("balance").asLong())
            return result(false, "Msg", "Amount is more than your balance");
        user.put("balance", user.get("balance").asLong() - amount);
        user.withArray("history").addObject()
                .put("name", user.get("name").asText())
                .put("method", fields.path("method").asText())
                .put("contact", fields.path("contact").asText())
                .put("amount", String.valueOf(amount))
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("status", "Pending");
        return result(true, "Msg", "Payment request sent");
    }

    private ObjectNode team(ObjectNode user) {
        ObjectNode answer = result(true, "Msg", "");
        ArrayNode team = answer.putArray("Data");
        for (JsonNode member : users)
            if (member.get("ref_from").asText().equals(user.get("ref_code").asText()))
                team.addObject().put("name", member.get("name").asText()).put("contact", member.get("mobile").asText());
        return answer;
    }

    private ObjectNode limits(ObjectNode user) {
        ObjectNode answer = result(true, "Message", "");
        JsonNode limits = data.get("limits");
        for (String kind : new String[]{"view", "click", "install"}) {
            answer.put(kind + "_success", user.path(kind + "_success").asText("0"));
            answer.put(kind + "_limit", limits.get(kind + "_limit").asText());
            answer.put(kind + "_second", limits.get(kind + "_second").asText());
        }
        return answer.put("install_fail", user.path("install_fail").asText("0"));
    }

    // A finished task: setting_id 1 view, 2 click, 3 install (name: the installed package).
    private ObjectNode task(ObjectNode user, JsonNode fields) {
        String kind = new String[]{"view", "click", "install"}[fields.path("setting_id").asInt() - 1];
        int done = user.path(kind + "_success").asInt(0);
        if (done >= data.get("limits").get(kind + "_limit").asInt())
            return result(false, "Msg", "Today's " + kind + " limit is over");
        if (kind.equals("install")) {
            ArrayNode installed = user.withArray("installed");
            for (JsonNode name : installed) {
                if (name.asText().equals(fields.path("name").asText())) {
                    user.put("install_fail", user.path("install_fail").asInt(0) + 1);
                    return result(false, "Msg", "This app was counted before");
                }
            }
            installed.add(fields.path("name").asText());
        }
        user.put(kind + "_success", done + 1);
        ObjectNode answer = result(true, "Msg", "Task counted").put("total_cnt", String.valueOf(done + 1));
        return kind.equals("view") ? answer : answer.put("dialog_msg", "Your " + kind + " is counted");
    }
}
