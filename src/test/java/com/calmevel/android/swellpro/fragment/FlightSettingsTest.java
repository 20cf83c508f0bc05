/*
 * Drives HomeActivity's settings panel against a SimDrone on a local UDP port. Setup writes the
 * UDP preferences, builds the activity, confirms its connection dialog and waits until the drone's
 * MAVLink link is connected. Teardown disconnects the comm service and stops the simulator. Every
 * test enters the panel through openPanel and openPage: press Settings, lay out the page list, tap
 * an icon and return the visible child page of the wanted type. openPage is public and
 * RtkFragmentTest uses it as well. The tests check calibration state, parameters written to the
 * simulator, and the content4 toast that refuses text which is no number.
 */
package com.calmevel.android.swellpro.fragment;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.activity.HomeActivity;
import com.calmevel.android.swellpro.dialog.CalibrationFragment;
import com.calmevel.android.swellpro.dialog.VDialogFragment;
import com.calmevel.android.tta_pro.R;
import com.calmevel.stub.drone.SimDrone;
import com.xw.repo.BubbleSeekBar;

import org.britevel.core.drone.variables.Calibration;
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


/**
 * The settings panel that the map screen's Settings button opens (SetFragment -> NormalFragment and
 * its pages), on HomeActivity connected to the simulated drone on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class FlightSettingsTest {
    private SimDrone sim;
    private BriteVelApp app;
    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        sim = new SimDrone();
        sim.start(0);
        app = (BriteVelApp) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort())
                .commit();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.re_connect).performClick();
        // No kind is picked; the dialog is confirmed as it opens, with the UDP preferences already
        // written.
        ShadowDialog.getLatestDialog().findViewById(R.id.connection_ok).performClick();
        // Setup ends only once the drone's MAVLink side reports connected, so every test starts
        // linked.
        await(() -> app.drone.mavLink.isConnected());
    }

    @After
    public void stop() {
        app.commService.disconnect();
        sim.stop();
    }

    /** Presses the screen's Settings button: the panel opens in its fragmentSet. */
    private static SetFragment openPanel(AppCompatActivity screen) {
        screen.findViewById(R.id.setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if nothing is in fragmentSet; the cast fails if something else is there.
        return (SetFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentSet);
    }

    /** Opens the screen's settings panel and taps the icon of the page at position in its list. */
    public static <T extends Fragment> T openPage(AppCompatActivity screen, int position, Class<T> type) {
        NormalFragment normal = openPanel(screen).normalFragment;
        RecyclerView list = (RecyclerView) normal.getView().findViewById(R.id.rec_fragment_bottom);
        // Robolectric does not lay out views by itself, and a RecyclerView has no view holders
        // until it is laid out. The 2000-pixel height is what gives rows further down, such as
        // position 7, a holder.
        list.measure(0, 0);
        list.layout(0, 0, 200, 2000);
        ((ItemViewHolder) list.findViewHolderForAdapterPosition(position)).iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are child fragments of NormalFragment. Hidden ones are skipped, so the page just
        // shown is returned, and an AssertionError is thrown when no visible page has the type.
        for (Fragment page : normal.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && !page.isHidden()) return type.cast(page);
        }
        throw new AssertionError("page " + position + " not shown");
    }

    @Test
    public void calibrationPageStartsTheImuCalibration() throws Exception {
        CalibrationFragment page = openPage(activity, 1, CalibrationFragment.class);
        // The calibration type changes at once on the click, so it is asserted without waiting.
        page.getView().findViewById(R.id.btn_acceler).performClick();
        assertEquals(Calibration.ACCEL, app.drone.calibration.getCalibrationType());
        // The drone answers the start with its first position prompt.
        await(() -> app.drone.calibration.getMessage().contains("level"));
        // Its last text ends it: the page shows the result and later texts are no longer taken.
        sim.statusText("Calibration successful");
        // The success text is checked against the string resource, not the drone's message.
        TextView result = (TextView) page.getView().findViewById(R.id.tv_acceler);
        String done = activity.getString(R.string.Successful_accelerometer_calibration);
        await(() -> done.equals(result.getText().toString()));
        // A later status text arrives; the type returning to NONE while the message still reads
        // "Calibration successful" shows it was not taken.
        sim.statusText("Reached Command #1");
        await(() -> app.drone.calibration.getCalibrationType() == Calibration.NONE);
        assertEquals("Calibration successful", app.drone.calibration.getMessage());
    }

    @Test
    public void seniorSensitivityPageWritesBothBrakeGains() throws Exception {
        SetFragment panel = openPanel(activity);
        // The senior switch shows the advanced pages, sensitivity first.
        panel.getView().findViewById(R.id.btnSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = panel.seniorFragment.getChildFragmentManager().getFragments().get(0).getView();
        // After btnSave the fields fill from the drone, shown with two decimals: radius 300.00,
        // brake 5.00.
        view.findViewById(R.id.btnSave).performClick();
        // The fence radius is among the last values asked for; the brake rate shows as read.
        EditText radius = (EditText) view.findViewById(R.id.etRadiusFence);
        // The brake field is only asserted after this await, since it is filled no later than the
        // radius.
        await(() -> "300.00".equals(radius.getText().toString()));
        EditText brake = (EditText) view.findViewById(R.id.etBrake);
        assertEquals("5.00", brake.getText().toString());

        // With brake 6, each gain should become 1 + 0.3 * 6 = 2.8.
        brake.setText("6");
        // A vibration filter between the bar's steps of 5 is saved too.
        ((BubbleSeekBar) view.findViewById(R.id.vibrationBubble)).setProgress(12);
        // btnSaveCtl writes the brake gains and the vibration cutoff to the drone; the awaits poll
        // the simulator's stored parameters.
        view.findViewById(R.id.btnSaveCtl).performClick();
        // Both gains are 1 + 0.3 * brake rate.
        await(() -> Math.abs(sim.getParameter("BRAKE_RIGHT_P") - 2.8f) < 0.001f);
        assertEquals(2.8f, sim.getParameter("BRAKE_FWD_P"), 0.001f);
        // The saved cutoff is 12, not 10 or 15, so the bar's value is not rounded to its steps.
        await(() -> Math.abs(sim.getParameter("INS_ACCEL_CUTOFF") - 12f) < 0.001f);

        // "." is no number: the content4 toast shows at once, so no await is needed.
        brake.setText(".");
        view.findViewById(R.id.btnSaveCtl).performClick();
        assertEquals(app.getString(R.string.content4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryAndDosePagesRefuseTextThatIsNoNumber() throws Exception {
        String refused = app.getString(R.string.content4);
        // Position 3 is the battery page. One bad field, "." beside a valid "20", is enough for
        // the refusal.
        View battery = openPage(activity, 3, BatteryFragment.class).getView();
        ((EditText) battery.findViewById(R.id.etAlarm1)).setText(".");
        ((EditText) battery.findViewById(R.id.etAlarm2)).setText("20");
        battery.findViewById(R.id.btnSaveBattery).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // The about page's dose switch opens the remaining-dose dialog, which stays open.
        View about = openPage(activity, 7, FirmwareFragment.class).getView();
        ToggleButton dose = (ToggleButton) about.findViewById(R.id.swb_liq);
        // Turned off first if already on, so the next click always switches it from off to on.
        if (dose.isChecked()) dose.performClick();
        dose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remaining-dose dialog is found in the support fragment manager under the tag
        // "v_dialog".
        VDialogFragment dialog = (VDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("v_dialog");
        ((EditText) dialog.getView().findViewById(R.id.et_dose)).setText(".");
        dialog.getView().findViewById(R.id.tvYes).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // A refused dose leaves the dialog showing instead of closing it.
        assertTrue(dialog.getDialog().isShowing());
    }
}
