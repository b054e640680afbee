/*
 * Shows one box's pictures, title and prices for one, three and five openings, and reports which
 * of the three buy rows was tapped. init packs the box into the arguments, and onViewCreated reads
 * it back. onViewCreated then picks between a multi-image grid and a single image, starts a float
 * animation on whichever is visible, and wires the clicks. Each buy row checks the isAgree flag,
 * which only the consent row toggles, and then calls the listener set through
 * setOnActionClickListener. That listener is not stored in the arguments, so an instance the
 * framework rebuilds has none.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.math.BigDecimal;
import java.util.List;

public class OpenBoxDialog extends DialogFragment {

    /**
     * Optional; when null, buy taps that pass the consent check do nothing and the dialog stays
     * open.
     */
    private OnActionClickListener onActionClickListener;

    /**
     * Read from the arguments in onViewCreated rather than kept from init, so an instance the
     * framework rebuilds gets it back from its saved arguments.
     */
    private GetBoxListApi.BoxData boxData;

    @BindView(R.id.iv_show)
    ImageView iv_show;
    @BindView(R.id.rl_show_multi)
    RelativeLayout rl_show_multi;
    @BindView(R.id.iv_show_1)
    ImageView iv_show1;
    @BindView(R.id.iv_show_2)
    ImageView iv_show2;
    @BindView(R.id.iv_show_3)
    ImageView iv_show3;
    @BindView(R.id.iv_show_4)
    ImageView iv_show4;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.iv_toggle)
    ImageView iv_toggle;
    @BindView(R.id.tv_tips_text)
    TextView tv_tips_text;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.tv_price_one)
    TextView tv_price_one;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.tv_price_three)
    TextView tv_price_three;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    @BindView(R.id.tv_price_five)
    TextView tv_price_five;

    /**
     * Starts false on every new instance, so the user must tap the consent row before any buy row
     * works; a second tap clears it again.
     */
    private boolean isAgree;

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Callers must build the dialog here, because onViewCreated reads the box back from the "data"
     * argument and the bare constructor sets no arguments.
     */
    public static OpenBoxDialog init(GetBoxListApi.BoxData boxData) {
        OpenBoxDialog openBoxDialog = new OpenBoxDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", boxData);
        openBoxDialog.setArguments(bundle);
        return openBoxDialog;
    }

    /**
     * Each callback receives this dialog so the receiver can dismiss it; nothing in this class
     * dismisses it.
     */
    public interface OnActionClickListener {
        void onOneClick(OpenBoxDialog dialog, GetBoxListApi.BoxData box);
        void onThreeClick(OpenBoxDialog dialog, GetBoxListApi.BoxData box);
        void onFiveClick(OpenBoxDialog dialog, GetBoxListApi.BoxData box);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the MyDialog theme; it must run in onCreate, before
        // the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife.bind fills every @BindView field from this view
        // before onViewCreated uses them.
        View view = inflater.inflate(R.layout.dialog_open_box, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boxData = getArguments().getParcelable("data");
        // Both picture holders start hidden; the branch below decides which one becomes visible.
        iv_show.setVisibility(View.GONE);
        rl_show_multi.setVisibility(View.GONE);
        try {
            // The banner is first parsed as a JSON list of URLs. If parsing throws, the catch
            // treats the whole string as one image URL. The grid is made visible only after a
            // successful parse, so on failure it stays hidden.
            List<String> banners = GsonUtils.fromJson(boxData.getBanner(), new TypeToken<List<String>>(){}.getType());
            rl_show_multi.setVisibility(View.VISIBLE);
            // Up to four URLs fill the four slots in order. Extra URLs are ignored, and missing
            // ones leave their slots empty; for example, two URLs fill only iv_show1 and iv_show2.
            if (banners.size() > 0) {
                Glide.with(this).load(banners.get(0)).into(iv_show1);
            }
            if (banners.size() > 1) {
                Glide.with(this).load(banners.get(1)).into(iv_show2);
            }
            if (banners.size() > 2) {
                Glide.with(this).load(banners.get(2)).into(iv_show3);
            }
            if (banners.size() > 3) {
                Glide.with(this).load(banners.get(3)).into(iv_show4);
            }
        } catch (Exception e) {
            // banner is a single image URL rather than a JSON list
            iv_show.setVisibility(View.VISIBLE);
            Glide.with(this).load(boxData.getBanner()).into(iv_show);
        }
        // Must follow the banner step, because the animation targets whichever holder is visible
        // at this point.
        initAnimation();
        tv_name.setText(boxData.getTitle());
        tv_price_one.setText("￥" + boxData.getPrice());
        // Multiplying in BigDecimal keeps decimal prices exact: a price given as the text 9.90
        // shows ￥29.70 for three and ￥49.50 for five.
        BigDecimal threePrice = new BigDecimal(boxData.getPrice()).multiply(new BigDecimal("3"));
        tv_price_three.setText("￥" + threePrice.toString());
        BigDecimal fivePrice = new BigDecimal(boxData.getPrice()).multiply(new BigDecimal("5"));
        tv_price_five.setText("￥" + fivePrice.toString());

        // Characters 7 to 12 of this text are the bracketed agreement title, which the span below
        // makes clickable.
        SpannableString policySpan = new SpannableString("我已阅读并同意《用户协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.startBrowserActivity(getActivity(), Constant.AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(Color.parseColor("#4A96FF"));
                //去除下划线
                paint.setUnderlineText(false);
            }
        };
        // The span runs from index 7 inclusive to 13 exclusive, the six characters from the
        // opening to the closing bracket; changing the text means recounting these bounds.
        policySpan.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_tips_text.setText(policySpan);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tv_tips_text.setMovementMethod(LinkMovementMethod.getInstance());
        // The three buy rows follow one rule. Without consent they only show a toast; with consent
        // they pass this dialog and the box to the listener.
        ll_one.setOnClickListener(v -> {
            if (!isAgree) {
                XToastUtils.toast("请认真阅读《用户协议》并同意");
                return;
            }
            if (onActionClickListener != null) {
                onActionClickListener.onOneClick(this, boxData);
            }
        });
        ll_three.setOnClickListener(v -> {
            if (!isAgree) {
                XToastUtils.toast("请认真阅读《用户协议》并同意");
                return;
            }
            if (onActionClickListener != null) {
                onActionClickListener.onThreeClick(this, boxData);
            }
        });
        ll_five.setOnClickListener(v -> {
            if (!isAgree) {
                XToastUtils.toast("请认真阅读《用户协议》并同意");
                return;
            }
            if (onActionClickListener != null) {
                onActionClickListener.onFiveClick(this, boxData);
            }
        });
        ll_tips.setOnClickListener(v -> {
            // Flips the flag and swaps the check icon to match, so the icon always shows the
            // current consent state.
            isAgree = !isAgree;
            if (isAgree) {
                iv_toggle.setImageResource(R.drawable.blue_circle_selected);
            } else {
                iv_toggle.setImageResource(R.drawable.circle_unselect);
            }
        });
    }

    /**
     * Moves the visible holder 100 px up over 1000 ms and back down over another 1000 ms,
     * repeating without end; the linear interpolator keeps the speed constant.
     */
    private void initAnimation() {
        if (iv_show.getVisibility() == View.VISIBLE) {
            ObjectAnimator goodsMoveAnimator = ObjectAnimator.ofFloat(iv_show, "translationY", 0, -100);
            goodsMoveAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            goodsMoveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            goodsMoveAnimator.setInterpolator(new LinearInterpolator());
            goodsMoveAnimator.setDuration(1000);
            goodsMoveAnimator.start();
        } else {
            ObjectAnimator goodsMoveAnimator = ObjectAnimator.ofFloat(rl_show_multi, "translationY", 0, -100);
            goodsMoveAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            goodsMoveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            goodsMoveAnimator.setInterpolator(new LinearInterpolator());
            goodsMoveAnimator.setDuration(1000);
            goodsMoveAnimator.start();
        }
    }
}
