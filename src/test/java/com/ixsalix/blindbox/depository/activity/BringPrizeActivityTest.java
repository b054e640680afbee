/*
 * Exercises shipping prizes from the "My prizes" page of the depository tab against the stub
 * server's state. Each test seeds addresses and prizes through the base class helpers, opens the
 * page, taps a row's pick button and follows the started BringPrizeActivity. It then checks both
 * the screen and what the server recorded on the prizes and freight orders. One waiting prize goes
 * straight to the shipping page with a charged freight, while three or more first get a dialog
 * offering one or all, and ship free. The last test checks that typed remarks stay with their
 * prizes as list rows are reused.
 */
package com.ixsalix.blindbox.depository.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.depository.DepositoryTestBase;
import com.ixsalix.blindbox.depository.fragment.MyPrizeFragment;
import com.ixsalix.blindbox.mine.activity.MyAddressActivity;
import com.ixsalix.blindbox.mine.activity.MyOrderActivity;
import com.ixsalix.blindbox.net.bean.PrizeData;
import com.ixsalix.blindbox.widget.dialog.BringFinishDialog;
import com.ixsalix.blindbox.widget.dialog.BringPrizeAlertDialog;
import com.ixsalix.blindbox.widget.dialog.ShowFreightRemarksDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: shipping prizes from "My prizes". */
public class BringPrizeActivityTest extends DepositoryTestBase {

