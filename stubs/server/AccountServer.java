// Stand-in for the app's account server (app.usage2.ApiServices.UserApi): accounts, goods, orders and SN
// activation on 127.0.0.1. Orders are recorded but always answer unpaid, and activation always refuses, so VIP stays locked.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountServer {
    /** The system property the app's API base URL is read from. */
    public static final String BASE_URL_PROPERTY = "applimit.api.baseUrl";

    private static final Gson GSON = new Gson();

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private HttpServer http;

    private static final class Account {
        final String mail;
        String password;
        final int vipLevel = 0;

        Account(String mail, String password) {
            this.mail = mail;
            this.password = password;
        }
    }

    private static final class Goods {
        final String id;
        final long price;
        final String name;
        final String detail;
        final String descript;
        final List<Sku> skus = new ArrayList<>();

        Goods(String id, long price, String name, String detail, String descript) {
            this.id = id;
            this.price = price;
            this.name = name;
            this.detail = detail;
            this.descript = descript;
        }
    }

    private static final class Sku {
        final long price;
        final String id;
        final String idGoods;
        final String name;

        Sku(long price, String id, String idGoods, String name) {
            this.price = price;
            this.id = id;
            this.idGoods = idGoods;
            this.name = name;
        }
    }

    private static final class Order {
        final String id;
        final String account;
        final String idGoods;
        final String idSku;
        final int count;
        final boolean paid = false;

        Order(String id, String account, String idGoods, String idSku, int count) {
            this.id = id;
            this.account = account;
            this.idGoods = idGoods;
            this.idSku = idSku;
            this.count = count;
        }
    }

    public AccountServer() {
        Goods personal = new Goods("vip_personal", 1800, "Personal VIP", "All VIP functions for one account", "");
        personal.skus.add(new Sku(1800, "vip_personal_year", personal.id, "1 year"));
        personal.skus.add(new Sku(3800, "vip_personal_forever", personal.id, "forever"));
        goods.add(personal);
    }

    /**
     * Starts on 127.0.0.1 (port 0 picks a free one), points the app's API at it and returns the base URL.
     */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        String baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            JsonObject body = "POST".equals(method) ? readBody(exchange) : new JsonObject();
            String token = exchange.getRequestHeaders().getFirst("token");
            switch (method + " " + path) {
                case "POST /reg":
                    reply = register(text(body, "mail"), text(body, "pwd"));
                    break;
                case "POST /loginByPass":
                    reply = login(text(body, "account"), text(body, "password"));
                    break;
                case "GET /user/getInfo":
                    reply = userInfo(token);
                    break;
                case "GET /goods/goodsList":
                    reply = rep(true, "", "0", goodsList());
                    break;
                case "POST /user/order/saveAndPay":
                    reply = saveAndPay(token, body);
                    break;
                case "POST /user/activateSN":
                    reply = rep(false, "激活码无效 (invalid activation code)", "SN_INVALID", null);
                    break;
                default:
                    send(exchange, 404, rep(false, "not found: " + path, "404", null));
                    return;
            }
        } catch (RuntimeException e) {
            reply = rep(false, "bad request: " + e.getMessage(), "400", null);
        }
        send(exchange, 200, reply);
    }

    private JsonObject register(String mail, String pwd) {
        if (mail == null || mail.isEmpty() || pwd == null || pwd.isEmpty()) {
            return rep(false, "邮箱和密码不能为空", "PARAM", null);
        }
        if (accounts.putIfAbsent(mail, new Account(mail, pwd)) != null) {
            return rep(false, "账号已存在", "ACCOUNT_EXISTS", null);
        }
        return rep(true, "注册成功", "0", null);
    }

    private JsonObject login(String account, String password) {
        Account a = account == null ? null : accounts.get(account);
        if (a == null || !a.password.equals(password)) {
            return rep(false, "账号或密码错误", "LOGIN_FAILED", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.mail);
        JsonObject loginUser = new JsonObject();
        loginUser.add("user", user(a));
        loginUser.addProperty("token", token);
        return rep(true, "", "0", loginUser);
    }

    private JsonObject userInfo(String token) {
        String mail = token == null ? null : tokens.get(token);
        Account a = mail == null ? null : accounts.get(mail);
        if (a == null) {
            return rep(false, "请先登录", "NOT_LOGIN", null);
        }
        return rep(true, "", "0", user(a));
    }

    private JsonObject saveAndPay(String token, JsonObject cart) {
        String mail = token == null ? null : tokens.get(token);
        if (mail == null) {
            return rep(false, "请先登录", "NOT_LOGIN", null);
        }
        String idGoods = text(cart, "idGoods");
        String idSku = text(cart, "idSku");
        if (findSku(idGoods, idSku) == null) {
            return rep(false, "商品不存在", "NO_GOODS", null);
        }
        int count = cart.has("count") && !cart.get("count").isJsonNull() ? cart.get("count").getAsInt() : 1;
        Order order = new Order(UUID.randomUUID().toString(), mail, idGoods, idSku, count);
        synchronized (orders) {
            orders.add(order);
        }
        return rep(false, "订单未支付 (order " + order.id + " unpaid)", "ORDER_UNPAID", new com.google.gson.JsonPrimitive(order.id));
    }

    private Sku findSku(String idGoods, String idSku) {
        for (Goods g : goods) {
            if (g.id.equals(idGoods)) {
                for (Sku s : g.skus) {
                    if (s.id.equals(idSku)) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    private JsonArray goodsList() {
        JsonArray list = new JsonArray();
        for (Goods g : goods) {
            JsonObject info = new JsonObject();
            JsonObject goodsJson = new JsonObject();
            goodsJson.addProperty("id", g.id);
            goodsJson.addProperty("price", g.price);
            goodsJson.addProperty("name", g.name);
            goodsJson.addProperty("detail", g.detail);
            goodsJson.addProperty("descript", g.descript);
            info.add("goods", goodsJson);
            info.add("sku", GSON.toJsonTree(g.skus));
            list.add(info);
        }
        return list;
    }

    private static JsonObject user(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "");
        user.addProperty("mail", a.mail);
        user.addProperty("vipLevel", a.vipLevel);
        user.addProperty("lastRefreshTime", System.currentTimeMillis());
        return user;
    }

    private static JsonObject rep(boolean success, String msg, String code, JsonElement data) {
        JsonObject rep = new JsonObject();
        rep.addProperty("success", success);
        rep.addProperty("msg", msg);
        rep.addProperty("code", code);
        if (data != null) {
            rep.add("data", data);
        }
        return rep;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) {
                return new JsonObject();
            }
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
