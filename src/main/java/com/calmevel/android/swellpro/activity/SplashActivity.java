/*
 * Start screen that schedules SplashNavigator 500 ms after creation. startTargetActivity starts
 * any given activity class from the given context.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    Context context;

    private void launchApp() {
        scheduleLaunch();
    }

    private void scheduleLaunch() {
        // new Handler() binds to the looper of the calling thread, here the main thread in
        // onCreate, so SplashNavigator runs there after 500 ms.
        new Handler().postDelayed(new SplashNavigator(this), 500);
    }

    protected void startTargetActivity(Context context, Class<?> cls) {

        Intent intent = new Intent(context, cls);

        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        launchApp();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
