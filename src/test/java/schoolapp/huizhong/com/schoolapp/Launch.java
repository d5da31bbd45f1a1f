/*
 * Starts the app the way the launcher would, with native graphics so that views draw real pixels.
 * The launcher activity's first started intent is taken as the main screen. The test builds it and
 * polls until the flipper holds one child per slide URL, which needs the server that Campus.start
 * provides. It then prints the visible texts by walking the view tree, and draws the decor view
 * into a bitmap saved as a PNG.
 */
package schoolapp.huizhong.com.schoolapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import schoolapp.huizhong.com.schoolapp.main.mode.Constant;

/**
 * The start (mvn test -Dtest=Launch): opens the manifest's launcher activity against the campus
 * server's replacement, follows it to the main screen, prints what that screen shows and writes
 * its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Campus.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the intent, so the test follows whatever the manifest names instead
        // of a fixed activity.
        Activity welcome = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Intent next = Campus.next(welcome);
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ViewFlipper slides = main.findViewById(R.id.slides);
        // A slide URL that fails to download leaves fewer children, and the wait ends in its
        // timeout assertion.
        Campus.await(() -> slides.getChildCount() == Constant.imgUrls.size());

        System.out.println("Main screen (" + main.getClass().getSimpleName() + "):");
        System.out.println("  slideshow: " + slides.getChildCount() + " images from " + Constant.imgUrls);
        View screen = main.getWindow().getDecorView();
        print(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        // PNG is lossless, so the quality argument of 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  picture: target/screen.png");
    }

    private static void print(View view) {
        // Buttons and edit texts print too, being TextView subclasses. Children of a hidden group
        // are still visited, but they are not shown, so they print nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
