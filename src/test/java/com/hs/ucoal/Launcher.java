/*
 * Starts at the splash activity and replays the chain of activities it starts, taking each started
 * intent from the application's shadow and building it as the next screen. When five seconds pass
 * with no new start, the last screen counts as the resting one. Its visible texts are then printed
 * depth-first and its window is drawn to a PNG.
 */
package com.hs.ucoal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.ucoal.activity.ucoal.SplachActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, played as a device would: launches the manifest's launcher activity against the
 * stand-in server, follows each activity it starts until a screen stays, then prints that screen's
 * texts and saves its picture to target/screen.png. Run alone: mvn test -Dtest=Launcher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends ServerTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplachActivity.class).setup().get();
        while (true) {
            // Each screen gets a fresh five-second window, so a splash delay or a reply that
            // starts the next activity is still caught.
            long end = System.currentTimeMillis() + 5000;
            while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                    && System.currentTimeMillis() < end) {
                waitFor(() -> true);
                Thread.sleep(100);
            }
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // No start came within the window, so screen holds the last activity built.
            if (intent == null) {
                break;
            }
            // The intent names its target class, which is loaded and then built with the intent so
            // its extras reach it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        // The qualifiers fix the screen at 360x640dp at xhdpi, twice the base density, so a decor
        // spanning the screen gives a 720x1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all its children, so only what is on screen gets
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
