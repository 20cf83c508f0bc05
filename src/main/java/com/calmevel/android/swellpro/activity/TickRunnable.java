package com.calmevel.android.swellpro.activity;

class TickRunnable implements Runnable
{

    final BaseActivity activity;

    TickRunnable(BaseActivity baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public void run()
    {
        // Keeps ticking every second while the activity asks for it
        if ((this.activity.onTick(++this.activity.tickCount)))
        {
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
