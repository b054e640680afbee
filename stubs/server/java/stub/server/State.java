// Backend stand-in: the whole state of the stand-in server (stubs/server), one JSON document.
// Every answer of Server is computed from these objects; tests may read and change them from
// Java (under synchronized (state)). Times are epoch milliseconds, money decimal yuan strings,
// picture URLs either absolute or starting with "/" (then served from this server's origin).
package stub.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** Newest app version code offered by /user/app/version/get/new (12 = the app's own). */
    public int versionCode = 12;
    public String versionLink = "";
    public String versionDescribe = "";
    /** 0 = forced update, 1 = optional */
    public int versionType = 1;

    public long accessTtlMs = 2 * 3600 * 1000L;
    /** How long a box order or a freight order may stay unpaid. */
    public long payWindowMs = 15 * 60 * 1000L;
    /** How long a prize stays usable after the box was opened. */
    public long prizeValidMs = 30L * 24 * 3600 * 1000;
    /** Freight for shipping fewer than 3 prizes. */
    public String freight = "10.00";
    public String defaultAvatar = "/img/avatar.png";
    public long nextId = 1000;

    public List<Box> boxes = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    /** phone -> the last code "sent" */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public List<Session> sessions = new ArrayList<>();
    public List<Token> tokens = new ArrayList<>();
    public List<BoxOrder> boxOrders = new ArrayList<>();
    public List<Repo> repos = new ArrayList<>();
    public List<Prize> prizes = new ArrayList<>();
    public List<FreightOrder> freightOrders = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Ledger> ledger = new ArrayList<>();
    /** uploaded pictures: file name -> base64 bytes, served at /img/upload/<name> */
    public Map<String, String> uploads = new LinkedHashMap<>();

    public static class Box {
        public String id, title, pic, price;
        public List<String> banner = new ArrayList<>();
        public List<Goods> goods = new ArrayList<>();
    }

    public static class Goods {
        public String id, title, pic, icon, price, marketPrice;
        /** 1-4 */
        public int level;
        /** 1 = physical goods that can be shipped */
        public int type = 1;
        /** draw weight */
        public int weight = 1;
    }

    public static class User {
        public String id, phone, nickname, avatar;
        public boolean vip;
        public long coin;
        public long gmtCreate;
    }

    public static class Session {
        public String refreshToken, userId;
    }

    public static class Token {
        public String accessToken, refreshToken, userId;
        public long expiresAt;
    }

    /** Box order; status 1 awaiting payment, 3 paid, 4 refunded, 5 cancelled. */
    public static class BoxOrder {
        public String id, outTradeNo, userId, boxId, title, pic, goodsPrice;
        public int num, type, status, payType;
        public long coin;
        public String orderPrice, coinPrice, couponPrice = "0.00", payPrice;
        public long gmtCreate, payTime, expireAt;
        /** the repository record, once paid */
        public String repoId;
    }

    /** Box repository record ("My boxes"); boxStatus 1 unopened, 2 opened. */
    public static class Repo {
        public String id, userId, boxOrderId, boxId, title, pic, boxPrice;
        public int num, boxStatus = 1;
        public long gmtCreate;
    }

    /**
     * Prize = box goods order. status 1 usable, 2 pick-up requested (freight unpaid),
     * 3 waiting to ship, 4 shipped, 5 expired, 6 received, 7 recycled.
     */
    public static class Prize {
        public String id, userId, boxId, boxTitle, boxPic, goodsId;
        public String boxGoodsTitle, boxGoodsPic, boxGoodsPrice, boxGoodsMarketPrice;
        public int boxGoodsType = 1, status = 1;
        public String costPrice, costCoin;
        public long gmtCreate;
        /** validity in ms counted from gmtCreate */
        public long expireTime;
        public String remark, freight;
        public String addressId, deliveryName, deliveryPhone, deliveryAddress;
        /** logistics (filled by shop staff, i.e. the state): carrier, number, events newest first */
        public String logisticsName, expressCode;
        public List<Event> infoList = new ArrayList<>();
        public long boxGoodsCoin, endTime, remindAt;
    }

    public static class Event {
        public String status, time, context;
    }

    /** Shipping order of one prize; status 1 awaiting payment, 2 in progress, 3 done, 5 cancelled. */
    public static class FreightOrder {
        public String id, outTradeNo, userId, prizeId, payPrice;
        public int status, payType;
        public long gmtCreate, payTime, expireAt;
    }

    /** type 0 = default; open 1 = active, 0 = deleted */
    public static class Address {
        public String id, userId, name, phone, province, city, district, detailAddress, address;
        public int type, open = 1;
        public long gmtCreate;
    }

    /** changeType 1 recycled (+), 2 used on a box (-), 3 order cancelled (+) */
    public static class Ledger {
        public String id, userId;
        public int changeType;
        public long amount, gmtCreate;
    }

    private static final Gson GSON = new Gson();

    public static State fromJson(String json) {
        State s = GSON.fromJson(json, State.class);
        return s == null ? new State() : s;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public Box box(String id) {
        for (Box b : boxes) if (b.id.equals(id)) return b;
        return null;
    }

    public Prize prize(String id) {
        for (Prize z : prizes) if (z.id.equals(id)) return z;
        return null;
    }
}
