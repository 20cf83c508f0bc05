package com.calmevel.android.swellpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.http.util.ServerConfig;
import com.calmevel.stub.http.ApiServer;
import com.calmevel.stub.rtk.BaseStation;
import com.facebook.soloader.SoLoader;
import com.torbetra.bluetooth.ConnectPerformer;
import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.hpcdif.HpcDiffHelp;
import com.torbetra.network.TorbetraService;
import com.torbetra.util.TaskManager;

import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's Application for Robolectric: Fresco's native loader finds no native library
 * directory there, so it is put in test mode before BriteVelApp.onCreate initialises Fresco.
 */
public class TestBriteVelApp extends BriteVelApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /** Starts the HTTP server stand-in and points the app at it, with its own Retrofit service and database. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl());
        // the Retrofit service and database are built once per process; each test gets its own
        for (String name : new String[]{"retrofit", "lineDatabase"}) {
            ReflectionHelpers.setStaticField(ApiClient.class, name, null);
        }
        return server;
    }

    /**
     * The RTK classes are process singletons, their handlers on the main looper that each test
     * resets: each test starts from new ones.
     */
    public static void newRtkLink() {
        ReflectionHelpers.setStaticField(GeneralBluetooth.class, "mGeneralBluetooth", null);
        ReflectionHelpers.setStaticField(ConnectPerformer.class, "mConnectPerformer", null);
        ReflectionHelpers.setStaticField(TorbetraCommand.class, "mTorbetraCommand", null);
        ReflectionHelpers.setStaticField(TorbetraService.class, "mTorbetraService", null);
        ReflectionHelpers.setStaticField(HpcDiffHelp.class, "mHpcDiffHelp", null);
        ReflectionHelpers.setStaticField(TaskManager.class, "instance", null);
    }

    /** The screen's connect bar, RTK chosen in its dialog, then the first device of the RTK list. */
    public static void pickRtkDevice(Activity screen) {
        screen.findViewById(R.id.re_connect).performClick();
        Dialog connection = ShadowDialog.getLatestDialog();
        ((RadioButton) connection.findViewById(R.id.gBT)).setChecked(true);
        connection.findViewById(R.id.connection_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment list = (DialogFragment) screen.getFragmentManager().findFragmentByTag("RTK selection dialog");
        ListView devices = (ListView) list.getView().findViewById(R.id.listview);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
    }

    /** The RTK link's current socket. */
    public static BluetoothSocket rtkSocket() {
        return ReflectionHelpers.getField(ConnectPerformer.getConnectPerformer().getReceive().getComm(), "mSocket");
    }

    /** Puts the base-station stand-in at the far end of the RTK link's current socket. */
    public static void attachStation(BaseStation station) {
        ShadowBluetoothSocket socket = shadowOf(rtkSocket());
        station.attach(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
    }

    public static void stopServer(ApiServer server) {
        server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    /** Runs the main looper alongside real time until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, 10);
    }

    public static void await(Callable<Boolean> condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 50 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.call());
    }
}
