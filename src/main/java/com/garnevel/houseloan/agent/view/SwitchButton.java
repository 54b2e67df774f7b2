/*
 * A plain SwitchCompat under its own class name, with only the two standard constructors, so it
 * behaves exactly like the library switch.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮（如设置页的手势密码开关）：点击切换选中状态，isChecked/setChecked/setOnCheckedChangeListener 来自 CompoundButton。
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
