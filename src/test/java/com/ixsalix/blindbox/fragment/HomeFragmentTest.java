/*
 * Tests the Home tab: paging the server's boxes with their price, opening a box's details, the
 * rules page, the coin balance, and what happens offline. openHome signs in, builds MainActivity,
 * finds its HomeFragment and waits until the box pager and the balance are loaded. It keeps the
 * controller in the static main so other tests can reach the screen.
 */
package com.ixsalix.blindbox.fragment;

import androidx.fragment.app.Fragment;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.home.activity.BoxDetailsActivity;
import com.ixsalix.blindbox.home.activity.PlayRulesActivity;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.widget.dialog.OpenBoxDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the Home tab pages the server's boxes with their price and shows the coin balance. */
public class HomeFragmentTest extends AppTestBase {

    /** The main screen openHome started. */
    public static ActivityController<MainActivity> main;

    /** A signed-in user with the given coins on the main screen, its Home tab loaded. */
    public static HomeFragment openHome(long coins) {
        signIn(coins);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Keeps the last HomeFragment among the activity's fragments; if none exists, the wait
        // below fails on a null h.
        HomeFragment home = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // Copied to an effectively final local so the lambda can read it.
        HomeFragment h = home;
        waitUntil(() -> h.vp_content.getAdapter() != null && h.tv_beans_count.getText().toString().equals(String.valueOf(coins)));
        return h;
    }

    /** The box handed to the next started activity, which must be of the given class. */
    private static GetBoxListApi.BoxData startedBox(Class<?> cls) {
        // started checks the class; the box travels as a parcelable in the "data" extra.
        return started(cls).getParcelableExtra("data");
    }

    @Test
    public void boxPagesWithPriceAndBalanceAndTapOpensDetails() {
        HomeFragment home = openHome(12345);
        // Three box pages, the first priced 9.90.
        assertEquals(3, home.vp_content.getAdapter().getCount());
        assertEquals("9.90", home.tv_price.getText().toString());

        home.iv_prev.performClick();
        // prev on the first page leaves the pager at page 0.
        assertEquals(0, home.vp_content.getCurrentItem());
        home.iv_next.performClick();
        assertEquals("29.90", home.tv_price.getText().toString());
        // instantiateItem returns the page fragment for position 1, whose view may not exist yet.
        Fragment page = (Fragment) home.vp_content.getAdapter().instantiateItem(home.vp_content, 1);
        waitUntil(() -> page.getView() != null);
        page.getView().findViewById(R.id.iv_bottom).performClick();
        GetBoxListApi.BoxData box = startedBox(BoxDetailsActivity.class);
        assertEquals("2", box.getId());
        assertEquals("数码好物盲盒", box.getTitle());
        // ll_more_box opens details for the current page's box, here box 2 at 29.90.
        home.ll_more_box.performClick();
        assertEquals("29.90", startedBox(BoxDetailsActivity.class).getPrice());
        home.ll_play_func.performClick();
        PlayRulesActivity rules = follow(PlayRulesActivity.class);
        assertTrue(shownTexts().contains(rules.getString(R.string.home_play_rules)));

        // the balance is asked again when the tab comes back
        synchronized (state()) {
            // Changes only the server's balance, so the screen can show 777 only after a fresh
            // request.
            state().users.get(0).coin = 777;
        }
        MainActivity main = (MainActivity) home.getActivity();
        // Leaving for tab 1 and returning to tab 0 makes Home ask for the balance again.
        main.switchFragment(1);
        main.switchFragment(0);
        waitUntil(() -> home.tv_beans_count.getText().toString().equals("777"));
    }

    @Test
    public void withoutTheBoxListTheBoxButtonsDoNothing() {
        signIn(0);
        // offline makes requests fail, so the box list never loads and the network failure toast
        // appears.
        offline();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).ll_more_box.performClick();
                ((HomeFragment) f).iv_open_box.performClick();
            }
        }
        // Without a box list, neither button starts an activity or shows OpenBoxDialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(dialog(main.get(), OpenBoxDialog.class));
    }
}
