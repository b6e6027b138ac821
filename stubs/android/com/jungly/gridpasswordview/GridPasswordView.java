// Stand-in for GridPasswordView (not served by any registry): a hidden-digit entry field that takes
// at most 6 digits.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

public class GridPasswordView extends EditText {
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter.LengthFilter(6);
        setFilters(filters);
    }

    public String getPassWord() {
        return getText().toString();
    }
}
