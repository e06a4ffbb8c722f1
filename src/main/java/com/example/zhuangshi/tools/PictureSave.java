/*
 * Writes a bitmap as a full-quality JPEG into the Constatnt.Path folder, creating the folder if
 * needed. It then broadcasts a media scan so the file shows up in the gallery.
 */
package com.example.zhuangshi.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import garnedor.utils.Constatnt;

/**
 * 把图片以JPEG保存到 Constatnt.Path 目录下，并通知媒体库扫描
 */
public class PictureSave {

	public void SavePicture(Context context, Bitmap bitmap) {
		File dir = new File(Constatnt.Path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 以当前时间命名
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// On any failure while writing, the method returns before the scan broadcast.
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// 通知媒体库
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
