package com.fenbevex.android.stormshield;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.ui.savedlocations.ShadowPlacesGeocoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (see README). It starts the stand-in server before the app is created, then
 * plays the device with Robolectric: the location permission is granted and the device is in
 * Norman, OK 73069 (its location and its Geocoder address). It finds the manifest's launcher
 * activity and creates it; an activity that finishes in onCreate is destroyed and the activity it
 * started is followed; the one that stays is started and shown. When that screen's list has
 * loaded, a picture of the window is written to target/start.png. Not a test; run it with
 * -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPlacesGeocoder.class)
public class Start {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        App app = App.get();
        TestSupport.putDeviceAt(35.22, -97.44);
        ShadowPlacesGeocoder.place("Norman, OK 73069", 35.22, -97.44, "Norman", "Oklahoma", "73069");

        ActivityController<? extends Activity> controller = create(new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        while (controller.get().isFinishing()) {
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            controller.destroy();
            controller = create(next);
        }
        Activity activity = controller.start().postCreate(null).resume().visible().get();
        TestSupport.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        }, "a list on " + activity.getClass().getSimpleName());

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: " + activity.getClass().getName() + " shown, picture in target/start.png");
    }

    /** Creates the activity that the intent resolves to, as the device does first. */
    private static ActivityController<? extends Activity> create(Intent intent) throws ClassNotFoundException {
        ActivityInfo info = App.get().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).create();
    }
}
