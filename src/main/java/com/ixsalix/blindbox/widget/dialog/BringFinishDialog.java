/*
 * Shows a non-cancelable completion dialog that offers two actions and a close icon. The caller
 * builds it with init and registers an OnDialogActionListener. Each action button calls its
 * listener method and then dismisses, while the close icon dismisses without calling the listener.
 * The style is set in onCreate and the window width is reapplied on every resume.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

public class BringFinishDialog extends DialogFragment {

    @BindView(R.id.tv_go_home)
    TextView tv_go_home;
    @BindView(R.id.tv_see_order)
    TextView tv_see_order;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    /**
     * This is a plain field and is not stored in the arguments, so a fragment recreated by the
     * system starts with no listener.
     */
    private OnDialogActionListener onDialogActionListener;

    public void setOnDialogActionListener(OnDialogActionListener onDialogActionListener) {
        this.onDialogActionListener = onDialogActionListener;
    }

    public static BringFinishDialog init() {
        return new BringFinishDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow())
                    .setLayout(DensityUtil.dip2px(getActivity(), 315), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bring_finish, null);
        ButterKnife.bind(this, view);

        // Back press and touches outside the window no longer close it, so the three controls are
        // the only ways out.
        setCancelable(false);

        tv_go_home.setOnClickListener(v -> {
            // dismiss sits inside the null check, so with no listener the tap is ignored and the
            // dialog stays open.
            if (onDialogActionListener != null) {
                onDialogActionListener.onGoHome();
                dismiss();
            }
        });

        tv_see_order.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.onSeeOrder();
                dismiss();
            }
        });

        iv_cancel.setOnClickListener(v -> dismiss());

        return view;
    }

    public interface OnDialogActionListener {
        void onGoHome();

        void onSeeOrder();
    }
}
