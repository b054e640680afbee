/*
 * Builds the order-creation request through chained setters, each returning this so the calls can
 * be strung together before sending. OrderData is the nested result type: it holds the new order
 * id and the trade number, and it is Parcelable.
 */
package com.ixsalix.blindbox.net.api.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

/**
 * 创建订单接口
 */
public class CreateOrderApi implements IRequestApi {

    /**
     * The numeric fields use boxed types, so any field left unset stays null rather than taking
     * zero.
     */
    private String boxId;
    private Long coin;
    private String couponUserId;
    private Integer type;
    private Integer boxNum;

    public CreateOrderApi setBoxId(String boxId) {
        this.boxId = boxId;
        return this;
    }

    public CreateOrderApi setType(Integer type) {
        this.type = type;
        return this;
    }

    public CreateOrderApi setBoxNum(Integer boxNum) {
        this.boxNum = boxNum;
        return this;
    }

    public CreateOrderApi setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
        return this;
    }

    public CreateOrderApi setCoin(Long coin) {
        this.coin = coin;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/order/create";
    }

    /**
     * Carries the created order's two identifiers. Because it is Parcelable, it can be passed
     * between Android components through a Parcel.
     */
    public static class OrderData implements Parcelable {
        private String boxOrderId;
        private String outTradeNo;

        /**
         * Reads the fields in the same order that writeToParcel writes them. Swapping either side
         * would mix up the two ids.
         */
        protected OrderData(Parcel in) {
            boxOrderId = in.readString();
            outTradeNo = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild instances from a Parcel.
         */
        public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
            @Override
            public OrderData createFromParcel(Parcel in) {
                return new OrderData(in);
            }

            @Override
            public OrderData[] newArray(int size) {
                return new OrderData[size];
            }
        };

        public String getBoxOrderId() {
            return boxOrderId;
        }

        public void setBoxOrderId(String boxOrderId) {
            this.boxOrderId = boxOrderId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(boxOrderId);
            dest.writeString(outTradeNo);
        }
    }
}
