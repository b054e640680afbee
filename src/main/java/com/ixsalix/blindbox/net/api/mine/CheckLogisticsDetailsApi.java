/*
 * Request for the shipment of one goods order. The response LogisticsData holds the carrier name,
 * the tracking number and a list of LogisticsItemData events, each with a status, a time and a
 * text. Both classes are parcelable: the outer one writes its two strings and then the event list
 * as a typed list, and reads them back in the same order.
 */
package com.ixsalix.blindbox.net.api.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 查看物流
 */
public class CheckLogisticsDetailsApi implements IRequestApi {

    /**
     * The goods order (boxGoodsOrderId) whose shipment is looked up.
     */
    private String orderId;

    /**
     * Returns this so the request is built in one chain.
     */
    public CheckLogisticsDetailsApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/query/logistics";
    }

    /**
     * Carrier, tracking number and events (newest first); parcelable because the logistics
     * dialog keeps it in its arguments.
     */
    public static class LogisticsData implements Parcelable {

        /** 快递公司 */
        private String name;
        /** 快递单号 */
        private String expressCode;
        /**
         * May be null; writeTypedList records null as a length of -1, and createTypedArrayList
         * turns that back into null.
         */
        private List<LogisticsItemData> infoList;

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        protected LogisticsData(Parcel in) {
            name = in.readString();
            expressCode = in.readString();
            // Each element is rebuilt through LogisticsItemData.CREATOR, so that class's read
            // order must match its own writeToParcel.
            infoList = in.createTypedArrayList(LogisticsItemData.CREATOR);
        }

        public static final Creator<LogisticsData> CREATOR = new Creator<LogisticsData>() {
            @Override
            public LogisticsData createFromParcel(Parcel in) {
                return new LogisticsData(in);
            }

            @Override
            public LogisticsData[] newArray(int size) {
                return new LogisticsData[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public List<LogisticsItemData> getInfoList() {
            return infoList;
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here must match the constructor that reads the parcel back.
            dest.writeString(name);
            dest.writeString(expressCode);
            // Writes the list size, then each event through its own writeToParcel.
            dest.writeTypedList(infoList);
        }
    }

    /**
     * One logistics event.
     */
    public static class LogisticsItemData implements Parcelable {

        private String status;
        private String time;
        private String context;

        /**
         * Reads status, time and context in the order writeToParcel writes them.
         */
        protected LogisticsItemData(Parcel in) {
            status = in.readString();
            time = in.readString();
            context = in.readString();
        }

        /**
         * The creator the outer class passes to createTypedArrayList.
         */
        public static final Creator<LogisticsItemData> CREATOR = new Creator<LogisticsItemData>() {
            @Override
            public LogisticsItemData createFromParcel(Parcel in) {
                return new LogisticsItemData(in);
            }

            @Override
            public LogisticsItemData[] newArray(int size) {
                return new LogisticsItemData[size];
            }
        };

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(status);
            dest.writeString(time);
            dest.writeString(context);
        }
    }
}
