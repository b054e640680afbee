/*
 * Asks the user to confirm recycling a bean amount, and only allows it after an agreement toggle
 * is switched on. The caller creates the dialog with init, which stores the amount in the
 * arguments, and sets an OnSureClickListener before showing it. onCreate applies the untitled
 * MyDialog style. onCreateView fills in the amount, builds the clickable agreement text and wires
 * up the buttons, and onResume stretches the window to the full screen width. The dialog never
 * dismisses itself on confirm, so the listener receives the instance and must close it.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.util.Objects;

public class RecycleDialog extends DialogFragment {

    @BindView(R.id.tv_recycle_beans)
    TextView tv_recycle_beans;
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    @BindView(R.id.iv_agreement)
    ImageView iv_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_want_think)
    TextView tv_want_think;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    private String beansCount = "";
    /**
     * Starts false, so each new dialog needs one tap on the agreement row before confirming works.
     */
    private boolean isAgree = false;
    private OnSureClickListener onSureClickListener;

    /**
     * Putting the amount in the arguments rather than a field lets the framework restore it when
     * it recreates the fragment.
     */
    public static RecycleDialog init(String beansCount) {
        RecycleDialog recycleDialog = new RecycleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("beansCount", beansCount);
        recycleDialog.setArguments(bundle);
        return recycleDialog;
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, so the no-title style and the MyDialog theme take
        // effect.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || Objects.requireNonNull(getDialog()).getWindow() == null) {
            return;
        }
        // The width is the display's width in pixels, for example 1080 on a 1080-pixel-wide
        // screen, and the height wraps the content. By onResume the dialog window exists.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_recycle, null);
        ButterKnife.bind(this, view);
        beansCount = Objects.requireNonNull(getArguments()).getString("beansCount");
        tv_recycle_beans.setText(beansCount);
        SpannableString spanStr = new SpannableString("我已阅读并同意《用户协议》");
        // Indices 7 to 13 cover the last six characters of this 13-character text, which form the
        // bracketed agreement title. Only that title is clickable, and a tap opens
        // Constant.AGREEMENT_URL in BrowserActivity.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.startBrowserActivity(getActivity(), Constant.AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling; the colour is then fixed and the
                // underline removed.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A96FF"));
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_agreement.setText(spanStr);
        // Without LinkMovementMethod the span would never receive taps.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Each tap flips the flag and swaps the icon to match, so the icon always shows the
        // current isAgree value.
        ll_agreement.setOnClickListener(v -> {
            isAgree = !isAgree;
            if (isAgree) {
                iv_agreement.setImageResource(R.drawable.blue_circle_selected);
            } else {
                iv_agreement.setImageResource(R.drawable.circle_unselect);
            }
        });
        tv_want_think.setOnClickListener(v -> dismiss());
        tv_sure.setOnClickListener(v -> {
            // Until agreement is on, a toast asks the user to read and accept the agreement, and
            // no callback runs.
            if (!isAgree) {
                XToastUtils.toast("请认真阅读《用户协议》并同意");
                return;
            }
            if (onSureClickListener != null) {
                onSureClickListener.onSure(RecycleDialog.this);
            }
        });
        return view;
    }

    public interface OnSureClickListener {

        void onSure(RecycleDialog dialog);

    }
}
