/*
 * Lists the prizes being taken out in a RecyclerView, one card per PrizeData with picture, title,
 * reference price, freight and an editable remark. The owner hands in the list through
 * setPrizeDataList, which redraws every row. Each holder's bindData fills the card and installs a
 * TextWatcher that writes typed text back into that row's PrizeData, so the list objects
 * themselves carry the remarks for whoever holds the list. The freight help icon calls back into
 * the hosting activity, so the adapter's Context must be a BringPrizeActivity.
 */
package com.ixsalix.blindbox.depository.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.depository.activity.BringPrizeActivity;
import com.ixsalix.blindbox.net.bean.PrizeData;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.List;

public class BringPrizeAdapter extends RecyclerView.Adapter<BringPrizeAdapter.BringPrizeViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so remark edits change these same objects; null until setPrizeDataList is
     * called, and getItemCount then reports zero.
     */
    private List<PrizeData> prizeDataList;

    public BringPrizeAdapter(Context context) {
        mContext = context;
    }

    public void setPrizeDataList(List<PrizeData> prizeDataList) {
        this.prizeDataList = prizeDataList;
        notifyDataSetChanged();
    }

    @Override
    public BringPrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BringPrizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bring_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(BringPrizeViewHolder holder, int position) {
        // Passes the list size so that a lone item can drop its number from the heading.
        holder.bindData(prizeDataList.get(position), position, prizeDataList.size());
    }

    @Override
    public int getItemCount() {
        return prizeDataList != null ? prizeDataList.size() : 0;
    }

    public class BringPrizeViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private TextView tv_index;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_market_price;
        private ImageView iv_freight_question;
        private TextView tv_freight_price;
        private LinearLayout ll_input_remarks;
        private RelativeLayout rl_show_input_remarks;
        private EditText et_remarks;
        private TextView tv_input_count;

        public BringPrizeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            tv_index = itemView.findViewById(R.id.tv_index);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_market_price = itemView.findViewById(R.id.tv_market_price);
            iv_freight_question = itemView.findViewById(R.id.iv_freight_question);
            tv_freight_price = itemView.findViewById(R.id.tv_freight_price);
            ll_input_remarks = itemView.findViewById(R.id.ll_input_remarks);
            rl_show_input_remarks = itemView.findViewById(R.id.rl_show_input_remarks);
            et_remarks = itemView.findViewById(R.id.et_remarks);
            tv_input_count = itemView.findViewById(R.id.tv_input_count);
        }

        /**
         * The watcher of the item bound last; removed before the next bind so that it writes only
         * into that item's remark.
         */
        private TextWatcher remarksWatcher;

        public void bindData(PrizeData prizeData, int position, int size) {
            // With several items the heading is numbered from one, e.g. position 0 of 3 reads
            // 商品信息（1）; a single item gets the plain heading.
            if (size > 1) {
                tv_index.setText("商品信息（" + (position + 1) + "）");
            } else {
                tv_index.setText("商品信息");
            }

            Glide.with(mContext).load(prizeData.getBoxGoodsPic()).apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10)))).into(iv_icon);
            tv_title.setText(prizeData.getBoxGoodsTitle());
            tv_market_price.setText("商品参考价¥ " + prizeData.getBoxGoodsMarketPrice());

            // The cast throws ClassCastException on tap if the adapter was built with any other
            // Context.
            iv_freight_question.setOnClickListener(view -> {
                // 弹窗说明运费以及备注问题
                ((BringPrizeActivity)mContext).showFreightRemarks();
            });
            et_remarks.removeTextChangedListener(remarksWatcher);
            // A non-empty remark opens the edit box at once; null or "" shows the collapsed "add
            // remark" row and an empty box instead.
            if (prizeData.getRemark() != null && !prizeData.getRemark().equals("")) {
                ll_input_remarks.setVisibility(View.GONE);
                rl_show_input_remarks.setVisibility(View.VISIBLE);

                et_remarks.setText(prizeData.getRemark());
                // The counter shows characters out of 200, e.g. a 12-character remark reads
                // 12/200.
                tv_input_count.setText(prizeData.getRemark().length() + "/200");
            } else {
                ll_input_remarks.setVisibility(View.VISIBLE);
                rl_show_input_remarks.setVisibility(View.GONE);

                et_remarks.setText("");
                tv_input_count.setText("0/200");
            }
            // Null or empty freight shows 免运费 instead of a price; otherwise the value is shown as
            // given, e.g. "8" reads ￥8.
            if (prizeData.getFreight() != null && ! prizeData.getFreight().equals("")) {
                tv_freight_price.setText("￥" + prizeData.getFreight());
            } else {
                tv_freight_price.setText("免运费");
            }


            // Tapping the collapsed row only swaps which of the two rows is visible.
            ll_input_remarks.setOnClickListener(view -> {
                ll_input_remarks.setVisibility(View.GONE);
                rl_show_input_remarks.setVisibility(View.VISIBLE);
            });
            // Added only after the setText calls above, so the text loaded from the data is not
            // written back through setRemark; the assignment keeps the reference so the next bind
            // can remove it.
            et_remarks.addTextChangedListener(remarksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the box's whole text rather than the changed range, so the counter and
                    // the stored remark match the box after each keystroke; clearing the box
                    // stores "", which the next bind treats as no remark.
                    tv_input_count.setText(et_remarks.getText().toString().length() + "/200");
                    prizeData.setRemark(et_remarks.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

    }

}
