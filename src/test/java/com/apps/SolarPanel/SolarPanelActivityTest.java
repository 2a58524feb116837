/*
 * Robolectric tests that start SolarPanelActivity through the package's launcher intent on a
 * 480x800 mdpi screen, with a fake light sensor registered. They check window flags, pixel layout
 * and the wake lock, then how LEDs follow lux readings, cleanup on pause, and how settings chosen
 * in Preferences are applied on resume. launch runs before every test, so each test gets a fresh
 * sensor manager, sensor and activity. The small helpers read the five LED views, background
 * resource ids and RelativeLayout parameters.
 */
package com.apps.SolarPanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SolarPanelActivityTest {

    private SensorManager sensors;
    private Sensor light;
    private ActivityController<SolarPanelActivity> controller;
    private SolarPanelActivity activity;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added before setup, because the activity registers for it while it
        // starts; the pause test relies on that registration.
        light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This fails unless the manifest's launcher entry is this activity, so the tests run the
        // real launch path.
        assertEquals(SolarPanelActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the layout and listeners
        // are already in place when each test begins.
        controller = Robolectric.buildActivity(SolarPanelActivity.class, launch).setup();
        activity = controller.get();
    }

    private ImageView[] leds() {
        return new ImageView[] {activity.led1, activity.led2, activity.led3, activity.led4, activity.led5};
    }

    private static int backgroundOf(View view) {
        // The drawable resource id the background was inflated from, which lets tests compare
        // backgrounds against R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * At mdpi one dp is one pixel, so these are exact pixel sizes; the top margin is always
     * expected to be zero.
     */
    private static void assertLayout(View view, int width, int height, int left) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(left, params.leftMargin);
        assertEquals(0, params.topMargin);
    }

    @Test
    public void launchLaysOutBarAndLedsFullScreenAndHoldsWakeLock() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertLayout(activity.bar, 480, 56, 0);
        // The LED offsets step by 94 or 93 pixels across the 480 pixel width.
        int[] lefts = {11, 105, 199, 292, 386};
        for (int i = 0; i < 5; i++) assertLayout(leds()[i], 83, 72, lefts[i]);
        assertTrue(activity.wakeLock.isHeld());
    }

    @Test
    public void readingsLightLedsAboveEachThresholdAndDarknessTurnsThemOff() {
        // Each pair sits one lux either side of a boundary: 6 lights one LED and 5 none, 1000
        // lights two and 999 one, and so on up to 15000 for all five. Sending them in order also
        // checks that LEDs go off when the level drops, and 0 clears them all.
        float[] lux = {6, 5, 1000, 999, 5000, 4999, 9000, 8999, 15000, 14999, 0};
        int[] lit = {1, 0, 2, 1, 3, 2, 4, 3, 5, 4, 0};
        for (int r = 0; r < lux.length; r++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(light).setValues(new float[] {lux[r]}).setTimestamp(0).build());
            for (int i = 0; i < 5; i++) {
                // LEDs below the lit count must show the led drawable and the rest led_off; the
                // message names the reading and the LED.
                assertEquals(lux[r] + " lux, LED " + (i + 1), i < lit[r] ? R.drawable.led : R.drawable.led_off, backgroundOf(leds()[i]));
            }
        }
    }

    @Test
    public void pauseReleasesWakeLockAndStopsListening() {
        // The activity itself is the registered listener for the light sensor.
        assertTrue(shadowOf(sensors).hasListener(activity, light));
        controller.pause();
        assertFalse(activity.wakeLock.isHeld());
        assertFalse(shadowOf(sensors).hasListener(activity));
    }

    @Test
    public void menuKeyOpensSettingsWhoseChoicesApplyOnResume() {
        assertEquals(View.VISIBLE, activity.bar.getVisibility());
        assertEquals(R.drawable.circuit_bar_dark, backgroundOf(activity.bar));
        assertEquals(R.drawable.image3, backgroundOf(activity.RL));

        // A full press, down then up, goes through the decor view, so the activity sees a real
        // menu key.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Only the intent is recorded, so the Preferences screen is built from it on the next
        // line.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preferences.class.getName(), started.getComponent().getClassName());
        Preferences settings = Robolectric.buildActivity(Preferences.class, started).setup().get();
        assertEquals(3, settings.getPreferenceScreen().getPreferenceCount());
        CheckBoxPreference indicator = (CheckBoxPreference) settings.findPreference("checkboxLightIndicator");
        ListPreference barStyle = (ListPreference) settings.findPreference("listLI");
        ListPreference panelStyle = (ListPreference) settings.findPreference("listSP");
        assertArrayEquals(new CharSequence[] {"1", "2", "3", "4"}, barStyle.getEntryValues());
        assertArrayEquals(new CharSequence[] {"1", "2"}, panelStyle.getEntryValues());

        // The expected bar drawable for list values 1 to 4, in order.
        int[] bars = {R.drawable.circuit_bar_dark, R.drawable.circuit_bar_light, R.drawable.aluminium_bar_dark, R.drawable.aluminium_bar};
        for (int style = 1; style <= 4; style++) {
            // Odd styles uncheck the indicator and pick panel 1; even styles check it and pick
            // panel 2. For example, style 3 gives a hidden bar and LEDs, aluminium_bar_dark and
            // image3.
            indicator.setChecked(style % 2 == 0);
            barStyle.setValue(String.valueOf(style));
            panelStyle.setValue(String.valueOf(2 - style % 2));
            // The setters save to shared preferences, and the activity reads them only on resume,
            // so a pause and resume is needed before the checks.
            controller.pause().resume();
            int shown = style % 2 == 0 ? View.VISIBLE : View.GONE;
            assertEquals(shown, activity.bar.getVisibility());
            for (ImageView led : leds()) assertEquals(shown, led.getVisibility());
            assertEquals(bars[style - 1], backgroundOf(activity.bar));
            assertEquals(style % 2 == 0 ? R.drawable.image2 : R.drawable.image3, backgroundOf(activity.RL));
        }
    }
}
