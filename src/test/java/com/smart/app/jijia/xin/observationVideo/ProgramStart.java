/*
 * Runs the app end to end under Robolectric and records what it draws. start() starts StubServer,
 * empties target/screens and builds MainActivity, then clicks through consent and every tab.
 * Between steps, settle() lets main-looper work and background replies finish before capture()
 * renders the current window into a numbered PNG and collect() appends its visible texts to
 * texts.txt. The shot counter and the texts writer are shared by all captures, so file prefixes
 * follow the order of capture calls, and texts must be open before the first capture.
 * openStarted() follows any activity a tab click launched and captures that too.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The program's start command (see README): starts the local stand-in server, launches MainActivity
 * under Robolectric with the real MyApplication, agrees to the consent dialog, visits every bottom tab,
 * and writes a PNG of each screen it reaches and the texts it shows to target/screens/.
 * Excluded from the test suite; run it with build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProgramStart {

    /**
     * Relative to the working directory; start() deletes the files already in it, so shots left by
     * a longer earlier run are not mixed with this run's.
     */
    private final File dir = new File("target/screens");
    /**
     * Opened in start() and closed in its finally block; every capture appends a header line
     * naming its PNG, followed by that screen's texts.
     */
    private PrintWriter texts;
    /**
     * Running capture number, printed with two digits as the file prefix so files sort in capture
     * order; for example, the third capture, named tab0, becomes 02-tab0.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.start();
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        texts = new PrintWriter(new File(dir, "texts.txt"), StandardCharsets.UTF_8.name());
        try {
            // setup() takes the activity through create, start and resume and makes its window
            // visible, so the decor view has a size before the first capture.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            MainActivity activity = controller.get();
            // The consent dialog is taken to be whichever dialog was shown last; if none appeared,
            // consent is null, the click is skipped and capture draws the activity window.
            Dialog consent = ShadowDialog.getLatestDialog();
            capture("consent", activity, consent);
            // The button id comes from the library's R class, not this package's R.
            View agree = consent == null ? null : consent.findViewById(com.smart.app.jijia.market.video.R.id.btnPositive);
            if (agree != null) {
                agree.performClick();
                settle();
            }
            capture("home", activity, null);
            ViewGroup tabs = activity.findViewById(R.id.tabLayout);
            // Each child of tabLayout is clicked as one tab; a missing tabLayout skips the loop,
            // leaving only the consent and home shots.
            for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                settle();
                capture("tab" + i, activity, null);
                // Runs after the tab's capture and consumes the intent that click started, so the
                // next tab's click is not paired with this one's activity.
                openStarted(activity, "tab" + i);
            }
        } finally {
            texts.close();
        }
    }

    /** Opens the activity of ours that the last click started, if any, and captures it. */
    private void openStarted(Activity from, String label) throws IOException {
        // Pops the oldest activity start the shadow recorded and not yet consumed; null means the
        // click started nothing.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return;
        }
        android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        // An explicit component wins, then the manifest match; with neither, the empty name makes
        // forName throw ClassNotFoundException, and the intent is only logged to texts.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null && info.activityInfo != null ? info.activityInfo.name : "";
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
            settle();
            capture(label + "-" + type.getSimpleName(), started.get(), null);
            // Ends the started activity's lifecycle after its shot, before the loop clicks the
            // next tab.
            started.pause().stop().destroy();
        } catch (ClassNotFoundException e) {
            texts.println("(started " + intent + ")");
        }
    }

    /**
     * Lets up to about 5 s pass. Each of 20 rounds advances the paused main looper by 200 ms of
     * looper time, then sleeps 50 ms of real time so background threads can post their results. An
     * interrupt ends the wait early.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void capture(String name, Activity activity, Dialog dialog) throws IOException {
        // A showing dialog has its own window, so its decor view is drawn instead of the
        // activity's; a dismissed dialog falls back to the activity.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String file = String.format("%02d-%s.png", shot++, name);
        // A view that was never laid out reports 0 by 0; clamping to 1 keeps createBitmap from
        // rejecting the size.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The white fill gives areas the view leaves transparent a background in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        texts.println("== " + file);
        collect(root);
    }

    private void collect(View view) {
        // A hidden view, or one with no part on screen, is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // The walk is depth first, so texts appear in view-tree order; empty TextViews add no
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
