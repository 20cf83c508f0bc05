/*
 * Callbacks for cloud replies: a server connection, a login with its user, an added farm project
 * with a tag, and three search results, delivered as lists or as a Files object.
 */
package com.torbetra.network;

import com.torbetra.cloud.data.CloudUser;
import com.torbetra.cloud.data.FarmProjInfo;
import com.torbetra.cloud.data.FileInfo;
import com.torbetra.cloud.data.Files;

import java.util.List;

/**
 * 云端业务应答的回调
 */
public interface OnCloudImp {
	void onConnectServer();

	void onLogin(CloudUser user);

	void onAddFarmProj(int tag, FarmProjInfo farmProjInfo);

	void onSearchFarmProjInfo(List<FarmProjInfo> list);

	void onSearchFarmProjFileInfo(List<FileInfo> list);

	void onSearchFiles(Files files);
}
