/*
 * Drives the a_2 base class. c() calls a(true) and b() before the base c(). connect() picks
 * between the two-argument and three-argument a overloads depending on a(addr), then calls further
 * a overloads with a fixed UUID string, channelId and a random UUID. Any exception is only logged.
 */
package com.calmevel.android.swellpro.communication;

import android.util.Log;

import com.geeksville.apiproxy.a_2;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnector extends a_2 {
    private static final String TAG = BluetoothConnector.class.getSimpleName();

    public int channelId = 0;

    @Override
    public void c() throws IOException {
        a(true);
        b();
        super.c();
    }

    public void connect(String addr, String apikey) {
        try {
            super.a();

            if (a(addr))
                a(addr, apikey, null);
            else
                a(addr, apikey);

            a("550e8400-e29b-41d4-a716-446655440000", channelId, 1, false);
            a(false, UUID.randomUUID());
        } catch (Exception e) {
            Log.e(TAG , "Failed to connect due to " + e);
        }
    }
}
