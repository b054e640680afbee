/*
 * Shows a prize image with a confirm button. init stores the image path in the arguments. After
 * the view is inflated and bound, onViewCreated reads the path, loads it with Glide and wires the
 * button to an OnSureClickListener, which receives the dialog and decides whether to close it.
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

import com.bumptech.glide.Glide;
import com.ixsalix.blindbox.R;

/**
 * There is no onResume override and no setCancelable call, so the window size comes from the style
 * and layout, and back press can close it.
 */
public class ComfirmPrizeDialog extends DialogFragment {

    @BindView(R.id.iv_prize_img)
    ImageView iv_prize_img;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    private String imagePath;
    private OnSureClickListener onSureClickListener;

    public static ComfirmPrizeDialog init(String imagePath) {
        ComfirmPrizeDialog comfirmPrizeDialog = new ComfirmPrizeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("img", imagePath);
        comfirmPrizeDialog.setArguments(bundle);
        return comfirmPrizeDialog;
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comfirm_prize, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imagePath = getArguments().getString("img");
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(imagePath).into(iv_prize_img);

        // The button never dismisses, and with no listener set, taps do nothing.
        tv_sure.setOnClickListener(v -> {
            if (onSureClickListener != null) {
                onSureClickListener.onSureClick(this);
            }
        });
    }

    public interface OnSureClickListener {
        void onSureClick(ComfirmPrizeDialog comfirmPrizeDialog);
    }
}
