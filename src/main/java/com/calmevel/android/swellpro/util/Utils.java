package com.calmevel.android.swellpro.util;

import android.content.Context;

import com.calmevel.android.swellpro.communication.BluetoothConnection;
import com.calmevel.android.swellpro.communication.Connection;
import com.calmevel.android.swellpro.communication.WifiUdpConnection;

public class Utils {

    /**
     * Each constant creates a new Connection for the given context on every call. USB's name()
     * also supplies AppConstants.USB_TYPE_NAME, so renaming the constants changes that string.
     */
    public enum ConnectionType {

        BLUETOOTH {

            @Override
            public Connection getConnection(Context context) {
                return new BluetoothConnection(context);
            }
        },
        UDP {
            @Override
            public Connection getConnection(Context context) {
                return new WifiUdpConnection(context);
            }
        },
        USB {
            @Override
            public Connection getConnection(Context context) {
                return new com.calmevel.android.swellpro.connection.UsbConnection(context);
            }
        },
        TCP{
            @Override
            public Connection getConnection(Context context){
                return new WifiUdpConnection(context);
            }

        };

        public abstract Connection getConnection(Context context);
    }
}
