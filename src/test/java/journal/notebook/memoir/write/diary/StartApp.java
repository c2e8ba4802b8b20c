/*
 * main passes the PNG path to the nested Launch test through the start.png system property,
 * because JUnitCore creates that class itself and hands it no arguments. Every failure's trace is
 * printed first, and the exit status is 0 only when the run succeeded.
 */
package journal.notebook.memoir.write.diary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric, writes a PNG of the window and prints the texts on screen. Not a test. */
public final class StartApp {
    public static void main(String[] args) {
        System.setProperty("start.png", args.length > 0 ? args[0] : "start.png");
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw produce real pixels, so the PNG shows the drawn window.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity activity = AppDriver.launch();
            View root = activity.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor view
            // still yields a 1-pixel image instead of an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Activity: " + activity.getClass().getName());
            System.out.println("Window: " + png);
            for (String text : AppDriver.texts(root)) System.out.println("  " + text);
        }
    }
}
