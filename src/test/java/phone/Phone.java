package phone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What both programs' tests ask of the phone that Robolectric stands for. */
public final class Phone {
    private Phone() {
    }

    public static void grant(String... permissions) {
        // Grants are recorded on the shadow application, so later permission checks made by the
        // app under test see them as given.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Puts the device at the position, for the location stand-in. */
    public static void locate(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider gets this fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until the condition holds (replies come from another thread). */
    public static void await(BooleanSupplier done) {
        // Deadline ten seconds ahead: 10_000_000_000 ns is 10 s. nanoTime is used because it does
        // not jump with the wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idling runs the tasks already posted to the main looper, so callbacks posted by a
            // background thread since the last pass are delivered before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                // fail throws AssertionError, so the loop gives up roughly ten seconds after it
                // started.
                fail("timed out");
            }
            try {
                // The short pause lets the other thread post its reply instead of the loop
                // spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the manifest's launcher entry of the program whose classes lie in the package. */
    public static Activity launch(String programPackage) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Only activities of the test application's own package that answer MAIN with the LAUNCHER
        // category are considered.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first entry whose class name begins with the package plus a dot is taken, so
        // com.project.ydzy matches com.project.ydzy.X but not com.project.ydzyx.X. With no match,
        // orElseThrow raises NoSuchElementException.
        ActivityInfo entry = app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .map(r -> r.activityInfo).filter(a -> a.name.startsWith(programPackage + ".")).findFirst().orElseThrow();
        launcher.setClassName(app, entry.name);
        System.out.println("started: " + app.getClass().getName() + ", " + entry.name);
        // setup drives the activity through create, start, resume and visible, so the returned
        // activity is already on screen.
        return Robolectric.buildActivity(Class.forName(entry.name).asSubclass(Activity.class), launcher).setup().get();
    }

    /** Saves the screen, with the dialog shown over it, as a PNG and prints the texts on it. */
    public static void saveScreen(Activity activity, String path) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view that has not been laid out has
        // width 0, and createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        print(screen);
        // Only the most recent dialog is drawn, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A translucent black wash (alpha 0x99 of 0xFF) dims the screen, then the dialog is
            // drawn centred. For example, a 720 px screen and a 600 px dialog give an x offset of
            // (720 - 600) / 2 = 60 px.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            print(window);
        }
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not VISIBLE skips its whole subtree, so texts under a hidden parent are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, so texts print in the order the
            // layout holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
