/*
 * Wraps one string so a picker can show it as a row's text.
 */
package com.example.zhuangshi.tools;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器中的一项：显示的文字
 */
public class PickerViewData implements IPickerViewData {
	private String content;

	public PickerViewData(String content) {
		this.content = content;
	}

	@Override
	public String getPickerViewText() {
		return content;
	}
}
