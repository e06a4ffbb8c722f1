/*
 * Stand-in for the PickerView library's IPickerViewData (not the original code): an entry that
 * gives OptionsPickerView the text to show for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
