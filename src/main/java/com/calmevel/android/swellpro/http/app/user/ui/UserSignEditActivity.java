/*
 * Edits the real name and phone number of the UserProfile passed in the launching intent. The Save
 * menu item checks the phone first, then the name. If both pass, it copies them into profile and
 * hands the profile to UserApi.updateProfile. The activity is registered with the default EventBus
 * from onCreate until onDestroy.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.http.modle.api.UserApi;
import com.calmevel.android.swellpro.http.modle.entity.UserProfile;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.cyrenex.android.common.util.ToastUtils;

import org.simple.eventbus.EventBus;

public class UserSignEditActivity extends BaseActivity {

	private UserProfile profile;

	private SimpleDraweeView avatarView;

    private EditText nameEdit;

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign_edit);
		EventBus.getDefault().register(this);
        TextView titleView = new TextView(this);
		titleView.setText(getString(R.string.modify));
		titleView.setTextSize(20);
		titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
		ActionBar.LayoutParams layoutParams = (ActionBar.LayoutParams) titleView.getLayoutParams();
		// A view not yet added to a parent has no layout params
		if (layoutParams != null) {
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		}
		nameEdit= (EditText) findViewById(R.id.tvName);
		phoneEdit = (EditText) findViewById(R.id.etMobile);
		avatarView = (SimpleDraweeView) findViewById(R.id.ivAvatar);
		// The launching intent must carry a serializable UserProfile under "data". The two lines
		// below read from it directly.
		profile = (UserProfile) getIntent().getSerializableExtra("data");
		nameEdit.setText(profile.getRealname());
		phoneEdit.setText(profile.getPhone());
		String avatarString = PrefsStore.getUsersAvatar(this);
		if (!avatarString.equals("")) {
			avatarView.setImageURI(Uri.parse(com.calmevel.android.swellpro.http.util.ServerConfig.host("http://app.example")+avatarString));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id R.id.save is what onOptionsItemSelected matches.
		menu.add(Menu.NONE, R.id.save, Menu.NONE, getString(R.string.user_save)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == R.id.save){
			// Any phone number that fails the check shows only the mobile-error toast. The name is
			// not checked in that case.
			if(StringUtils.isPhoneNumber(phoneEdit.getText().toString())){
				if(StringUtils.isNotEmpty(nameEdit.getText().toString())){
					// profile is changed in place, and submitProfile sends it.
					profile.setRealname(nameEdit.getText().toString());
					profile.setPhone(phoneEdit.getText().toString());
					submitProfile();
				}else{
					ToastUtils.showToast(this, getString(R.string.user_save_error));
					// When the name check fails and the name contains a space, a second, more
					// specific toast follows the general one.
					if(nameEdit.getText().toString().contains(" "))
						ToastUtils.showToast(this, getString(R.string.user_save_error2));
				}
			}else{
				ToastUtils.showToast(this, getString(R.string.block_mobile_error));
			}
		}
		// Every item, including Save, returns the base class result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the edited profile; the reply is posted on the EventBus under "/user/profile".
	 */
	void submitProfile() {
		new UserApi().updateProfile(profile);
	}
}
