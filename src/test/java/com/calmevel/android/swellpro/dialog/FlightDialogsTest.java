/*
 * Exercises the job report dialog and the two Bluetooth device-selection dialogs under
 * Robolectric. Setup nulls the static singletons of ApiClient and of the torbetra Bluetooth,
 * command and task classes by reflection. Teardown stops the local ApiServer and clears its URL
 * property when a test started one, and always disconnects the app's comm service. The report
 * helper hosts the dialog on a bare AppCompatActivity, fills it and presses yes. pickFirstDevice
 * drives FlightCheckActivity's connect bar through the connection dialog to a device list and taps
 * its first row. The tests check what was saved locally, uploaded, stored in preferences or opened
 * as a link.
 */
package com.calmevel.android.swellpro.dialog;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.activity.FlightCheckActivity;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.http.util.ServerConfig;
import com.calmevel.android.tta_pro.R;
import com.calmevel.stub.http.ApiServer;
import com.torbetra.bluetooth.ConnectPerformer;
import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.util.TaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The job report dialog (nothing in the app opens it yet, so a bare activity shows it), and the
 * Bluetooth device lists (the drone's and the RTK base station's) that the Google map screen's
 * connect bar opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class FlightDialogsTest {
    /**
     * Null unless the test started a server, which is what stop checks.
     */
    private ApiServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
            // Cleared only in this branch, because only the test that starts a server sets the
            // property.
            System.clearProperty(ServerConfig.PROPERTY);
        }
        ((BriteVelApp) RuntimeEnvironment.getApplication()).commService.disconnect();
    }

    @Before
    public void fresh() throws Exception {
        // process singletons: each test starts from new ones
        for (String name : new String[]{"retrofit", "lineDatabase"}) {
            // getDeclaredField throws if either name no longer exists, failing setup.
            // setAccessible is needed to write the field, and set takes a null target because the
            // field is static.
            Field field = ApiClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Same reset for the Bluetooth, connect, command and task singletons: each static holder
        // is set to null.
        ReflectionHelpers.setStaticField(GeneralBluetooth.class, "mGeneralBluetooth", null);
        ReflectionHelpers.setStaticField(ConnectPerformer.class, "mConnectPerformer", null);
        ReflectionHelpers.setStaticField(TorbetraCommand.class, "mTorbetraCommand", null);
        ReflectionHelpers.setStaticField(TaskManager.class, "instance", null);
    }

    /** Shows the report dialog as a finished job would, with the operator, spray amount and mode given. */
    private static ReportDialogFragment report(String muSpray, int mode) throws Exception {
        // A plain activity is enough, because the dialog only needs a support fragment manager to
        // show in.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReportDialogFragment report = new ReportDialogFragment();
        Bundle args = new Bundle();
        // A two-point path as JSON with an empty pump path. The end time is 600000 ms, ten
        // minutes, after the start, and the area is "1.5".
        args.putString("path", "[[116.1,39.9],[116.2,40.0]]");
        args.putString("pump_path", "[]");
        args.putLong("startTime", 1700000000000L);
        args.putLong("endTime", 1700000600000L);
        args.putString("area", "1.5");
        report.setArguments(args);
        report.show(host.getSupportFragmentManager(), "report");
        // Idling lets the show transaction run, so getView is not null on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        View view = report.getView();
        ((Spinner) view.findViewById(R.id.sp_flight_mode)).setSelection(mode);
        // Runs whatever the spinner selection posted before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(R.id.etUserName)).setText("Li");
        ((EditText) view.findViewById(R.id.etMuSpray)).setText(muSpray);
        // Returns the fragment whether or not the input was accepted, so callers can read its
        // strings and the toast.
        view.findViewById(R.id.tvYes).performClick();
        return report;
    }

    @Test
    public void jobReportIsSavedAndUploaded() throws Exception {
        // Started on port 0; the system property points ServerConfig at the server's actual base
        // URL before login builds its client.
        server = new ApiServer();
        server.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("pilot");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // The test waits for login to finish the activity, which is the sign used here that the
        // pilot is logged in.
        await(login::isFinishing);
        // The device number is set as bytes; the upload is expected to carry it back as the
        // "droneid" text.
        DroneHolder.getInstance().setDeviceNumber("SP-7731".getBytes());

        // Spray 1.0 is accepted. Mode position 2 is expected to be saved as the auto_all string.
        ReportDialogFragment report = report("1.0", 2);

        // First row of the local report table, written before the upload is awaited.
        WorkReport saved = ApiClient.getLineDatabase().getWorkReportDao().loadAll().get(0);
        assertEquals("Li", saved.getUsername());
        assertEquals(report.getString(R.string.auto_all), saved.getMode());
        // The upload is waited for, and is looked up under the logged-in user "pilot".
        await(() -> server.getReports("pilot").size() == 1);
        assertEquals("SP-7731", server.getReports("pilot").get(0).get("droneid"));
    }

    @Test
    public void jobReportWithASprayAmountOutOfRangeIsRefused() throws Exception {
        // No server is started here; the refusal shows as the content4 toast and leaves the table
        // empty.
        ReportDialogFragment report = report("2.0", 0);
        assertEquals(report.getString(R.string.content4), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiClient.getLineDatabase().getWorkReportDao().loadAll().isEmpty());
        // Text that is no number is refused the same way.
        ShadowToast.reset();
        report = report(".", 0);
        assertEquals(report.getString(R.string.content4), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiClient.getLineDatabase().getWorkReportDao().loadAll().isEmpty());
    }

    /**
     * The Google map screen, not connected: its connect bar opens the connection dialog; the kind
     * chosen there shows its device list, whose first device is tapped.
     */
    private static FlightCheckActivity pickFirstDevice(int kind, String listTag) {
        // Each call builds a new activity, opens its connection dialog, checks the radio button
        // with id kind and confirms.
        FlightCheckActivity activity = Robolectric.buildActivity(FlightCheckActivity.class).setup().get();
        activity.findViewById(R.id.re_connect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(kind)).setChecked(true);
        dialog.findViewById(R.id.connection_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up in the framework fragment manager, not the support one, by the tag each kind's
        // list uses.
        DialogFragment list = (DialogFragment) activity.getFragmentManager().findFragmentByTag(listTag);
        assertNotNull(list);
        ListView devices = (ListView) list.getView().findViewById(R.id.listview);
        // Row 0 exists only because each test seeds exactly one bonded device; with none,
        // getChildAt returns null.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        return activity;
    }

    @Test
    public void bluetoothDeviceChosenIsSavedAndTheLinkStarted() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // One bonded device, so the list's first row is this address.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        BriteVelApp app = (BriteVelApp) pickFirstDevice(R.id.connection_rb_blue, "Device selection dialog").getApplication();

        // Default "" makes a missing preference fail the comparison rather than throw.
        assertEquals("00:11:22:33:44:55", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_bluetooth_device_address", ""));
        // The comm service's private readerThread being set is what this test takes as the link
        // having started.
        assertNotNull("link started", ReflectionHelpers.getField(app.commService, "readerThread"));
    }

    @Test
    public void rtkBaseStationChosenIsHandedToTheScreensLink() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Enabled here, unlike the first Bluetooth test, before the receiver link is opened.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:AA:BB:CC")));

        FlightCheckActivity activity = pickFirstDevice(R.id.gBT, "RTK selection dialog");

        // FlightCheckActivity.onDeviceSelected opens the receiver's link to the chosen device.
        await(() -> ConnectPerformer.getConnectPerformer().isOpened());
        assertEquals("00:11:22:AA:BB:CC", ConnectPerformer.getConnectPerformer().getReceive().getComm().getDeviceSetting());
        // Disconnects and waits for the link to close, so the receiver link does not carry over to
        // the next test.
        GeneralBluetooth.getGeneralBluetooth(activity).disconnectBT();
        await(() -> !ConnectPerformer.getConnectPerformer().isOpened());
    }
}
