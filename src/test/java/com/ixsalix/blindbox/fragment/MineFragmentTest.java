/*
 * Tests the Mine tab: the user's profile, its shortcut buttons and tool tiles, pull to refresh,
 * and changing the avatar from a picked image. mineTab launches MainActivity, selects nav item 2
 * and waits for the name and balance, then clears started activities so later checks see only what
 * each tap starts. The avatar test runs the permission request, the image picker and the upload in
 * order, passing each result back to the main screen by hand.
 */
package com.ixsalix.blindbox.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.mine.activity.MyAddressActivity;
import com.ixsalix.blindbox.mine.activity.MyOrderActivity;
import com.ixsalix.blindbox.utils.Constant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import stub.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 (the Mine tab) and 14 (change avatar). */
public class MineFragmentTest extends AppTestBase {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private MainActivity main;

    private void mineTab(State.User user) {
        main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(2);
        // Both nickname and coin must match the seeded user, so the profile request has completed.
        waitUntil(() -> main.findViewById(R.id.tv_username) != null && text(R.id.tv_username).equals(user.nickname)
                && text(R.id.tv_my_beans).equals(String.valueOf(user.coin)));
        // Drops activities started while loading so started(...) below sees only those from taps.
        app.clearNextStartedActivities();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String avatarUrl() {
        // The URL handed to Glide, read from its target tag on iv_avatar; String.valueOf turns a
        // missing tag into "null", so contains checks just fail until it loads.
        return String.valueOf(main.findViewById(R.id.iv_avatar).getTag(R.id.glide_custom_view_target_tag));
    }

    private int badge() {
        // The drawable resource id set on iv_vip_status, used to tell the normal badge from the
        // vip one.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_vip_status)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Tiles are matched by their title text; a title with no tile fails the test.
     */
    private void tapTool(String title) {
        ViewGroup tools = main.findViewById(R.id.mine_tool);
        for (int i = 0; i < tools.getChildCount(); i++) {
            View tile = tools.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tool_item_title)).getText().toString().equals(title)) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsShortcuts() {
        State.User user = signIn(1234);
        mineTab(user);
        // A non-vip user gets user_normal.
        assertEquals(R.drawable.user_normal, badge());
        waitUntil(() -> avatarUrl().contains(user.avatar));

        main.findViewById(R.id.ll_wait_pay).performClick();
        Intent orders = started(MyOrderActivity.class);
        // The waiting-payment shortcut opens orders on page 1; ll_cancel opens page 5.
        assertEquals(1, orders.getIntExtra("currentSelectPage", -1));
        main.findViewById(R.id.ll_cancel).performClick();
        assertEquals(5, app.getNextStartedActivity().getIntExtra("currentSelectPage", -1));

        tapTool("地址管理");
        started(MyAddressActivity.class);
        tapTool("联系客服");
        Intent service = started(BrowserActivity.class);
        // The customer service tile opens the browser on Constant.SERVICE_URL.
        assertEquals(Constant.SERVICE_URL, service.getStringExtra("url"));

        // pull to refresh: the server's new profile is shown
        synchronized (state()) {
            user.nickname = "新名字";
            user.vip = true;
            user.coin = 77;
        }
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        refresh.autoRefresh();
        waitUntil(() -> {
            idleFor(100);
            // Waits for both the new balance and the end of the refresh, so name and badge are
            // checked after it finishes.
            return text(R.id.tv_my_beans).equals("77") && !refresh.isRefreshing();
        });
        assertEquals("新名字", text(R.id.tv_username));
        assertEquals(R.drawable.user_vip, badge());
    }

    @Test
    public void avatarIsPickedUploadedAndShown() throws Exception {
        State.User user = signIn(0);
        mineTab(user);
        // The public pictures directory; the one file written there is the image the picker shows
        // at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
        Files.write(new File(pictures, "me.png").toPath(), picture);
        View avatar = main.findViewById(R.id.iv_avatar);

        // permission denied: only a hint
        avatar.performClick();
        // The first tap asks for permissions rather than opening the picker.
        waitUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        runMainLooper();
        assertEquals("请先同意使用拍照和读取设备存储的权限", ShadowToast.getTextOfLatestToast());
        // The permission screen started for result is consumed, so the next check finds nothing
        // else.
        shadowOf(main).getNextStartedActivityForResult(); // the system's permission screen
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        // With camera and storage granted, the same tap starts the picker for result.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        avatar.performClick();
        runMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The picker is built from the started intent so it gets the same options.
        ISListActivity list = Robolectric.buildActivity(ISListActivity.class, pick.intent).setup().get();
        // The image list is the second child of the first view under the content root.
        ListView images = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        images.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        // Delivers the picker's result to the main screen, which uploads the image.
        shadowOf(main).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // Once the upload is stored, the stub server sets the avatar to a path under /img/upload/.
        waitUntil(() -> {
            synchronized (state()) {
                return user.avatar.startsWith("/img/upload/");
            }
        });
        String stored = user.avatar.substring("/img/upload/".length());
        // The stored upload is Base64 text, decoded and compared with the bytes written to me.png.
        assertArrayEquals(picture, Base64.getDecoder().decode(state().uploads.get(stored)));
        waitUntil(() -> avatarUrl().contains(user.avatar));
    }
}
