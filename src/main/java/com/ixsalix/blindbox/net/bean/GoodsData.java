/*
 * Carries one box product's display data and can be passed between screens as a Parcelable. The
 * parcel constructor reads title, pic, icon, price and marketPrice as strings, then level as an
 * int. writeToParcel writes them in exactly that sequence, so the two must be changed together.
 */
package com.ixsalix.blindbox.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 盲盒商品数据
 */
public class GoodsData implements Parcelable {

    /** 商品名称 */
    private String title;
    /** 商品图片 */
    private String pic;
    /** 商品详情图 */
    private String icon;
    /** 价格 */
    private String price;
    /** 市场参考价 */
    private String marketPrice;
    /** 商品等级 1-4 */
    private int level;

    /**
     * The only declared constructor needs a Parcel, so code here creates a GoodsData only through
     * CREATOR.
     */
    protected GoodsData(Parcel in) {
        title = in.readString();
        pic = in.readString();
        icon = in.readString();
        price = in.readString();
        marketPrice = in.readString();
        level = in.readInt();
    }

    /**
     * Android uses this public static CREATOR to rebuild a GoodsData from a parcel.
     */
    public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
        @Override
        public GoodsData createFromParcel(Parcel in) {
            return new GoodsData(in);
        }

        @Override
        public GoodsData[] newArray(int size) {
            return new GoodsData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Prices stay strings as the server sent them; any number parsing is left to the caller.
     */
    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    /**
     * Returns the level as received; no code here limits it to the 1–4 range in the field's
     * comment.
     */
    public int getLevel() {
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written first and level last, the same sequence the constructor
        // reads.
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(icon);
        dest.writeString(price);
        dest.writeString(marketPrice);
        dest.writeInt(level);
    }
}
