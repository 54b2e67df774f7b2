/*
 * Turns comma-separated keywords, set through XML attributes, into clickable, colored spans inside
 * the view's own text. The constructor reads the keyword list, link color and underline flag, then
 * builds the spans once over the trimmed text present at that moment. Tapping a keyword reports
 * that keyword's position in the list to the listener set with setOnClickCallBack.
 */
package com.garnevel.houseloan.agent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

@SuppressLint("AppCompatCustomView")
public class AutoLinkStyleTextView extends TextView {

    /**
     * May stay null, in which case taps are ignored; because spans read it at click time, it can
     * be set after construction.
     */
    private OnLinkClickListener clickCallBack;
    /**
     * Each view keeps its own keywords, color and underline; color and underline are read at draw
     * time.
     */
    private String linkTexts;//存储关键字
    private int linkColor = Color.parseColor("#f23218");//关键字体的颜色，默认为红色
    private boolean underlineLinks = true;//关键字是否存在下划线,默认有下划线

    public AutoLinkStyleTextView(Context context) {
        this(context, null);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes not set in XML fall back to the field defaults passed to getColor and
        // getBoolean; a missing keyword attribute leaves linkTexts null, and link setup is then
        // skipped.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLinkStyleTextView, defStyleAttr, 0);
        linkTexts = typedArray.getString(R.styleable.AutoLinkStyleTextView_autoLinkWords);//获取设置的关键字
        linkColor = typedArray.getColor(R.styleable.AutoLinkStyleTextView_autoLinkColor, linkColor);//获取关键字颜色，默认保持当前颜色
        underlineLinks = typedArray.getBoolean(R.styleable.AutoLinkStyleTextView_autoLinkUnderline, underlineLinks);//是否需要下划线

        // Runs only from here, so links cover the text the view holds when its attributes are
        // read; text set later gets no keyword spans.
        setupLinks();
        typedArray.recycle();
    }

    private void setupLinks() {
        if (!TextUtils.isEmpty(linkTexts)) {
            String[] linkArray;
            if (linkTexts.contains(",")) {//判断是否包含","，包含分割，否则直接获取文本
                linkArray = linkTexts.split(",");
            } else {
                linkArray = new String[]{linkTexts};
            }
            //创建一个SpannableString对象
            SpannableString spannable = new SpannableString(getText().toString().trim());
            // Only the first occurrence of each keyword gets a span, because its start comes from
            // indexOf and its end is that start plus the keyword length.
            for (int i = 0; i < linkArray.length; i++) {
                // A keyword missing from the text gets no link.
                if (getText().toString().trim().indexOf(linkArray[i]) < 0) continue;
                // The index is the keyword's slot in the split array, counted before any skips:
                // for "terms,privacy", tapping privacy reports 1 even when terms is absent.
                final int linkIndex = i;
                //设置超链接
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (null != clickCallBack) {
                            clickCallBack.onLinkClick(linkIndex);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(linkColor);
                        ds.setUnderlineText(underlineLinks);//设置超链接下划线
                    }
                }, getText().toString().trim().indexOf(linkArray[i]), getText().toString().trim().indexOf(linkArray[i]) + linkArray[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //显示于textview等控件
            setText(spannable);
            //设置可点击，否则点击事件不生效
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    public void setOnClickCallBack(OnLinkClickListener clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * 关键字点击回调
     */
    public interface OnLinkClickListener {
        /**
         * position is the keyword's index in the comma-separated attribute list.
         */
        void onLinkClick(int position);
    }

}
