/*
 * Shows an app update prompt with a change log, an update button and, unless the update is
 * mandatory, a later button. init puts the log and the mandatory flag into the arguments, and
 * onCreateView reads them back and makes the dialog uncancelable. Both button taps go to an
 * OnUpdateClickListener, and the dialog does not close itself. Once the caller starts a download,
 * it calls change2DownloadStatus to swap the button row for a progress bar, then reports values
 * through setCurrentProgress.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vector.update_app.view.NumberProgressBar;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

public class UpdateDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_update_details)
    TextView tv_update_details;
    @BindView(R.id.tv_update_other_time)
    TextView tv_update_other_time;
    @BindView(R.id.tv_update_now)
    TextView tv_update_now;
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    @BindView(R.id.pb_progress)
    NumberProgressBar pb_progress;

    private String updateLog;
    /**
     * When true, the later button is hidden, so only the update action remains.
     */
    private boolean isConstraint;

    private OnUpdateClickListener onUpdateClickListener;

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    /**
     * Needs onCreateView to have run, because it uses the bound views. It replaces the button row
     * with the progress bar, and nothing here switches it back.
     */
    public void change2DownloadStatus() {
        ll_action.setVisibility(View.GONE);
        pb_progress.setVisibility(View.VISIBLE);
    }

    /**
     * Has the same precondition as change2DownloadStatus. The value goes straight to the
     * NumberProgressBar with no range check here.
     */
    public void setCurrentProgress(int progress) {
        pb_progress.setProgress(progress);
    }

    public static UpdateDialog init(String updateLog, boolean isConstraint) {
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", updateLog);
        bundle.putBoolean("isConstraint", isConstraint);
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || Objects.requireNonNull(getDialog()).getWindow() == null) {
            return;
        }
        Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_update, null);
        ButterKnife.bind(this, view);
        // Back presses and taps outside no longer close the dialog, so it stays until the listener
        // acts. With the later button hidden, a mandatory update cannot be skipped from this
        // dialog.
        setCancelable(false);
        updateLog = Objects.requireNonNull(getArguments()).getString("data");
        // If the flag is missing it defaults to false, which shows the later button.
        isConstraint = getArguments().getBoolean("isConstraint", false);
        tv_update_details.setText(updateLog);
        if (isConstraint) {
            tv_update_other_time.setVisibility(View.GONE);
        } else {
            tv_update_other_time.setVisibility(View.VISIBLE);
        }
        tv_update_other_time.setOnClickListener(v -> {
            if (onUpdateClickListener != null) {
                onUpdateClickListener.onCancel(UpdateDialog.this);
            }
        });
        tv_update_now.setOnClickListener(v -> {
            if (onUpdateClickListener != null) {
                onUpdateClickListener.onUpdate(UpdateDialog.this);
            }
        });
        return view;
    }

    public interface OnUpdateClickListener {

        void onUpdate(UpdateDialog updateDialog);

        void onCancel(UpdateDialog updateDialog);

    }
}
