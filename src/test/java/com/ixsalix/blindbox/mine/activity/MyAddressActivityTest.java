/*
 * Tests of the address list and its add and edit forms, run against the stub server's stored
 * addresses. openList builds the list through an ActivityController kept in the list field, so
 * rows, back and later steps work on the most recently opened list. The signed-in user is kept in
 * user, so a second openList does not sign in again. rows waits for the list to settle on a given
 * count and reads each row as "name|default shown". The tests check the saved fields, the
 * pick-for-result mode, deletion, and that only one address is the default.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: my addresses (list, add, edit, delete, pick) and the default-address rule. */
public class MyAddressActivityTest extends AppTestBase {

    /**
     * Replaced by each call to openList.
     */
    private ActivityController<MyAddressActivity> list;
    private State.User user;

    private MyAddressActivity openList(Intent intent) {
        // Signs in only on the first call within a test.
        user = user != null ? user : signIn(0);
        list = Robolectric.buildActivity(MyAddressActivity.class, intent).setup();
        return list.get();
    }

    /** The rows the list shows once it shows the given number of rows: "name|default shown". */
    private List<String> rows(int count) {
        RecyclerView rlv = list.get().findViewById(R.id.rlv_data);
        // For count 0 it waits for the empty view, otherwise for exactly count laid-out rows.
        // While the loading dialog still shows, the rows may be stale.
        waitUntil(() -> !list.get().getLoadDialog().isShowing()
                && (count == 0 ? list.get().findViewById(R.id.ll_no_data).isShown() : rlv.isShown() && rlv.getChildCount() == count));
        List<String> rows = new ArrayList<>();
        // The isShown guard gives an empty list when the empty view has replaced the list.
        for (int i = 0; rlv.isShown() && i < rlv.getChildCount(); i++) {
            View row = rlv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|" + row.findViewById(R.id.tv_default_address).isShown());
        }
        return rows;
    }

    private void back() {
        // Pausing and resuming the list stands for coming back to it from a form; the later rows
        // calls rely on the resumed list showing the stored addresses again.
        list.pause().resume();
    }

    private static State.Address stored(String name) {
        // Looks up an address by name under the state lock, and fails the test when no address has
        // that name.
        synchronized (state()) {
            for (State.Address a : state().addresses) if (name.equals(a.name)) return a;
        }
        throw new AssertionError("no address " + name);
    }

    private static void addInState(State.User user, String name, int type) {
        // Adding the current count to the clock gives each address a later creation time even
        // within one millisecond, so the order of addInState calls is the creation order.
        long created = System.currentTimeMillis() + state().addresses.size();
        State.Address a = address(user, name, "北京市 北京市 东城区 1号", type);
        a.phone = "13900000000";
        a.province = "北京市";
        a.city = "北京市";
        a.district = "东城区";
        a.detailAddress = "1号";
        a.gmtCreate = created;
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void save(Activity form, String toast) {
        // Resetting the toasts stops an earlier toast from satisfying the wait; a null toast means
        // the form is expected to save and finish.
        ShadowToast.reset();
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> toast == null ? form.isFinishing() : toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addEditDeleteAndPickAnAddress() {
        openList(new Intent());
        assertEquals(0, rows(0).size());

        list.get().findViewById(R.id.tv_add_address).performClick();
        AddAddressActivity add = follow(AddAddressActivity.class);
        type(add, R.id.et_consignee, "张三");
        type(add, R.id.et_mobile, "12812345678");
        type(add, R.id.et_address_detailed, "长安街1号");
        // Without a region, the form refuses with the incomplete-info toast.
        save(add, "请输入完整信息");
        add.findViewById(R.id.tv_region_select).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> confirm = new ArrayList<>();
        // The region picker's confirm button is found by its text and keeps the picker's initial
        // choice, which must have three space-separated parts.
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        ((Button) confirm.get(0)).performClick();
        String region = ((TextView) add.findViewById(R.id.tv_region_select)).getText().toString();
        assertEquals(3, region.split(" ").length);
        // A number starting with 128 is refused; one starting with 138 is accepted.
        save(add, "输入的手机号有误");
        type(add, R.id.et_mobile, "13812345678");
        save(add, null);

        State.Address saved = stored("张三");
        // The stored address joins the region and the detail with a space. The first address gets
        // type 0, which shows as the default.
        assertEquals(region + " 长安街1号", saved.address);
        assertEquals(0, saved.type); // the first address is the default
        back();
        assertEquals(List.of("张三|true"), rows(1));

        // edit
        RecyclerView rlv = list.get().findViewById(R.id.rlv_data);
        rlv.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        EditAddressActivity edit = follow(EditAddressActivity.class);
        // The edit form is filled from the saved address, and saving a new name changes that same
        // stored object.
        assertEquals("长安街1号", ((EditText) edit.findViewById(R.id.et_address_detailed)).getText().toString());
        type(edit, R.id.et_consignee, "李四");
        save(edit, null);
        assertEquals("李四", saved.name);
        back();
        assertEquals(List.of("李四|true"), rows(1));

        // pick one for the pick-up page
        Intent pick = new Intent(list.get(), MyAddressActivity.class).putExtra("isSelectForResult", true);
        MyAddressActivity chooser = openList(pick);
        rows(1);
        ((RecyclerView) chooser.findViewById(R.id.rlv_data)).getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        SearchUserAddressApi.AddressData chosen = shadowOf(chooser).getResultIntent().getParcelableExtra("addressData");
        assertEquals(saved.id, chosen.getId());

        // delete
        ((RecyclerView) chooser.findViewById(R.id.rlv_data)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting from the chooser empties the list; the stored address remains, with open set to
        // 0.
        assertEquals(0, rows(0).size());
        assertEquals(0, saved.open);
    }

    @Test
    public void onlyOneAddressIsTheDefault() {
        user = signIn(0);
        // 甲 is the default and is created before 乙.
        addInState(user, "甲", 0);
        addInState(user, "乙", 1);
        openList(new Intent());
        assertEquals(List.of("甲|true", "乙|false"), rows(2));

        // a new default replaces the old one
        list.get().findViewById(R.id.tv_add_address).performClick();
        AddAddressActivity add = follow(AddAddressActivity.class);
        type(add, R.id.et_consignee, "丙");
        type(add, R.id.et_mobile, "13812345678");
        ((TextView) add.findViewById(R.id.tv_region_select)).setText("北京市 北京市 东城区");
        type(add, R.id.et_address_detailed, "2号");
        ((Switch) add.findViewById(R.id.s_set_default)).setChecked(true);
        save(add, null);
        back();
        assertEquals(List.of("丙|true", "乙|false", "甲|false"), rows(3));

        // deleting the default: the newest one becomes the default
        ((RecyclerView) list.get().findViewById(R.id.rlv_data)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the default 丙 makes the newest remaining address, 乙, the default.
        assertEquals(List.of("乙|true", "甲|false"), rows(2));

        // saved without a district: the parts it has are sent as they are, and the shop asks for the rest
        synchronized (state()) {
            // Emptying the district in state makes the edit form send an address without it, and
            // the server answers with the expected toast.
            stored("乙").district = "";
        }
        back();
        rows(2);
        ((RecyclerView) list.get().findViewById(R.id.rlv_data)).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        save(follow(EditAddressActivity.class), "请填写完整的收货信息");
    }
}
