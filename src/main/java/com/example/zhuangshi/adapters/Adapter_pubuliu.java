/*
 * Supplies one ImageView per image name to a list-style view. getCount and getItem read straight
 * from the name array. getView reuses a recycled ImageView or builds a new grey, aspect-preserving
 * one, then has BitmapUtils load that name's image into it.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import garnedor.utils.Constatnt;

/**
 * 图库瀑布流的适配器：每个图片名一张图，从服务器 3Dset/ 下加载
 */
public class Adapter_pubuliu extends BaseAdapter {
	private Context context;
	private String[] imagenames;
	private BitmapUtils bitmapUtils;

	public Adapter_pubuliu(Context context, String type, String[] imagenames, BitmapUtils bitmapUtils) {
		this.context = context;
		this.imagenames = imagenames;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return imagenames.length;
	}

	@Override
	public Object getItem(int position) {
		return imagenames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every recycled view having come from this adapter, and getView only
		// ever returns plain ImageViews.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setMinimumHeight(100);
			iv.setBackgroundColor(0xFFEEEEEE);
		}
		// 与点击时打开的地址相同
		bitmapUtils.display(iv, Constatnt.url("http://203.0.113.10/3Dset/" + imagenames[position]));
		return iv;
	}
}
