/*
 * Shows a non-cancelable dialog that offers a single or a multiple bring action and a close icon.
 * The caller builds it with init and registers an OnBringClickListener. The two action texts pass
 * the dialog itself to that listener and leave it open, so closing it after an action is the
 * listener's job, while the close icon only dismisses. The style is set in onCreate and the width
 * on every resume.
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

public class BringPrizeAlertDialog extends DialogFragment {

    @BindView(R.id.tv_bring_one)
    TextView tv_bring_one;
    @BindView(R.id.tv_bring_more)
    TextView tv_bring_more;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    /**
     * Held in memory only, so after the system recreates the fragment it is null and both action
     * taps do nothing.
     */
    private OnBringClickListener onBringClickListener;

    public void setOnBringClickListener(OnBringClickListener onBringClickListener) {
        this.onBringClickListener = onBringClickListener;
    }

    public static BringPrizeAlertDialog init() {
        return new BringPrizeAlertDialog();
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
        View view = inflater.inflate(R.layout.dialog_bring_prize_alert, null);
        ButterKnife.bind(this, view);

        setCancelable(false);

        tv_bring_one.setOnClickListener(v -> {
            if (onBringClickListener != null) {
                onBringClickListener.onBringOnce(this);
            }
        });

        tv_bring_more.setOnClickListener(v -> {
            if (onBringClickListener != null) {
                onBringClickListener.onBringMore(this);
            }
        });

        iv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        return view;
    }

    /**
     * Each method gets the dialog instance because the dialog never dismisses itself after an
     * action, so the receiver must call dismiss when done.
     */
    public interface OnBringClickListener {
        void onBringOnce(BringPrizeAlertDialog alertDialog);

        void onBringMore(BringPrizeAlertDialog alertDialog);
    }
}
