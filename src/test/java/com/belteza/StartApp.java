/*
 * Launches the intro screen with a launcher intent, lets queued work run, prints the texts of the
 * window's view tree, then draws the same decor view into a bitmap and writes it out as a PNG. The
 * view's size after setup decides the picture's size.
 */
package com.belteza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belteza.ui.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, prints the texts on its screen and saves a picture of it to
 * the file named by -Dscreen (target/screen.png). Not part of the test run: see the README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // setClassName makes the intent explicit, so the activity receives the ACTION_MAIN and
        // CATEGORY_LAUNCHER intent the home screen would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), IntroActivity.class.getName());
        Activity activity = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        // Pending work has to finish first, so that anything loaded after setup is on screen
        // before texts are read and pixels drawn.
        idle();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Drawing yields real pixels only under the NATIVE graphics mode set on the class.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE returns before the recursion,
     * so its whole subtree is skipped. EditText is tested before TextView because it is a
     * subclass: it prints its hint in brackets and then its text, even when empty, while other
     * TextViews print only non-empty text.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
