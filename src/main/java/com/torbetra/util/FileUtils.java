/*
 * Static helpers for files kept in an app folder on external storage, plus stream, size-formatting
 * and MIME helpers. Methods that take relative paths resolve them through getAppFile, which builds
 * on getExternalAppDir. Those that check for null return null or false, or do nothing, when the
 * card is unmounted or the folder cannot be made. Directory removal is a mutual recursion between
 * deleteDir and clearDirectory. Reads and writes funnel into readStream and copyStream, which
 * close the streams they are given.
 */
package com.torbetra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtils {

	/**
	 * Each step multiplies by 1024, so SIZE_TB is 1024^4 = 1,099,511,627,776 bytes, which still
	 * fits in a long.
	 */
	public static final long SIZE_KB = 1024; // KB
	public static final long SIZE_MB = SIZE_KB * SIZE_KB;
	public static final long SIZE_GB = SIZE_KB * SIZE_MB;
	public static final long SIZE_TB = SIZE_KB * SIZE_GB;

	public static final String UNIT_B = "B";
	public static final String UNIT_K = "K";
	public static final String UNIT_M = "M";
	public static final String UNIT_G = "G";

	public static final String ILLEGAL_FILE_CHARS = "\\/:*?'\"|.<>";
	/**
	 * This is a regex character-class body without its enclosing brackets, so it has to sit inside
	 * [...] to work as a pattern.
	 */
	public static final String VALID_NAME_PATTERN = "\\u4e00-\\u9fa5\\w\\(\\)";

	// 与SIZE_KB相乘得到的字节数
	private static final int FREE_SPACE_LIMIT = 5;
	/**
	 * Names the app folder directly under the external storage root; getExternalAppDir,
	 * isDirExists and isFileExists all build paths from it.
	 */
	private static final String ROOT_DIR_NAME = L.MAIN_TAG;

	/**
	 * 获得存储目录的File对象, 该方法在SD卡可用的情况下自动创建该目录
	 */
	public static File getExternalAppDir() {
		File appDir = null;
		if (CommonUtils2.isSdCardMounted()) {
			File exStorageRoot = Environment.getExternalStorageDirectory();
			appDir = new File(exStorageRoot, ROOT_DIR_NAME);
			// The folder and any missing parents are created on first use. If the card is
			// unmounted or mkdirs fails, the result is null, so callers must null-check it.
			if (!appDir.exists() && !appDir.mkdirs())
				appDir = null;
		}
		return appDir;
	}

	/**
	 * 获得app文件对象(若subPath不为空，则为存储目录下的相对路径文件)
	 * 
	 * @param subPath
	 */
	public static File getAppFile(String subPath) {
		File appFile = getExternalAppDir();
		if (CommonUtils2.isNotEmptyObject(appFile)) {
			// With an empty subPath the app folder itself is returned. Otherwise the path is
			// appended without any existence check, e.g. "Log/Err" gives <appDir>/Log/Err.
			if (CommonUtils2.isNotEmpty(subPath)) {
				String path = CommonUtils2.concatStrings(appFile.getPath(),
						File.separator, subPath);
				appFile = new File(path);
			}
		} else {
			appFile = null;
		}
		return appFile;
	}

	/**
	 * 获取目录下所有的子文件和目录
	 * 
	 * @param dir
	 */
	public static List<File> listSortedFiles(File dir) {
		List<File> sortedFiles = null;
		// Returns null, not an empty list, for null, missing or non-directory input.
		if (CommonUtils2.isNotEmptyObject(dir) && dir.exists()
				&& dir.isDirectory()) {
			// Arrays.asList gives a fixed-size list backed by the listFiles array, so elements can
			// be reordered but not added or removed.
			sortedFiles = Arrays.asList(dir.listFiles());
			// Collections.sort is stable, so only directories move ahead of files; within each
			// group the listFiles order is kept.
			Collections.sort(sortedFiles, new DirectoryFirstComparator());
		}
		return sortedFiles;
	}

	/**
	 * 获取外部存储根目录
	 */
	public static File getExternalRoot() {
		File externalRoot = null;
		if (CommonUtils2.isSdCardMounted()) {
			externalRoot = Environment.getExternalStorageDirectory();
		}
		return externalRoot;
	}

	/**
	 * 路径分隔符
	 */
	public static String getPathSeparator() {
		return "/";
	}

	/**
	 * 删除一个目录（可以是非空目录）
	 * 
	 * @param dir
	 *            将要删除的目录路径
	 */
	public static boolean deleteDir(String dir) {
		boolean isOK = false;
		// The trailing separator is dropped first, so "a/b/" and "a/b" name the same directory.
		if (dir.endsWith(File.separator))
			dir = dir.substring(0, dir.length() - 1);
		File dirFile = new File(dir);
		// clearDirectory empties the tree, calling back into deleteDir for each subdirectory, so
		// the final delete meets an empty folder. The result reports that the directory existed,
		// not that every delete succeeded.
		if (clearDirectory(dir)) {
			// 删除空文件夹
			dirFile.delete();
			isOK = true;
		}

		return isOK;
	}

	/**
	 * 删除目录下的所有文件和子目录
	 * 
	 * @param dir
	 *            要清空的目录路径
	 * @return 目录存在返回true，否则返回false
	 */
	public static boolean clearDirectory(String dir) {
		boolean isOK = false;
		File file = new File(dir);
		if (file.exists() && file.isDirectory()) {
			File[] childs = file.listFiles();
			// Files are deleted directly and subdirectories through deleteDir, giving depth-first
			// removal; a failed delete is ignored and the loop carries on.
			for (File f : childs) {
				if (f.isFile())
					f.delete();// 删除多个文件
				if (f.isDirectory())
					deleteDir(f.getAbsolutePath());// 删除子目录
			}
			isOK = true;
		}
		return isOK;
	}

	/**
	 * 删除存储目录下相对路径目录中符合过滤条件的文件
	 * 
	 * @param relativePath
	 *            目录的相对路径
	 * @param filter
	 *            文件过滤器
	 */
	public static void deleteFiles(String relativePath, FileFilter filter) {
		File dir = getAppFile(relativePath);
		if (dir != null) {
			// Only direct children that match the filter are deleted; a matching non-empty
			// subdirectory stays, because File.delete removes only empty ones.
			File[] files = dir.listFiles(filter);
			if (files != null && files.length != 0) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	/**
	 * 在sd卡中创建相对路径为relativePath目录
	 * 
	 * @param relativePath
	 *            目录的相对路径
	 * @return 成功返回true否则返回false
	 */
	public static boolean createDir(String relativePath) {
		boolean isOK = true;
		File externalRoot = getExternalAppDir();// 获取根目录路径
		if (CommonUtils2.isNotEmptyObject(externalRoot)
				&& CommonUtils2.isNotEmpty(relativePath)) {
			String fullDirPath = CommonUtils2.concatStrings(
					externalRoot.getPath(), File.separator, relativePath);
			File relativeDir = new File(fullDirPath);
			// An existing directory counts as success; mkdirs also creates any missing parents.
			if (!relativeDir.isDirectory()) {
				isOK = relativeDir.mkdirs();
			}
		} else {
			isOK = false;
		}
		return isOK;
	}

	/**
	 * 在sd卡中是否存在相对路径为relativePath的目录
	 * 
	 * @param dir
	 *            目录名
	 * @param hasFullPath
	 *            是否是全路径
	 * @return 存在返回true否则返回false
	 */
	public static boolean isDirExists(String dir, boolean hasFullPath) {
		boolean isExists = false;
		// A relative dir resolves to <external root>/<ROOT_DIR_NAME>/<dir>; unlike
		// getExternalAppDir, this never creates the app folder.
		if (!hasFullPath) {
			if (CommonUtils2.isSdCardMounted()) {
				File externalDir = new File(
						Environment.getExternalStorageDirectory(),
						ROOT_DIR_NAME);
				dir = externalDir.getPath() + "/" + dir;
			} else {// SD卡未存在
				return isExists;
			}
		}
		File file = new File(dir);
		isExists = file.exists() && file.isDirectory();
		return isExists;
	}

	/**
	 * 创建文件
	 * 
	 * @param relativePath
	 *            文件的相对路径
	 * @return 创建成功返回true,否则返回false
	 */
	public static boolean createFile(String relativePath) {
		boolean isOK = false;
		File appFile = getAppFile(relativePath);
		if (appFile != null) {
			if (!appFile.isDirectory()) {
				try {
					// createNewFile returns false if the file already exists. An IOException, such
					// as one for a missing parent folder, is swallowed and also gives false.
					isOK = appFile.createNewFile();
				} catch (IOException e) {
				}
			}
		}
		return isOK;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param fullPath
	 *            文件全路径
	 * @return 存在返回true否则返回false
	 */
	public static boolean isFileExists(String fullPath, boolean hasFullPath) {
		boolean isExists = false;
		if (!hasFullPath) {
			if (CommonUtils2.isSdCardMounted()) {
				File externalDir = new File(
						Environment.getExternalStorageDirectory(),
						ROOT_DIR_NAME);
				fullPath = externalDir.getPath() + "/" + fullPath;
			} else {// SD卡未存在
				return isExists;
			}
		}
		File file = new File(fullPath);
		// Uses the same path resolution as isDirExists, but accepts only non-directories.
		isExists = file.exists() && !file.isDirectory();
		return isExists;
	}

	public static boolean deleteFile(String relativePath) {
		File appFile = getAppFile(relativePath);
		return appFile != null ? appFile.delete() : false;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param file
	 */
	public static String formatFileSize(File file) {
		String fileSizeString = "";
		// getFileSize returns -1 for a null file, which matches no branch below and yields an
		// empty string, as does any size of 1 TB or more.
		long fileSize = getFileSize(file);

		if (fileSize >= 0 && fileSize < SIZE_KB) {
			fileSizeString = fileSize + UNIT_B;
		} else if (fileSize >= SIZE_KB && fileSize < SIZE_MB) {
			// Example: 1536 bytes / 1024 = 1.5, giving "1.5K".
			fileSizeString = String.format("%.1f", fileSize / (double) SIZE_KB)
					+ UNIT_K;
		} else if (fileSize >= SIZE_MB && fileSize < SIZE_GB) {
			fileSizeString = String.format("%.1f", fileSize / (double) SIZE_MB)
					+ UNIT_M;
		} else if (fileSize >= SIZE_GB && fileSize < SIZE_TB) {
			// Gigabyte sizes are divided with BigDecimal, rounding HALF_UP to one decimal, e.g.
			// 1610612736 / 1073741824 = 1.5 gives "1.5G".
			BigDecimal fileSizeBD = new BigDecimal(Double.valueOf(fileSize
					+ "").toString());
			BigDecimal newSize = new BigDecimal(Double.valueOf(SIZE_GB + "")
					.toString());// 1024M
			fileSizeString = fileSizeBD.divide(newSize, 1,
					BigDecimal.ROUND_HALF_UP) + UNIT_G;
		}
		return fileSizeString;
	}

	/**
	 * 去除掉外部存储根目录
	 * 
	 * @param path
	 */
	public static String abbreviatePath(String path) {
		if (CommonUtils2.isSdCardMounted()) {
			File externalRoot = Environment.getExternalStorageDirectory();
			if (path.startsWith(externalRoot.getAbsolutePath())) {
				// replaceFirst reads the root path as a regex. With root "/sdcard",
				// "/sdcard/app/a.txt" becomes ".../app/a.txt"; the startsWith check leaves other
				// paths unchanged.
				path = path.replaceFirst(externalRoot.getAbsolutePath(), "...");
			}
		}
		return path;
	}

	/**
	 * 获得SD卡包含KB单位的剩余空间
	 */
	public static String getAvailableSpaceText() {
		long blocksAvailable = 0;
		long blockSize = 0;
		long availableSize = 0;
		// When the card is unmounted, availableSize stays 0 and the text is "0B".
		if (CommonUtils2.isSdCardMounted()) {
			File exStorageRoot = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(exStorageRoot.getPath());
			blocksAvailable = fs.getAvailableBlocks();
			blockSize = fs.getBlockSize();
			availableSize = blocksAvailable * blockSize;
		}
		String spaceText = "";
		if (availableSize >= 0 && availableSize < SIZE_KB) {
			spaceText = Integer.toString((int) availableSize) + UNIT_B;
		} else if (availableSize >= SIZE_KB && availableSize < SIZE_MB) {
			spaceText = String.format("%.2f", availableSize / (double) SIZE_KB)
					+ UNIT_K;
		} else if (availableSize >= SIZE_MB && availableSize < SIZE_GB) {
			spaceText = String.format("%.2f", availableSize / (double) SIZE_MB)
					+ UNIT_M;
		} else {
			// This branch takes every size of 1 GB or more and rebuilds the figure from block
			// values. For example, 4096-byte blocks with 1048576 free give 4 * 1024 / 1024 =
			// "4.00G".
			spaceText = String.format(
					"%.2f",
					((blockSize / 1024.0) * (blocksAvailable / 1024.0))
							/ 1024.0)
					+ UNIT_G;
		}
		return spaceText;
	}

	/**
	 * 获得SD卡字节数目的剩余空间
	 */
	public static long getAvailableSpace() {
		// Returns 0 when no card is mounted, so hasEnoughSpace then reports false.
		long availableSpace = 0;
		if (CommonUtils2.isSdCardMounted()) {
			File exStorageRoot = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(exStorageRoot.getPath());
			long blocksAvailable = fs.getAvailableBlocks();
			long blockSize = fs.getBlockSize();
			availableSpace = blocksAvailable * blockSize;
		}
		return availableSpace;
	}

	/**
	 * 获得目录或者文件的大小,单位byte
	 * 
	 * @param file
	 */
	public static long getFileSize(File file) {
		// -1 marks a null file, which keeps it apart from an empty file or folder.
		long size = -1;
		if (file == null) {
			return size;
		}
		if (!file.isDirectory()) {
			size = file.length();
		} else {
			size = 0;
			// Directories are summed recursively over all descendants; the child order from
			// listSortedFiles does not affect the sum.
			List<File> childFiles = listSortedFiles(file);
			for (File childFile : childFiles) {
				size += getFileSize(childFile);
			}
		}
		return size;
	}

	/**
	 * 转换文件大小(保留两位小数)
	 * 
	 * @param size
	 */
	public static String formatSizeRounded(int size) {
		String sizeText;
		// There is no gigabyte branch, and an int tops out near 2 GB, so anything from 1 MB up is
		// shown in M, e.g. 1572864 / 1048576 = 1.5 before rounding.
		if (size >= SIZE_MB) {
			sizeText = String.valueOf(ArrayUtils.roundDouble(2, size
					/ (double) SIZE_MB))
					+ UNIT_M;
		} else if (size >= SIZE_KB) {
			sizeText = String.valueOf(ArrayUtils.roundDouble(2, size
					/ (double) SIZE_KB))
					+ UNIT_K;
		} else {
			sizeText = String.valueOf(ArrayUtils.roundDouble(2, (double) size))
					+ UNIT_B;
		}
		return sizeText;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileSize
	 */
	public static String formatSize(long fileSize) {
		String fileSizeString = "";

		// Same thresholds and output as formatFileSize, but for a known byte count; negative and
		// terabyte-scale sizes give an empty string.
		if (fileSize >= 0 && fileSize < SIZE_KB) {
			fileSizeString = fileSize + "B";
		} else if (fileSize >= SIZE_KB && fileSize < SIZE_MB) {
			fileSizeString = String.format("%.1f", fileSize / (double) SIZE_KB)
					+ "K";
		} else if (fileSize >= SIZE_MB && fileSize < SIZE_GB) {
			fileSizeString = String.format("%.1f", fileSize / (double) SIZE_MB)
					+ "M";
		} else if (fileSize >= SIZE_GB && fileSize < SIZE_TB) {
			BigDecimal fileSizeBD = new BigDecimal(Double.valueOf(fileSize
					+ "").toString());
			BigDecimal newSize = new BigDecimal(Double.valueOf(SIZE_GB + "")
					.toString());// 1024M
			fileSizeString = fileSizeBD.divide(newSize, 1,
					BigDecimal.ROUND_HALF_UP) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 保存字节流到app默认存储目录下（相对路径文件）
	 * 
	 * @param relativePath
	 * @param byteStream
	 * @throws IOException
	 */
	public static void saveStream(String relativePath, InputStream byteStream)
			throws IOException {
		File file = getAppFile(relativePath);
		// copyStream closes both byteStream and the new FileOutputStream; any existing file at
		// that path is overwritten.
		copyStream(byteStream, new FileOutputStream(file));
	}

	/**
	 * 返回文件内容字节数组
	 * 
	 * @param path
	 *            文件相对路径
	 * @throws IOException
	 */
	public static byte[] readFileBytes(String path) throws IOException {
		File appFile = getAppFile(path);
		return readStream(new FileInputStream(appFile));
	}

	/**
	 * 读取一个数据流
	 * 
	 * @param input
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream input) throws IOException {
		// The array is sized from available() and filled by a single read call; the stream is
		// closed before the bytes are returned.
		byte[] bytes = new byte[input.available()];
		input.read(bytes);
		input.close();
		return bytes;
	}

	/**
	 * 保存文件内容到应用存储目录下
	 * 
	 * @param context
	 * @param file
	 *            文件名称(没有全路径)
	 * @param stream
	 * @throws IOException
	 */
	public static void saveToInternal(Context context, String file,
			InputStream stream) throws IOException {
		// MODE_PRIVATE writes into the app's internal files folder and replaces earlier content;
		// copyStream closes both streams.
		OutputStream outStream = context.openFileOutput(file, Context.MODE_PRIVATE);
		copyStream(stream, outStream);
	}

	/**
	 * 返回内存存储根目录下文件内容字节数组(不支持子目录)
	 * 
	 * @param file
	 *            文件名(不支持子目录)
	 * @throws IOException
	 */
	public static byte[] readInternalBytes(Context context, String file)
			throws IOException {
		return readStream(context.openFileInput(file));
	}

	/**
	 * 保存字节数组到文件中
	 */
	public static void writeBytes(String path, byte[] bytes, boolean append,
			boolean isFullPath) {
		// isFullPath chooses between an absolute path and one relative to the app folder; a null
		// file or a directory target is skipped without notice.
		File file = isFullPath ? new File(path) : getAppFile(path);
		if (file != null && !file.isDirectory()) {
			try {
				FileOutputStream fos = new FileOutputStream(file, append);
				try {
					fos.write(bytes);
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				// Failures are printed rather than thrown, so the caller gets no signal.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存文本文件
	 * 
	 * @param path
	 *            文件相对路径
	 * @param textContent
	 * @param append
	 */
	public static void writeText(String path, String textContent,
			boolean append, boolean isFullPath) {
		File file = isFullPath ? new File(path) : getAppFile(path);
		if (file != null && !file.isDirectory()) {
			try {
				// FileWriter encodes with the platform default charset; the overload below takes a
				// charset name instead.
				BufferedWriter writer = new BufferedWriter(new FileWriter(file,
						append));
				try {
					writer.write(textContent);
				} finally {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void writeText(String path, String textContent,
			String charsetName, boolean append, boolean isFullPath) {
		File file = isFullPath ? new File(path) : getAppFile(path);
		if (file != null && !file.isDirectory()) {
			try {
				// An unknown charsetName throws UnsupportedEncodingException, an IOException,
				// which is caught and printed like other write failures.
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(file,
								append), charsetName));
				try {
					writer.write(textContent);
				} finally {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拷贝可读流到可写流
	 * 
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int readCount;
		try {
			// Copies in 1024-byte chunks until read returns -1 or 0.
			while ((readCount = input.read(buffer, 0, buffer.length)) > 0) {
				output.write(buffer, 0, readCount);
			}
		} finally {
			// The nested finally closes output even if closing input throws, so both streams are
			// closed even when the copy fails.
			try {
				input.close();
			} finally {
				output.close();
			}
		}
	}

	/**
	 * 根据后缀得到文件类型
	 * 
	 * @param file
	 */
	public static String getMimeType(File file) {

		String type = "*";
		String fName = file.getName();
		// 获取后缀名前的分隔符"."在fName中的位置。
		int dotIndex = fName.lastIndexOf(".");

		/* 取得扩展名 */
		String end = fName.substring(dotIndex + 1).toLowerCase();
		/* 按扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		}
		type += "/*";
		return type;
	}

	// 调用第三方程序
	public static void openFile(Context context, File file) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. If no app handles
		// the type, startActivity throws ActivityNotFoundException, which is not caught here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);

	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param fileName
	 */
	public static String getFileExtension(String fileName) {
		try {
			// "a.txt" gives dot 1 and ".txt". With no dot or a null name, the exception is caught
			// and "" returned. A name made only of its extension, like ".txt", fails the length
			// check and also gives "".
			int dot = fileName.lastIndexOf(".");
			String extension = fileName.substring(dot).trim();
			int len = extension.length();
			if (len > -1 && len < fileName.length()) {
				return extension;
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获得SD卡可用存储空间是否大于限定值
	 */
	public static boolean hasEnoughSpace() {
		// The threshold is 5 * 1024 = 5120 bytes.
		return getAvailableSpace() > (FREE_SPACE_LIMIT * SIZE_KB);
	}

	/**
	 * 在不存在的目录,递归创建所有父目录
	 * 
	 * @param file
	 */
	public static void ensureParentDir(File file) {
		File parent = file.getParentFile();
		// Recurses up to the topmost missing ancestor first, so mkdir then creates each level from
		// the top down; mkdir results are not checked.
		if (!parent.exists()) {
			ensureParentDir(parent);
			parent.mkdir();
		}
	}

	// 将文件转换成URL路径
	public static String toFileUrl(File file) {
		return CommonUtils2.concatStrings("file://", file.getAbsolutePath());
	}

	public static void scanMediaFile(String path, Context c) {
		if (!CommonUtils2.isEmpty(path)) {
			File imgFile = new File(path);
			Uri uri = Uri.fromFile(imgFile);
			Intent scanFileIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			// Asks the media scanner to index the file at path.
			c.sendBroadcast(scanFileIntent);
		}
	}

	public static boolean copyFile(String input, String outputFile) {
		try {
			File inputFile = new File(input);
			File copyFile = new File(outputFile);
			InputStream inputStream = new FileInputStream(inputFile);
			OutputStream outputStream;
			try {
				// If the output cannot be opened, the already-open input is closed before
				// returning false; otherwise copyStream closes both.
				outputStream = new FileOutputStream(copyFile);
			} catch (IOException e) {
				inputStream.close();
				return false;
			}
			FileUtils.copyStream(inputStream, outputStream);
			return true;
		} catch (Exception e) {
			// Any other failure, such as a missing input file or an error mid-copy, is reported
			// only as false.
			return false;
		}
	}

}
