// Backend stand-in: a small local server (JDK HttpServer + Gson) standing in for the app's backend,
// its web pages (/h5/...) and its picture storage. Every answer is computed from one State.
// Start: Server.start(port, stateJsonOrNull) in-process, or main(port [state.json]).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Server {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final BigDecimal THOUSAND = new BigDecimal(1000);
    /** API paths that need X-ACCESS-TOKEN (the rest answer 404 unless public). */
    private static final Set<String> AUTH_PATHS = new HashSet<>(Arrays.asList(
            "/user/logout", "/user/info", "/user/oss/upload/img", "/user/update/avatar",
            "/mall/box/home/list", "/mall/box/list", "/mall/box/goods/page", "/mall/box/user/coin/query",
            "/mall/box/order/create", "/mall/box/order/query/status", "/mall/box/repo/query/status",
            "/mall/box/repo/open", "/mall/box/repo/page", "/mall/box/goods/order/page",
            "/mall/box/goods/order/query/recycled/coin", "/mall/box/goods/order/recycled",
            "/mall/box/goods/order/query/real/goods", "/mall/user/address/list", "/mall/user/address/add",
            "/mall/user/address/update", "/mall/box/goods/order/query/freight",
            "/mall/box/goods/order/pick/true/goods", "/mall/box/goods/order/pick/true/goods/batch",
            "/mall/box/order/page", "/mall/box/order/cancel", "/mall/box/goods/order/cancel",
            "/mall/box/goods/order/query/detail", "/mall/box/goods/order/update/receive/address",
            "/mall/box/goods/order/remind/goods/deliver", "/mall/box/goods/order/query/logistics",
            "/mall/box/goods/order/confirm/receive", "/mall/box/user/coin/record/page",
            "/mall/box/repo/open/record/page"));

    private volatile State state;
    private final HttpServer http;
    private final Random random = new SecureRandom();

    private Server(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on port (0 = a free port) with the given state JSON, or the default state when null. */
    public static Server start(int port, String stateJson) throws IOException {
        return new Server(State.fromJson(stateJson != null ? stateJson : defaultStateJson()), port);
    }

    private static String defaultStateJson() throws IOException {
        try (InputStream in = Server.class.getResourceAsStream("/stub/server/default-state.json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public State state() { return state; }
    /** Starts over from the given state JSON (the default state when null), on the same port. */
    public void reset(String stateJson) throws IOException {
        state = State.fromJson(stateJson != null ? stateJson : defaultStateJson());
    }
    public int port() { return http.getAddress().getPort(); }
    public String origin() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    /** java stub.server.Server [port (0 = free)] [state.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String json = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : null;
        System.out.println(start(port, json).origin());
    }

    // ---------------------------------------------------------------- transport

    /** A failure answered as {code, message, data:null}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private static Fail fail(int code, String message) { return new Fail(code, message); }

    /** Request parameters: the query string (GET) and the JSON body (POST). */
    private static class Params {
        final Map<String, String> query;
        final JsonObject body;
        Params(Map<String, String> query, JsonObject body) { this.query = query; this.body = body; }

        String s(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Long l(String name) {
            String v = s(name);
            if (blank(v)) return null;
            try {
                return new BigDecimal(v).longValueExact();
            } catch (RuntimeException e) {
                throw fail(400, "参数错误：" + name);
            }
        }

        int i(String name, int def) {
            Long v = l(name);
            return v == null ? def : v.intValue();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (state) {
                    img = image(path.substring(5));
                }
                if (img != null) {
                    send(ex, path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png", img);
                    return;
                }
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (state) {
                    html = page(path.substring(4), query);
                }
                if (html != null) {
                    send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Object data;
            int code = 200;
            String message = "操作成功";
            try {
                synchronized (state) {
                    data = api(ex, path, new Params(query, json(ex, body)), body);
                }
            } catch (Fail f) {
                code = f.code;
                message = f.getMessage();
                data = null;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", code);
            env.put("message", message);
            env.put("data", data);
            send(ex, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8",
                    "{\"code\":500,\"message\":\"服务器开小差了，请稍后再试\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // '+' stays a literal '+'
            map.put(URLDecoder.decode(k.replace("+", "%2B"), "UTF-8"), URLDecoder.decode(v.replace("+", "%2B"), "UTF-8"));
        }
        return map;
    }

    private static JsonObject json(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if ((type == null || type.contains("json")) && text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw fail(400, "请求格式错误");
            }
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- API

    private Object api(HttpExchange ex, String path, Params p, byte[] body) {
        long now = System.currentTimeMillis();
        settle(now);
        switch (path) {
            case "/user/send/login/sms": return sendCode(p);
            case "/user/login/sms": return login(p, now);
            case "/user/login/token": return refresh(p, now);
            case "/user/webview": return origin() + "/h5/";
            case "/user/app/version/get/new": return m("appVersion", String.valueOf(state.versionCode),
                    "link", url(state.versionLink), "appDescribe", state.versionDescribe, "type", state.versionType);
        }
        if (!AUTH_PATHS.contains(path)) throw fail(404, "接口不存在");
        String access = ex.getRequestHeaders().getFirst("X-ACCESS-TOKEN");
        State.Token token = null;
        for (State.Token t : state.tokens) if (t.accessToken.equals(access)) token = t;
        State.User u = token == null ? null : state.user(token.userId);
        if (u == null) throw fail(1000, "登录已失效，请重新登录");
        if (now > token.expiresAt) throw fail(1001, "登录已过期");
        switch (path) {
            case "/user/logout": {
                String rt = token.refreshToken;
                state.sessions.removeIf(s -> s.refreshToken.equals(rt));
                state.tokens.removeIf(t -> t.refreshToken.equals(rt));
                return "";
            }
            case "/user/info": return userInfo(u);
            case "/user/oss/upload/img": return upload(ex, body);
            case "/user/update/avatar": {
                String a = p.s("avatar");
                if (blank(a)) throw fail(400, "请选择头像");
                u.avatar = a.startsWith(origin() + "/") ? a.substring(origin().length()) : a;
                return userInfo(u);
            }
            case "/mall/box/home/list":
            case "/mall/box/list": {
                List<Object> list = new ArrayList<>();
                for (State.Box b : state.boxes) list.add(boxJson(b));
                return list;
            }
            case "/mall/box/goods/page": {
                State.Box b = state.box(String.valueOf(p.s("boxId")));
                if (b == null) throw fail(404, "盲盒不存在");
                List<Object> list = new ArrayList<>();
                for (State.Goods g : b.goods) list.add(goodsJson(g));
                return page(list, p);
            }
            case "/mall/box/user/coin/query": return String.valueOf(u.coin);
            case "/mall/box/order/create": return createOrder(u, p, now);
            case "/mall/box/order/query/status": return m("status", boxOrder(u, p.s("id")).status);
            case "/mall/box/repo/query/status": {
                State.BoxOrder o = boxOrder(u, p.s("boxOrderId"));
                State.Repo r = o.status == 3 ? repo(u, o.repoId) : null;
                if (r == null) throw fail(409, "订单未支付");
                return m("boxStatus", r.boxStatus, "id", r.id);
            }
            case "/mall/box/repo/open": return open(u, p, now);
            case "/mall/box/repo/page": {
                List<Object> list = new ArrayList<>();
                for (State.Repo r : newestFirst(state.repos)) {
                    if (r.userId.equals(u.id) && r.boxStatus == 1) {
                        list.add(m("id", r.id, "userId", r.userId, "boxOrderId", r.boxOrderId, "boxId", r.boxId,
                                "num", r.num, "title", r.title, "pic", url(r.pic), "boxPrice", r.boxPrice, "boxStatus", r.boxStatus));
                    }
                }
                return page(list, p);
            }
            case "/mall/box/goods/order/page": {
                Integer status = blank(p.s("status")) ? null : p.i("status", 0);
                List<State.Prize> prizes = newestFirst(state.prizes);
                if (status != null && status == 7) prizes.sort((a, b) -> Long.compare(b.endTime, a.endTime));
                List<Object> list = new ArrayList<>();
                for (State.Prize z : prizes) {
                    boolean match = status == null || z.status == status || status == 8 && (z.status == 1 || z.status == 5);
                    if (z.userId.equals(u.id) && match) list.add(prizeJson(z));
                }
                return page(list, p);
            }
            case "/mall/box/repo/open/record/page": {
                List<Object> list = new ArrayList<>();
                for (State.Prize z : newestFirst(state.prizes)) if (z.userId.equals(u.id)) list.add(prizeJson(z));
                return page(list, p);
            }
            case "/mall/box/goods/order/query/recycled/coin": {
                State.Prize z = prize(u, p.s("id"));
                if (z.status != 1 && z.status != 5) throw fail(409, "该奖品不能回收");
                long[] range = recycleRange(z);
                return m("minCoin", String.valueOf(range[0]), "maxCoin", String.valueOf(range[1]));
            }
            case "/mall/box/goods/order/recycled": {
                State.Prize z = prize(u, p.s("boxGoodsOrderId"));
                if (z.status != 1 && z.status != 5) throw fail(409, "奖品已回收或已提货");
                long[] range = recycleRange(z);
                long amount = range[0] + (long) (random.nextDouble() * (range[1] - range[0] + 1));
                z.status = 7;
                z.boxGoodsCoin = amount;
                z.endTime = now;
                u.coin += amount;
                ledger(u, 1, amount, now);
                return String.valueOf(amount);
            }
            case "/mall/box/goods/order/query/real/goods": {
                List<Object> list = new ArrayList<>();
                for (State.Prize z : newestFirst(state.prizes)) {
                    if (z.userId.equals(u.id) && z.status == 1 && z.boxGoodsType == 1) list.add(prizeJson(z));
                }
                return list;
            }
            case "/mall/user/address/list": {
                List<State.Address> mine = openAddresses(u);
                mine.sort(Comparator.comparingInt(a -> a.type == 0 ? 0 : 1));
                List<Object> list = new ArrayList<>();
                for (State.Address a : mine) list.add(addressJson(a));
                return list;
            }
            case "/mall/user/address/add": {
                State.Address a = new State.Address();
                a.id = state.newId();
                a.userId = u.id;
                a.gmtCreate = now;
                boolean first = openAddresses(u).isEmpty();
                fillAddress(a, p);
                state.addresses.add(a);
                if (first) a.type = 0;
                if (a.type == 0) onlyDefault(a);
                return a.id;
            }
            case "/mall/user/address/update": {
                State.Address a = address(u, p.s("id"));
                if (p.i("open", 1) == 0) {
                    a.open = 0;
                    List<State.Address> rest = openAddresses(u);
                    if (a.type == 0 && !rest.isEmpty()) rest.get(0).type = 0;
                    return a.id;
                }
                fillAddress(a, p);
                if (a.type == 0) onlyDefault(a);
                return a.id;
            }
            case "/mall/box/goods/order/query/freight": {
                address(u, p.s("id"));
                return m("freight", state.freight);
            }
            case "/mall/box/goods/order/pick/true/goods": return singleBring(u, p, now);
            case "/mall/box/goods/order/pick/true/goods/batch": return multiBring(u, p, now);
            case "/mall/box/order/page": return orderPage(u, p, now);
            case "/mall/box/order/cancel": {
                State.BoxOrder o = boxOrder(u, p.s("boxOrderId"));
                if (o.status != 1) throw fail(409, "订单已支付或已取消");
                cancelBoxOrder(o, now);
                return "";
            }
            case "/mall/box/goods/order/cancel": {
                State.Prize z = prize(u, p.s("boxGoodsOrderId"));
                if (z.status != 2) throw fail(409, "订单当前不能取消");
                cancelFreight(z);
                return "";
            }
            case "/mall/box/goods/order/query/detail": {
                State.Prize z = prize(u, p.s("boxGoodsOrderId"));
                return m("id", z.id, "status", z.status, "gmtCreate", time(z.gmtCreate), "addressId", z.addressId,
                        "deliveryName", z.deliveryName, "deliveryPhone", z.deliveryPhone, "deliveryAddress", z.deliveryAddress,
                        "boxGoodsPic", url(z.boxGoodsPic), "boxGoodsTitle", z.boxGoodsTitle, "boxGoodsPrice", z.boxGoodsPrice,
                        "freight", z.freight, "remark", z.remark);
            }
            case "/mall/box/goods/order/update/receive/address": {
                State.Prize z = prize(u, p.s("boxGoodsOrderId"));
                State.Address a = address(u, p.s("userAddressId"));
                if (z.status != 2 && z.status != 3) throw fail(409, "订单已发货，不能修改地址");
                deliverTo(z, a);
                if (z.status == 2) {
                    z.freight = state.freight;
                    State.FreightOrder f = freightOrder(z, 1);
                    if (f != null) f.payPrice = state.freight;
                }
                return "";
            }
            case "/mall/box/goods/order/remind/goods/deliver": {
                State.Prize z = prize(u, p.s("boxGoodsOrderId"));
                if (z.status != 3) throw fail(409, "订单当前无需提醒发货");
                if (now - z.remindAt < 24 * 3600 * 1000L) throw fail(429, "今天已经提醒过了，请耐心等待");
                z.remindAt = now;
                return "";
            }
            case "/mall/box/goods/order/query/logistics": {
                State.Prize z = prize(u, p.s("orderId"));
                return m("name", nz(z.logisticsName), "expressCode", nz(z.expressCode),
                        "infoList", z.infoList == null ? new ArrayList<>() : z.infoList);
            }
            case "/mall/box/goods/order/confirm/receive": {
                State.Prize z = prize(u, p.s("boxGoodsOrderId"));
                if (z.status != 4) throw fail(409, "订单当前不能确认收货");
                z.status = 6;
                State.FreightOrder f = freightOrder(z, 2);
                if (f != null) f.status = 3;
                return "";
            }
            case "/mall/box/user/coin/record/page": {
                int type = p.i("type", 1);
                if (type < 1 || type > 3) throw fail(400, "参数错误：type");
                List<Object> list = new ArrayList<>();
                for (State.Ledger l : newestFirst(state.ledger)) {
                    boolean match = type == 1 || (type == 3) == (l.changeType == 2);
                    if (l.userId.equals(u.id) && match) {
                        list.add(m("id", l.id, "changeType", l.changeType, "amount", String.valueOf(l.amount), "gmtCreate", time(l.gmtCreate)));
                    }
                }
                return page(list, p);
            }
        }
        throw fail(404, "接口不存在");
    }

    private Object sendCode(Params p) {
        String phone = p.s("account");
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) throw fail(400, "请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        state.smsCodes.put(phone, code);
        System.out.println("验证码 " + phone + ": " + code);
        return m("values", null);
    }

    private Object login(Params p, long now) {
        String phone = p.s("account");
        String code = phone == null ? null : state.smsCodes.get(phone);
        if (code == null || !code.equals(p.s("smsCode"))) throw fail(400, "验证码错误");
        state.smsCodes.remove(phone);
        State.User u = null;
        for (State.User x : state.users) if (phone.equals(x.phone)) u = x;
        if (u == null) {
            u = new State.User();
            u.id = state.newId();
            u.phone = phone;
            u.nickname = "用户" + phone.substring(phone.length() - 4);
            u.gmtCreate = now;
            state.users.add(u);
        }
        State.Session s = new State.Session();
        s.refreshToken = randomHex(32);
        s.userId = u.id;
        state.sessions.add(s);
        return tokenData(s, now);
    }

    private Object refresh(Params p, long now) {
        String rt = p.s("refreshToken");
        for (State.Session s : state.sessions) {
            if (s.refreshToken.equals(rt) && state.user(s.userId) != null) return tokenData(s, now);
        }
        throw fail(1000, "登录已失效，请重新登录");
    }

    private Object tokenData(State.Session s, long now) {
        State.Token t = new State.Token();
        t.accessToken = randomHex(32);
        t.refreshToken = s.refreshToken;
        t.userId = s.userId;
        t.expiresAt = now + state.accessTtlMs;
        state.tokens.add(t);
        return m("accessToken", t.accessToken, "refreshToken", s.refreshToken);
    }

    private Object userInfo(State.User u) {
        return m("id", u.id, "phone", u.phone, "nickname", u.nickname,
                "avatar", url(u.avatar != null ? u.avatar : state.defaultAvatar), "vip", u.vip);
    }

    /** Stores the multipart part "file" and answers its URL on this server. */
    private Object upload(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) throw fail(400, "请选择图片");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String headers = part.substring(0, head).toLowerCase(Locale.ROOT);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String ext = headers.contains(".jpg") || headers.contains(".jpeg") || headers.contains("image/jpeg") ? ".jpg" : ".png";
            String name = "u" + state.newId() + ext;
            state.uploads.put(name, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
            return origin() + "/img/upload/" + name;
        }
        throw fail(400, "请选择图片");
    }

    private Object createOrder(State.User u, Params p, long now) {
        String boxId = p.s("boxId");
        if (blank(boxId)) throw fail(400, "请选择盲盒");
        State.Box b = state.box(boxId);
        if (b == null) throw fail(404, "盲盒不存在");
        int num = p.i("boxNum", 0);
        if (num < 1) throw fail(400, "请选择购买数量");
        int type = p.i("type", 1);
        Long coinArg = p.l("coin");
        long coin = coinArg == null ? 0 : coinArg;
        BigDecimal total = new BigDecimal(b.price).multiply(new BigDecimal(num));
        long need = total.multiply(THOUSAND).longValue();
        if (type == 1) {
            coin = 0;
        } else if (type == 2) {
            if (coin != need || coin > u.coin) throw fail(409, "鲸币余额已变化，请重新下单");
        } else if (type == 3) {
            if (coin <= 0 || coin != u.coin || coin >= need) throw fail(409, "鲸币余额已变化，请重新下单");
        } else {
            throw fail(400, "下单方式错误");
        }
        State.BoxOrder o = new State.BoxOrder();
        o.id = state.newId();
        o.outTradeNo = randomHex(24);
        o.userId = u.id;
        o.boxId = b.id;
        o.title = b.title;
        o.pic = b.pic;
        o.goodsPrice = money(new BigDecimal(b.price));
        o.num = num;
        o.type = type;
        o.coin = coin;
        BigDecimal pay = total.subtract(new BigDecimal(coin).divide(THOUSAND)).setScale(2, RoundingMode.UP);
        o.orderPrice = money(total);
        o.payPrice = money(pay);
        o.coinPrice = money(total.subtract(pay));
        o.gmtCreate = now;
        o.expireAt = now + state.payWindowMs;
        if (coin > 0) {
            u.coin -= coin;
            ledger(u, 2, coin, now);
        }
        state.boxOrders.add(o);
        if (pay.signum() == 0) { // fully covered by coins: paid by the coin rules
            o.status = 3;
            o.payTime = now;
            makeRepo(o, now);
        } else {
            o.status = 1;
        }
        return m("boxOrderId", o.id, "outTradeNo", o.outTradeNo);
    }

    private Object open(State.User u, Params p, long now) {
        State.Repo r = repo(u, p.s("boxRepositoryId"));
        if (r == null) throw fail(404, "盒子不存在");
        if (r.boxStatus != 1) throw fail(409, "盒子已开启");
        State.Box b = state.box(r.boxId);
        if (b == null || b.goods.isEmpty()) throw fail(409, "该盲盒暂无商品");
        State.BoxOrder o = null;
        for (State.BoxOrder x : state.boxOrders) if (x.id.equals(r.boxOrderId)) o = x;
        int total = totalWeight(b);
        List<Object> result = new ArrayList<>();
        for (int n = 0; n < r.num; n++) {
            int pick = random.nextInt(Math.max(total, 1));
            State.Goods g = b.goods.get(b.goods.size() - 1);
            for (State.Goods x : b.goods) {
                if (pick < x.weight) { g = x; break; }
                pick -= x.weight;
            }
            State.Prize z = new State.Prize();
            z.id = state.newId();
            z.userId = u.id;
            z.boxId = b.id;
            z.boxTitle = r.title;
            z.boxPic = r.pic;
            z.goodsId = g.id;
            z.boxGoodsTitle = g.title;
            z.boxGoodsPic = g.pic;
            z.boxGoodsPrice = g.price;
            z.boxGoodsMarketPrice = g.marketPrice;
            z.boxGoodsType = g.type;
            if (o != null && new BigDecimal(o.payPrice).signum() > 0) {
                z.costPrice = money(new BigDecimal(o.payPrice).divide(new BigDecimal(o.num), 2, RoundingMode.HALF_UP));
            }
            if (o != null && o.coin > 0) z.costCoin = String.valueOf(o.coin / o.num);
            z.gmtCreate = now;
            z.expireTime = state.prizeValidMs;
            state.prizes.add(z);
            result.add(goodsJson(g));
        }
        r.boxStatus = 2;
        return result;
    }

    private Object singleBring(State.User u, Params p, long now) {
        State.Prize z = usablePrize(u, p.s("boxGoodsOrderId"));
        State.Address a = address(u, p.s("userAddressId"));
        deliverTo(z, a);
        z.remark = p.s("remark");
        z.freight = state.freight;
        z.status = 2;
        State.FreightOrder f = newFreightOrder(u, z, state.freight, now);
        return m("outTradeNo", f.outTradeNo);
    }

    private Object multiBring(State.User u, Params p, long now) {
        JsonElement info = p.body.get("orderInfo");
        if (info == null || !info.isJsonArray() || info.getAsJsonArray().size() < 3) throw fail(400, "请至少选择3件奖品");
        State.Address a = address(u, p.s("userAddressId"));
        List<State.Prize> items = new ArrayList<>();
        List<String> remarks = new ArrayList<>();
        for (JsonElement e : info.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement id = o.has("boxGoodsOrderId") ? o.get("boxGoodsOrderId") : o.get("id");
            State.Prize z = usablePrize(u, id == null || id.isJsonNull() ? null : id.getAsString());
            if (items.contains(z)) throw fail(400, "奖品重复");
            items.add(z);
            remarks.add(o.has("remark") && !o.get("remark").isJsonNull() ? o.get("remark").getAsString() : null);
        }
        for (int i = 0; i < items.size(); i++) {
            State.Prize z = items.get(i);
            deliverTo(z, a);
            z.remark = remarks.get(i);
            z.freight = "0.00";
            newFreightOrder(u, z, "0.00", now);
        }
        return "";
    }

    private Object orderPage(State.User u, Params p, long now) {
        Integer status = blank(p.s("status")) ? null : p.i("status", 0);
        String title = p.s("title");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.BoxOrder o : state.boxOrders) {
            if (!o.userId.equals(u.id) || status != null && o.status != status) continue;
            rows.add(m("id", o.id, "orderSource", 1, "status", o.status, "goodsStatus", null,
                    "expireTime", String.valueOf(o.status == 1 ? o.expireAt - now : 0),
                    "title", o.title, "pic", url(o.pic), "goodsPrice", o.goodsPrice, "num", o.num,
                    "orderPrice", o.orderPrice, "payPrice", o.payPrice, "coinPrice", o.coinPrice,
                    "couponPrice", o.couponPrice, "outTradeNo", o.outTradeNo, "gmtCreate", time(o.gmtCreate),
                    "payTime", o.payTime == 0 ? null : time(o.payTime), "payType", o.payType, "type", o.type,
                    "boxId", o.boxId, "boxGoodsOrderId", null, "sort", o.gmtCreate));
        }
        for (State.FreightOrder f : state.freightOrders) {
            State.Prize z = state.prize(f.prizeId);
            if (z == null || !f.userId.equals(u.id) || status != null && f.status != status) continue;
            rows.add(m("id", f.id, "orderSource", 2, "status", f.status, "goodsStatus", z.status,
                    "expireTime", String.valueOf(f.status == 1 ? f.expireAt - now : 0),
                    "title", z.boxGoodsTitle, "pic", url(z.boxGoodsPic), "goodsPrice", z.boxGoodsPrice, "num", 1,
                    "orderPrice", f.payPrice, "payPrice", f.payPrice, "coinPrice", "0.00", "couponPrice", "0.00",
                    "outTradeNo", f.outTradeNo, "gmtCreate", time(f.gmtCreate),
                    "payTime", f.payTime == 0 ? null : time(f.payTime), "payType", f.payType, "type", 1,
                    "boxId", z.boxId, "boxGoodsOrderId", z.id, "sort", f.gmtCreate));
        }
        rows.removeIf(r -> !blank(title) && !String.valueOf(r.get("title")).contains(title));
        rows.sort((a, b) -> {
            int c = Long.compare((Long) b.get("sort"), (Long) a.get("sort"));
            return c != 0 ? c : Long.compare(num((String) b.get("id")), num((String) a.get("id")));
        });
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            r.remove("sort");
            list.add(r);
        }
        return page(list, p);
    }

    // ---------------------------------------------------------------- state rules

    /** Applies the time rules and the consequences of paid orders before every request. */
    private void settle(long now) {
        for (State.BoxOrder o : state.boxOrders) {
            if (o.status == 1 && now > o.expireAt) cancelBoxOrder(o, now);
            if (o.status == 3 && o.repoId == null) makeRepo(o, now);
        }
        for (State.FreightOrder f : state.freightOrders) {
            State.Prize z = state.prize(f.prizeId);
            if (f.status == 1 && now > f.expireAt && z != null && z.status == 2) cancelFreight(z);
            if (f.status == 2 && z != null && z.status == 2) z.status = 3;
        }
        for (State.Prize z : state.prizes) {
            if (z.status == 1 && z.expireTime > 0 && now > z.gmtCreate + z.expireTime) z.status = 5;
        }
    }

    private void cancelBoxOrder(State.BoxOrder o, long now) {
        o.status = 5;
        State.User u = state.user(o.userId);
        if (o.coin > 0 && u != null) {
            u.coin += o.coin;
            ledger(u, 3, o.coin, now);
        }
    }

    private void cancelFreight(State.Prize z) {
        State.FreightOrder f = freightOrder(z, 1);
        if (f != null) f.status = 5;
        z.status = 1;
    }

    private void makeRepo(State.BoxOrder o, long now) {
        State.Repo r = new State.Repo();
        r.id = state.newId();
        r.userId = o.userId;
        r.boxOrderId = o.id;
        r.boxId = o.boxId;
        r.title = o.title;
        r.pic = o.pic;
        r.boxPrice = o.goodsPrice;
        r.num = o.num;
        r.gmtCreate = now;
        state.repos.add(r);
        o.repoId = r.id;
    }

    private State.FreightOrder newFreightOrder(State.User u, State.Prize z, String freight, long now) {
        State.FreightOrder f = new State.FreightOrder();
        f.id = state.newId();
        f.outTradeNo = randomHex(24);
        f.userId = u.id;
        f.prizeId = z.id;
        f.payPrice = freight;
        f.status = 1;
        f.gmtCreate = now;
        f.expireAt = now + state.payWindowMs;
        if (new BigDecimal(freight).signum() == 0) { // nothing to pay
            f.status = 2;
            f.payTime = now;
            z.status = 3;
        }
        state.freightOrders.add(f);
        return f;
    }

    private State.FreightOrder freightOrder(State.Prize z, int status) {
        for (State.FreightOrder f : state.freightOrders) if (f.prizeId.equals(z.id) && f.status == status) return f;
        return null;
    }

    private void ledger(State.User u, int changeType, long amount, long now) {
        State.Ledger l = new State.Ledger();
        l.id = state.newId();
        l.userId = u.id;
        l.changeType = changeType;
        l.amount = amount;
        l.gmtCreate = now;
        state.ledger.add(l);
    }

    private long[] recycleRange(State.Prize z) {
        long base = new BigDecimal(z.boxGoodsPrice).multiply(THOUSAND).longValue();
        return new long[]{base / 2, base * 9 / 10};
    }

    private void deliverTo(State.Prize z, State.Address a) {
        z.addressId = a.id;
        z.deliveryName = a.name;
        z.deliveryPhone = a.phone;
        z.deliveryAddress = a.address;
    }

    private void fillAddress(State.Address a, Params p) {
        String[] v = {p.s("name"), p.s("phone"), p.s("province"), p.s("city"), p.s("district"), p.s("detailAddress")};
        for (String s : v) if (blank(s)) throw fail(400, "请填写完整的收货信息");
        a.name = v[0].trim();
        a.phone = v[1].trim();
        a.province = v[2];
        a.city = v[3];
        a.district = v[4];
        a.detailAddress = v[5].trim();
        String full = p.s("address");
        a.address = blank(full) ? a.province + " " + a.city + " " + a.district + " " + a.detailAddress : full;
        a.type = p.i("type", 1) == 0 ? 0 : 1;
    }

    private void onlyDefault(State.Address a) {
        for (State.Address x : state.addresses) if (x != a && x.userId.equals(a.userId)) x.type = 1;
    }

    private List<State.Address> openAddresses(State.User u) {
        List<State.Address> list = new ArrayList<>();
        for (State.Address a : newestFirst(state.addresses)) if (a.userId.equals(u.id) && a.open == 1) list.add(a);
        return list;
    }

    private State.Address address(State.User u, String id) {
        for (State.Address a : state.addresses) {
            if (a.id.equals(id) && a.userId.equals(u.id) && a.open == 1) return a;
        }
        throw fail(404, "收货地址不存在");
    }

    private State.BoxOrder boxOrder(State.User u, String id) {
        for (State.BoxOrder o : state.boxOrders) if (o.id.equals(id) && o.userId.equals(u.id)) return o;
        throw fail(404, "订单不存在");
    }

    private State.Repo repo(State.User u, String id) {
        for (State.Repo r : state.repos) if (r.id.equals(id) && r.userId.equals(u.id)) return r;
        return null;
    }

    private State.Prize prize(State.User u, String id) {
        for (State.Prize z : state.prizes) if (z.id.equals(id) && z.userId.equals(u.id)) return z;
        throw fail(404, "奖品不存在");
    }

    private State.Prize usablePrize(State.User u, String id) {
        State.Prize z = prize(u, id);
        if (z.status != 1 || z.boxGoodsType != 1) throw fail(409, "奖品「" + z.boxGoodsTitle + "」不能提货");
        return z;
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> boxJson(State.Box b) {
        List<String> banner = new ArrayList<>();
        for (String s : b.banner.isEmpty() ? Collections.singletonList(b.pic) : b.banner) banner.add(url(s));
        Map<String, Object> m = m("id", b.id, "title", b.title, "pic", url(b.pic), "price", b.price,
                "banner", GSON.toJson(banner));
        int total = totalWeight(b);
        for (int level = 1; level <= 4; level++) {
            int w = 0;
            for (State.Goods g : b.goods) if (g.level == level) w += g.weight;
            m.put("level" + level, String.format(Locale.ROOT, "%.2f%%", total == 0 ? 0.0 : w * 100.0 / total));
        }
        return m;
    }

    private static int totalWeight(State.Box b) {
        int total = 0;
        for (State.Goods g : b.goods) total += g.weight;
        return total;
    }

    private Map<String, Object> goodsJson(State.Goods g) {
        return m("id", g.id, "title", g.title, "pic", url(g.pic), "icon", url(g.icon != null ? g.icon : g.pic),
                "price", g.price, "marketPrice", g.marketPrice, "level", g.level);
    }

    /** Prize row: the union of the depository, open-record and recycle-record shapes. */
    private Map<String, Object> prizeJson(State.Prize z) {
        return m("id", z.id, "status", z.status, "gmtCreate", time(z.gmtCreate), "expireTime", String.valueOf(z.expireTime),
                "boxGoodsPic", url(z.boxGoodsPic), "boxGoodsTitle", z.boxGoodsTitle,
                "boxGoodsMarketPrice", z.boxGoodsMarketPrice, "costPrice", z.costPrice, "costCoin", z.costCoin,
                "boxGoodsType", z.boxGoodsType, "remark", z.remark, "freight", z.freight,
                "boxTitle", z.boxTitle, "boxPic", url(z.boxPic),
                "boxGoodsCoin", String.valueOf(z.boxGoodsCoin), "endTime", z.endTime == 0 ? null : time(z.endTime));
    }

    private Map<String, Object> addressJson(State.Address a) {
        return m("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city,
                "district", a.district, "detailAddress", a.detailAddress, "address", a.address, "type", a.type, "open", a.open);
    }

    private static Map<String, Object> page(List<Object> all, Params p) {
        int current = Math.max(p.i("current", 1), 1);
        int size = p.i("size", 20);
        if (size < 1) size = 20;
        int from = Math.min((current - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        return m("records", new ArrayList<>(all.subList(from, to)), "total", all.size(), "current", current, "size", size);
    }

    // ---------------------------------------------------------------- pictures and pages

    private byte[] image(String name) throws IOException {
        if (name.startsWith("upload/")) {
            String b64 = state.uploads.get(name.substring(7));
            return b64 == null ? null : Base64.getDecoder().decode(b64);
        }
        if (!name.matches("[A-Za-z0-9_.-]+")) return null;
        try (InputStream in = Server.class.getResourceAsStream("/stub/server/img/" + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private String page(String name, Map<String, String> q) {
        switch (name) {
            case "agreement": return html("用户协议", "<p>使用本应用即表示您同意本用户协议。</p>");
            case "privacy": return html("隐私政策", "<p>我们仅为提供服务收集必要的信息。</p>");
            case "service": return html("联系客服", "<p>如有问题请联系客服。</p>");
            case "feedback": return html("意见反馈", "<p>欢迎提出您的意见和建议。</p>");
            case "cancellation": return html("注销账号", "<p>注销账号后，账号中的数据将无法恢复。</p>");
            case "":
                return html("首页", "");
            case "pay/order":
            case "pay/freight": {
                String no = q.get("outTradeNo");
                String amount = null;
                for (State.BoxOrder o : state.boxOrders) if (o.outTradeNo.equals(no)) amount = o.payPrice;
                for (State.FreightOrder f : state.freightOrders) if (f.outTradeNo.equals(no)) amount = f.payPrice;
                String title = name.equals("pay/order") ? "订单支付" : "运费支付";
                if (amount == null) return html(title, "<p>订单不存在</p>");
                return html(title, "<p>订单号：" + esc(no) + "</p><p>金额：¥" + amount + "</p><p>状态：未支付</p>");
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private String url(String s) {
        return s != null && s.startsWith("/") ? origin() + s : s;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Copy sorted newest first (gmtCreate, then id). */
    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        copy.sort((a, b) -> {
            int c = Long.compare(created(b), created(a));
            return c != 0 ? c : Long.compare(num(idOf(b)), num(idOf(a)));
        });
        return copy;
    }

    private static long num(String id) {
        return id != null && id.matches("\\d{1,18}") ? Long.parseLong(id) : 0;
    }

    private static long created(Object o) {
        try {
            return o.getClass().getField("gmtCreate").getLong(o);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    private static String idOf(Object o) {
        try {
            return (String) o.getClass().getField("id").get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String randomHex(int chars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < chars) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
