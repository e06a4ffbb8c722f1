/*
 * Caches text per category in a UTF-8 file under Constatnt.Path. saveinfo overwrites the
 * category's file, and getinfo reads it back whole.
 */
package com.example.zhuangshi.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import garnedor.utils.Constatnt;

/**
 * 图库列表的本地缓存：每个类别一个文件，存在 Constatnt.Path 目录下
 */
public class localinfoutil {

	// 类别里的"/"换成"_"作文件名，如 ty/aqj/fj -> tuku_ty_aqj_fj.txt
	private static File file(String type) {
		return new File(Constatnt.Path, "tuku_" + type.replace("/", "_") + ".txt");
	}

	/** 返回该类别上次保存的内容，没有时返回 dontexit */
	public static String getinfo(String type) {
		File f = file(type);
		if (!f.exists()) {
			// The same marker is returned both for a missing file and for a read error, so callers
			// cannot tell the two apart.
			return "dontexit";
		}
		try {
			InputStream in = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "dontexit";
		}
	}

	/** 保存该类别的内容 */
	public static void saveinfo(String type, String info) {
		try {
			// Creates the folder first so that the first save for any category can open its file.
			new File(Constatnt.Path).mkdirs();
			FileOutputStream out = new FileOutputStream(file(type));
			out.write(info.getBytes("utf-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
