/*
 * Keeps a numeric EditText within a set number of decimal places and a cap on the integer part,
 * rewriting the text from onTextChanged whenever a rule is broken. Each setText call fires this
 * watcher again, so the nested call checks the new text. The early returns stop the outer call
 * after such a rewrite.
 */
package com.garnevel.houseloan.agent.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入数字  小数后默认保留2位
 */
public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    // 默认数字最大的长度
    private int maxLength = 9;
    //默认小数点后保留2位
    private int decimalPlaces = 2;

    public DecimalInputWatcher(EditText editText ) {
        this.editText = editText;
    }

    public DecimalInputWatcher(EditText editText,int maxLength ) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public DecimalInputWatcher(EditText editText,int maxLength,int decimalPlaces ) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * 编辑框的内容发生改变之前的回调方法
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 编辑框的内容正在发生改变时的回调方法  >>用户正在输入
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断小数点后的长度是否超出限定位数，如果超出就截取
        if (s.toString().contains(".")) {
            // The digits after the point are the length minus 1 minus the point's index. With
            // decimalPlaces 2, "3.145" has 3 and is cut to "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces+1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //如果第一个输入的是. 则自动补全0
        if (s.toString().trim().startsWith(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        //如果第一个输入的是0  除小数点以外的第二位不是点 进行处理
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // A leading zero may only be followed by a point, so "05" becomes "0".
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
        //如果整数部分长度超出限制，并且字符串中不含小数点  则截掉多余部分
        if (s.toString().trim().length() >= (maxLength - decimalPlaces)&&!s.toString().contains(".")) {
            editText.setText(s.subSequence(0, (maxLength - decimalPlaces-1)));
            editText.setSelection((maxLength - decimalPlaces-1));
            return;
        }

    }

    /**
     * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
