/*
 * Runs the app for visual inspection rather than for assertions, following whichever activity the
 * launcher intent names. Each lux value goes to the fake light sensor in turn, and a snapshot of
 * the drawn screen is saved after each reading.
 */
package com.apps.SolarPanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Starts the app as the launcher does on a 480x800 screen and writes the screen after each light reading in -Dlux. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is resolved from the intent, so a change to the manifest's launcher entry is
        // followed without editing this code.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The lifecycle runs up to visible so the decor view is attached and measured; without
        // that its width and height would be zero.
        Activity activity = Robolectric.buildActivity(main, launch).create().start().resume().visible().get();
        // Without -Dlux the empty default splits into one empty entry, and Float.parseFloat throws
        // NumberFormatException on it, so nothing is written.
        for (String lux : System.getProperty("lux", "").split(",")) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(light).setValues(new float[] {Float.parseFloat(lux)}).setTimestamp(0).build());
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing yields real pixels only because the class runs in native graphics mode.
            screen.draw(new Canvas(bitmap));
            // The raw lux text becomes part of the file name, relative to the working directory.
            // If target does not exist, FileOutputStream throws FileNotFoundException.
            File file = new File("target/screen-" + lux + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The path is printed so each image can be found after the run.
            System.out.println(file);
        }
    }
}
