/*
 * Composites three ARGB pixel arrays into one image of the caller's w by h. The background and
 * frame are stretched by nearest-pixel sampling, and the foreground is centred at its own size.
 */
package com.example.autodesign;

/**
 * 3D合成：背景、画框、前景三层像素（ARGB）叠成一张图，前景居中压在画框之上，显出"出框"的立体效果
 */
public class LibImgPro {

	/** 结果宽度：三张图中最大的宽 */
	public static int mix3dWidth(int[] front, int wf, int hf, int[] back, int wb, int hb, int[] border, int wr, int hr) {
		return Math.max(wf, Math.max(wb, wr));
	}

	/** 结果高度：三张图中最大的高 */
	public static int mix3dHeigth(int[] front, int wf, int hf, int[] back, int wb, int hb, int[] border, int wr, int hr) {
		return Math.max(hf, Math.max(hb, hr));
	}

	/**
	 * 合成：背景缩放到 w*h，画框缩放后盖在上面（透明处不盖），前景按原大小居中盖在最上面（透明处不盖）
	 */
	public static int[] mix3d(int[] front, int wf, int hf, int[] back, int wb, int hb, int[] border, int wr, int hr, int w, int h) {
		int[] result = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// 背景
				int pixel = back[(y * hb / h) * wb + x * wb / w];
				// 画框
				int b = border[(y * hr / h) * wr + x * wr / w];
				// Any nonzero alpha replaces the pixel outright; there is no blending.
				if ((b >>> 24) != 0) {
					pixel = b;
				}
				// 前景（居中）
				int fx = x - (w - wf) / 2;
				int fy = y - (h - hf) / 2;
				// Centring example: w 200 and wf 100 give an offset of 50, so x 50 maps to fx 0;
				// pixels outside the foreground keep the value below them.
				if (fx >= 0 && fx < wf && fy >= 0 && fy < hf) {
					int f = front[fy * wf + fx];
					if ((f >>> 24) != 0) {
						pixel = f;
					}
				}
				result[y * w + x] = pixel;
			}
		}
		return result;
	}
}
