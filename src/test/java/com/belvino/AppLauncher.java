/*
 * Launches the app's starting screen inside a Robolectric test against a local stub server and
 * records what ends up on screen. main runs the launch test through JUnitCore and turns its result
 * into the process exit status. The test starts the stub first and writes its url into the static
 * SessionManager.LiveUrl before any activity exists, so the clients ServiceGenerator builds during
 * the run target the stub. It then follows started activities while running the main looper,
 * prints the final view tree, renders it to a PNG, and stops the stub in a finally block.
 */
package com.belvino;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belvino.constants.SessionManager;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: starts the server stand-in, points the app at it, launches the launcher
 * activity (-Dactivity=fully.qualified.Name to launch another), follows the activities it starts, prints the view
 * tree of the last one and writes target/screenshots/<SimpleName>.png. Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        // Prints each failure's full stack trace to stderr before the summary line.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("launch " + (result.wasSuccessful() ? "ok" : "FAILED"));
        // Exit status 0 on success and 1 otherwise, so scripts and build goals can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        StubServer server = StubServer.start(0);
        SessionManager.LiveUrl = server.url();
        try {
            String name = System.getProperty("activity", "com.belvino.splash.ImageSplashActivity");
            // setup() takes the activity through create, start, resume and making it visible, so
            // its views are attached to a window.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
            // At most ten hops, so activities that keep starting each other cannot loop forever.
            // Each hop first runs queued and delayed main-thread tasks for up to 4 seconds of
            // looper time, which lets timed transitions and posted callbacks fire.
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) break;
                // The started Intent is passed on, so its extras reach the next activity.
                activity = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            }
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            // Width and height come from the last layout; a zero size would make createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void dump(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with an id show its resource entry name after "#", and text views add their text
        // in quotes, one indented line per view.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
