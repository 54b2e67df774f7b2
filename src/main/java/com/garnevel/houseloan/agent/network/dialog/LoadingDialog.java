/*
 * Modal loading dialog using the layout_loading layout and the style_common_dialog theme. Touching
 * outside does not dismiss it, and setMessage replaces the title text.
 */
package com.garnevel.houseloan.agent.network.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

/**
 * 数据加载框
 */
public class LoadingDialog extends Dialog {
	
	private TextView titleView;

	public LoadingDialog(Context context) {
		super(context, R.style.style_common_dialog);
		initView();
	}
	
	private void initView(){
		setContentView(R.layout.layout_loading);
		setCanceledOnTouchOutside(false);
		titleView = findViewById(R.id.tv_title);
	}
	
	/**
	 * Null or whitespace-only messages are ignored, so the previous title stays.
	 */
	public void setMessage(String message) {
		if(!StringUtils.isEmpty(message))
		titleView.setText(message);
	}

}
