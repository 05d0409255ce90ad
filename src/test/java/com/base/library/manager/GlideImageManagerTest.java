/*
 * Checks the image-loading manager under Robolectric by handing it file paths with a placeholder
 * and an error resource, then polling the ImageView until the drawable it shows changes. Before
 * each test a fresh activity is built with the ImageView as its content view. await drives the
 * main looper while background loads finish, and shownRes reports which resource the current
 * drawable came from. The tests also cover the bitmap-callback variant, the picker loader's
 * fallback image and a download from a local MockWebServer.
 */
package com.base.library.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alvilio.app.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
public class GlideImageManagerTest {
    private Activity activity;
    private ImageView imageView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ImageView(activity);
        activity.setContentView(imageView);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), and idles the main looper each round so that
     * results posted back to it get delivered; the test fails if the condition still doesn't hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private int shownRes() {
        Drawable drawable = imageView.getDrawable();
        // Returns 0 when nothing is shown; the tests wait for -1 as the sign that a decoded
        // bitmap, not a resource, has replaced the placeholder and error images.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void imagesLoadThroughGlideAppWithPlaceholderAndErrorImage() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        // A 40 by 30 PNG written with ImageIO gives the manager a real file to decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);

        GlideImageManager<String> manager = GlideImageManager.getInstance(activity);
        manager.displayImage(new File(activity.getCacheDir(), "missing.png").getPath(), imageView,
                R.drawable.default_circle_bg, R.drawable.default_acitive_bg);
        // Checked straight after the call, before the looper runs, so the load can't have finished
        // yet.
        assertEquals("the placeholder while loading", R.drawable.default_circle_bg, shownRes());
        // The file doesn't exist, so the load fails and the error resource replaces the
        // placeholder.
        await(() -> shownRes() == R.drawable.default_acitive_bg);

        // The last two numbers ask for a 20 by 10 result, which is checked below against the 40 by
        // 30 source.
        manager.displayImage(file.getPath(), imageView, R.drawable.default_circle_bg, R.drawable.default_acitive_bg, 20, 10);
        await(() -> shownRes() == -1);
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals("the file's image at the asked size", 20, shown.getWidth());
        assertEquals(10, shown.getHeight());

        // the picker's loader shows its default image when a file can't be read
        imageView.setImageDrawable(null);
        new GlideImageLoader().displayImage(activity, "/nowhere.jpg", imageView, 0, 0);
        await(() -> shownRes() == R.drawable.ic_default_image);
    }

    @Test
    public void theBitmapCallbackShowsThePlaceholderThenTheImage() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        GlideImageManager.getInstance(activity).displayImageCallBitmap(file.getPath(), imageView,
                R.drawable.default_circle_bg, R.drawable.default_acitive_bg);
        assertEquals(R.drawable.default_circle_bg, shownRes());
        // The bitmap arrives through the callback once the looper has delivered it.
        await(() -> shownRes() == -1);
        // No size is asked here, so the bitmap keeps the file's 40 px width.
        assertEquals(40, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void storingAnImageDownloadsIt() throws Exception {
        MockWebServer server = new MockWebServer();
        // The test only counts requests that reach the server, so the body need not be a real
        // image.
        server.enqueue(new MockResponse().setBody("image"));
        GlideImageManager.getInstance(activity).storeImageFromService(server.url("/a.png").toString());
        // Waits for exactly one request to arrive; the stored result is not inspected.
        await(() -> server.getRequestCount() == 1);
        server.shutdown();
    }
}
