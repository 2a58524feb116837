package com.apps.SolarPanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airpush.sdk.Airpush;

public class SolarPanelActivity extends Activity implements SensorEventListener {
	
	ImageView bar;
	ImageView led1,led2,led3,led4,led5;
	RelativeLayout RL;
	
    private SensorManager mSensorManager;
    PowerManager.WakeLock wakeLock;
    private float lx;
	private Sensor mLight;
	int screenWidth, screenHeight;		
	double squareWidth, squareHeight;
	private double bar_width_perc = 1.0;
	private double bar_height_perc = 0.07;
	private double bar_topMargin_perc = 0;
	private double bar_leftMargin_perc = 0;
	
	private double led_width_perc = 0.09;
	private double led_height_perc = 0.09;
	private double led_topMargin_perc = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
        
        Airpush airpush = new Airpush(getApplicationContext());
        airpush.startPushNotification(false); 
        
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        squareWidth = (double)screenWidth/(double)screenHeight;
        // Multiplying the width fractions by height/width turns them into fractions of screen
        // height. LEDs end up 0.1035*screenHeight wide and 0.09*screenHeight tall, 1.15 times
        // wider than tall.
        squareHeight = (double)screenHeight/(double)screenWidth * 1.15;
        
        RL = (RelativeLayout) findViewById(R.id.RL);
        bar = (ImageView)findViewById(R.id.bar);
        led1 = (ImageView)findViewById(R.id.led1);
        led2 = (ImageView)findViewById(R.id.led2);
        led3 = (ImageView)findViewById(R.id.led3);
        led4 = (ImageView)findViewById(R.id.led4);
        led5 = (ImageView)findViewById(R.id.led5);
        
        // Five LEDs and six equal gaps fill the screen width. For 480x800, the LED width fraction
        // is 0.09*1.9167 ≈ 0.1725, so the gap is (1 - 0.8625)/6 ≈ 0.0229. Above a 0.2 LED fraction
        // the gap turns negative.
        double space_between = ( (1.0) - led_width_perc*squareHeight*5)/6;
        
        setAbsoluteLayout(bar, bar_width_perc, bar_height_perc, bar_leftMargin_perc, bar_topMargin_perc);
        // LED n sits after n gaps and n-1 LED widths.
        setAbsoluteLayout(led1, led_width_perc*squareHeight, led_height_perc, 1*space_between+0*(led_width_perc*squareHeight), led_topMargin_perc);
        setAbsoluteLayout(led2, led_width_perc*squareHeight, led_height_perc, 2*space_between+1*(led_width_perc*squareHeight), led_topMargin_perc);
        setAbsoluteLayout(led3, led_width_perc*squareHeight, led_height_perc, 3*space_between+2*(led_width_perc*squareHeight), led_topMargin_perc);
        setAbsoluteLayout(led4, led_width_perc*squareHeight, led_height_perc, 4*space_between+3*(led_width_perc*squareHeight), led_topMargin_perc);
        setAbsoluteLayout(led5, led_width_perc*squareHeight, led_height_perc, 5*space_between+4*(led_width_perc*squareHeight), led_topMargin_perc);
        
    }
 
    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    	// Stop sensor updates while the activity is not visible.
    	mSensorManager.unregisterListener(this);
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is acquired here and released in onPause. Keep the two balanced.
        wakeLock.acquire();
    	mSensorManager.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL);
    	
		SharedPreferences SP = 	PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Unset preferences show the indicator and select style 1.
		boolean checkbox = SP.getBoolean("checkboxLightIndicator", true);
		String listLI = SP.getString("listLI", "1"); 
		String listSP = SP.getString("listSP", "1"); 
		
		// set bar and leds visibility
		if(checkbox){
			bar.setVisibility(View.VISIBLE);
			led1.setVisibility(View.VISIBLE);
	    	led2.setVisibility(View.VISIBLE);
	    	led3.setVisibility(View.VISIBLE);
	    	led4.setVisibility(View.VISIBLE);
	    	led5.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
			led1.setVisibility(View.GONE);
	    	led2.setVisibility(View.GONE);
	    	led3.setVisibility(View.GONE);
	    	led4.setVisibility(View.GONE);
	    	led5.setVisibility(View.GONE);
		}
		
		// set bar type
		switch ( Integer.parseInt(listLI) ) {
		    case 1:
		    	bar.setBackgroundResource(R.drawable.circuit_bar_dark);
		        break;
		    case 2:
		        bar.setBackgroundResource(R.drawable.circuit_bar_light);
		        break;
		    case 3:
		        bar.setBackgroundResource(R.drawable.aluminium_bar_dark);
		        break;
		    case 4:
		        bar.setBackgroundResource(R.drawable.aluminium_bar);
		        break;
		}
		
		// set solar panel type
		switch ( Integer.parseInt(listSP) ) {
		    case 1:
		    	RL.setBackgroundResource(R.drawable.image3);
		        break;
		    case 2:
		    	RL.setBackgroundResource(R.drawable.image2);
		        break;
		}
    }
    
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
    	// For a light sensor, values[0] is ambient illuminance in lux.
    	lx = event.values[0];    
    	 
    	// Reset all LEDs first so they also go dark when the light drops.
    	led1.setBackgroundResource(R.drawable.led_off);
    	led2.setBackgroundResource(R.drawable.led_off);
    	led3.setBackgroundResource(R.drawable.led_off);
    	led4.setBackgroundResource(R.drawable.led_off);
    	led5.setBackgroundResource(R.drawable.led_off);
    	
    	// Thresholds are in lux and add up: 6000 lux lights the first three LEDs.
    	if(lx>5) led1.setBackgroundResource(R.drawable.led);
    	if(lx>999) led2.setBackgroundResource(R.drawable.led);
    	if(lx>4999) led3.setBackgroundResource(R.drawable.led);
    	if(lx>8999) led4.setBackgroundResource(R.drawable.led);
    	if(lx>14999) led5.setBackgroundResource(R.drawable.led);
    }
    
    public void setAbsoluteLayout(View view, double width_perc, double height_perc, double leftMargin_perc, double topMargin_perc) {
        // Margins are clamped at 0 and sizes at 1 pixel, so a negative gap yields a zero margin.
        int leftMargin = (int) Math.max(0, Math.round(screenWidth * leftMargin_perc));
        int topMargin = (int) Math.max(0, Math.round(screenHeight * topMargin_perc));
        int width = (int) Math.max(1, Math.round(screenWidth * width_perc));
        int height = (int) Math.max(1, Math.round(screenHeight * height_perc));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        params1.setMargins(leftMargin, topMargin, 0, 0);
        view.setLayoutParams(params1);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	Intent settingsActivity = new Intent(getBaseContext(),
                Preferences.class);
        startActivity(settingsActivity);
        // Returning false shows no menu, so the menu key opens settings directly.
        return false;
    }
    
}
