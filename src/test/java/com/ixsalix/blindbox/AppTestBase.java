package com.ixsalix.blindbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.gson.factory.GsonFactory;
import com.ixsalix.blindbox.base.BaseApplication;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.ixsalix.blindbox.fragment.DepositoryFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.Server;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server) on a free local port,
 * pointed at it by the blindbox.host setting. Each test starts from the server's default state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    private static Server server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = Server.start(0, null);
        } else {
            server.reset(null);
        }
        online();
    }

    /** Points the app at a closed local port, so that its requests fail as with no network. */
    protected static void offline() {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("blindbox.host", "http://127.0.0.1:" + closed.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at the server again. */
    protected static void online() {
        System.setProperty("blindbox.host", server.origin());
    }

    /** Pulls up to load more while the server can't be reached, then once more when it can. */
    protected static void loadMoreAfterAFailure(SmartRefreshLayout refresh) {
        offline();
        loadMore(refresh);
        waitUntil(() -> {
            idleFor(10);
            return refresh.getState() != RefreshState.None;
        });
        waitUntil(() -> {
            idleFor(10);
            return refresh.getState() == RefreshState.None;
        });
        online();
        loadMore(refresh);
    }

    /** Pulls up to load more as soon as the layout is at rest. */
    private static void loadMore(SmartRefreshLayout refresh) {
        waitUntil(() -> {
            idleFor(10);
            return refresh.autoLoadMore();
        });
    }

    /** The depository remembers its page in a static; the next test starts from the prizes page. */
    @After
    public void forgetDepositoryPage() {
        DepositoryFragment.defaultShowItem = 0;
    }

    protected static State state() {
        return server.state();
    }

    /** Runs the app's main thread while its requests go to the server, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs what the main thread has due. While frames are paused (ShadowChoreographer.setPaused), layouts run
     * only when the clock moves, so this moves it one frame.
     */
    protected static void runMainLooper() {
        if (ShadowChoreographer.isPaused()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's clock run (delayed posts, countdowns). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user in the server's state, signed in on the app as LoginActivity leaves it. */
    protected static State.User signIn(long coins) {
        State s = state();
        State.User user = new State.User();
        user.id = s.newId();
        user.phone = "13800138000";
        user.nickname = "用户" + user.id;
        user.avatar = s.defaultAvatar;
        user.coin = coins;
        user.gmtCreate = System.currentTimeMillis();
        State.Session session = new State.Session();
        session.userId = user.id;
        session.refreshToken = "r" + s.newId();
        State.Token token = new State.Token();
        token.userId = user.id;
        token.refreshToken = session.refreshToken;
        token.accessToken = "a" + s.newId();
        token.expiresAt = System.currentTimeMillis() + s.accessTtlMs;
        synchronized (s) {
            s.users.add(user);
            s.sessions.add(session);
            s.tokens.add(token);
        }
        String json = "{\"accessToken\":\"" + token.accessToken + "\",\"refreshToken\":\"" + token.refreshToken + "\"}";
        MMKV.mmkvWithID(RuntimeEnvironment.getApplication().getPackageName()).putString("user_data", json);
        BaseApplication.getInstance().setRefreshTokenData(GsonFactory.getSingletonGson().fromJson(json, RefreshTokenData.class));
        return user;
    }

    /** An address of the user's, put into the server's state. */
    protected static State.Address address(State.User user, String name, String text, int type) {
        State.Address a = new State.Address();
        a.id = state().newId();
        a.userId = user.id;
        a.name = name;
        a.phone = "13900139000";
        a.address = text;
        a.type = type;
        synchronized (state()) {
            state().addresses.add(a);
        }
        return a;
    }

    /** A prize of the user's drawn from box 1 (goods index g), in the given status; not yet in the state. */
    protected static State.Prize newPrize(State.User user, int g, int status) {
        State.Box box = state().box("1");
        State.Goods goods = box.goods.get(g);
        State.Prize z = new State.Prize();
        z.id = state().newId();
        z.userId = user.id;
        z.boxId = box.id;
        z.goodsId = goods.id;
        z.boxGoodsTitle = goods.title;
        z.boxGoodsPic = goods.pic;
        z.boxGoodsPrice = goods.price;
        z.status = status;
        return z;
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The next activity the app asked to start, which must be of the given class. */
    protected static Intent started(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity the app asked for last, which must be of the given class. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** The shown dialog fragment of the given class, or null. */
    protected static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The text of the TextView of the given id under parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of every shown view in every window. */
    protected static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) {
            collect(wmg.getRootView(name), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
