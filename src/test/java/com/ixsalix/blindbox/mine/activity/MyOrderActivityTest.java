/*
 * Drives the order list against the stub server's state. Each test seeds orders and prizes through
 * OrderTestBase, opens MyOrderActivity the way the app does, waits for rows and acts on them by
 * title. Assertions read both the shown views and the stub's objects, whose status fields change
 * as the screen's requests arrive. The base pauses frames, so the pay countdown moves only when
 * the test moves the looper clock (idleFor, runMainLooper). The server's deadlines are set from
 * the wall clock, so the expiry tests advance both clocks.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.widget.dialog.ComfirmPrizeDialog;
import com.ixsalix.blindbox.widget.dialog.LogisticsDetailsDialog;
import com.ixsalix.blindbox.widget.dialog.SendAlertDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the order list, the actions each status offers, the pay countdown and the search. */
public class MyOrderActivityTest extends OrderTestBase {

    /**
     * Records the activities the screen starts; peekNextStartedActivity is polled below to tell
     * when a click has opened another screen.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void eachStatusShowsItsActionsAndAnUnpaidOrderIsPaidOnThePayPageOrCancelled() {
        // A ten-minute pay window: some time passes before the row is read, so the countdown may
        // show 10:00 or any 09:5x, and the pattern below allows both.
        State.BoxOrder unpaid = boxOrder("1", 1, 10 * 60 * 1000L);
        // A paid order of box 2, found further down by that box's title written out as a literal.
        boxOrder("2", 3, 0);
        State.Prize waiting = prize(1, 3);
        State.Prize shipped = prize(2, 4);
        // Tab 0 lists box orders and prize (shipping) orders of every status in one list.
        MyOrderActivity a = orders(0);
        waitUntil(() -> row(a, unpaid.title) != null);

        View u = row(a, unpaid.title);
        assertEquals("待支付", text(u, R.id.tv_status));
        assertTrue(text(u, R.id.tv_expire_time), text(u, R.id.tv_expire_time).matches("支付倒计时：(09:5\\d|10:00)"));
        assertTrue(shown(u, R.id.ll_cancel_pay_action));
        // boxOrder prices three boxes, so 29.70 is three times box 1's price.
        assertEquals("29.70", text(u, R.id.tv_total_price));
        View paid = row(a, "数码好物盲盒");
        assertEquals("已完成", text(paid, R.id.tv_status));
        assertTrue(shown(paid, R.id.ll_detail_action));
        assertFalse(shown(paid, R.id.tv_expire_time));
        View w = row(a, waiting.boxGoodsTitle);
        assertEquals("进行中", text(w, R.id.tv_status));
        // The row's freight is state().freight, which prize() copied into the prize.
        assertEquals("10.00", text(w, R.id.tv_freight));
        // A prize waiting to ship offers address change and reminder but not logistics or receipt;
        // the shipped one below offers the reverse.
        assertTrue(shown(w, R.id.ll_changeaddr_alert_action));
        assertFalse(shown(w, R.id.ll_see_sure_action));
        View s = row(a, shipped.boxGoodsTitle);
        assertTrue(shown(s, R.id.ll_see_sure_action));
        assertFalse(shown(s, R.id.ll_changeaddr_alert_action));

        // The row is looked up again for each click because row() scrolls the list, and a view
        // held from earlier may since show another order.
        row(a, unpaid.title).findViewById(R.id.tv_pay_now).performClick();
        Intent pay = started(BrowserActivity.class);
        // The pay page URL is the configured host, the order pay path and the order's trade
        // number, which is T followed by its id.
        assertEquals(System.getProperty("blindbox.host") + "/h5/pay/order?outTradeNo=" + unpaid.outTradeNo, pay.getStringExtra("url"));

        row(a, unpaid.title).findViewById(R.id.tv_cancel_order).performClick();
        // Cancelling rewrites the row's status in place rather than removing it, and the stub
        // records status 5.
        waitUntil(() -> "已取消".equals(text(row(a, unpaid.title), R.id.tv_status)));
        assertEquals(5, unpaid.status);
    }

    @Test
    public void shippingOrdersRemindShowLogisticsConfirmReceiptChangeAddressAndCancel() {
        // Status 2: the prize's freight is still unpaid, so its freight order is left at status 1.
        State.Prize unpaidFreight = prize(0, 2);
        State.Prize waiting = prize(1, 3);
        State.Prize shipped = prize(2, 4);
        MyOrderActivity a = orders(0);
        waitUntil(() -> row(a, shipped.boxGoodsTitle) != null);

        row(a, waiting.boxGoodsTitle).findViewById(R.id.tv_alert).performClick();
        waitUntil(() -> dialog(a, SendAlertDialog.class) != null);
        // A positive remindAt shows the server accepted the reminder.
        assertTrue(waiting.remindAt > 0);
        dialog(a, SendAlertDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        // a second reminder the same day is refused by the shop
        row(a, waiting.boxGoodsTitle).findViewById(R.id.tv_alert).performClick();
        waitUntil(() -> "今天已经提醒过了，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));

        row(a, waiting.boxGoodsTitle).findViewById(R.id.tv_change_addr).performClick();
        // The address screen does not start at once, so the test waits until a start is recorded
        // before following it.
        waitUntil(() -> app.peekNextStartedActivity() != null);
        ChangeAddressActivity change = follow(ChangeAddressActivity.class);
        // The address screen opens with the prize's current address, which prize() set to home.
        assertEquals(home.address, ((TextView) change.findViewById(R.id.tv_address)).getText().toString());
        change.finish();

        row(a, shipped.boxGoodsTitle).findViewById(R.id.tv_see).performClick();
        waitUntil(() -> dialog(a, LogisticsDetailsDialog.class) != null);
        View logistics = dialog(a, LogisticsDetailsDialog.class).getView();
        // Carrier name and tracking code are the fields prize() sets for status 4.
        assertEquals("顺丰速运", text(logistics, R.id.tv_type_name));
        assertEquals("SF1234567890", text(logistics, R.id.tv_type_num));
        waitUntil(() -> shownTexts().containsAll(Arrays.asList("快件已到达上海转运中心", "快件已被揽收"))); // the track's rows are laid out
        logistics.findViewById(R.id.v_close).performClick();

        row(a, shipped.boxGoodsTitle).findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> dialog(a, ComfirmPrizeDialog.class) != null);
        dialog(a, ComfirmPrizeDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        // Confirming receipt moves the prize to status 6, shown as completed.
        waitUntil(() -> "已完成".equals(text(row(a, shipped.boxGoodsTitle), R.id.tv_status)));
        assertEquals(6, shipped.status);

        row(a, unpaidFreight.boxGoodsTitle).findViewById(R.id.tv_cancel_order).performClick();
        waitUntil(() -> "已取消".equals(text(row(a, unpaidFreight.boxGoodsTitle), R.id.tv_status)));
        // The row reads cancelled, while the stub puts the prize back to status 1.
        assertEquals(1, unpaidFreight.status);
    }

    @Test
    public void searchFiltersTheShownTabAndTheTabsShownAfterIt() {
        // Two unpaid orders, one per box, and a paid box-2 order: three rows on tab 0, two of them
        // box 2's.
        boxOrder("1", 1, 600000);
        boxOrder("2", 1, 600000);
        boxOrder("2", 3, 0);
        MyOrderActivity a = orders(0);
        waitUntil(() -> titles(a).size() == 3);

        EditText search = a.findViewById(R.id.et_search);
        // The keyword matches both box-2 orders and not box 1's, leaving two rows.
        search.setText("数码");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(a).equals(Arrays.asList("数码好物盲盒", "数码好物盲盒")));
        ((ViewPager) a.findViewById(R.id.vp_list)).setCurrentItem(1);
        waitUntil(() -> titles(a).equals(Collections.singletonList("数码好物盲盒")));
    }

    @Test
    public void theCountdownEndReloadsTheListWithoutTheExpiredOrder() throws InterruptedException {
        // Nothing is seeded yet, so tab 0 loads empty and shows its no-data view.
        MyOrderActivity a = orders(0);
        waitUntil(() -> a.findViewById(R.id.ll_no_data).isShown());
        // Made after tab 0 loaded, so only tab 1's own load sees it; with a 2 s window the
        // countdown starts at 00:01 or 00:00.
        State.BoxOrder o = boxOrder("1", 1, 2000);
        ((ViewPager) a.findViewById(R.id.vp_list)).setCurrentItem(1);
        waitUntil(() -> row(a, o.title) != null);
        assertTrue(text(row(a, o.title), R.id.tv_expire_time).matches("支付倒计时：00:0[01]"));

        // expireAt was set from the wall clock, so real time must pass before the server treats
        // the order as expired.
        Thread.sleep(2000); // the shop's deadline passes
        // The row's countdown runs on the paused main looper and ends only as the test moves its
        // clock; its end reloads the list, which no longer holds the order.
        idleFor(2000);
        waitUntil(() -> row(a, o.title) == null);
        // The server has set the expired order to 5, cancelled.
        assertEquals(5, o.status);
    }

    @Test
    public void aCancelledOrdersCountdownNoLongerReloadsTheList() throws InterruptedException {
        // A 60 s pay window that is cancelled long before it runs out.
        State.BoxOrder o = boxOrder("1", 1, 60000);
        MyOrderActivity a = orders(0);
        waitUntil(() -> row(a, o.title) != null);
        row(a, o.title).findViewById(R.id.tv_cancel_order).performClick();
        waitUntil(() -> "已取消".equals(text(row(a, o.title), R.id.tv_status)));

        // Any reload would list this order, so its absence below shows the cancelled row's
        // countdown did not reload.
        boxOrder("2", 3, 0); // shown only once the list is loaded again
        idleFor(61000); // the pay window the row counted down
        // The sleep and the loop run let a reload started by the clock move return and lay out its
        // rows before the titles are read.
        Thread.sleep(500);
        runMainLooper();
        assertEquals(Collections.singletonList(o.title), titles(a));
    }

    @Test
    public void aPayWindowEndingAfterTheListIsClosedLeavesTheAppRunning() {
        State.BoxOrder o = boxOrder("1", 1, 2000);
        // Started on tab 1 from a plain activity; the controller is built from the recorded intent
        // so the test can drive the lifecycle itself.
        MyOrderActivity.startMyOrderActivity(launch(Activity.class), 1);
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, app.getNextStartedActivity()).setup();
        waitUntil(() -> row(c.get(), o.title) != null);

        c.get().findViewById(R.id.iv_back).performClick();
        // The screen is fully destroyed before the 2 s pay window ends.
        c.pause().stop().destroy();
        idleFor(3000); // the row's countdown ends on the main thread, which must not throw
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Twenty-one paid orders, one more than the first page holds, as the 20-row wait shows.
        for (int i = 0; i < 21; i++) {
            boxOrder("2", 3, 0);
        }
        MyOrderActivity a = orders(0);
        waitUntil(() -> shownList(a).getAdapter().getItemCount() == 20);
        // The list's parent is the refresh layout that asks for further pages.
        loadMoreAfterAFailure((SmartRefreshLayout) shownList(a).getParent());
        // Each poll moves the looper clock 100 ms so a delayed retry can run; the 21st order comes
        // with the second page.
        waitUntil(() -> {
            idleFor(100);
            return shownList(a).getAdapter().getItemCount() == 21;
        });
    }
}
