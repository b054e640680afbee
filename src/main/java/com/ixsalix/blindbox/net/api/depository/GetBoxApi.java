/*
 * Describes a paged request for the user's box repository and the shape of its reply, in which
 * BoxRecord wraps one page of BoxData entries. Each BoxData is one held box with its quantity and
 * status. createBoxData turns an entry into the home list's box model, so the same box can be
 * shown or ordered again. The page number and page size are set through chained setters before the
 * request is sent.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;

import java.util.List;

public class GetBoxApi implements IRequestApi {

    /**
     * Stays at 0 until setCurrent is called; whether the server counts pages from 0 or from 1 is
     * not decided here.
     */
    private int current;

    /**
     * The page size defaults to 20 entries unless setSize overrides it.
     */
    private int size = 20;

    public GetBoxApi setSize(int size) {
        this.size = size;
        return this;
    }

    public GetBoxApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/repo/page";
    }

    public static class BoxRecord {

        public List<BoxData> getRecords() {
            return records;
        }

        public void setRecords(List<BoxData> records) {
            this.records = records;
        }

        /**
         * Stays null when the reply has no records field.
         */
        private List<BoxData> records;
    }

    public static class BoxData {

        /**
         * Id of this repository entry, distinct from boxId, which identifies the box itself.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBoxOrderId() {
            return boxOrderId;
        }

        public void setBoxOrderId(String boxOrderId) {
            this.boxOrderId = boxOrderId;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        private String userId;

        /** 订单id */
        private String boxOrderId;

        /** 盲盒id */
        private String boxId;

        /** 盲盒数量 */
        private int num;

        private String title;

        private String pic;

        private String boxPrice;

        private int boxStatus;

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

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
        }

        public int getBoxStatus() {
            return boxStatus;
        }

        public void setBoxStatus(int boxStatus) {
            this.boxStatus = boxStatus;
        }

        /**
         * The box id, picture, title and price carry over, so the result can place a new order
         * for the same box.
         */
        public GetBoxListApi.BoxData createBoxData() {
            // The new model's id comes from boxId, not from this entry's id. The num, boxStatus,
            // userId and boxOrderId values are not copied.
            GetBoxListApi.BoxData boxData = new GetBoxListApi.BoxData();
            boxData.setId(boxId);
            boxData.setPic(pic);
            boxData.setTitle(title);
            boxData.setPrice(boxPrice);
            return boxData;
        }

    }
}
