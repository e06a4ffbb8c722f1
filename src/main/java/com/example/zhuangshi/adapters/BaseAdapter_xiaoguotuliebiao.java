/*
 * Lists image files from one server folder; each row shows the picture loaded by BitmapUtils with
 * the raw file name beneath it. The folder path is fixed per adapter, the names array drives the
 * count and item lookup, and rows are recycled through a ViewHolder kept in the tag.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuangshi.R;
import com.lidroid.xutils.BitmapUtils;

import garnedor.utils.Constatnt;

/**
 * 效果图列表适配器：每行一张服务器上的图片（pictures/ + 路径 + 文件名）和它的文件名
 */
public class BaseAdapter_xiaoguotuliebiao extends BaseAdapter {

	private Context context;
	/**
	 * Joined directly in front of the file name, so it needs its own trailing slash.
	 */
	private String path; // 文件夹路径，如 dihua/renwu/
	private String[] names; // 文件名
	private BitmapUtils bitmapUtils;

	public BaseAdapter_xiaoguotuliebiao(Context context, String path, String[] names, BitmapUtils bitmapUtils) {
		this.context = context;
		this.path = path;
		this.names = names;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_xiaoguotuliebiao, parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.item_xiaoguotu_img);
			holder.tv = (TextView) convertView.findViewById(R.id.item_xiaoguotu_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		// 文件名中的空格换成%20
		bitmapUtils.display(holder.iv, Constatnt.url("http://203.0.113.10/app/pictures/" + path + names[position].replaceAll(" ", "%20")));
		// The label keeps the original spaces, while only the image address replaces each space;
		// for example "a b.jpg" is requested as "a%20b.jpg".
		holder.tv.setText(names[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
