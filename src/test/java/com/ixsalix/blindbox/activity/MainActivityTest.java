/*
 * Checks MainActivity's bottom navigation: three tabs in order with Home shown first, and
 * selecting the depository tab hides Home and sets the static pointPosition. It also checks back
 * presses: the first one warns with a toast, one more than 1.5 s later only warns again, and a
 * quick next one finishes the activity. The second test checks that recreating the activity on the
 * depository tab leaves exactly one BaseFragment visible.
 */
package com.ixsalix.blindbox.activity;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.fragment.DepositoryFragment;
import com.ixsalix.blindbox.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: the tabs found from the fragment package; switching; back twice exits. */
public class MainActivityTest extends AppTestBase {

    /**
     * Returns the first fragment of the class that is not hidden, so a tab that is added but
     * hidden does not count.
     */
    private static <T> T shown(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Test
    public void tabsInOrderSwitchAndBackTwiceExits() throws InterruptedException {
        signIn(0);
        MainActivity main = launch(MainActivity.class);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(3, menu.size());
        assertEquals("首页", menu.getItem(0).getTitle().toString());
        assertEquals("仓库", menu.getItem(1).getTitle().toString());
        assertEquals("我的", menu.getItem(2).getTitle().toString());
        assertTrue(menu.getItem(0).isChecked());
        assertTrue(shown(main, HomeFragment.class) != null);

        nav.setSelectedItemId(1);
        // The tab switch is not checked at once; the looper runs until the depository fragment
        // shows.
        waitUntil(() -> shown(main, DepositoryFragment.class) != null);
        assertTrue(menu.getItem(1).isChecked());
        assertEquals(null, shown(main, HomeFragment.class));
        assertEquals(1, MainActivity.pointPosition);

        // one back only warns; a second one after 1.5 s warns again
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A real sleep, not looper time, since the test expects the back timing to follow the wall
        // clock; 1600 ms passes the 1.5 s window.
        Thread.sleep(1600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        signIn(0);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) c.get().findViewById(R.id.nav_view)).setSelectedItemId(1);
        waitUntil(() -> shown(c.get(), DepositoryFragment.class) != null);
        // Recreation brings back fragments from saved state, and the count below fails if the
        // activity's own setup adds more that are visible.
        c.recreate();
        runMainLooper();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseFragment && !f.isHidden()).count());
    }
}
