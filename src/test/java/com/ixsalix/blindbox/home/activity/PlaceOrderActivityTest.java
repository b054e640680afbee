/*
 * Tests of buying boxes from the box details screen. The OpenBoxDialog offers 1, 3 or 5 boxes
 * behind an agreement tick, and the order page offers a coin deduction. The submitted order then
 * leads either to the open-box page or to the pay page. The helpers openDialog and buy are shared
 * with the open-box tests. The prices follow from one box costing 9.90 and 1000 coins being worth
 * 1.00: 9900 coins cover one box, and 10 coins take 0.01 off.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.widget.dialog.OpenBoxDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: buying boxes, OpenBoxDialog -> PlaceOrderActivity -> pay page or the box. */
public class PlaceOrderActivityTest extends AppTestBase {

    /**
     * Taps the open-box image and returns the dialog once it is shown.
     */
    static OpenBoxDialog openDialog(BoxDetailsActivity d) {
        d.iv_open_box.performClick();
        waitUntil(() -> dialog(d, OpenBoxDialog.class) != null);
        return dialog(d, OpenBoxDialog.class);
    }

    /** Ticks the agreement and taps the 1/3/5 button of the dialog shown on box 1's details. */
    static PlaceOrderActivity buy(BoxDetailsActivity details, int button) {
        // ll_tips toggles the agreement tick, so buy expects the tick to be off when the dialog
        // opens.
        OpenBoxDialog dialog = openDialog(details);
        dialog.getView().findViewById(R.id.ll_tips).performClick();
        dialog.getView().findViewById(button).performClick();
        PlaceOrderActivity place = follow(PlaceOrderActivity.class);
        // Either the coin checkbox or the no-deduction label appears once the page knows the
        // balance. buy returns only after that, so callers can tap rl_use_beans at once.
        waitUntil(() -> place.iv_beans_check.getVisibility() == View.VISIBLE || place.tv_no_beans_deduction.isShown());
        return place;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Expects at least one stored order and returns the newest, which is the last one in the list.
     */
    private static State.BoxOrder lastOrder() {
        synchronized (state()) {
            return state().boxOrders.get(state().boxOrders.size() - 1);
        }
    }

    @Test
    public void agreementGuardThenCoinsCoverTheOrderAndTheBoxIsReady() {
        // 50000 coins is more than one box costs, so the deduction is capped at the price.
        BoxDetailsActivity d = BoxDetailsActivityTest.openDetails(50000);
        // frames only when the clock is moved, to see the box pictures float
        ShadowChoreographer.setPaused(true);
        OpenBoxDialog dialog = openDialog(d);
        View v = dialog.getView();
        // Three boxes cost 3 × 9.90 = 29.70, and five cost 5 × 9.90 = 49.50.
        assertEquals("￥9.90", text(v.findViewById(R.id.tv_price_one)));
        assertEquals("￥29.70", text(v.findViewById(R.id.tv_price_three)));
        assertEquals("￥49.50", text(v.findViewById(R.id.tv_price_five)));
        View pictures = v.findViewById(R.id.rl_show_multi);
        for (int i = 0; i < 10; i++) {
            idleFor(50);
        }
        assertNotEquals(0f, pictures.getTranslationY());
        ShadowChoreographer.setPaused(false);
        idleFor(3000);

        // Without the tick, tapping a buy button only shows the agreement toast.
        v.findViewById(R.id.ll_one).performClick();
        assertEquals("请认真阅读《用户协议》并同意", ShadowToast.getTextOfLatestToast());
        // These two taps tick and then untick, so the three-box tap starts nothing; a third tap
        // ticks again, and the one-box tap then closes the dialog.
        v.findViewById(R.id.ll_tips).performClick();
        v.findViewById(R.id.ll_tips).performClick();
        v.findViewById(R.id.ll_three).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        v.findViewById(R.id.ll_tips).performClick();
        v.findViewById(R.id.ll_one).performClick();
        assertNull(dialog(d, OpenBoxDialog.class));

        PlaceOrderActivity place = follow(PlaceOrderActivity.class);
        waitUntil(() -> place.iv_beans_check.getVisibility() == View.VISIBLE);
        assertEquals("x1", place.tv_count.getText().toString());
        // The deduction is set by the price, not the balance: 9.90 needs 9900 of the 50000 coins.
        assertEquals("9900", place.tv_beans_deduction.getText().toString());
        assertEquals("9.9", place.tv_beans_deduction_price.getText().toString());
        place.rl_use_beans.performClick();
        // With coins covering everything, the total is 0.00 and the struck-through price line is
        // shown.
        assertEquals("0.00", place.tv_total_price.getText().toString());
        assertTrue(place.ll_total_price_discard.isShown());
        place.tv_submit.performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        State.BoxOrder order = lastOrder();
        // A fully coin-paid order is stored with type 2, coin 9900 and status 3. It leaves 50000 −
        // 9900 = 40100 coins and goes straight to the open-box page for its repository entry.
        assertEquals(2, order.type);
        assertEquals(9900, order.coin);
        assertEquals(3, order.status);
        assertEquals(40100, state().users.get(0).coin);
        OpenBoxActivity box = follow(OpenBoxActivity.class);
        assertEquals(order.repoId, box.getIntent().getStringExtra("id"));
        assertTrue(place.isFinishing());
    }

    @Test
    public void fewerThanTenCoinsCannotBeUsedAndTheOrderWaitsForPayment() {
        // 9 coins are fewer than the 10 that make 0.01, so the coin row is hidden and tapping it
        // leaves the total at 5 × 9.90 = 49.50.
        PlaceOrderActivity place = buy(BoxDetailsActivityTest.openDetails(9), R.id.ll_five);
        assertFalse(place.ll_has_beans.isShown());
        place.rl_use_beans.performClick();
        assertEquals("49.50", place.tv_total_price.getText().toString());
        place.tv_submit.performClick();
        waitUntil(() -> place.isFinishing());
        State.BoxOrder order = lastOrder();
        // With no coins used, the order has type 1 and stays in status 1. The pay page loads its
        // outTradeNo, and the balance stays at 9.
        assertEquals(1, order.type);
        assertEquals(1, order.status);
        assertEquals(5, order.num);
        assertEquals("49.50", order.payPrice);
        BrowserActivity pay = follow(BrowserActivity.class);
        String url = System.getProperty("blindbox.host") + "/h5/pay/order?outTradeNo=" + order.outTradeNo;
        assertEquals(url, shadowOf((WebView) pay.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals(9, state().users.get(0).coin);
    }

    @Test
    public void tenCoinsPayAPartAndAChangedBalanceIsRefused() {
        PlaceOrderActivity place = buy(BoxDetailsActivityTest.openDetails(10), R.id.ll_three);
        // 10 coins are worth 0.01, so three boxes fall from 29.70 to 29.69.
        assertEquals("10", place.tv_beans_deduction.getText().toString());
        assertEquals("0.01", place.tv_beans_deduction_price.getText().toString());
        place.rl_use_beans.performClick();
        assertEquals("29.69", place.tv_total_price.getText().toString());
        // rl_use_beans toggles: the second tap restores 29.70 and hides the struck-through line,
        // and the third turns the deduction on again.
        place.rl_use_beans.performClick();
        assertEquals("29.70", place.tv_total_price.getText().toString());
        assertFalse(place.ll_total_price_discard.isShown());
        place.rl_use_beans.performClick();

        // The balance is changed behind the page's back. Submitting with 9 coins is refused with a
        // toast, no order is stored and the page stays open.
        synchronized (state()) {
            state().users.get(0).coin = 9;
        }
        place.tv_submit.performClick();
        waitUntil(() -> "鲸币余额已变化，请重新下单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state().boxOrders.isEmpty());
        assertFalse(place.isFinishing());

        // With the balance back at 10, the order goes through as type 3, using 10 coins and
        // leaving 29.69 to pay. It is in status 1 and leaves a balance of 0, and the pay page
        // follows.
        synchronized (state()) {
            state().users.get(0).coin = 10;
        }
        place.tv_submit.performClick();
        waitUntil(() -> place.isFinishing());
        State.BoxOrder order = lastOrder();
        assertEquals(3, order.type);
        assertEquals(10, order.coin);
        assertEquals("29.69", order.payPrice);
        assertEquals(1, order.status);
        assertEquals(0, state().users.get(0).coin);
        follow(BrowserActivity.class);
    }
}
