/*
 * Tests of the open-box step that follows a coin-paid purchase. boughtWithCoins walks through
 * Home, the box details, the buy dialog and the order page; openNow then taps open-now and returns
 * the result page. The first test checks the drawn goods, and that picking up returns to the
 * running main screen on the depository tab. The second test leaves the box unopened, opens it
 * later from My boxes and then buys the same box again. Alongside the screens, both tests check
 * the stub server's state, such as the repository entry's boxStatus and the stored box orders.
 */
package com.ixsalix.blindbox.home.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.depository.fragment.MyBoxFragment;
import com.ixsalix.blindbox.fragment.DepositoryFragment;
import com.ixsalix.blindbox.fragment.HomeFragment;
import com.ixsalix.blindbox.fragment.HomeFragmentTest;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.bean.GoodsData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: opening a bought box, and what the result page leads to. */
public class OpenBoxActivityTest extends AppTestBase {

    /** Buys box 1 from the Home tab, all paid with coins, up to the open-box page. */
    private static OpenBoxActivity boughtWithCoins(HomeFragment home, int button) {
        // The button id picks how many boxes are bought, and the Home balance must cover the whole
        // price. Since the order tests show 9900 coins taking 9.9 off, 1000 coins are worth 1.00,
        // so three boxes at 9.90 need 29700 coins.
        home.getView().findViewById(R.id.ll_more_box).performClick();
        PlaceOrderActivity place = PlaceOrderActivityTest.buy(follow(BoxDetailsActivity.class), button);
        // Turns on the coin deduction before submitting.
        place.rl_use_beans.performClick();
        place.tv_submit.performClick();
        // Submitting does not start the next page at once, so the test waits until an activity is
        // queued before following it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(OpenBoxActivity.class);
    }

    /**
     * Returns the first fragment of the given class, or null when the list has none.
     */
    private static <T extends Fragment> T child(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static OpenBoxResultActivity openNow(OpenBoxActivity open) {
        open.tv_open_now.performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The open-box page finishes itself on the way to the result page.
        assertTrue(open.isFinishing());
        return follow(OpenBoxResultActivity.class);
    }

    @Test
    public void openNowShowsTheDrawnGoodsAndPickUpShowsTheDepository() throws Exception {
        HomeFragment home = HomeFragmentTest.openHome(29700);
        MainActivity main = (MainActivity) home.getActivity();
        // 29700 coins pay for the three boxes of ll_three in full.
        OpenBoxResultActivity result = openNow(boughtWithCoins(home, R.id.ll_three));
        // the banner turns by itself: the shown goods is one of the 3 drawn
        List<GoodsData> shown = result.getIntent().getParcelableArrayListExtra("goodsList");
        assertEquals(3, shown.size());
        boolean drawn = false;
        for (int i = 0; i < 3; i++) {
            State.Prize prize = state().prizes.get(i);
            assertEquals(prize.boxGoodsTitle, shown.get(i).getTitle());
            drawn |= prize.boxGoodsTitle.equals(result.tv_title.getText().toString())
                    && prize.boxGoodsPrice.equals(result.tv_price.getText().toString());
        }
        assertTrue(drawn);
        // After opening, the box's repository entry has boxStatus 2.
        assertEquals(2, state().repos.get(0).boxStatus);

        result.tv_get_goods_now.performClick();
        assertTrue(result.isFinishing());
        // Picking up the goods finishes the result page and starts MainActivity.
        Intent intent = started(MainActivity.class);
        // MainActivity is singleTask: the running one comes back and shows the chosen tab
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch mode is checked first because the following steps model only a singleTask
        // launch: the existing main activity is stopped, restarted and handed the intent through
        // onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, pm.getActivityInfo(new ComponentName(main, MainActivity.class), 0).launchMode);
        HomeFragmentTest.main.pause().stop().restart().start().newIntent(intent).resume();
        // The depository fragment is looked up in the main activity's fragment manager. Once the
        // intent has been handled, it is visible, Home is hidden and its pager shows item 0.
        DepositoryFragment depository = child(main.getSupportFragmentManager().getFragments(), DepositoryFragment.class);
        waitUntil(() -> depository != null && depository.isVisible() && home.isHidden());
        assertEquals(0, ((ViewPager) depository.getView().findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void notNowKeepsTheBoxAndOpenAnotherBuysTheSameBox() {
        // 9900 coins pay for exactly one box, so the later purchase of the same box has no coins
        // left to use.
        HomeFragment home = HomeFragmentTest.openHome(9900);
        MainActivity main = (MainActivity) home.getActivity();
        OpenBoxActivity later = boughtWithCoins(home, R.id.ll_one);
        // Not-now finishes the page and leaves boxStatus at 1.
        later.tv_no_open_now.performClick();
        assertTrue(later.isFinishing());
        assertEquals(1, state().repos.get(0).boxStatus);

        // the box waits in My boxes and opens from there
        main.switchFragment(1);
        // Switching the main screen to tab 1 creates the depository fragment, so the test waits
        // for it before using it.
        waitUntil(() -> child(main.getSupportFragmentManager().getFragments(), DepositoryFragment.class) != null);
        DepositoryFragment depository = child(main.getSupportFragmentManager().getFragments(), DepositoryFragment.class);
        // Tab 1 of the depository holds My boxes; its list must show exactly the one bought box,
        // with row 0 laid out, before the open button in that row is tapped.
        depository.changeTab(1);
        MyBoxFragment boxes = child(depository.getChildFragmentManager().getFragments(), MyBoxFragment.class);
        RecyclerView list = boxes.getView().findViewById(R.id.rlv_data);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_open_box).performClick();
        // Opening from My boxes goes through the same open-box page and draws the first prize.
        OpenBoxResultActivity result = openNow(follow(OpenBoxActivity.class));
        assertEquals(state().prizes.get(0).boxGoodsTitle, result.tv_title.getText().toString());

        // Open-another finishes the result page and starts the order page with the same box, its
        // picture path prefixed with the host, and a count of 1.
        result.tv_open_other_one.performClick();
        assertTrue(result.isFinishing());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        GetBoxListApi.BoxData box = again.getParcelableExtra("boxData");
        assertEquals(System.getProperty("blindbox.host") + "/img/box1.png", box.getPic());
        assertEquals(1, again.getIntExtra("selectCount", 0));
        PlaceOrderActivity place = follow(PlaceOrderActivity.class);
        assertEquals("潮玩手办盲盒", place.tv_title.getText().toString());
        // The balance is spent, so the order page shows the no-deduction label and the submit uses
        // no coins.
        waitUntil(() -> place.tv_no_beans_deduction.isShown());
        place.tv_submit.performClick();
        waitUntil(() -> place.isFinishing());
        // The second order is for box "1" and goes on to the pay page; unlike the coin-paid first
        // order, it is not in status 3.
        assertEquals(2, state().boxOrders.size());
        assertEquals("1", state().boxOrders.get(1).boxId);
        follow(BrowserActivity.class);
        assertFalse(state().boxOrders.get(1).status == 3);
    }
}
