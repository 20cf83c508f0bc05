/*
 * Picks a writable storage root and maps file names to per-type directories under it. At class
 * load it parses the system vold.fstab into mountPoints and then computes storagePath; the static
 * initializers run in textual order, so the list is filled first. getFileType turns a name's
 * suffix into a code, getTypeDir maps that code to a StorageDirs folder under the root,
 * getExistingTypeDir creates that folder, and getExistingFilePath also creates the file. These
 * lookups return null rather than throwing when a root, folder or file can't be had.
 */
package com.calmevel.android.swellpro.util.storage;

import android.content.Context;
import android.os.Environment;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.util.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class StorageLocator {
	/**
	 * Filled once by the static block below; it stays empty when the file is missing or can't be
	 * read.
	 */
	private static ArrayList<MountPoint> mountPoints = new ArrayList<MountPoint>();

	// Reads the mount points listed in vold.fstab.
	static {
			BufferedReader reader = null;
			try{
				File vold_fstab = new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" + File.separator + "vold.fstab");
				reader = new BufferedReader(new FileReader(vold_fstab));
				String line = null;
				while ((line = reader.readLine()) != null){
					line = line.trim();
					// Fields are split on single spaces: [1] label, [2] mount point up to the
					// first ':', [3] partition, [4] ':'-separated sys paths. A line with fewer
					// fields throws, which ends parsing but keeps the entries already added.
					if (line.startsWith("dev_mount")) {
						String[] fields = line.split(" ");
						MountPoint mountPoint = new MountPoint();
						mountPoint.label = fields[1];
						mountPoint.mountPoint= fields[2].split(":")[0];
						mountPoint.partition = fields[3];
						mountPoint.sysPaths = fields[4].split(":");
						mountPoints.add(mountPoint);
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				if(reader != null){
					try{
						reader.close();
					}catch (IOException e){
						e.printStackTrace();
					}
				}
			}
	}

	/**
	 * 存储跟目录。在外部目录优先，没有外部目录则选择内部目录。
	 */
	public static String storagePath = findStorageRoot(BriteVelApp.getInstance().getApplicationContext());

	/**
	 * Returns the external storage directory when its state is "mounted". Otherwise it returns the
	 * first parsed mount point that exists and is readable and writable, then the app's internal
	 * files directory, and null only when context is null.
	 */
	public static String findStorageRoot(Context context) {
		if (!"mounted".equals(Environment.getExternalStorageState())){//没有存储卡
			for (MountPoint m : mountPoints) {
				File file = new File(m.mountPoint);
				if (file.exists() && file.canRead() && file.canWrite()){
					return file.getAbsolutePath();
				}
			}
			if (context != null) {
				return context.getFilesDir().getAbsolutePath();
			}
			return null;
		}else{
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

	/**
	 * @return 对应的存放该类型文件的目录，该目录一定已经建立；若目录创建失败，返回null。
	 */
	public static String getFileDirForName(Context context, String filename) {
		return getExistingTypeDir(context, getFileType(filename));
	}

	/**
	 * @return Returns 类型对应的文件目录（类型见 getFileType）；若无存储卡，返回null；该目录不一定存在。
	 */
	public static String getTypeDir(Context context, int fileType) {
		// Recomputed on every call instead of using the storagePath field, so a change in mount
		// state is picked up.
		String storagePath = findStorageRoot(context);
		if (StringHelper.isBlank(storagePath)) {
			return null;
		}
		String dirName= null;
		// Codes follow getFileType; 1 (blank name) and any unlisted code leave dirName null, so
		// the method returns null. For "photo.JPG", code 6 gives root + "/GovenAppFile/image".
		switch (fileType){
			case 6:
				dirName = StorageDirs.imageDir;
				break;
			case 3:
				dirName = StorageDirs.videoDir;
				break;
			case 2:
				dirName = StorageDirs.audioDir;
				break;
			case 8:
				dirName = StorageDirs.apkDir;
				break;
			case 7:
				dirName = StorageDirs.dataDir;
				break;
			case 5:
				dirName = StorageDirs.logDir;
				break;
			case 4:
				dirName = StorageDirs.txtDir;
				break;
			case 9:
				dirName = StorageDirs.zipDir;
				break;
			// Falls through into default, which only breaks, so the result is the same as with its
			// own break.
			case 0:
				dirName = StorageDirs.unknownDir;
			default:
				break;
		}
		return dirName == null ? null : storagePath + File.separator + dirName;
	}

	public static String getExistingTypeDir(Context context, int fileType) {
		String typeDir = getTypeDir(context, fileType);
		// createDirs also returns true when the directory already exists, so repeated calls keep
		// returning the same path.
		if (!FileUtils.createDirs(typeDir)) {
			return null;
		} else {
			return typeDir;
		}
	}

	/**
	 * @return Returns a path under the file类型对应的目录; or null if failed or the storage is not available. The directory is ensured to be there.
	 */
	public static String getExistingFilePath(final Context context, final String filename) {
		String path = null;
		String dir = getFileDirForName(context, filename);
		if (!StringHelper.isBlank(dir)) {
			// createFileIfAbsent leaves an existing file untouched, so the returned path may point
			// at earlier content; a new file is created empty, together with its parent folders.
			path = dir + File.separator + filename;
			if (!FileUtils.createFileIfAbsent(path)) {
				// 创建文件失败。
				path = null;
			}
		}
		return path;
	}

	/**
	 * 根据文件后缀返回类型：0 未知，1 空文件名，2 音频，3 视频，4 文本，5 日志，6 图片，7 数据，8 APK，9 压缩包。
	 */
	public static int getFileType(final String filename) {
		if ( StringHelper.isBlank(filename)) {
			// 空文件名，无法对应类型。
			return 1;
		}
		// Lowercased with the default locale, so "A.PNG" matches ".png".
		String ext = filename.toLowerCase(Locale.getDefault());
		// Checks run in order and use endsWith only, so "backup.tar.zip" gives 9; .mp4 and .m4a
		// map to 2, and only .vid maps to 3.
		if (ext.endsWith(".png") || ext.endsWith(".jpg") || ext.endsWith(".jpe") || ext.endsWith(".jpeg")
		|| ext.endsWith(".bmp") || ext.endsWith(".gif")) {
			return 6;
		} else if(ext.endsWith(".mp4") || ext.endsWith(".3gpp") || ext.endsWith(".m4a") || ext.endsWith(".amr")) {
			return 2;
		} else if (ext.endsWith(".vid")) {
			return 3;
		} else if (ext.endsWith(".apk") || ext.endsWith(".dex")) {
			return 8;
		} else if (ext.endsWith(".txt")) {
			return 4;
		} else if (ext.endsWith(".log")) {
			return 5;
		} else if (ext.endsWith(".rar") || ext.endsWith(".zip")) {
			return 9;
		} else if (ext.endsWith(".db")) {
			return 7;
		} else {
			return 0;
		}
	}
}
