/*
 * Base screen for the app's activities: it shows drone alerts, runs flight commands and manages
 * the loading dialog, speech and subscriptions shared by its subclasses. onCreate registers the
 * screen with the app, takes the shared drone and builds the speech player. A map screen's
 * broadcast receiver hands each intent matching actionFilter to handleIntent. That method stores
 * the receiver's container, handler and context, which the popup methods then use. It also turns
 * status texts into popups, speech and vibration, and turns command actions into drone calls.
 * onDroneEvent keeps the link flags in AppConfig current and writes telemetry into the labels a
 * subclass binds; onDestroy releases the speech player and disposes every subscription added
 * through addDisposable.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IxbeNex.Messages.ApmModes;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.config.AlertFlags;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.http.app.eventbus.EventBusRegistrar;
import com.calmevel.android.swellpro.http.client.UpdateChecker;
import com.calmevel.android.swellpro.tts.synth.BaseSynthesizer;
import com.calmevel.android.swellpro.tts.synth.NonBlockSynthesizer;
import com.calmevel.android.swellpro.tts.synth.SpeechManager;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.view.LoadingDialog;
import com.calmevel.android.tta_pro.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * ClassName BaseActivity: activity的父类
 * TODO<抽取每个activity的公共的widget>
 */
public class BaseActivity extends CheckPermissionsActivity{

	/**
	 * When false, onOptionsItemSelected ignores the action bar's home button, so the screen can't
	 * be left that way.
	 */
	protected boolean backEnabled = true;
	/**
	 * Taken from BriteVelApp.getInstance() in onCreate unless a subclass set it earlier, so
	 * methods that read app assume onCreate has run.
	 */
	protected BriteVelApp app;
	/**
	 * Text of the latest alert, shared by handleIntent and both popup methods. Each handled status
	 * text sets it even when that alert's flag stops the popup.
	 */
	protected String message;
	/**
	 * The app's shared drone, copied in onCreate; the command actions in handleIntent call
	 * drone.state and need it set.
	 */
	protected org.britevel.core.drone.Drone drone;
	enum EPointStates { IDLE, MIS_POINT_FLAG, MIS_POINT_DATA, MIS_NAV_INDEX, REG_ENABLE, FENCE_ENABLE, RETURN_POINT, AB_DIS, PRE_INDEX }

	/**
	 * Set by each handleIntent call; both popup methods inflate and load drawables through it, so
	 * they work only after a handleIntent call.
	 */
	Context context;
	/**
	 * Passed with voiceType and the parameters from showPermissionDialog when onCreate builds the
	 * speech manager.
	 */
	protected TtsMode ttsMode = TtsMode.MIX;
	protected String voiceType = "F";
	/**
	 * Speaks alert texts in handleIntent. It is null before onCreate and after onDestroy, which is
	 * why every speech branch checks it first.
	 */
	protected BaseSynthesizer speechPlayer;
	/**
	 * Built once per activity instance in onCreate, and only while it is still null.
	 */
	protected SpeechManager speechManager;

	/**
	 * The receiver's popup host, stored by handleIntent; both popup methods add their views to it.
	 */
	LinearLayout container;
	/**
	 * The receiver's handler, stored by handleIntent. showPopup posts its two-second removal task
	 * to it, so the task runs on whatever thread that handler belongs to.
	 */
	private Handler handler;
	/**
	 * The screen's own main-thread handler, for delayed tasks posted before any handleIntent.
	 */
	protected Handler uiHandler = new Handler();
	/**
	 * The broadcasts the map screens' receivers pass to handleIntent: the drone status text
	 * ("data") and the actions of the confirm screens and the map tools.
	 */
	public static final IntentFilter actionFilter = new IntentFilter();
	static {
		// Both drone status broadcasts ("data") and command actions go through this one static
		// filter, filled once when the class loads and shared by every subclass.
		String[] actions = {"data", "jiyi_unlock_action", "jiyi_keepdown_action", "jiyi_keepback_action",
				"jiyi_keepback_action2", "jiyi_keepstop_action", "jiyi_excute_action", "jiyi_excute_route_action",
				"jiyi_jiasuduji_action", "jiyi_compass_action", "jiyi_mis_point", "jiyi_ab_point",
				"jiyi_makeline", "jiyi_send_point", "jiyi_draw_fence"};
		// Adding each action with addAction lets one receiver match any of them. Actions with no
		// branch in handleIntent, such as "jiyi_mis_point", only refresh the stored container,
		// handler and context there.
		for (String action : actions) {
			actionFilter.addAction(action);
		}
	}
	/**
	 * Subscriptions added through addDisposable, disposed in onDestroy.
	 */
	private io.reactivex.disposables.CompositeDisposable disposables;
	/**
	 * A single dialog reused by all the loading methods; it is created on first use and then only
	 * gets a new tip text and cancelable flag.
	 */
	private LoadingDialog loadingDialog;


