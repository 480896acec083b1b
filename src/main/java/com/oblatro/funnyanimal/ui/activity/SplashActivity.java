/*
 * Shows a full-screen splash for 3000 ms, then opens MainActivity and finishes itself. Meanwhile a
 * background thread reads and writes launch-tracking keys in shared preferences, so the splash
 * never waits on them. onDestroy cancels the pending switch if the splash goes away first.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created on the main thread, so the delayed Runnable runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }, 3000);

        // Records the first launch time; later launches at a different time enable ads
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing key reads as false, so a fresh install takes the first branch.
                Boolean first = CommonUtils.getSharedPreferences(SplashActivity.this).getBoolean("kRunFirstApp", false);
                if (!first) {
                    CommonUtils.getSharedPreferences(SplashActivity.this).edit().putBoolean("kRunFirstApp", true).commit();
                    // The stored time uses the same pattern as the comparison below, so equality
                    // depends only on the fields that pattern formats.
                    CommonUtils.getSharedPreferences(SplashActivity.this).edit()
                            .putString("kDayRunFirstApp", CommonUtils.formattedDateTime(System.currentTimeMillis(), "mm:HH dd/MM/yyyy")).commit();
                } else {
                    String firstDay = CommonUtils.getSharedPreferences(SplashActivity.this).getString("kDayRunFirstApp", "");
                    if (!firstDay.equals(CommonUtils.formattedDateTime(System.currentTimeMillis(), "mm:HH dd/MM/yyyy")))
                        CommonUtils.getSharedPreferences(SplashActivity.this).edit()
                                .putBoolean("kRunAd", true).commit();
                }
            }
        });
        // Runs off the main thread so the synchronous commit calls do not block the splash.
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its 3000 ms opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

}
