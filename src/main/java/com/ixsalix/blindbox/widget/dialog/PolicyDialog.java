/*
 * Shows a consent notice with links to the privacy policy and the service agreement, and reports
 * whether the user agreed or left. onCreate closes any instance that has no listener. onCreateView
 * builds the styled notice text and wires both buttons, and onResume sizes the window. Each button
 * dismisses the dialog before it calls the listener.
 */
package com.ixsalix.blindbox.widget.dialog;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.NormalBrowserActivity;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

/**
 * Consent dialog for the privacy policy and the service agreement; the listener must be passed
 * through the constructor. One that the framework rebuilds has no listener and closes itself.
 */
public class PolicyDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor and not saved with the fragment, so it is null in
     * any instance the framework rebuilds.
     */
    private OnPolicyDialogClickListener listener;

    public PolicyDialog(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the framework to rebuild the dialog after a rotation or process death.
     */
    public PolicyDialog() {
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the size is applied again each time the dialog comes back: 270
        // dp wide and as tall as its content.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // A rebuilt dialog has no listener; the splash shows a new one.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout size attributes are not applied; the
        // window size comes from onResume instead.
        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, view);

        tvSecondTitle.setText("感谢您使用酷乐泡泡APP");
        // The span bounds below depend on the exact characters of the first sentence, so editing
        // it means recounting them.
        SpannableString spannableString = new SpannableString("我们根据最新的监管要求更新了酷乐泡泡APP的《酷乐泡泡隐私政策》和《酷乐泡泡用户服务协议》（点击查看全部），特向您说明如下：\n" +
                "1.为了保障服务所需，我们会申请系统权限收集您的手机设备信息，用于信息推送和安全风控；\n" +
                "2.基于您的明确授权，我们可能会获取您的位置信息用于向您提供周边的吃喝玩乐信息；\n" +
                "3.您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道。");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), Constant.SECRET_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));
                //去除下划线
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), Constant.AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));
                //去除下划线
                ds.setUnderlineText(false);
            }
        };
        // Indices 22 to 31 are the bracketed privacy-policy title and 33 to 44 the bracketed
        // agreement title; index 32 is the joining character between them and stays plain.
        spannableString.setSpan(privacySpan, 22, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(agreementSpan, 33, 45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        // Needed so that taps on the two spans reach their onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Dismisses before calling back, so the listener runs with the dialog already closing;
        // with no listener the tap does nothing.
        tvExit.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onExitClick();
            }
        });
        tvAgree.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onAgreeClick();
            }
        });
        return view;
    }

    public interface OnPolicyDialogClickListener {
        void onExitClick();

        void onAgreeClick();
    }
}