	/**
	 * Read in onCreate with getSupportActionBar(); null when the theme has no action bar, and the
	 * up arrow is then skipped.
	 */
	protected ActionBar actionBar;
	/** The map screens' telemetry labels, filled by onDroneEvent. */
	TextView groundSpeedText, climbRateText, altitudeText, satCountText, batteryText;
	/** The settings panel, added on the first press of a map screen's Settings. */
	com.calmevel.android.swellpro.fragment.SetFragment setFragment;

    /**
     * A persistent alert: unlike showPopup, no removal task is posted, so the view stays in the
     * container until its close area is tapped.
     */
    private synchronized void showLaunchPopup(){
        // The layout is inflated without a parent, so the layout params set below are the only
        // ones it gets when it is added to the container.
        final View layout = ((AppCompatActivity)context).getLayoutInflater().inflate(R.layout.popuwindow_launch_success2, null);
        TextView textView = findChildView(R.id.tv_success,layout);
        RelativeLayout reClose = findChildView(R.id.reClose,layout);
        textView.setText(message);
        ImageView ivX = findChildView(R.id.ivX,layout);
        // The close area's listener gets both the activity and the inflated view, so one tap can
        // take this particular popup out of the container.
        reClose.setOnClickListener(new ViewRemoveClickListener(this, layout));

        // Wrap-content size with a 5 px top margin stacks popups with a small gap when several
        // arrive in a row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,5,0,0);
        layout.setLayoutParams(lp);
        layout.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_news));
        // Popups are appended, so a new alert goes below earlier ones that are still showing.
        container.addView(layout);

    }

    /**
     * Transient alert: shows message in the container and schedules its own removal. It relies on
     * container, handler and context from the last handleIntent call.
     */
    protected synchronized void showPopup(){
        final View layout = ((AppCompatActivity)context).getLayoutInflater().inflate(R.layout.popuwindow_launch_success, null);
        TextView textView = findChildView(R.id.tv_success,layout);
        // Reads message at call time, so a caller has to set message before it calls this method.
        textView.setText(message);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,5,0,0);

        layout.setLayoutParams(lp);

        layout.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_news));

        // The fade-out set here is replaced by the fade-in set after addView, since a view holds
        // only one animation at a time.
        layout.setAnimation(AnimationUtils.loadAnimation(context,R.anim.abc_fade_out));

        container.addView(layout);
        layout.setAnimation(AnimationUtils.loadAnimation(context,R.anim.abc_fade_in));
        // The view comes out of the container 2000 ms later through the receiver's handler,
        // whatever other popups arrive in between.
        handler.postDelayed(new RemoveViewTask(this, layout), 2000);

    }

	/**
	 * Unchecked generic lookup: the cast is only checked when the result is assigned. A wrong
	 * target type gives a ClassCastException at the call site, and a missing id gives null.
	 */
	public <T extends View> T findChildView(int id, View layout) {
		T view = (T)layout.findViewById(id);
		return view;
	}
	
	/**
	 * @Title: showLoading 
	 * @Description: 显示加载提示框 
	 */
	public LoadingDialog showLoading(String msg) {
		// Convenience form that always lets the dialog be cancelled; a null or blank msg falls
		// back to the default loading text.
		return showLoadingDialog(msg, true);
	}

	/**
	 * @Title: showLoadingDialog
	 * @Description: 显示加载提示框
	 */
	public LoadingDialog showLoadingDialog(String msg, boolean cancelable) {
		// A blank msg, whether null, empty or whitespace as StringHelper judges it, is replaced by
		// R.string.loading, so the dialog never shows an empty tip.
		if (StringHelper.isBlank(msg)) {
			msg = getString(R.string.loading);
		}

		// Reusing one instance keeps repeated calls from stacking dialogs; a later call only
		// changes the tip and the cancelable flag before showing it again.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, msg, cancelable);
		} else {
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setTip(msg);
		}
		// The dialog is shown on every call, unlike showLoadingDialogIfAllowed, which also checks
		// the AppConfig gate.
		loadingDialog.show();
		return loadingDialog;
	}
	/**
	 * The context argument only serves as the Intent's package context; the launch itself always
	 * goes through this activity's startActivity.
	 */
	protected void startActivityOf(Context context,Class<?> clazz){
		Intent intent = new Intent(context,clazz);
		startActivity(intent);
	}

    /**
     * Entry point for the receivers that match actionFilter. The receiver's container, handler and
     * context are stored first, because the popups use them. A "data" intent carries a status text
     * that is mapped to an alert. The other actions send flight commands through drone or set
     * calibration text on textView.
     */
    public void handleIntent(Intent intent, Vibrator vibrator, TextView textView, LinearLayout container, Handler handler, Context context){
        String action = intent.getAction();


        // These three assignments happen for every action, including those with no branch below,
        // so a later popup always uses the most recent receiver's views.
        this.container = container;
        this.handler = handler;
        this.context = context;

        assert action != null;
        // Status texts are matched exactly, spelling included, so a text that differs in any
        // character falls to default and is ignored.
        if (action.equals("data")){
            // Read on every broadcast, so changes made in settings take effect on the next alert
            // without restarting the screen.
            boolean is_zhen = (boolean) PrefsHelper.getPreference(this, "zhen", false);
            boolean voice_set = (boolean) PrefsHelper.getPreference(this, "sp_voice_sud", false);
            final String dataInfo = intent.getStringExtra("data");
            // A missing or blank "data" extra ends the call here, before the switch, which would
            // throw on a null string.
            if(StringHelper.isBlank(dataInfo)){
                return;
            }
            switch (dataInfo){
                // Pattern for flagged alerts: message is always updated, but the popup and speech
                // run only while the matching AlertFlags field is true. Clearing the field means
                // repeated broadcasts of the same text stay silent.
                case "Arm:GPS Glitch":
                    message = getString(R.string.warn14);
                    if (AlertFlags.gpsGlitch){
                        AlertFlags.gpsGlitch = false;
                        showPopup();
                        // Speech needs both the user's voice setting and a live player; after
                        // onDestroy the player is null and alerts are only shown.
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                // stop comes before speak so a new alert cuts off whatever is
                                // still being read out instead of queueing behind it.
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm:Need 3D Fix":
                    message = getString(R.string.warn15);
                    if (AlertFlags.need3dFix){
                        AlertFlags.need3dFix = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null){
                            if (message!=null){
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm:Bad Velocity":
                    message = getString(R.string.warn16);
                    if (AlertFlags.badVelocity){
                        AlertFlags.badVelocity = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm:High GPS HDOP":
                    message = getString(R.string.warn17);
                    if (AlertFlags.highGpsHdop){
                        AlertFlags.highGpsHdop = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null){
                            if (message!=null){
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "PreArm: Baro not healthy":
                    message = getString(R.string.warn18);
                    if (AlertFlags.baroNotHealthy){
                        AlertFlags.baroNotHealthy = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "PreArm: Compass not healthy":
                    message = getString(R.string.warn19);
                    if (AlertFlags.compassNotHealthy){
                        AlertFlags.compassNotHealthy = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null){
                            if (message!=null){
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "PreArm: Check mag field":
                    message = getString(R.string.warn20);
                    if (AlertFlags.preArmCheckMagField){
                        AlertFlags.preArmCheckMagField = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "PreArm: Accels not healthy":
                    message = getString(R.string.warn21);
                    if (AlertFlags.accelsNotHealthy){
                        AlertFlags.accelsNotHealthy = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "PreArm: Gyros not healthy":
                    message = getString(R.string.warn22);
                    if (AlertFlags.gyrosNotHealthy){
                        AlertFlags.gyrosNotHealthy = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "PreArm: Check ANGLE_MAX":
                    message = getString(R.string.warn23);
                    if (AlertFlags.checkAngleMax){
                        AlertFlags.checkAngleMax = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                // Result texts such as take-off, return and landing have no flag: they pop up each
                // time they arrive, and they have no speech or vibration.
                case "up success":
                    message = getString(R.string.warn24);
                    showPopup();
                    break;
                case "back success":
                    message = getString(R.string.warn25);
                    showPopup();
                    break;
                case "back fail":
                    message = getString(R.string.warn26);
                    showPopup();
                    break;
                case "land success":
                    message = getString(R.string.warn27);
                    showPopup();
                    break;
                case "land fail":
                    message = getString(R.string.warn28);
                    showPopup();
                    break;
                // Failsafe-type alerts add a 500 ms vibration when the "zhen" preference is on,
                // and use the persistent popup, which stays until the user closes it.
                case "Radar:Not valid":
                    message = getString(R.string.warn29);
                    if (AlertFlags.radarNotValid) {
                        AlertFlags.radarNotValid = false;
                        // The vibrator comes from the receiver; it is only touched when vibration
                        // is enabled, so a receiver can pass null only while that preference is
                        // off.
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "Faisafe:GPS Error":
                    message = getString(R.string.warn30);
                    if (AlertFlags.gpsError) {
                        AlertFlags.gpsError = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "Faisafe:Radio event on":
                    message = getString(R.string.warn31);
                    if (AlertFlags.radioFailsafeOn) {
                        AlertFlags.radioFailsafeOn = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "Faisafe:Radio event off":
                    message = getString(R.string.warn32);
                    if (AlertFlags.radioFailsafeOff) {
                        AlertFlags.radioFailsafeOff = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "Faisafe:Battery event on":
                    message = getString(R.string.warn33);
                    if (AlertFlags.batteryFailsafeOn) {
                        AlertFlags.batteryFailsafeOn = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "FcState:Over vibration":
                    message = getString(R.string.warn34);
                    if (AlertFlags.overVibration) {
                        AlertFlags.overVibration = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "FcState:Check mag field":
                    message = getString(R.string.warn35);
                    if (AlertFlags.fcCheckMagField) {
                        AlertFlags.fcCheckMagField = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "back timeout":
                    message = getString(R.string.warn36);
                    showPopup();
                    break;
                case "land timeout":
                    message = getString(R.string.warn37);
                    showPopup();
                    break;
                case "up timeout":
                    message = getString(R.string.warn38);
                    showPopup();
                    break;
                // RTK recovery uses the transient popup, while RTK error below uses the persistent
                // one. The two RTK states look different on screen even though both vibrate and
                // speak.
                case "Faisafe:RTK Recover":
                    message = getString(R.string.warn39);
                    if (AlertFlags.rtkRecover) {
                        AlertFlags.rtkRecover = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Faisafe:RTK Error":
                    message = getString(R.string.warn40);
                    if (AlertFlags.rtkError) {
                        AlertFlags.rtkError = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "Liquid:Failsafe on":
                    message = getString(R.string.warn41);
                    if (AlertFlags.liquidFailsafeOn) {
                        AlertFlags.liquidFailsafeOn = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Liquid:Warning on":
                    message = getString(R.string.warn42);
                    if (AlertFlags.liquidWarningOn) {
                        AlertFlags.liquidWarningOn = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Arm: RTK not fix":
                    message = getString(R.string.warn43);
                    if (AlertFlags.rtkNotFix) {
                        AlertFlags.rtkNotFix = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "excute timeout":
                    message = getString(R.string.warn44);
                    showPopup();
                    break;
                case "excute success":
                    message = getString(R.string.warn45);
                    showPopup();
                    break;
                case "excute fail":
                    message = getString(R.string.warn46);
                    showPopup();
                    break;
                // Hands the update text kept on the app to UpdateChecker; no popup or message
                // change happens here.
                case "version":
                    new UpdateChecker(this).checkUpdate(app.updateContent);
                    break;
                // Flight-time summary built from the arm and disarm times that the app stores.
                case "flytime":
                    long mTime = app.armTime;
                    long mdisarmgTime = app.disarmTime;
                    // The difference is scaled by 1000 before formatting. For example, armTime 100
                    // and disarmTime 190 give 190000 - 100000 = 90000, which is passed to
                    // formatDuration.
                    long mTimes =  mdisarmgTime * 1000 - mTime * 1000;
                    // A negative span, with disarmTime older than armTime, shows nothing. Zero
                    // still produces a popup.
                    if (mTimes >= 0){
                        message = getString(R.string.warn47) + MiscUtils.formatDuration(mTimes);
                        showLaunchPopup();
                    }
                    break;
                case "Arm: No-fly zone":
                    message = getString(R.string.warn59);
                    if (AlertFlags.armNoFlyZone){
                        AlertFlags.armNoFlyZone = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm: Platform not allow":
                    message = getString(R.string.warn57);
                    if (AlertFlags.platformNotAllowed){
                        AlertFlags.platformNotAllowed = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Radio Faisafe:Continue mission":
                    message = getString(R.string.warn60);
                    if (AlertFlags.radioFailsafeContinueMission){
                        AlertFlags.radioFailsafeContinueMission = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "Faisafe: vibration":
                    message = getString(R.string.warn61);
                    if (AlertFlags.vibrationFailsafe){
                        AlertFlags.vibrationFailsafe = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showLaunchPopup();
                    }
                    break;
                case "send fail":
                    message = getString(R.string.warn56);
                    showPopup();
                    break;
                // A successful send opens BackActivity directly instead of showing a popup; the
                // matching failure above shows warn56.
                case "send success":
                    startActivity(new Intent(this, BackActivity.class));
                    break;
                case "Auto:mission complete":
                    message = getString(R.string.warn55);
                    if (AlertFlags.missionComplete){
                        AlertFlags.missionComplete = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Auto:mission stop":
                    message = getString(R.string.warn54);
                    if (AlertFlags.missionStop){
                        AlertFlags.missionStop = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Auto:mission start failed":
                    message = getString(R.string.warn53);
                    if (AlertFlags.missionStartFailed){
                        AlertFlags.missionStartFailed = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Auto:mission start":
                    message = getString(R.string.warn52);
                    if (AlertFlags.missionStart){
                        AlertFlags.missionStart = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "NoFlyZone:Outside":
                    message = getString(R.string.warn51);
                    if (AlertFlags.noFlyZoneOutside) {
                        AlertFlags.noFlyZoneOutside = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "NoFlyZone:Inside":
                    message = getString(R.string.warn50);
                    if (AlertFlags.noFlyZoneInside) {
                        AlertFlags.noFlyZoneInside = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Auto:break point saved":
                    message = getString(R.string.warn49);
                    if (AlertFlags.autoBreakPointSaved) {
                        AlertFlags.autoBreakPointSaved = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "ABPoint:break point saved":
                    message = getString(R.string.warn48);
                    if (AlertFlags.abBreakPointSaved) {
                        AlertFlags.abBreakPointSaved = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Takeoff: Stick not center":
                    message = getString(R.string.warn8);
                    if (AlertFlags.stickNotCenter){
                        AlertFlags.stickNotCenter = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Takeoff: Mode not allow":
                    message = getString(R.string.warn9);
                    if (AlertFlags.takeoffModeNotAllowed){
                        AlertFlags.takeoffModeNotAllowed = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm: Mode not armable":
                    message = getString(R.string.warn10);
                    if (AlertFlags.modeNotArmable){
                        AlertFlags.modeNotArmable = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm: Alt disparity":
                    message = getString(R.string.warn11);
                    if (AlertFlags.altDisparity){
                        AlertFlags.altDisparity = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null){
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm: Thr below FS":
                    message = getString(R.string.warn12);
                    if (AlertFlags.throttleBelowFailsafe){
                        AlertFlags.throttleBelowFailsafe = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null){
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Arm: Leaning":
                    message = getString(R.string.warn13);
                    if (AlertFlags.leaning){
                        AlertFlags.leaning = false;
                        showPopup();
                        if (voice_set&& speechPlayer!=null){
                            if (message!=null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                    }
                    break;
                case "Radar:Terrain following disable":
                    message = getString(R.string.warn6);
                    if (AlertFlags.terrainFollowingDisabled) {
                        AlertFlags.terrainFollowingDisabled = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set && speechPlayer != null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Radar:Terrain following enable":
                    message = getString(R.string.warn7);
                    if (AlertFlags.terrainFollowingEnabled) {
                        AlertFlags.terrainFollowingEnabled = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "ABPoint:A point saved":
                    message = getString(R.string.warn1);
                    if (AlertFlags.aPointSaved) {
                        AlertFlags.aPointSaved = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "ABPoint:B point saved":
                    message = getString(R.string.warn2);
                    if (AlertFlags.bPointSaved) {
                        AlertFlags.bPointSaved = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "ABPoint:AB point cleaned":
                    message = getString(R.string.warn3);
                    if (AlertFlags.abPointCleaned) {
                        AlertFlags.abPointCleaned = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Pump:Maual mode Enable":
                    message = getString(R.string.warn4);
                    if (AlertFlags.pumpManualMode) {
                        AlertFlags.pumpManualMode = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                case "Pump:Auto mode Enable":
                    message = getString(R.string.warn5);
                    if (AlertFlags.pumpAutoMode) {
                        AlertFlags.pumpAutoMode = false;
                        if (is_zhen) {
                            vibrator.vibrate(500);
                        }
                        if (voice_set&& speechPlayer!=null) {
                            if (message != null) {
                                speechPlayer.stop();
                                speechPlayer.speak(message);
                            }
                        }
                        showPopup();
                    }
                    break;
                // Unknown status texts are dropped without changing message or the UI.
                default:break;

            }
        }
		// Command actions are plain ifs rather than else-ifs. They are exclusive only because each
		// compares the same action string.
		if(action.equals("jiyi_unlock_action")) {
			// Take-off with the fixed argument 2.5; drone must already have been set by onCreate.
			drone.state.doTakeoff(2.5);
		}
		// The AppConfig flag is set before the land command so that code reading it sees landing
		// as requested as soon as the command is sent.
		if(action.equals("jiyi_keepdown_action")) {
			AppConfig.keepDownActive = true;
			drone.state.doLand(0.0);
		}
		// Return is requested by switching to the RTL flight mode, with keepBackActive set first
		// as in the landing branch.
		if(action.equals("jiyi_keepback_action")) {
			AppConfig.keepBackActive = true;
			drone.state.changeFlightMode(ApmModes.ROTOR_RTL);
		}
		// Calibration actions only change the receiver's textView; no drone command is sent from
		// here.
		if(action.equals("jiyi_jiasuduji_action")){
			textView.setText(getString(R.string.cali));
		}
		if(action.equals("jiyi_compass_action")){
			textView.setText(getString(R.string.cali2));
		}
		// Starts the mission already on the drone; the route upload is not part of this call.
		if(action.equals("jiyi_excute_action")){
			drone.state.startMission();
		}
		if(action.equals("jiyi_keepstop_action")){
			// Hover: the screens pause a mission the same way, by switching to loiter.
			drone.state.changeFlightMode(ApmModes.ROTOR_LOITER);
		}
    }
	/**
	 * Asks which route to send: the planned route (tvBlockTask) or the field edge (tvEdgeTask), both
	 * answered in the screen's onClick.
	 */
	android.support.v7.app.AlertDialog showTaskDialog() {
		// One question dialog whose two choices are routed to this screen's onClick, so a
		// subclass's onClick has to handle R.id.tvBlockTask and R.id.tvEdgeTask.
		android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
		View view = View.inflate(this, R.layout.dialog_way, null);
		dialog.setView(view);
		// Method references bind to the runtime onClick, so a subclass override receives these
		// taps.
		view.findViewById(R.id.tvBlockTask).setOnClickListener(this::onClick);
		view.findViewById(R.id.tvEdgeTask).setOnClickListener(this::onClick);
		// Sized 260 by 150 dp and cancelable; setupDialog also shows it, so callers get a dialog
		// already on screen.
		setupDialog(dialog, 260, 150, true);
		return dialog;
	}

	/**
	 * Styles and shows dialog at a size given in dp. If the dialog has no window, nothing is
	 * styled, sized or shown.
	 */
	public void setupDialog(android.support.v7.app.AlertDialog dialog, int width, int height, boolean cancelable) {
		dialog.setCancelable(cancelable);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_dialog));
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Alpha 0.9 lets the screen behind show slightly through the dialog.
			layoutParams.alpha = 0.9f;
			window.setAttributes(layoutParams);
			// show comes before setLayout because the size applied while the dialog is being shown
			// would otherwise replace the one set here.
			dialog.show();
			// dp are converted to pixels for this screen's density; for example, 260 dp becomes
			// 520 px at density 2.
			window.setLayout(MiscUtils.dpToPx(this, width), MiscUtils.dpToPx(this, height));
		}
	}

	/**
	 * @Title: showLoadingDialogIfAllowed
	 * @Description: 显示加载提示框,当可显示对话框时
	 */
	public LoadingDialog showLoadingDialogIfAllowed(String msg, boolean cancelable) {
		// Same setup as showLoadingDialog: one reused dialog, with a blank msg replaced by the
		// default text.
		if (StringHelper.isBlank(msg)) {
			msg = getString(R.string.loading);
		}

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, msg, cancelable);
		} else {
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setTip(msg);
		}

		// AppConfig.loadingAllowed works as a global one-shot gate: the first caller shows the
		// dialog and closes the gate. Later calls only update the tip until hideLoading opens the
		// gate again.
		if (AppConfig.loadingAllowed) {
			loadingDialog.show();
			// The gate is static, so it is shared across screens; a screen that dismisses with
			// dismissLoading instead of hideLoading leaves it closed for every screen.
			AppConfig.loadingAllowed = false;
		}
		return loadingDialog;
	}



	/**
	 * Looks the id up in this activity's window, with the same unchecked cast and null-on-missing
	 * behaviour as findChildView.
	 */
	public <T extends View> T findWindowView(int id) {
		T view = (T)getWindow().findViewById(id);
		return view;
	}
	// Speech synthesizer parameters
	protected Map<String, String> showPermissionDialog() {
		// Fresh map on each call; onCreate passes it to the speech manager, so these values fix
		// the speaker, volume, speed, pitch and mix mode for that instance.
		Map<String, String> params = new HashMap<>();
		params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
		params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
		params.put(SpeechSynthesizer.PARAM_SPEED, "6");
		params.put(SpeechSynthesizer.PARAM_PITCH, "5");
		params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
		return params;
	}
	public LoadingDialog showLoading() {
		// Shows the loading dialog with the default text and cancelable set to true.
		return showLoading(null);
	}


	/**
	 * Besides dismissing, this reopens the AppConfig gate that showLoadingDialogIfAllowed closes;
	 * with no dialog created yet, the gate is left unchanged.
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			AppConfig.loadingAllowed = true;
		}

	}



	/**
	 * Dismisses without touching AppConfig.loadingAllowed, unlike hideLoading.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Login counts only while the network is available and the stored login time is less than two
	 * days old; an expired login also clears the stored login data.
	 */
	public boolean isLoggedIn(){
		// No network means false straight away, without reading or clearing the stored login.
		boolean hasLogin = app.isNetworkAvailable();
		if (hasLogin) {
			// With no stored login time the default is 0, so the age below is the whole epoch time
			// and the data is cleared.
			long loginTime = (Long) PrefsHelper.getLoginPreference(this, "logintime", 0L);
			long now = System.currentTimeMillis();
			// Age of the login in milliseconds. For example, a login 49 hours ago gives 176400000,
			// which is over the limit.
			long thre = now - loginTime;
			// login expires after two days
			if (thre > 172800000) {
				// Clearing happens only on the expiry path; for a fresh login, the stored data is
				// left alone.
				PrefsHelper.clearLoginData(getApplicationContext());
				hasLogin = false;
			}
		}
		return hasLogin;
	}
	/**
	 * Returns null in this class, so onCreate and onDestroy skip register2 and unregister2 unless
	 * a subclass overrides this. Both calls need to reach the same registrar.
	 */
	public EventBusRegistrar getApiClient() {
		return null;
	}

	/**
	 * Collects subscriptions so onDestroy can dispose them together; the composite is created on
	 * the first add.
	 */
	public void addDisposable(io.reactivex.disposables.Disposable disposable) {
		if (disposables == null)
			disposables = new io.reactivex.disposables.CompositeDisposable();
		disposables.add(disposable);
	}
	
	@Override	    
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, as the platform requires, before the app is reached.
		super.onCreate(savedInstanceState);
		// Fills app only when a subclass hasn't already set it.
		if (app == null) app = BriteVelApp.getInstance();
		// Registered here and removed in onDestroy, so the app's activity list follows this
		// screen's lifetime.
		app.addActivity(this);
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// Copied once; if the app later holds a different drone, this screen keeps the old
		// reference.
		drone = app.drone;

		if (getApiClient() != null) {
			getApiClient().register2();
		}

		// The manager is built once per activity instance from the showPermissionDialog
		// parameters; speechPlayer is started from it and speaks the alerts in handleIntent.
		if (speechManager==null) {
			Map<String, String> map = showPermissionDialog();

			// The credentials come from AppConfig and the mode, voice and parameters from this
			// class, so a subclass can change ttsMode or voiceType before super.onCreate.
			speechManager = new SpeechManager(AppConfig.TTS_APP_ID,
					AppConfig.TTS_APP_KEY,
					AppConfig.TTS_SECRET_KEY,
					ttsMode,voiceType,map
			);
		}
		// Built once from the manager; handleIntent's speech branches depend on it being non-null.
		if (speechPlayer == null) speechPlayer = new NonBlockSynthesizer(this, speechManager);
	}
	
	@Override
	protected void onDestroy() {
		// Leaves the app's activity list before anything is released.
		app.removeActivity(this);
		if (getApiClient() != null) {
			getApiClient().unregister2();
		}
		// The player is released and set to null so any later handleIntent call skips speech
		// instead of using a released player.
		if (speechPlayer != null) {
			speechPlayer.release();
			speechPlayer = null;
		}
		//取消对线程的订阅
		if (disposables != null && !disposables.isDisposed()) {
			// Disposing ends every subscription added through addDisposable at once; the
			// isDisposed check keeps this from running twice.
			disposables.dispose();
		}
		// super.onDestroy runs last, after this screen's own resources are freed.
		super.onDestroy();
	}

	/**
	 * The map screens chain their drone events here: the link's state goes to the flags their
	 * status handlers and the status report read, and the telemetry to the labels they share.
	 */
	public void onDroneEvent(org.britevel.core.drone.DroneInterfaces.DroneEventsType event, org.britevel.core.drone.Drone drone) {
		// The link flags are updated before the label check, so screens without telemetry labels
		// still keep the AppConfig state current.
		switch (event) {
			case CONNECTED:
				// A plain connect sets only connected; telemetryReceived and
				// statusBroadcastAllowed wait for the first heartbeat.
				AppConfig.connected = true;
				break;
			case HEARTBEAT_FIRST:
			case HEARTBEAT_RESTORED:
				// A chained assignment: all three flags become true together on the first
				// heartbeat or when heartbeats resume.
				AppConfig.connected = AppConfig.telemetryReceived = AppConfig.statusBroadcastAllowed = true;
				break;
			case HEARTBEAT_TIMEOUT:
			case DISCONNECTED:
				// A heartbeat timeout is treated the same as a disconnect, and all three flags
				// drop together.
				AppConfig.connected = AppConfig.telemetryReceived = AppConfig.statusBroadcastAllowed = false;
				break;
			default:
				break;
		}
		// Screens that never bind groundSpeedText stop here. The other four labels are assumed
		// bound whenever this one is.
		if (groundSpeedText == null) {
			return;
		}
		// Values come from the DroneHolder singleton, not the drone argument.
		com.calmevel.android.swellpro.DroneHolder droneData = com.calmevel.android.swellpro.DroneHolder.getInstance();
		// Two decimals in the default locale; for example, 3.456 shows as "HV:3.46m/s", and some
		// locales use a comma instead of the dot.
		groundSpeedText.setText("HV:" + String.format(Locale.getDefault(), "%.2f", droneData.getGroundSpeed()) + "m/s");
		climbRateText.setText("VS:" + String.format(Locale.getDefault(), "%.2f", droneData.getClimbRate()) + "m/s");
		// Width 3 with one decimal; for example, 12.34 shows as "H:12.3m", since a value wider
		// than 3 characters is not cut.
		altitudeText.setText("H:" + String.format(Locale.getDefault(), "%3.1f", droneData.getAltitude()) + "m");
		// Satellite count as a plain integer with no label.
		satCountText.setText(String.format(Locale.getDefault(), "%d", droneData.getSatelliteCount()));
		// One decimal, so 12.56 shows as "12.6V".
		batteryText.setText(String.format(Locale.getDefault(), "%.1f", droneData.getBatteryVoltage()) + "V");
	}
	/**
	 * Puts the map screens' route panel (fragment_4) in their route area, its save and send buttons
	 * going to the screen's onClick, and returns it for the screen to bind its seek arcs.
	 */
	View showRoutePanel(ViewGroup routeArea) {
		// Inflated fresh each time, so any state shown in an earlier panel is lost.
		View view = View.inflate(this, R.layout.fragment_4, null);
		// Clearing the area first keeps a single route panel in it, however often this is called.
		routeArea.removeAllViews();
		routeArea.addView(view);
		routeArea.setVisibility(View.VISIBLE);
		// Both buttons go to the runtime onClick, which a subclass must override to handle
		// tvSaveRoute and tvSendRoutes.
		findChildView(R.id.tvSaveRoute, view).setOnClickListener(this::onClick);
		findChildView(R.id.tvSendRoutes, view).setOnClickListener(this::onClick);
		return view;
	}

	/**
	 * A map screen's Settings, as FlightActivity's setting button: the settings panel (SetFragment)
	 * shows in fragmentSet and the screen's bars slide away; the panel's back button calls the
	 * screen's method that brings them back. The data stream it turns off comes back with them.
	 */
	void showSettings(View titleBar, View bottomBar, View flightBar, View routeArea) {
		// The first call adds the panel and later calls only show it again, so one SetFragment
		// instance keeps its state across openings.
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		if (setFragment == null) {
			setFragment = new com.calmevel.android.swellpro.fragment.SetFragment();
			transaction.add(R.id.fragmentSet, setFragment);
		} else {
			transaction.show(setFragment);
		}
		// The commit is asynchronous, so the panel appears after this method returns.
		transaction.commit();
		// Bars move 500 px off screen over 300 ms: the title bar up, the bottom bar down and the
		// flight bar left.
		titleBar.animate().setDuration(300L).translationY(-500.0F);
		bottomBar.animate().translationY(500.0F).setDuration(300L).start();
		flightBar.animate().translationX(-500.0F).setDuration(300L).start();
		// The route area is only moved if it is showing, so a hidden area keeps its position.
		if (routeArea.getVisibility() == View.VISIBLE) {
			routeArea.animate().setDuration(300L).translationX(500.0F);
		}
		org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(app.commService, 10, 0);
	}

	/** The titles of the route panel's spinner: the seek arc each shows, then the side shifts. */
	String[] routePanelTitles() {
		// The order matches the spinner's positions, so reordering these strings changes which
		// seek arc each entry selects.
		return new String[]{getString(R.string.space2), getString(R.string.angle2), getString(R.string.margin),
				getString(R.string.margin2), getString(R.string.move)};
	}

	/**
	 * The map screens' flight bar: the slide-to-confirm screens to launch from the ground (flight
	 * state 3), land in flight (state 4) or hover at any time.
	 */
	public void onClick(View v) {
		// The state is read on every tap, so a button pressed in the wrong state, launch while
		// flying or land on the ground, does nothing.
		int flightState = com.calmevel.android.swellpro.DroneHolder.getInstance().getFlightState();
		if (v.getId() == R.id.tv_launch && flightState == 3) {
			startActivity(new Intent(this, LaunchActivity.class));
		} else if (v.getId() == R.id.tv_land && flightState == 4) {
			startActivity(new Intent(this, LandActivity.class));
		} else if (v.getId() == R.id.tv_hang) {
			// Hover needs no state check and opens its confirm screen at any time.
			startActivity(new Intent(this, StopActivity.class));
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up button is handled, and only while backEnabled is true; it behaves like the
		// back key.
		if (item.getItemId() == android.R.id.home && backEnabled) {
			onBackPressed();
			return true;
		}
		// Returns false for every other item without calling super, so the platform's default
		// handling for those items is not invoked here.
		return false;
	}
}
