/*
 * Builds the paged order-list request and models its reply. A caller chains setCurrent, setStatus
 * and setTitle on one instance, and getApi gives the path. The reply is a page of OrderRecord
 * rows. OrderRecord is Parcelable so that one row can be handed to another screen. Its parcel
 * constructor and writeToParcel walk the same twenty fields in the same sequence. The local
 * countdown value currentExpireTime is outside that sequence, so a record rebuilt from a parcel
 * starts with it at 0.
 */
package com.ixsalix.blindbox.net.api.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 我的订单列表
 */
public class OrderListApi implements IRequestApi {

    /**
     * Page number; it stays at the int default of 0 until setCurrent is called.
     */
    private int current;

    /**
     * Page size of 20 rows; no setter changes it.
     */
    private int size = 20;

    /**
     * A boxed Integer so it can stay null, leaving status out on the "all" tab.
     */
    private Integer status;

    /**
     * Search text; an empty string means no filter.
     */
    private String title;

    /**
     * Each setter returns this, so page, status and title can be set in one chained expression.
     */
    public OrderListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    /**
     * Passing null clears a status that was set earlier on the same instance.
     */
    public OrderListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public OrderListApi setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/order/page";
    }

    /**
     * One page of orders; the list may be null or empty.
     */
    public static class OrderData {

        /**
         * Rows for the requested page. Callers must allow for a null list as well as an empty one.
         */
        private List<OrderRecord> records;

        public List<OrderRecord> getRecords() {
            return records;
        }
    }

    /**
     * One order row: a box order (orderSource 1) or a prize shipping order; parcelable because the
     * detail screens receive it.
     */
    public static class OrderRecord implements Parcelable {

        /** 订单id（盲盒订单时即boxOrderId） */
        private String id;
        /** 1 盲盒订单，其他为奖品运费订单 */
        private int orderSource;
        /**
         * status and goodsStatus are raw server codes; nothing in this class interprets them.
         */
        private int status;
        private int goodsStatus;
        /** 剩余支付时间（毫秒） */
        private String expireTime;
        private String title;
        private String pic;
        private String goodsPrice;
        private int num;
        private String orderPrice;
        private String payPrice;
        private String coinPrice;
        private String couponPrice;
        private String outTradeNo;
        private String gmtCreate;
        private String payTime;
        private int payType;
        private int type;
        /** 盲盒id */
        private String boxId;
        /** 藏品订单id */
        private String boxGoodsOrderId;

        /**
         * The list's own countdown state, in milliseconds left; not sent by the server and not
         * parcelled. 0 means no tick has been stored yet.
         */
        private long currentExpireTime;

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        protected OrderRecord(Parcel in) {
            // Any field added or removed here must be added or removed at the same position in
            // writeToParcel. Otherwise every later read takes bytes meant for another field.
            // currentExpireTime is not read, so it keeps its default of 0.
            id = in.readString();
            orderSource = in.readInt();
            status = in.readInt();
            goodsStatus = in.readInt();
            expireTime = in.readString();
            title = in.readString();
            pic = in.readString();
            goodsPrice = in.readString();
            num = in.readInt();
            orderPrice = in.readString();
            payPrice = in.readString();
            coinPrice = in.readString();
            couponPrice = in.readString();
            outTradeNo = in.readString();
            gmtCreate = in.readString();
            payTime = in.readString();
            payType = in.readInt();
            type = in.readInt();
            boxId = in.readString();
            boxGoodsOrderId = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild an OrderRecord from a
         * parcel, for example from an Intent extra.
         */
        public static final Creator<OrderRecord> CREATOR = new Creator<OrderRecord>() {
            @Override
            public OrderRecord createFromParcel(Parcel in) {
                return new OrderRecord(in);
            }

            @Override
            public OrderRecord[] newArray(int size) {
                // Returns an array of the requested length with every slot null; the framework
                // fills the slots.
                return new OrderRecord[size];
            }
        };

        public String getId() {
            return id;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public int getStatus() {
            return status;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public int getNum() {
            return num;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getCoinPrice() {
            return coinPrice;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getPayType() {
            return payType;
        }

        public int getType() {
            return type;
        }

        public String getBoxId() {
            return boxId;
        }

        public String getBoxGoodsOrderId() {
            return boxGoodsOrderId;
        }

        /**
         * Returns whatever the caller last stored with setCurrentExpireTime, or 0 if nothing has
         * been stored. Nothing in this class derives it from expireTime.
         */
        public long getCurrentExpireTime() {
            return currentExpireTime;
        }

        /**
         * Stores the value as given, with no range check. Only code outside this class updates it
         * on each tick.
         */
        public void setCurrentExpireTime(long currentExpireTime) {
            this.currentExpireTime = currentExpireTime;
        }

        /**
         * 0 because the parcel holds only strings and ints, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here must match the constructor that reads the parcel back.
            dest.writeString(id);
            // The ints (orderSource, status, goodsStatus, num, payType, type) use writeInt and the
            // rest use writeString. The constructor must call readInt and readString at the
            // matching positions.
            dest.writeInt(orderSource);
            dest.writeInt(status);
            dest.writeInt(goodsStatus);
            dest.writeString(expireTime);
            dest.writeString(title);
            dest.writeString(pic);
            dest.writeString(goodsPrice);
            dest.writeInt(num);
            dest.writeString(orderPrice);
            dest.writeString(payPrice);
            dest.writeString(coinPrice);
            dest.writeString(couponPrice);
            dest.writeString(outTradeNo);
            dest.writeString(gmtCreate);
            dest.writeString(payTime);
            dest.writeInt(payType);
            dest.writeInt(type);
            dest.writeString(boxId);
            dest.writeString(boxGoodsOrderId);
        }
    }
}
