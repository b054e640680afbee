/*
 * Requests the user's saved addresses and models each entry. getApi gives the path and no
 * parameters are sent. Each entry in the reply decodes into AddressData. AddressData is Parcelable
 * so that one address can be passed between screens. Its parcel constructor reads nine fields in
 * the same sequence writeToParcel writes them.
 */
package com.ixsalix.blindbox.net.api.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

/**
 * 查询收货地址列表
 */
public class SearchUserAddressApi implements IRequestApi {

    @Override
    public String getApi() {
        // Lists the user's addresses; no parameters are sent.
        return "/mall/user/address/list";
    }

    /**
     * One saved address, with the fields AddAddressApi and UpdateAddressApi send; parcelable
     * because the address screens pass it to each other.
     */
    public static class AddressData implements Parcelable {

        private String id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String detailAddress;
        /**
         * A full address string kept beside the separate province, city, district and
         * detailAddress parts. Nothing here builds it from those parts, so each field is exactly
         * what the server sent.
         */
        private String address;
        /** 0 默认地址，1 普通地址 */
        private int type;

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        protected AddressData(Parcel in) {
            // Eight strings are read first, then type as an int, mirroring writeToParcel.
            // Inserting a field in only one of the two places shifts every value after it.
            id = in.readString();
            name = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            detailAddress = in.readString();
            address = in.readString();
            type = in.readInt();
        }

        /**
         * Android uses this public static CREATOR to rebuild an AddressData from a parcel.
         */
        public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
            @Override
            public AddressData createFromParcel(Parcel in) {
                return new AddressData(in);
            }

            @Override
            public AddressData[] newArray(int size) {
                // Returns an array of the requested length with every slot null.
                return new AddressData[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the raw code as received; nothing in this class checks it against the two
         * documented values.
         */
        public int getType() {
            return type;
        }

        /**
         * 0 because only strings and an int are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here must match the constructor that reads the parcel back.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(detailAddress);
            dest.writeString(address);
            // type is written last with writeInt, matching the final readInt in the constructor.
            dest.writeInt(type);
        }
    }
}
