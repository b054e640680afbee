/*
 * Robolectric tests of the box details screen reached from the Home tab. They seed the stub
 * server's state, then open the screen the way a user does. They check the odds, the paged goods
 * list, the goods detail page and the strip of other boxes. openDetails is reused by the order
 * tests so that they start from the same screen. The seeding is done under the state lock and
 * before the screen opens, because the screen reads the boxes and goods when it loads.
 */
package com.ixsalix.blindbox.home.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.fragment.HomeFragment;
import com.ixsalix.blindbox.fragment.HomeFragmentTest;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: box details (odds, paged goods, goods detail page, switch strip). */
public class BoxDetailsActivityTest extends AppTestBase {

    /** Box details of the first home box, opened as the Home tab opens it. */
    static BoxDetailsActivity openDetails(long coins) {
        // openHome takes the user's coin balance; tapping the more-box entry opens the details of
        // the first home box.
        HomeFragment home = HomeFragmentTest.openHome(coins);
        home.getView().findViewById(R.id.ll_more_box).performClick();
        return follow(BoxDetailsActivity.class);
    }

    /**
     * Puts the four strip titles in a set, so a size of 4 proves all four are different boxes; a
     * repeated title would shrink the set.
     */
    private static Set<String> strip(BoxDetailsActivity d) {
        Set<String> titles = new HashSet<>();
        titles.add(d.tv_box_1.getText().toString());
        titles.add(d.tv_box_2.getText().toString());
        titles.add(d.tv_box_3.getText().toString());
        titles.add(d.tv_box_4.getText().toString());
        return titles;
    }

    /** Lets the footer's animations end. */
    private static boolean settled(BoxDetailsActivity d) {
        idleFor(100);
        // The footer counts as settled only once the refresh layout is back in RefreshState.None.
        return d.srl_refresh.getState() == RefreshState.None;
    }

    @Test
    public void oddsGoodsPagesDetailPageAndSwitchStrip() {
        synchronized (state()) {
            // Replaces the first box's goods with 25 items whose levels split 1, 4, 5 and 15, so
            // the shown odds are 1/25 = 4.00%, 4/25 = 16.00%, 5/25 = 20.00% and 15/25 = 60.00%.
            State.Box box = state().boxes.get(0);
            box.goods.clear();
            for (int i = 0; i < 25; i++) {
                State.Goods g = new State.Goods();
                g.id = "g" + i;
                g.title = "商品" + i;
                g.pic = "/img/box1.png";
                g.icon = "/img/banner1.png";
                g.price = "1.00";
                g.marketPrice = "2.00";
                g.level = i < 1 ? 1 : i < 5 ? 2 : i < 10 ? 3 : 4;
                box.goods.add(g);
            }
            // Boxes 4 and 5 are added so the strip has more boxes to choose from than its four
            // slots.
            for (int i = 4; i <= 5; i++) {
                State.Box b = new State.Box();
                b.id = String.valueOf(i);
                b.title = "盒子" + i;
                b.pic = "/img/box2.png";
                b.price = "5.00";
                state().boxes.add(b);
            }
        }
        BoxDetailsActivity d = openDetails(0);
        assertEquals("潮玩手办盲盒", d.tv_title.getText().toString());
        assertEquals("9.90", d.tv_price.getText().toString());
        assertEquals("4.00%", d.tv_level_1.getText().toString());
        assertEquals("16.00%", d.tv_level_2.getText().toString());
        assertEquals("20.00%", d.tv_level_3.getText().toString());
        assertEquals("60.00%", d.tv_level_4.getText().toString());

        // The first page holds 20 of the 25 goods, and tv_name shows the first of them.
        waitUntil(() -> d.rlv_data.getAdapter().getItemCount() == 20);
        assertEquals("商品0", d.tv_name.getText().toString());
        // a page that failed to load is asked for again
        loadMoreAfterAFailure(d.srl_refresh);
        // The retried second page brings the remaining 5.
        waitUntil(() -> d.rlv_data.getAdapter().getItemCount() == 25);
        // the third page is empty: no more data, load-more is refused
        waitUntil(() -> settled(d));
        // The first load-more call is still accepted and moves the layout out of None; once that
        // settles on the empty page, a second call returns false and the count stays at 25.
        assertTrue(d.srl_refresh.autoLoadMore());
        assertNotEquals(RefreshState.None, d.srl_refresh.getState());
        waitUntil(() -> settled(d));
        assertFalse(d.srl_refresh.autoLoadMore());
        assertEquals(25, d.rlv_data.getAdapter().getItemCount());

        // Row 3 must be laid out before its view holder can be clicked, hence the scroll and the
        // wait.
        d.rlv_data.scrollToPosition(0);
        waitUntil(() -> d.rlv_data.findViewHolderForAdapterPosition(3) != null);
        d.rlv_data.findViewHolderForAdapterPosition(3).itemView.performClick();
        GoodsDetailsActivity goods = follow(GoodsDetailsActivity.class);
        // The goods detail page receives the icon path prefixed with the host from the
        // blindbox.host system property.
        assertEquals(System.getProperty("blindbox.host") + "/img/banner1.png", goods.getIntent().getStringExtra("iconUrl"));
        ImageView desc = goods.findViewById(R.id.iv_desc);
        waitUntil(() -> desc.getDrawable() != null);

        // strip: 4 different boxes of the 5; a tap reopens the screen for that box
        waitUntil(() -> d.ll_change_list.isShown());
        assertEquals(4, strip(d).size());
        // Turning the strip to its next set still shows four distinct boxes.
        d.iv_change_next.performClick();
        assertEquals(4, strip(d).size());
        String second = d.tv_box_2.getText().toString();
        // Tapping a slot finishes this screen and starts a new one whose "data" extra carries the
        // tapped box.
        d.ll_box_2.performClick();
        assertTrue(d.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GetBoxListApi.BoxData box = next.getParcelableExtra("data");
        assertEquals(second, box.getTitle());
    }

    @Test
    public void goneBoxShowsTheServerMessage() {
        // The box is removed after Home has loaded it, so Home still shows it but the details
        // request fails; the server's message appears as a toast and the goods list stays empty.
        HomeFragment home = HomeFragmentTest.openHome(0);
        synchronized (state()) {
            state().boxes.remove(0);
        }
        home.getView().findViewById(R.id.ll_more_box).performClick();
        BoxDetailsActivity d = follow(BoxDetailsActivity.class);
        waitUntil(() -> "盲盒不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, d.rlv_data.getAdapter().getItemCount());
    }
}
