package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.mine.fragment.MyOrderListFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.server.State;

/** The orders the order screens' tests start from: what buying, paying (by test only) and shop staff leave in the state. */
abstract class OrderTestBase extends AppTestBase {

    State.User user;
    State.Address home, office;

    @Before
    public void signInWithAddresses() {
        // The list's pay countdown ticks every 1 ms and each tick asks for a layout. Were every frame to move
        // the clock (Robolectric's default), tick and frame would drive each other and a single idle() would
        // run the whole pay window out. Frames run only as the tests move the clock (runMainLooper, idleFor).
        ShadowChoreographer.setPaused(true);
        user = signIn(0);
        home = address(user, "张三", "上海 上海市 浦东新区 世纪大道1号", 0);
        office = address(user, "李四", "北京 北京市 海淀区 中关村2号", 0);
    }

    /** A box order of 3 boxes of box 1 (or 2): 1 unpaid (payable for the given time), 3 paid by WeChat, 5 cancelled. */
    State.BoxOrder boxOrder(String boxId, int status, long payableMs) {
        State.Box box = state().box(boxId);
        State.BoxOrder o = new State.BoxOrder();
        o.id = state().newId();
        o.outTradeNo = "T" + o.id;
        o.userId = user.id;
        o.boxId = box.id;
        o.title = box.title;
        o.pic = box.pic;
        o.goodsPrice = box.price;
        o.num = 3;
        o.type = 1;
        o.status = status;
        o.orderPrice = o.payPrice = new BigDecimal(box.price).multiply(new BigDecimal(3)).toString();
        o.coinPrice = "0.00";
        o.gmtCreate = System.currentTimeMillis();
        o.expireAt = o.gmtCreate + payableMs;
        if (status == 3) {
            o.payType = 1;
            o.payTime = o.gmtCreate;
        }
        synchronized (state()) {
            state().boxOrders.add(o);
        }
        return o;
    }

    /**
     * A prize of box 1 (goods index g) sent to home: status 2 freight unpaid, 3 waiting to ship,
     * 4 shipped (with the carrier's events, newest first).
     */
    State.Prize prize(int g, int status) {
        State.Prize z = newPrize(user, g, status);
        z.gmtCreate = System.currentTimeMillis();
        z.remark = "请尽快发货";
        z.freight = state().freight;
        z.addressId = home.id;
        z.deliveryName = home.name;
        z.deliveryPhone = home.phone;
        z.deliveryAddress = home.address;
        if (status == 4) {
            z.logisticsName = "顺丰速运";
            z.expressCode = "SF1234567890";
            z.infoList.add(event("运输中", "快件已到达上海转运中心"));
            z.infoList.add(event("已揽收", "快件已被揽收"));
        }
        State.FreightOrder f = new State.FreightOrder();
        f.id = state().newId();
        f.outTradeNo = "F" + f.id;
        f.userId = user.id;
        f.prizeId = z.id;
        f.payPrice = state().freight;
        f.status = status == 2 ? 1 : 2;
        f.gmtCreate = z.gmtCreate;
        f.expireAt = z.gmtCreate + state().payWindowMs;
        if (f.status == 2) {
            f.payType = 1;
            f.payTime = f.gmtCreate;
        }
        synchronized (state()) {
            state().prizes.add(z);
            state().freightOrders.add(f);
        }
        return z;
    }

    private static State.Event event(String status, String context) {
        State.Event e = new State.Event();
        e.status = status;
        e.time = "2024-05-01 10:00:00";
        e.context = context;
        return e;
    }

    /** MyOrderActivity on the given tab, started as the app starts it. */
    static MyOrderActivity orders(int tab) {
        MyOrderActivity.startMyOrderActivity(launch(Activity.class), tab);
        return follow(MyOrderActivity.class);
    }

    /** The list of the tab shown (the only resumed page). */
    static RecyclerView shownList(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && f.isResumed()) {
                return f.getView().findViewById(R.id.rlv_data);
            }
        }
        throw new AssertionError("no order list shown");
    }

    /** The shown row of the order with this title, scrolled into view, or null. */
    static View row(FragmentActivity a, String title) {
        RecyclerView list = shownList(a);
        if (!list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runMainLooper();
            for (int c = 0; c < list.getChildCount(); c++) {
                View v = list.getChildAt(c);
                if (title.equals(text(v, R.id.tv_name))) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The titles of the shown tab's rows. */
    static List<String> titles(FragmentActivity a) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = shownList(a);
        for (int i = 0; list.isShown() && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // null while a list just loaded waits for its next frame's layout
            titles.add(h == null ? null : text(h.itemView, R.id.tv_name));
        }
        return titles;
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).isShown();
    }

    /** The picture Glide was asked to put into the view. */
    static String picture(View parent, int id) {
        return String.valueOf(((ImageView) parent.findViewById(id)).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
