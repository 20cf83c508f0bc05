/*
 * Lazy singleton that wraps the native start and stop transfer calls and relays each native result
 * to one registered TransferCallback.
 */
package com.torbetra.network;

/**
 * 文件传输，由 znetsocket 本地库完成（TorbetraService 加载该库）。本地库通过 onResults 回报结果。
 */
public class TransferService {
	private static TransferService mTransferService;

	/**
	 * Native handle copied from TorbetraService when the singleton is built; callers pass it as
	 * the delegate argument of the native calls.
	 */
	public long mDelegate = 0;

	private TransferCallback mCallback;

	private TransferService() {
		// TorbetraService loads the library and keeps the handle that the transfers share.
		mDelegate = TorbetraService.getTorbetraService().mDelegate;
	}

	public static TransferService getTransferService() {
		if (mTransferService == null) {
			mTransferService = new TransferService();
		}
		return mTransferService;
	}

	public static native int startTransfer(long delegate, String sUserPath, int nPort, String sUserPwd,
			String ip, int port, int transferMode);

	public static native int stopTransfer(long delegate, String sUserPath, int nPort);

	public void setCallback(TransferCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * With no callback registered, the result is discarded; setCallback replaces any earlier
	 * callback.
	 */
	public void onResults(String sUserPath, int nPort, int result) {
		if (mCallback != null) {
			mCallback.onResults(sUserPath, nPort, result);
		}
	}
}
