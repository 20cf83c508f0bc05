/*
 * Converts bitmaps in memory. shrinkBitmap re-encodes a bitmap as JPEG until its bytes fall under
 * a size bound and decodes the result; saveBitmap encodes a bitmap and writes it to a path,
 * reporting success as a boolean.
 */
package com.calmevel.android.swellpro.util.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calmevel.android.swellpro.util.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class ImageUtils {
	private static final String TAG = ImageUtils.class.getSimpleName();

	public static Bitmap shrinkBitmap(Bitmap bmp) {
		ByteArrayOutputStream baos = null;
		baos = new ByteArrayOutputStream();
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Integer division means the loop runs only while the JPEG is at least 3 MiB; 2.9 MiB
		// gives 2 and stops. Quality drops after each compress, so the first retry is again at
		// 100.
		while (baos.toByteArray().length / 1024 / 1024 > 2) {
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 5;
		}
		ByteArrayInputStream bi = new ByteArrayInputStream(baos.toByteArray());
		// Decoding the JPEG bytes gives a new bitmap and leaves the input as it was.
		Bitmap newBmp = BitmapFactory.decodeStream(bi, null, null);
		return newBmp;
	}

	public static boolean saveBitmap(Bitmap bmp, String path,
									 Bitmap.CompressFormat format) {
		if (bmp == null || StringHelper.isEmpty(path)) {
			return false;
		}
		FileOutputStream fos = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (null == format) {
				// The suffix checks are case-sensitive, so ".JPG" falls through to the PNG
				// default.
				if (path.endsWith(".png")) {
					format = Bitmap.CompressFormat.PNG;
				} else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
					format = Bitmap.CompressFormat.JPEG;
				} else {
					// default
					format = Bitmap.CompressFormat.PNG;
				}
			}
			bmp.compress(format, 100, baos);
			byte[] byteArray = baos.toByteArray();
			fos = new FileOutputStream(path);
			fos.write(byteArray, 0, byteArray.length);
			fos.flush();

			return true;
		} catch (Exception e) {
			return false;
		} catch (Throwable e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
					// A failed close returns false even after the try block has returned true.
					return false;
				}
			}
		}

	}
}
