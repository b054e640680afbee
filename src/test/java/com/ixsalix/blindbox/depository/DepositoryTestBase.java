package com.ixsalix.blindbox.depository;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.State;

/** A signed-in user with what opening boxes leaves in the state: boxes in the repository, prizes, addresses. */
public abstract class DepositoryTestBase extends AppTestBase {

    protected State.User user;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void signInUser() {
        user = signIn(0);
    }

    /** An unopened box 1 of num boxes in "My boxes". */
    protected State.Repo repo(int num) {
        State.Box box = state().box("1");
        State.Repo r = new State.Repo();
        r.id = state().newId();
        r.userId = user.id;
        r.boxId = box.id;
        r.title = box.title;
        r.pic = box.pic;
        r.boxPrice = box.price;
        r.num = num;
        r.gmtCreate = System.currentTimeMillis();
        synchronized (state()) {
            state().repos.add(r);
        }
        return r;
    }

    /** A prize drawn from box 1 (goods index g) one day ago, valid 30 days, in the given status. */
    protected State.Prize prize(int g, int status) {
        State.Box box = state().box("1");
        State.Goods goods = box.goods.get(g);
        State.Prize z = newPrize(user, g, status);
        z.boxTitle = box.title;
        z.boxPic = box.pic;
        z.boxGoodsMarketPrice = goods.marketPrice;
        z.costPrice = "9.90";
        z.gmtCreate = System.currentTimeMillis() - 24 * 3600 * 1000L;
        z.expireTime = 30L * 24 * 3600 * 1000;
        synchronized (state()) {
            state().prizes.add(z);
        }
        return z;
    }

    /** An address of the user's on a street number equal to its id. */
    protected State.Address address(String name, int type) {
        State.Address a = address(user, name, null, type);
        a.address = "上海 上海市 浦东新区 世纪大道" + a.id + "号";
        return a;
    }

    /** Starts the main screen, taps the depository tab and then its page tab (tv_my_prize / tv_my_box). */
    protected <T extends Fragment> T depository(int pageTab, Class<T> page) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(1);
        waitUntil(() -> main.findViewById(pageTab) != null);
        main.findViewById(pageTab).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (page.isInstance(child)) {
                    return page.cast(child);
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The view of the given id in row i of the list rlv_data under root. */
    protected static View row(View root, int i, int id) {
        RecyclerView list = root.findViewById(R.id.rlv_data);
        return list.getChildAt(i).findViewById(id);
    }

    protected static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.rlv_data);
        return list.getAdapter().getItemCount();
    }
}
