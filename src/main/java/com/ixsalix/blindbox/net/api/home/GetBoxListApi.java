/*
 * Request for the home page box list, which takes no parameters. BoxData describes one box: id,
 * title, picture, price, a banner string and four level strings. The no-argument constructor
 * leaves all fields null, while the four-argument one fills only id, title, picture and price. It
 * is parcelable, with the nine strings written and read in one fixed order.
 */
package com.ixsalix.blindbox.net.api.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

/**
 * 首页盲盒列表接口
 */
public class GetBoxListApi implements IRequestApi {

    @Override
    public String getApi() {
        // No parameters; answers the same box type as ChangeBoxListApi.
        return "/mall/box/home/list";
    }

    /**
     * One box of the catalogue; parcelable because it is handed between screens.
     */
    public static class BoxData implements Parcelable {

        private String id;
        private String title;
        private String pic;
        /** 单价（元） */
        private String price;
        /**
         * A JSON array of image urls held as a string, or a single url.
         */
        private String banner;
        private String level1;
        private String level2;
        private String level3;
        private String level4;

        public BoxData() {
        }

        public BoxData(String id, String title, String pic, String price) {
            this.id = id;
            this.title = title;
            this.pic = pic;
            this.price = price;
        }

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        protected BoxData(Parcel in) {
            // Nine readString calls mirroring writeToParcel; adding a field means adding it at the
            // same position in both.
            id = in.readString();
            title = in.readString();
            pic = in.readString();
            price = in.readString();
            banner = in.readString();
            level1 = in.readString();
            level2 = in.readString();
            level3 = in.readString();
            level4 = in.readString();
        }

        /**
         * Looked up by the name CREATOR when a BoxData is read back from an intent extra or
         * bundle.
         */
        public static final Creator<BoxData> CREATOR = new Creator<BoxData>() {
            @Override
            public BoxData createFromParcel(Parcel in) {
                return new BoxData(in);
            }

            @Override
            public BoxData[] newArray(int size) {
                return new BoxData[size];
            }
        };

        public String getId() {
            return id;
        }

        /**
         * Only id, title, picture and price have setters; banner and the levels come only from the
         * Parcel constructor or deserialization.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the raw string; any splitting into separate urls is left to the caller.
         */
        public String getBanner() {
            return banner;
        }

        /**
         * Level strings are returned as stored; nothing here parses them.
         */
        public String getLevel1() {
            return level1;
        }

        public String getLevel2() {
            return level2;
        }

        public String getLevel3() {
            return level3;
        }

        public String getLevel4() {
            return level4;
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
            dest.writeString(title);
            dest.writeString(pic);
            dest.writeString(price);
            dest.writeString(banner);
            dest.writeString(level1);
            dest.writeString(level2);
            dest.writeString(level3);
            // Null fields are fine here, because writeString and readString carry null through.
            dest.writeString(level4);
        }
    }
}
