/*
 * Walks the app from its launcher screen as a chain. Each activity is built from the intent the
 * previous one started, and the main looper runs until that activity starts another or 3 s pass.
 * The screen is then printed and saved before the walk moves on. The walk ends at the first screen
 * that starts nothing in time, and only then is the server stopped. Native graphics mode lets
 * drawing into a bitmap produce real pixels for the PNGs.
 */
package com.lormenix.puspeople;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import whpus.StubServer;

/**
 * The start (mvn -B test -Dtest=Launch): the host's part only. Starts the stand-in back end on this
 * machine, launches the manifest's LAUNCHER activity and starts each activity that a screen asks
 * for, as the system would; prints each screen's visible text and writes a PNG of it to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Port 0 is passed to StubServer.start. The base address it reports is published as the
        // puspeople.server property before any activity is built.
        StubServer server = StubServer.start(0);
        System.setProperty("puspeople.server", server.base());
        System.out.println("stand-in back end at " + server.base());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent is resolved through the package manager and made explicit, because
        // the loop below takes the class name from getComponent().
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers the screens from 1 in the output and in the PNG names. A null intent ends the
        // walk.
        for (int n = 1; intent != null; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Cleared so that only an intent started by this activity continues the walk.
            intent = null;
            // run the main looper until the screen starts another one or stays quiet for 3 s
            for (long quiet = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < quiet; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                // The 3 s deadline is fixed when this loop starts and is not extended, so a screen
                // that starts another one later than that ends the walk.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== screen " + n + ": " + cls.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // getLatestDialog is process-wide, so the isShowing check keeps a dismissed dialog out
            // of this screen's output.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the whole window is captured.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // For PNG the quality value has no effect, since the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  -> " + png.getPath());
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree, because the recursion below is
        // never reached for it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            // An empty EditText prints its hint in brackets, so empty inputs still appear in the
            // output. Other empty text views print nothing.
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            // Children keep the same indent, so a screen's lines come out flat. Only the dialog's
            // lines are set further in.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
