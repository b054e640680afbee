// Host stand-in (Robolectric): starts the app as its users run it, against the backend stand-in; not a test.
package stub.robolectric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import stub.server.Server;

/**
 * Not a test (surefire's default patterns skip it): "starts the app" the way its users run it. Starts
 * the backend stand-in on a free local port, points the app at it (blindbox.host), launches the
 * manifest's LAUNCHER activity under Robolectric, lets it run for a while, then prints the text of
 * every shown view in every window and saves a PNG screenshot.
 * Run: mvn -q test -Dtest=AppRunner [-Dapp.state=state.json] [-Dapp.seconds=4] [-Dapp.screenshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        String statePath = System.getProperty("app.state");
        String state = statePath == null ? null
                : new String(Files.readAllBytes(Paths.get(statePath)), StandardCharsets.UTF_8);
        Server server = Server.start(0, state);
        System.setProperty("blindbox.host", server.origin());
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            System.out.println("=== launching " + cls.getName() + " against " + server.origin());
            Robolectric.buildActivity(cls, launch).setup();
            // the app's clock runs while its requests go to the server for real
            long seconds = Long.parseLong(System.getProperty("app.seconds", "4"));
            for (int i = 0; i < seconds * 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
            for (String name : wmg.getViewRootNames()) {
                System.out.println("=== window " + name);
                dump(wmg.getRootView(name));
            }
            String png = System.getProperty("app.screenshot", "target/screenshot.png");
            Bitmap bmp = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
            try (OutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot " + Paths.get(png).toAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void dump(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println("TEXT: " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }
}
