/*
 * Displays one blind box passed in as a Parcelable under the "data" argument: its cover image as a
 * clickable base, with its banner pictures floating up and down above it. The banner string is
 * first parsed as a JSON list of image URLs for a four-slot layout. If parsing throws, the string
 * is treated as one URL shown in a single view. initAnimation then reads which view was left
 * visible to choose what to animate, so it must run after that choice. Tapping the cover opens the
 * box detail screen with the same box data.
 */
package com.ixsalix.blindbox.home.fragment;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.home.activity.BoxDetailsActivity;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;

import java.util.List;

public class BoxShowFragment extends BaseFragment {

    @BindView(R.id.iv_show)
    ImageView iv_show;

    @BindView(R.id.rl_show_multi)
    RelativeLayout rl_show_multi;

    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;

    @BindView(R.id.iv_show_1)
    ImageView iv_show1;


    @BindView(R.id.iv_show_2)
    ImageView iv_show2;

    @BindView(R.id.iv_show_3)
    ImageView iv_show3;

    @BindView(R.id.iv_show_4)
    ImageView iv_show4;

    /**
     * Read from the arguments in initData and reused by onClick, so a tap passes the same box to
     * the detail screen.
     */
    private GetBoxListApi.BoxData boxData;

    @Override
    protected void initData() {
        boxData = getArguments().getParcelable("data");
        Glide.with(this).load(boxData.getPic()).into(iv_bottom);
        // Both display variants start hidden. The try shows the multi-image layout and the catch
        // shows the single view.
        rl_show_multi.setVisibility(View.GONE);
        iv_show.setVisibility(View.GONE);
        try {
            // If fromJson throws, it does so before the multi layout is made visible, and control
            // goes straight to the catch.
            List<String> showList = GsonUtils.fromJson(boxData.getBanner(), new TypeToken<List<String>>() {
            }.getType());
            rl_show_multi.setVisibility(View.VISIBLE);
            // Items beyond the fourth are ignored, and slots without an item stay empty. For
            // example, a list of two fills only iv_show1 and iv_show2.
            if (showList.size() > 0) {
                Glide.with(this).load(showList.get(0)).into(iv_show1);
            }
            if (showList.size() > 1) {
                Glide.with(this).load(showList.get(1)).into(iv_show2);
            }
            if (showList.size() > 2) {
                Glide.with(this).load(showList.get(2)).into(iv_show3);
            }
            if (showList.size() > 3) {
                Glide.with(this).load(showList.get(3)).into(iv_show4);
            }
        } catch (Exception e) {
            // banner is a single image url rather than a json list
            iv_show.setVisibility(View.VISIBLE);
            Glide.with(this).load(boxData.getBanner()).into(iv_show);
        }
        initAnimation();
    }

    @Override
    protected void initListener() {
        // Only the cover is clickable. The fragment itself is the listener and dispatches by view
        // id in onClick.
        iv_bottom.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_show;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom:
                BoxDetailsActivity.startBoxDetailActivity(getActivity(), boxData);
                break;
        }
    }

    private void initAnimation() {
        // The branch depends on the visibility set in initData. The single image bobs 100 px over
        // one second; otherwise each of the four images moves its own distance over its own
        // period.
        if (iv_show.getVisibility() == View.VISIBLE) {
            // REVERSE with INFINITE repeats makes the view glide down and back without stopping.
            // The animator is not kept, so nothing here stops it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_show, "translationY", 0f, 100f);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();
        } else {

            // Opposite signs and two periods, 1000 ms and 1200 ms, keep the four images out of
            // step: iv_show1 moves 50 px down, iv_show2 80 px up, iv_show3 80 px down and iv_show4
            // 50 px up.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_show1, "translationY", 0f, 50f);
            animator1.setRepeatMode(ObjectAnimator.REVERSE);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            animator1.setInterpolator(new LinearInterpolator());
            animator1.setDuration(1000);
            animator1.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_show2, "translationY", 0f, -80f);
            animator2.setRepeatMode(ObjectAnimator.REVERSE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setInterpolator(new LinearInterpolator());
            animator2.setDuration(1200);
            animator2.start();

            ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv_show3, "translationY", 0f, 80f);
            animator3.setRepeatMode(ObjectAnimator.REVERSE);
            animator3.setRepeatCount(ObjectAnimator.INFINITE);
            animator3.setInterpolator(new LinearInterpolator());
            animator3.setDuration(1200);
            animator3.start();

            ObjectAnimator animator4 = ObjectAnimator.ofFloat(iv_show4, "translationY", 0f, -50f);
            animator4.setRepeatMode(ObjectAnimator.REVERSE);
            animator4.setRepeatCount(ObjectAnimator.INFINITE);
            animator4.setInterpolator(new LinearInterpolator());
            animator4.setDuration(1000);
            animator4.start();
        }

    }
}
