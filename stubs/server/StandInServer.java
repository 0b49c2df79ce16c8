/*
 * Stand-in for the QuickGame server (accounts, tokens, user info, role info, orders) and the QAS report
 * server: a small HTTP server on 127.0.0.1 that keeps everything in memory. Each QuickGame endpoint
 * answers from its JSON input with {result:true, data} or {result:false, error:{id, message}}; the QAS
 * report paths decrypt the form's data, check its sign and keep the report. The payment platform is a
 * billing service and is not rebuilt: an order answers unpaid unless a test's own call has marked it
 * paid (or cancelled), and the e-mails with their codes stay in a mailbox that a test can read.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {
    /** The key the QAS SDK encrypts its reports with. */
    static final String QAS_KEY = "YOUR_AES_KEY_16B";

    /** What each e-mail address was last sent: the code, as the mail would carry it. */
    public static final Map<String, String> mailbox = new ConcurrentHashMap<String, String>();
    /** Role info submitted, as received. */
    public static final List<JSONObject> roles = new CopyOnWriteArrayList<JSONObject>();
    /** QAS reports that checked out: {path, data}. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();

    private static final List<Account> accounts = new ArrayList<Account>();
    private static final Map<String, String> orderStatus = new ConcurrentHashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer httpServer;
    private static int orderCount;

    public static synchronized void start(int port) throws IOException {
        if (httpServer == null) {
            httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            httpServer.createContext("/", new StandInServer());
            httpServer.setExecutor(Executors.newCachedThreadPool());
            httpServer.start();
        }
    }

    public static synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    /** What the payment platform would say of the game's order: "paid" or "cancelled". */
    public static void markOrder(String productOrderId, String status) {
        orderStatus.put(productOrderId, status);
    }

    static class Account {
        String uid;
        String username = "";
        String password;
        String email;
        String deviceId;
        String cdkey;
        String token;
        String openType = "";
        final Map<String, String> bindings = new HashMap<String, String>();

        JSONObject info() throws JSONException {
            return new JSONObject().put("uid", uid).put("username", username).put("openType", openType)
                    .put("email", email).put("bindings", new JSONObject(bindings));
        }
    }

    static class Refusal extends Exception {
        final int id;

        Refusal(int id, String message) {
            super(message);
            this.id = id;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        JSONObject answer;
        try {
            synchronized (accounts) {
                answer = path.startsWith("/v1/") ? report(path, body)
                        : answer(path, new JSONObject(body), exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (Refusal refusal) {
            answer = refusal(refusal.id, refusal.getMessage());
        } catch (Exception e) {
            answer = refusal(500, String.valueOf(e));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(String path, JSONObject req, String host) throws Exception {
        Account account;
        switch (path) {
            case "/api/init":
                return ok(new JSONObject().put("productCode", req.optString("productCode"))
                        .put("notice", "Welcome! Server maintenance happens every Tuesday."));
            case "/api/user/guest_login":
                account = find("deviceId", req.getString("deviceId"));
                boolean isNew = account == null;
                if (isNew) {
                    account = create();
                    account.deviceId = req.getString("deviceId");
                    account.username = "guest" + account.uid;
                }
                account.openType = "";
                return login(account, isNew);
            case "/api/user/token_login":
                account = find("token", req.optString("token"));
                if (account == null) {
                    throw new Refusal(1003, "Unknown token, please log in again");
                }
                return ok(auth(account, false));
            case "/api/user/register":
                if (req.optString("username").isEmpty() || req.optString("password").isEmpty()) {
                    throw new Refusal(1000, "Username and password are required");
                }
                if (find("username", req.getString("username")) != null) {
                    throw new Refusal(1004, "This username is already taken");
                }
                account = create();
                account.username = req.getString("username");
                account.password = req.getString("password");
                return login(account, true);
            case "/api/user/login":
                account = find("username", req.optString("username"));
                if (account == null) {
                    throw new Refusal(1001, "This account does not exist");
                }
                if (!req.optString("password").equals(account.password)) {
                    throw new Refusal(1002, "Wrong password");
                }
                account.openType = "";
                return login(account, false);
            case "/api/user/third_login":
                account = findBinding(req.getString("openType"), req.getString("userOpenId"));
                boolean isNewThird = account == null;
                if (isNewThird) {
                    account = create();
                    account.bindings.put(req.getString("openType"), req.getString("userOpenId"));
                }
                account.openType = req.getString("openType");
                return login(account, isNewThird);
            case "/api/user/check_visitor":
                account = find("deviceId", req.getString("deviceId"));
                return ok(new JSONObject().put("registered", account != null).put("uid", account == null ? "" : account.uid));
            case "/api/user/cdkey_login":
                account = find("cdkey", req.optString("cdkey"));
                if (account == null) {
                    throw new Refusal(1005, "Unknown cd-key");
                }
                return login(account, false);
            case "/api/email/send_code":
                if (!req.optString("email").contains("@")) {
                    throw new Refusal(1009, "Invalid e-mail address");
                }
                mailbox.put(req.getString("email"), String.valueOf(100000 + random.nextInt(900000)));
                return ok(new JSONObject().put("expires_in", "600"));
            case "/api/user/bind_email":
                account = authorize(req);
                checkCode(req.getString("email"), req.getString("code"));
                account.email = req.getString("email");
                account.username = account.email;
                account.password = req.getString("password");
                return login(account, false);
            case "/api/user/reset_password":
                account = find("email", req.optString("email"));
                if (account == null) {
                    throw new Refusal(1001, "This account does not exist");
                }
                checkCode(account.email, req.getString("code"));
                account.password = req.getString("newPassword");
                return login(account, false);
            case "/api/agreement":
                return ok(new JSONObject().put("agreement", "By playing you agree to the terms of service and the privacy policy."));
            case "/api/web_url":
                account = authorize(req);
                return ok(new JSONObject().put("url", "http://" + host + "/web?uid=" + account.uid));
            case "/api/user/info":
                return ok(authorize(req).info());
            case "/api/user/third_bind":
                account = authorize(req);
                Account owner = findBinding(req.getString("openType"), req.getString("userOpenId"));
                if (owner != null && owner != account) {
                    throw new Refusal(1006, "This account is already bound to another user");
                }
                account.bindings.put(req.getString("openType"), req.getString("userOpenId"));
                return ok(new JSONObject().put("openType", req.getString("openType")).put("userOpenId", req.getString("userOpenId"))
                        .put("otherAccountName", req.optString("otherAccountName")));
            case "/api/user/third_unbind":
                account = authorize(req);
                if (!req.getString("userOpenId").equals(account.bindings.get(req.getString("openType")))) {
                    throw new Refusal(1007, "This account is not bound");
                }
                account.bindings.remove(req.getString("openType"));
                return ok(new JSONObject().put("openType", req.getString("openType")).put("userOpenId", req.getString("userOpenId")));
            case "/api/user/modify_password":
                account = authorize(req);
                if (!req.getString("oldPassword").equals(account.password)) {
                    throw new Refusal(1002, "Wrong password");
                }
                account.password = req.getString("newPassword");
                return ok(new JSONObject());
            case "/api/user/cdkey":
                account = authorize(req);
                if (account.cdkey == null) {
                    account.cdkey = Long.toString(Math.abs(random.nextLong()), 36).toUpperCase();
                }
                return ok(new JSONObject().put("cdkey", account.cdkey));
            case "/api/role/submit":
                authorize(req);
                roles.add(req);
                return ok(new JSONObject());
            case "/api/order/create":
                authorize(req);
                String orderId = req.getString("productOrderId");
                String status = orderStatus.containsKey(orderId) ? orderStatus.get(orderId) : "unpaid";
                return ok(new JSONObject().put("orderNo", "QG" + (++orderCount)).put("status", status)
                        .put("message", "paid".equals(status) ? "" : "Order " + orderId + " is " + status));
            default:
                return null;
        }
    }

    private static Account create() {
        Account account = new Account();
        account.uid = String.valueOf(10001 + accounts.size());
        accounts.add(account);
        return account;
    }

    private static Account find(String field, String value) throws Exception {
        for (Account account : accounts) {
            if (value != null && value.equals(Account.class.getDeclaredField(field).get(account))) {
                return account;
            }
        }
        return null;
    }

    private static Account findBinding(String openType, String userOpenId) {
        for (Account account : accounts) {
            if (userOpenId.equals(account.bindings.get(openType))) {
                return account;
            }
        }
        return null;
    }

    /** The account whose session token the request carries; it must be the uid's. */
    private static Account authorize(JSONObject req) throws Exception {
        Account account = find("token", req.optString("token"));
        if (account == null || !account.uid.equals(req.optString("uid"))) {
            throw new Refusal(1003, "Unknown token, please log in again");
        }
        return account;
    }

    private static void checkCode(String email, String code) throws Refusal {
        if (email == null || !code.equals(mailbox.get(email))) {
            throw new Refusal(1008, "Wrong verification code");
        }
        mailbox.remove(email);
    }

    private static JSONObject login(Account account, boolean isNew) throws JSONException {
        account.token = new BigInteger(130, random).toString(32);
        return ok(auth(account, isNew));
    }

    private static JSONObject auth(Account account, boolean isNew) throws JSONException {
        return new JSONObject().put("token", account.token).put("isNew", isNew).put("userData", account.info());
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("result", true).put("data", data);
    }

    private static JSONObject refusal(int id, String message) {
        try {
            return new JSONObject().put("result", false).put("error", new JSONObject().put("id", id).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A QAS report: form fields data (AES, Base64) and sign (MD5 of the sorted k=v pairs). */
    private static JSONObject report(String path, String body) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(QAS_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        JSONObject data = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(form.get("data"))), StandardCharsets.UTF_8));

        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            sorted.put(key, data.get(key).toString());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))));
        if (!sign.equals(form.get("sign"))) {
            return new JSONObject().put("result", false);
        }
        reports.add(new JSONObject().put("path", path).put("data", data));
        return new JSONObject().put("result", true);
    }
}
