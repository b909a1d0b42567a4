/*
 * Starts the app under Robolectric and walks up to five of its screens. ConfiguredDevice starts
 * the local SellerServer before the app's own start and leaves it in a static field, which start()
 * reads. start() may log a seller in, builds the first intent, and then, for each screen, resolves
 * the intent to an activity class, sets it up, lets the main looper run, and prints and draws it.
 * The next screen is whatever that activity started, and print() reports the fragment tree, the
 * visible texts and any dialog still showing.
 */
package com.flipkart.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.server.SellerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, as Android starts it (README: "Start the app"). Not a test: surefire
 * runs it only when named, with -Dstart=(nothing: the launcher | an activity class | a deep-link URI) and
 * -Dseed=(seed file), and -Dsession=(sellerId:sessionId of the seed, as a device where the seller is logged in).
 * Each screen is printed and drawn to target/screens/N-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ServerSetup.ConfiguredDevice.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SellerServer server = ServerSetup.ConfiguredDevice.server;
        System.out.println("server " + server.getUrl() + " seed " + System.getProperty("seed", "stubs/seed.json"));
        Application app = RuntimeEnvironment.getApplication();
        // Only a value with exactly one colon logs in. The empty default splits into one part, so
        // by default no seller is logged in. The seller id is passed as both the first and the
        // third argument.
        String[] session = System.getProperty("session", "").split(":");
        if (session.length == 2) {
            SellerSessionManager.getInstance().onLogin(session[0], session[1], session[0], null, null);
        }
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else if (start.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
        } else {
            // A name beginning with a dot is taken relative to the app package, so ".X" becomes
            // the package name followed by ".X".
            intent = new Intent().setClassName(app, start.startsWith(".") ? app.getPackageName() + start : start);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The walk stops after the fifth screen, or sooner when a screen started nothing, because
        // getNextStartedActivity() then returns null.
        for (int n = 1; intent != null && n <= 5; n++) {
            Class<? extends Activity> type = resolve(intent);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The condition never holds, so each screen gets the full three seconds of main-looper
            // time for its network answers to arrive.
            ServerSetup.loopUntil(() -> false, 3000);
            print(n, activity, dir);
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        // An implicit intent is resolved through the manifest and made explicit in place, so the
        // activity is built with its component set.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("no activity of the manifest handles " + intent);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(int n, Activity activity, File dir) throws Exception {
        System.out.println("== screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
        View root = activity.getWindow().getDecorView();
        draw(root, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
        // The latest dialog Robolectric saw may belong to an earlier screen. It is printed and
        // drawn only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog " + dialog.getClass().getName() + ": " + texts);
            draw(dialog.getWindow().getDecorView(), new File(dir, n + "-" + activity.getClass().getSimpleName() + "-dialog.png"));
        }
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            System.out.println(indent + "fragment " + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
            // Child fragments are read only for added fragments, because a fragment that is not
            // attached has no child manager to give.
            if (fragment.isAdded()) {
                printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static void texts(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, and empty texts are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void draw(View view, File file) throws Exception {
        // A view that is not yet laid out has zero size, so the picture falls back to 480 by 800
        // pixels.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture " + file);
    }
}
