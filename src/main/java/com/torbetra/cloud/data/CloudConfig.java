/*
 * Holds cloud-sync settings in memory and mirrors them to preferences through PreferenceUtils. The
 * constructor loads each value from its key once, so the getters return cached fields rather than
 * reading storage. Each setter updates its field and writes to storage only when the new value
 * differs from the cached one. Values written by another instance after this one was built are not
 * seen here until a new CloudConfig is constructed.
 */
package com.torbetra.cloud.data;

import android.content.Context;

import com.torbetra.util.PreferenceUtils;

public class CloudConfig {

	/**
	 * Each key names the stored value for one field below, and the same key is used both when
	 * loading in the constructor and when saving in the matching setter.
	 */
	public static final String KEY_IS_RECORD_TRACK = "key_is_record_track";
	public static final String KEY_IS_UPLOAD_POINT = "key_is_upload_point";
	public static final String KEY_IS_UPLOAD_EXTRA_INFO = "key_is_upload_extra_info";
	public static final String KEY_IS_COOPERATIVE_WORK = "key_is_cooperative_work";
	public static final String KEY_REFRESH_FREQUENCY = "key_refresh_frequency";
	public static final String KEY_SYN_RANGE = "key_syn_range";
	public static final String KEY_IS_USE_DEFAULT_PARAM = "key_use_default_param";
	public static final String KEY_IS_AUTO_LOGIN = "key_is_auto_login";
	public static boolean IS_COMPILE_AS_LIBRARY = false;

	/**
	 * These initial values are always overwritten in the constructor, so the effective defaults
	 * for an absent key are the second arguments passed to getBoolean and getInt there.
	 */
	private boolean mIsRecordTrack = true;
	private boolean mIsUploadPoint = true;
	private boolean mIsUploadExtraInfo = false;
	private boolean mIsCooperativeWork = false;
	private int mRefreshFrequency = 5;
	private int mSynRange = 2500;
	private boolean mIsUseDefaultParam = true;
	private boolean mIsAutoLogin = false;
	private PreferenceUtils mPreferenceHelper;

	/**
	 * Reads every setting from storage, using the second argument when a key is missing; for
	 * example, cooperative work becomes true and sync range becomes 5000.
	 */
	public CloudConfig(Context context) {
		mPreferenceHelper = PreferenceUtils.getInstance(context);

		mIsRecordTrack = mPreferenceHelper.getBoolean(KEY_IS_RECORD_TRACK, true);
		mIsUploadPoint = mPreferenceHelper.getBoolean(KEY_IS_UPLOAD_POINT, true);
		mIsUploadExtraInfo = mPreferenceHelper.getBoolean(KEY_IS_UPLOAD_EXTRA_INFO, false);
		mIsCooperativeWork = mPreferenceHelper.getBoolean(KEY_IS_COOPERATIVE_WORK, true);
		mRefreshFrequency = mPreferenceHelper.getInt(KEY_REFRESH_FREQUENCY, 5);
		mSynRange = mPreferenceHelper.getInt(KEY_SYN_RANGE, 5000);
		mIsUseDefaultParam = mPreferenceHelper.getBoolean(KEY_IS_USE_DEFAULT_PARAM, true);
		mIsAutoLogin = mPreferenceHelper.getBoolean(KEY_IS_AUTO_LOGIN, false);
	}

	public int getRefreshFrequency() {
		return mRefreshFrequency;
	}

	public int getSynRange() {
		return mSynRange;
	}

	public boolean isAutoLogin() {
		return mIsAutoLogin;
	}

	public boolean isCooperativeWork() {
		return mIsCooperativeWork;
	}

	public boolean isRecordTrack() {
		return mIsRecordTrack;
	}

	public boolean isUploadExtraInfo() {
		return mIsUploadExtraInfo;
	}

	public boolean isUploadPoint() {
		return mIsUploadPoint;
	}

	public boolean isUseDefaultParam() {
		return mIsUseDefaultParam;
	}

	/**
	 * The storage write is skipped when the value is unchanged; for example, setAutoLogin(false)
	 * on a config built with no stored key writes nothing. Every setter below follows this same
	 * compare-then-write pattern.
	 */
	public void setAutoLogin(boolean isAutoLogin) {
		if (mIsAutoLogin != isAutoLogin) {
			mIsAutoLogin = isAutoLogin;
			mPreferenceHelper.putBoolean2(KEY_IS_AUTO_LOGIN, isAutoLogin);
		}
	}

	public void setIsCooperativeWork(boolean mIsCooperativeWork) {
		if (this.mIsCooperativeWork != mIsCooperativeWork) {
			this.mIsCooperativeWork = mIsCooperativeWork;
			mPreferenceHelper.putBoolean2(KEY_IS_COOPERATIVE_WORK, mIsCooperativeWork);
		}
	}

	public void setIsRecordTrack(boolean isRecordTrack) {
		if (mIsRecordTrack != isRecordTrack) {
			mIsRecordTrack = isRecordTrack;
			mPreferenceHelper.putBoolean2(KEY_IS_RECORD_TRACK, isRecordTrack);
		}
	}

	public void setIsUploadExtraInfo(boolean isUploadExtraInfo) {
		if (mIsUploadExtraInfo != isUploadExtraInfo) {
			mIsUploadExtraInfo = isUploadExtraInfo;
			mPreferenceHelper.putBoolean2(KEY_IS_UPLOAD_EXTRA_INFO, isUploadExtraInfo);
		}
	}

	public void setIsUploadPoint(boolean mIsUploadPoint) {
		if (this.mIsUploadPoint != mIsUploadPoint) {
			this.mIsUploadPoint = mIsUploadPoint;
			mPreferenceHelper.putBoolean2(KEY_IS_UPLOAD_POINT, mIsUploadPoint);
		}
	}

	/**
	 * No range check is done, so any int, including zero or a negative, is cached and stored as
	 * given.
	 */
	public void setRefreshFrequency(int refreshFrequency) {
		if (mRefreshFrequency != refreshFrequency) {
			mRefreshFrequency = refreshFrequency;
			mPreferenceHelper.putInt2(KEY_REFRESH_FREQUENCY, refreshFrequency);
		}
	}

	public void setSynRange(int synRange) {
		if (mSynRange != synRange) {
			mSynRange = synRange;
			mPreferenceHelper.putInt2(KEY_SYN_RANGE, synRange);
		}
	}

	public void setUseDefaultParam(boolean isUseDefaultParam) {
		if (mIsUseDefaultParam != isUseDefaultParam) {
			mIsUseDefaultParam = isUseDefaultParam;
			mPreferenceHelper.putBoolean2(KEY_IS_USE_DEFAULT_PARAM, isUseDefaultParam);
		}
	}

}
