/*
 * Tests the RTK settings page against a BaseStation attached to the Robolectric Bluetooth socket
 * and, for network rover mode, a local NTRIP caster. Setup seeds one bonded device and builds
 * HomeActivity. It wraps the activity's connect-status and GPS-connected listeners so each report
 * is recorded and then passed on. It then picks the RTK device, waits for the link to open,
 * attaches the station and opens the page. Setup ends only when GPS is connected and the page
 * shows 14 satellites. Teardown waits for the link to close before stopping the station and any
 * caster.
 */
package com.calmevel.android.swellpro.fragment;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.activity.HomeActivity;
import com.calmevel.stub.rtk.BaseStation;
import com.calmevel.stub.rtk.NtripCaster;
import com.torbetra.bluetooth.ConnectPerformer;
import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.model.BtConnectStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The RTK page of HomeActivity's settings panel, the base station picked first in the RTK list of
 * the screen's connect bar, against the receiver stand-in on the Robolectric Bluetooth socket and
 * the NTRIP caster stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class RtkFragmentTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own station and empty record
     * lists.
     */
    private final BaseStation station = new BaseStation();
    /**
     * Copy-on-write lists, because the wrapped listeners add to them while awaits read them.
     */
    private final List<Boolean> gps = new CopyOnWriteArrayList<>();
    private final List<BtConnectStatus> statuses = new CopyOnWriteArrayList<>();
    private HomeActivity activity;
    private RtkFragment fragment;
    private GeneralBluetooth bluetooth;
    private NtripCaster caster;

    /**
     * Reads the current text of a view on the RTK page.
     */
    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast, so an earlier matching toast no longer counts once another
     * has shown.
     */
    private boolean toast(int id) {
        return activity.getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    @Before
    public void connect() throws Exception {
        TestBriteVelApp.newRtkLink();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:AA:BB:CC")));
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The screen's link reports pass through here on their way to the screen.
        bluetooth = GeneralBluetooth.getGeneralBluetooth(activity);
        // Read after the activity is built, from the private field the listener is stored in. The
        // wrapper records each status and hands it on, so the screen still gets it.
        OnConnectStatusListener bar = ReflectionHelpers.getField(bluetooth, "onConnectStatusListener");
        bluetooth.setOnConnectStatusListener(status -> { statuses.add(status); bar.OnConnectStatus(status); });

        TestBriteVelApp.pickRtkDevice(activity);
        // Read only after the RTK device is picked, then wrapped the same way as the status
        // listener.
        OnGpsConnectedListener screen = ReflectionHelpers.getField(bluetooth, "mGpsConnectedListener");
        bluetooth.setOnGpsConnectedListener(connected -> { gps.add(connected); screen.OnGpsConnected(connected); });
        await(() -> ConnectPerformer.getConnectPerformer().isOpened(), 5);
        // The station is attached only once the link is open.
        TestBriteVelApp.attachStation(station);
        // Then the RTK page, seventh in the settings panel's list.
        fragment = FlightSettingsTest.openPage(activity, 6, RtkFragment.class);
        await(() -> gps.contains(true) && text(R.id.tv_satelliteNumber).equals("14"), 10);
    }

    @After
    public void disconnect() throws Exception {
        bluetooth.disconnectBT();
        await(() -> !ConnectPerformer.getConnectPerformer().isOpened(), 5);
        station.stop();
        if (caster != null) {
            caster.stop();
        }
    }

    @Test
    public void connectReadsTheMainframeAndSetsTheReceiverUp() {
        // The first recorded status must be Connected, before any reconnect report.
        assertEquals(BtConnectStatus.Connected, statuses.get(0));
        assertEquals("00:11:22:AA:BB:CC", ConnectPerformer.getConnectPerformer().getReceive().getComm().getDeviceSetting());
        // The serial number and device type are read back from the station.
        assertEquals("UB0000123", bluetooth.getCommandStructure().getSn());
        assertEquals("UBase", bluetooth.getCommandStructure().getDeviceType());
        // Lines the station received include these commands.
        assertTrue(station.getLines().contains("log com2 gpgga ontime 1"));
        assertTrue(station.getLines().contains("saveconfig"));
        // The GGA latitude 3016.2750 is degrees and minutes: 30 + 16.2750 / 60 = 30.271250.
        assertEquals("30.271250", text(R.id.tv_base_b));
    }

    @Test
    public void singlePointBaseTakesTheCurrentGga() throws Exception {
        // btnNext then btn_3 opens the dialog in which single-point base is chosen.
        fragment.getView().findViewById(R.id.btnNext).performClick();
        fragment.getView().findViewById(R.id.btn_3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSinglePoint).performClick();
        await(() -> toast(R.string.base_station_success), 5);
        // Work mode 0 and data link 0 are expected for the single-point base.
        assertEquals(0, station.getWorkMode());
        assertEquals(0, station.getDataLink());
        double[] base = station.getBaseLocation();
        // The location is checked in GGA degree-minute form, with the height expected as 12.5 +
        // 7.2 = 19.7.
        assertEquals(3016.2750, base[0], 1e-6);
        assertEquals(12009.8125, base[1], 1e-6);
        assertEquals(12.5 + 7.2, base[2], 1e-6);
        await(() -> text(R.id.tv_base_high).equals(activity.getString(R.string.rtk_success)), 5);
    }

    @Test
    public void roverTakesTheStationNumber() throws Exception {
        ((EditText) fragment.getView().findViewById(R.id.tv_device_name)).setText("7");
        // Rover mode with station number 7: the number reaches both the station and the command
        // structure's UHF base ID.
        fragment.getView().findViewById(R.id.btn_1).performClick();
        await(() -> toast(R.string.base_station_success), 5);
        assertEquals(1, station.getWorkMode());
        assertEquals("7", station.getStationNumber());
        assertEquals("7", bluetooth.getCommandStructure().getUhfBaseID());
        // Waits until "fix none" is the last line the station received.
        await(() -> "fix none".equals(station.getLines().get(station.getLines().size() - 1)), 5);
        await(() -> text(R.id.tv_base_high).equals(activity.getString(R.string.rtk_fix)), 5);
    }

    @Test
    public void networkRoverLogsInToTheCasterAndForwardsRtcm() throws Exception {
        // The caster accepts only user "rover" with password "secret" on mount point RTCM32_GGB.
        // The wrong password must first produce the person_failure toast.
        caster = new NtripCaster("RTCM32_GGB", "rover", "secret");
        caster.start(0);
        bluetooth.setRoverHpcCORS("127.0.0.1", caster.getPort(), "rover", "wrong", "RTCM32_GGB");
        await(() -> toast(R.string.person_failure), 10);

        bluetooth.setRoverHpcCORS("127.0.0.1", caster.getPort(), "rover", "secret", "RTCM32_GGB");
        await(() -> toast(R.string.server_finish), 10);
        // Data link 4 with a nonzero byte count shows corrections from the caster reaching the
        // station.
        await(() -> station.getDataLink() == 4 && station.getDiffBytes() > 0, 15);
        assertEquals("RTCM32_GGB", station.getCasterNode());
        // GGA lines also travel the other way, from the receiver to the caster.
        await(() -> !caster.getGgaLines().isEmpty(), 10);
    }

    @Test
    public void lostLinkReconnects() throws Exception {
        // The first socket is kept so the reconnect can be told apart by a new, different socket.
        BluetoothSocket first = TestBriteVelApp.rtkSocket();
        station.dropLink();
        await(() -> statuses.contains(BtConnectStatus.ReConnecting) && TestBriteVelApp.rtkSocket() != null
                && TestBriteVelApp.rtkSocket() != first, 10);
        // The station is attached again to the new socket before ReConnectSuc is awaited.
        TestBriteVelApp.attachStation(station);
        await(() -> statuses.contains(BtConnectStatus.ReConnectSuc), 5);
        ((TextView) fragment.getView().findViewById(R.id.tv_satelliteNumber)).setText("");
        // The satellite text was cleared just before, so seeing "14" again shows fresh data
        // flowing after the reconnect.
        await(() -> text(R.id.tv_satelliteNumber).equals("14"), 5);
    }
}