    /**
     * Shadow of the application, used to peek at and consume the activities each step starts.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void oneOrTwoPrizesGoToTheDefaultAddressAndTheFreightPage() {
        // The type-1 address is seeded only to show that the page fills in the type-0 address
        // instead.
        address("李四", 1);
        State.Address home = address("张三", 0);
        // Goods index 2 in status 1; the status must become 2 once the freight order is made.
        State.Prize doll = prize(2, 1);
        View root = depository(R.id.tv_my_prize, MyPrizeFragment.class).getView();
        waitUntil(() -> rows(root) == 1);
        // With a single waiting prize, the pick button starts BringPrizeActivity directly, with no
        // choice dialog.
        row(root, 0, R.id.tv_go_pick).performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);

        BringPrizeActivity bring = follow(BringPrizeActivity.class);
        View page = bring.getWindow().getDecorView();
        // The freight remarks dialog is already up when the page opens.
        assertNotNull(dialog(bring, ShowFreightRemarksDialog.class));
        waitUntil(() -> text(page, R.id.tv_name).equals("张三"));
        assertEquals(home.address, text(page, R.id.tv_address));
        // fewer than 3: the freight for the address
        waitUntil(() -> shownTexts().contains("￥10.00"));
        // The remark field is edited only after tapping ll_input_remarks opens it.
        bring.findViewById(R.id.ll_input_remarks).performClick();
        ((EditText) bring.findViewById(R.id.et_remarks)).setText("周末送货");

        bring.findViewById(R.id.tv_bring_sure).performClick();
        // The asserts below rely on the server having handled the order by the time the browser is
        // started.
        waitUntil(() -> app.peekNextStartedActivity() != null);
        assertEquals(2, doll.status);
        assertEquals("周末送货", doll.remark);
        assertEquals(home.id, doll.addressId);
        State.FreightOrder freight = state().freightOrders.get(0);
        assertEquals(1, freight.status);
        // The charged 10.00 matches the ￥10.00 shown for this address.
        assertEquals("10.00", freight.payPrice);
        Intent pay = started(BrowserActivity.class);
        // The payment URL is the configured host plus the freight payment path, keyed by the
        // order's outTradeNo.
        assertEquals(System.getProperty("blindbox.host") + "/h5/pay/freight?outTradeNo=" + freight.outTradeNo, pay.getStringExtra("url"));
        assertTrue(bring.isFinishing());
    }

    @Test
    public void threeOrMoreShipFreeToAnAddressPickedFromTheList() {
        // Only a type-1 address exists, so the page starts with no address filled in.
        State.Address office = address("李四", 1);
        State.Prize a = prize(1, 1);
        State.Prize b = prize(3, 1);
        State.Prize c = prize(4, 1);
        View root = depository(R.id.tv_my_prize, MyPrizeFragment.class).getView();
        waitUntil(() -> rows(root) == 3);

        // three waiting: this one alone, or all of them
        row(root, 0, R.id.tv_go_pick).performClick();
        // With three waiting, the pick button opens BringPrizeAlertDialog on the main screen
        // instead of starting an activity.
        waitUntil(() -> dialog(mainController.get(), BringPrizeAlertDialog.class) != null);
        dialog(mainController.get(), BringPrizeAlertDialog.class).getView().findViewById(R.id.tv_bring_one).performClick();
        // getNextStartedActivity consumes this start, so the later follow takes the one started by
        // the second tap.
        ArrayList<PrizeData> once = app.getNextStartedActivity().getParcelableArrayListExtra("prizeDataList");
        assertEquals(1, once.size());
        // Row 0 is c, the last prize seeded, since the list shows the highest id first.
        assertEquals(c.id, once.get(0).getId());
        row(root, 0, R.id.tv_go_pick).performClick();
        waitUntil(() -> dialog(mainController.get(), BringPrizeAlertDialog.class) != null);
        dialog(mainController.get(), BringPrizeAlertDialog.class).getView().findViewById(R.id.tv_bring_more).performClick();
        BringPrizeActivity bring = follow(BringPrizeActivity.class);

        // no default address yet
        idleFor(500);
        // With no address chosen, confirming only shows the toast asking for a delivery address;
        // the pause before it lets the address lookup settle.
        bring.findViewById(R.id.tv_bring_sure).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // a remark typed now is cleared when the address is picked
        RecyclerView items = bring.findViewById(R.id.rlv_data);
        // A remark typed in row 0 before an address is chosen; it is checked to be empty
        // afterwards.
        items.getChildAt(0).findViewById(R.id.ll_input_remarks).performClick();
        ((EditText) items.getChildAt(0).findViewById(R.id.et_remarks)).setText("周末送货");

        bring.findViewById(R.id.rl_no_address).performClick();
        // Peeked rather than consumed so follow can still take it; kept to pass back as the
        // request in receiveResult.
        Intent pick = app.peekNextStartedActivity();
        MyAddressActivity addresses = follow(MyAddressActivity.class);
        View list = addresses.getWindow().getDecorView();
        waitUntil(() -> rows(list) == 1);
        ((RecyclerView) list.findViewById(R.id.rlv_data)).getChildAt(0).performClick();
        // Tapping the only address row returns it as the result and finishes the list.
        assertTrue(addresses.isFinishing());
        // The list's result code and intent are delivered to bring by hand, with pick as the
        // original request.
        shadowOf(bring).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(bring.getWindow().getDecorView(), R.id.tv_name));
        // With three prizes the freight shows 免运费 rather than a price.
        assertTrue(shownTexts().contains("免运费"));
        // Runs the pending main-thread work so the rows reflect the picked address before their
        // remarks are read.
        runMainLooper();
        for (int i = 0; i < items.getChildCount(); i++) {
            assertEquals("", text(items.getChildAt(i), R.id.et_remarks));
        }

        bring.findViewById(R.id.tv_bring_sure).performClick();
        // A free shipment needs no payment, so confirming shows BringFinishDialog instead of
        // starting the browser.
        waitUntil(() -> dialog(bring, BringFinishDialog.class) != null);
        for (State.Prize z : new State.Prize[]{a, b, c}) {
            // Each prize ends at status 3 here, not the 2 of a charged shipment, and all point at
            // the picked address.
            assertEquals(3, z.status);
            assertEquals(office.id, z.addressId);
        }
        // Three freight orders are recorded, the first priced 0.00.
        assertEquals(3, state().freightOrders.size());
        assertEquals("0.00", state().freightOrders.get(0).payPrice);
        dialog(bring, BringFinishDialog.class).getView().findViewById(R.id.tv_see_order).performClick();
        Intent orders = started(MyOrderActivity.class);
        // The order screen opens on page 2.
        assertEquals(2, orders.getIntExtra("currentSelectPage", 0));
    }

    @Test
    public void eachRemarkStaysWithItsPrizeWhileTheListScrolls() {
        address("张三", 0);
        List<State.Prize> prizes = new ArrayList<>();
        // Goods indices run 0, 1, 2, 3, 4, 0, giving six prizes from five goods.
        for (int i = 0; i < 6; i++) {
            prizes.add(prize(i % 5, 1));
        }
        View root = depository(R.id.tv_my_prize, MyPrizeFragment.class).getView();
        waitUntil(() -> rows(root) == 6);
        row(root, 0, R.id.tv_go_pick).performClick();
        waitUntil(() -> dialog(mainController.get(), BringPrizeAlertDialog.class) != null);
        dialog(mainController.get(), BringPrizeAlertDialog.class).getView().findViewById(R.id.tv_bring_more).performClick();
        BringPrizeActivity bring = follow(BringPrizeActivity.class);
        waitUntil(() -> text(bring.getWindow().getDecorView(), R.id.tv_name).equals("张三"));

        // rows scrolled out are bound again to other prizes
        RecyclerView items = bring.findViewById(R.id.rlv_data);
        // Each pass scrolls one row height so position i gets laid out, while rows that left the
        // screen are reused for later positions.
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                items.scrollBy(0, items.getChildAt(0).getHeight());
                runMainLooper();
            }
            // Looked up by adapter position, not child index, because children are reused as the
            // list scrolls.
            View item = items.findViewHolderForAdapterPosition(i).itemView;
            item.findViewById(R.id.ll_input_remarks).performClick();
            ((EditText) item.findViewById(R.id.et_remarks)).setText("备注" + i);
        }
        bring.findViewById(R.id.tv_bring_sure).performClick();
        waitUntil(() -> dialog(bring, BringFinishDialog.class) != null);
        // Six distinct remarks, 备注0 to 备注5, mean no reused row wrote its text onto another prize.
        assertEquals(6, prizes.stream().map(z -> z.remark).filter(Objects::nonNull).distinct().count());
    }
}
