/*
 * Launches the manifest's launcher activity on a fixed 360 by 640 dp xhdpi screen with native
 * graphics, waits for it to settle, then prints the visible view tree with ids and shown text and
 * renders the screen into a PNG. It asserts nothing and serves as a way to see the first screen
 * without a device.
 */
package com.fenvidor.search.game.free;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game as the Android host would (mvn -q test -Dtest=Start): launches the manifest's
 * launcher activity, prints what its screen shows and saves it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = Player.launch();
        // Two seconds of main-looper time let animations and delayed work finish before the screen
        // is read.
        Player.idle(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName() + ":");
        print(screen, "  ");
        // The bitmap takes the laid-out size of the whole window; a view of zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Only positive ids are looked up; views without an id print no name.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (Resources.NotFoundException e) {
            // An id that no resource names.
        }
        // TextViews print their text, other views their content description, if any.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        System.out.println(indent + view.getClass().getSimpleName() + id + (shown == null ? "" : " \"" + shown + "\""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed two spaces further in, so the indent shows the depth in the
                // tree.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
