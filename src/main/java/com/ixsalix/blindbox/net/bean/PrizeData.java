/*
 * Holds one drawn prize order and can be passed between screens as a Parcelable. Only remark and
 * freight have setters, so they are the fields that can change after decoding. Whatever they hold
 * at that point is what gets parcelled. The parcel constructor and writeToParcel share one
 * twelve-field sequence. status and boxGoodsType use readInt and writeInt; all the other fields
 * are strings.
 */
package com.ixsalix.blindbox.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 奖品（盲盒商品订单）数据
 */
public class PrizeData implements Parcelable {

    /** 商品订单id */
    private String id;
    /** 状态 1:有效 */
    private int status;
    /** 开盒时间 */
    private String gmtCreate;
    /** 有效时长（毫秒） */
    private String expireTime;
    /** 商品图片 */
    private String boxGoodsPic;
    /** 商品名称 */
    private String boxGoodsTitle;
    /** 市场参考价 */
    private String boxGoodsMarketPrice;
    /** 商品类型 1:实物 */
    private int boxGoodsType;
    /** 花费金额 */
    private String costPrice;
    /** 花费鲸币 */
    private String costCoin;
    /** 备注 */
    private String remark;
    /** 运费 */
    private String freight;

    /**
     * Any new field must be added at the same position here and in writeToParcel. Otherwise every
     * later read picks up another field's bytes.
     */
    protected PrizeData(Parcel in) {
        id = in.readString();
        status = in.readInt();
        gmtCreate = in.readString();
        expireTime = in.readString();
        boxGoodsPic = in.readString();
        boxGoodsTitle = in.readString();
        boxGoodsMarketPrice = in.readString();
        boxGoodsType = in.readInt();
        costPrice = in.readString();
        costCoin = in.readString();
        remark = in.readString();
        freight = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild a PrizeData from a parcel.
     */
    public static final Creator<PrizeData> CREATOR = new Creator<PrizeData>() {
        @Override
        public PrizeData createFromParcel(Parcel in) {
            return new PrizeData(in);
        }

        @Override
        public PrizeData[] newArray(int size) {
            return new PrizeData[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Returned as the raw string. A caller that counts down must parse it as milliseconds itself.
     */
    public String getExpireTime() {
        return expireTime;
    }

    public String getBoxGoodsPic() {
        return boxGoodsPic;
    }

    public String getBoxGoodsTitle() {
        return boxGoodsTitle;
    }

    public String getBoxGoodsMarketPrice() {
        return boxGoodsMarketPrice;
    }

    public int getBoxGoodsType() {
        return boxGoodsType;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getCostCoin() {
        return costCoin;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Replaces the value from the server, and the new value travels with the object when it is
     * parcelled.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFreight() {
        return freight;
    }

    /**
     * Like setRemark, this overwrites the server value, and writeToParcel sends the new one.
     */
    public void setFreight(String freight) {
        this.freight = freight;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(gmtCreate);
        dest.writeString(expireTime);
        dest.writeString(boxGoodsPic);
        dest.writeString(boxGoodsTitle);
        dest.writeString(boxGoodsMarketPrice);
        dest.writeInt(boxGoodsType);
        dest.writeString(costPrice);
        dest.writeString(costCoin);
        // remark and freight come after costCoin here and in the constructor. Both places must
        // keep that sequence.
        dest.writeString(remark);
        dest.writeString(freight);
    }
}
