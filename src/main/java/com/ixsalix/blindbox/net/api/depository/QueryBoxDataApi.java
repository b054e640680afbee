/*
 * Request for one prize order's details by its goods order id. The response QueryBoxData holds the
 * order, its price and freight, and a snapshot of the delivery name, phone and address. It is
 * parcelable so it can travel in an intent or bundle, and its Parcel constructor and writeToParcel
 * must keep the same field order and types.
 */
package com.ixsalix.blindbox.net.api.depository;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

/**
 * 查询奖品订单详情接口
 */
public class QueryBoxDataApi implements IRequestApi {

    /** 藏品订单id */
    private String boxGoodsOrderId;

    /**
     * Returns this so the request can be built and sent in one chain.
     */
    public QueryBoxDataApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/query/detail";
    }

    /**
     * One prize order with its delivery snapshot; parcelable because it is passed to the
     * change-address screen.
     */
    public static class QueryBoxData implements Parcelable {

        /** 藏品订单id */
        private String id;
        /**
         * The one int field; it is written with writeInt and read with readInt, unlike the eleven
         * strings.
         */
        private int status;
        private String gmtCreate;
        /** 当前收货地址id */
        private String addressId;
        private String deliveryName;
        private String deliveryPhone;
        private String deliveryAddress;
        private String boxGoodsPic;
        private String boxGoodsTitle;
        private String boxGoodsPrice;
        private String freight;
        private String remark;

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        protected QueryBoxData(Parcel in) {
            // Example of the order rule: status comes second, so reading gmtCreate before it would
            // take the int slot as a string and shift every later field.
            id = in.readString();
            status = in.readInt();
            gmtCreate = in.readString();
            addressId = in.readString();
            deliveryName = in.readString();
            deliveryPhone = in.readString();
            deliveryAddress = in.readString();
            boxGoodsPic = in.readString();
            boxGoodsTitle = in.readString();
            boxGoodsPrice = in.readString();
            freight = in.readString();
            remark = in.readString();
        }

        /**
         * Android finds this by the name CREATOR when rebuilding the object from a parcel, so it
         * must stay public static final.
         */
        public static final Creator<QueryBoxData> CREATOR = new Creator<QueryBoxData>() {
            @Override
            public QueryBoxData createFromParcel(Parcel in) {
                return new QueryBoxData(in);
            }

            @Override
            public QueryBoxData[] newArray(int size) {
                // Returns an array of nulls for the framework to fill.
                return new QueryBoxData[size];
            }
        };

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returned exactly as the server sent it; nothing here formats it.
         */
        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryPhone() {
            return deliveryPhone;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public String getBoxGoodsPic() {
            return boxGoodsPic;
        }

        public String getBoxGoodsTitle() {
            return boxGoodsTitle;
        }

        public String getBoxGoodsPrice() {
            return boxGoodsPrice;
        }

        public String getFreight() {
            return freight;
        }

        public String getRemark() {
            return remark;
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here must match the constructor that reads the parcel back.
            dest.writeString(id);
            dest.writeInt(status);
            dest.writeString(gmtCreate);
            // Strings may be null; writeString and readString carry null through unchanged.
            dest.writeString(addressId);
            dest.writeString(deliveryName);
            dest.writeString(deliveryPhone);
            dest.writeString(deliveryAddress);
            dest.writeString(boxGoodsPic);
            dest.writeString(boxGoodsTitle);
            dest.writeString(boxGoodsPrice);
            dest.writeString(freight);
            dest.writeString(remark);
        }
    }
}
