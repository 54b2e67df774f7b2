/*
 * Pull-to-refresh header view for the SmartRefreshLayout library. It lays out a GIF above a title
 * text in a centred white column, places arrow and progress image views to the column's left, and
 * configures them from the library's ClassicsHeader styled attributes. The refresh layout hands
 * over its RefreshKernel in onInitialized. It then drives the header through onStateChanged, which
 * swaps the title text, onStartAnimator, which starts the progress animation, and onFinish, which
 * stops it and returns how long to show the result. A last-update time is kept per activity class
 * in SharedPreferences, unless the host activity already holds fragments; chainable setters
 * recolour, resize or replace the parts, and some ask an attached kernel to redraw or remeasure.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class MyClassicsHeader extends RelativeLayout implements RefreshHeader {
    /**
     * Shared by every instance; the title reads these at construction and at each state change, so
     * reassigning one takes effect at the next state change of any header.
     */
    public static String pullDownText = "下拉刷新";
    public static String refreshingText = "正在刷新...";
    public static String loadingText = "正在加载...";
    public static String releaseText = "松开刷新";
    public static String finishText = "刷新完成";
    public static String failedText = "刷新失败";
    public static String lastUpdatePattern = "上次更新 M-d HH:mm";
    protected ImageView arrowView;
    protected ImageView progressView;
    protected TextView titleText;
    /**
     * Translate unless the srlClassicsSpinnerStyle attribute gives another ordinal; the layout
     * reads it through getSpinnerStyle.
     */
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Zero until setPrimaryColor runs; onInitialized passes whatever value is held at that point
     * to the kernel.
     */
    protected int primaryColor;
    /**
     * Null until onInitialized, so every setter that talks to the kernel checks it first and
     * otherwise only changes the local views.
     */
    protected RefreshKernel refreshKernel;
    protected Date lastUpdateTime;
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    /**
     * Built once from lastUpdatePattern when the instance is created, so reassigning the static
     * pattern later affects only headers created afterwards; setDateFormat replaces it per
     * instance.
     */
    protected DateFormat dateFormat = new SimpleDateFormat(lastUpdatePattern, Locale.CHINA);
    /**
     * Set only while the built-in ProgressDrawable is used; the progress setters clear it, which
     * makes start and stop take the Animatable or rotation branch and keeps setSecondaryColor from
     * recolouring the progress image.
     */
    protected ProgressDrawable progressDrawable;
    /**
     * Likewise set only for the built-in PathsDrawable arrow and cleared by the arrow setters,
     * after which setSecondaryColor no longer tints the arrow.
     */
    protected PathsDrawable arrowDrawable;
    /**
     * Stays null when initView returns early in the fragment branch, in which case
     * setLastUpdateTime keeps the time only in memory.
     */
    protected SharedPreferences preferences;
    /**
     * Milliseconds returned by onFinish; 500 unless srlFinishDuration or setFinishDelay changes
     * it.
     */
    protected int finishDelay = 500;
    /**
     * Padding that onMeasure restores when the height is not exact, kept here because onMeasure
     * overwrites the view's own padding.
     */
    protected int headerPaddingTop = 0;
    protected int headerPaddingBottom = 0;
    protected boolean enableLastTime = true;//启用显示上次刷新时间
    private GifImageView gifView;

    public MyClassicsHeader(Context context) {
        super(context);
        this.initView(context, null);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context, attrs);
    }

    /**
     * Order matters: the views and built-in drawables exist before setPrimaryColors runs so the
     * colours reach them, and the padding is fixed before the last-update lookup, which may return
     * early.
     */
    private void initView(Context context, AttributeSet attrs) {
        DensityUtil densityUtil = new DensityUtil();

        LinearLayout contentLayout = new LinearLayout(context);
        // Gives the column an id so the arrow and progress views can be placed LEFT_OF it.
        contentLayout.setId(android.R.id.widget_frame);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The column keeps this white background whatever setPrimaryColor later sets on the header
        // itself, so the primary colour shows only around the column.
        contentLayout.setBackgroundColor(getResources().getColor(R.color.white));

        gifView = new GifImageView(context);
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifView.setImageResource(R.drawable.gif_header);
        gifView.setPadding(0, densityUtil.dip2px(26), 0, 0);


        titleText = new TextView(context);
        titleText.setText(pullDownText);
        titleText.setTextColor(0xff999999);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setPadding(0, 0, 0, densityUtil.dip2px(5));

        LinearLayout.LayoutParams lpGif = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(this.gifView, lpGif);

        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(this.titleText, lpText);
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpContent.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(contentLayout, lpContent);//直屏布局
        // The arrow defaults to a 20 dp square, vertically centred just left of the column; the
        // attributes below may resize it.
        RelativeLayout.LayoutParams lpArrow = new RelativeLayout.LayoutParams(densityUtil.dip2px(20), densityUtil.dip2px(20));
        lpArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        lpArrow.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        this.arrowView = new ImageView(context);
        this.addView(this.arrowView, lpArrow);
        // The cast selects the ViewGroup.LayoutParams constructor, which takes over only width and
        // height, so the centring and LEFT_OF rules are added again.
        RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) lpArrow);
        lpProgress.addRule(RelativeLayout.CENTER_VERTICAL);
        lpProgress.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        this.progressView = new ImageView(context);
        // A linear interpolator gives the rotation fallback in onStartAnimator a constant speed.
        this.progressView.animate().setInterpolator(new LinearInterpolator());
        this.addView(this.progressView, lpProgress);
        // In the layout editor the header previews the refreshing state; at run time the progress
        // view starts hidden.
        if (this.isInEditMode()) {
            this.arrowView.setVisibility(GONE);
            this.titleText.setText(refreshingText);
        } else {
            this.progressView.setVisibility(GONE);
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);
        // These params are already attached and the views hold the same objects, so changing their
        // fields here still takes effect at the first layout; the gif's top margin comes from
        // srlTextTimeMarginTop, default 0.
        lpGif.topMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextTimeMarginTop, densityUtil.dip2px(0));
        // The default right margin is 20 dp, and the arrow always copies the progress margin.
        lpProgress.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableMarginRight, densityUtil.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;
        // getLayoutDimension also accepts match_parent or wrap_content; with no value the current
        // 20 dp size is kept.
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize,lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize,lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize,lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize,lpProgress.height);
        // srlDrawableSize is read after the arrow and progress sizes, so when present it overrides both.
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);
        this.finishDelay = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlFinishDuration, this.finishDelay);
        this.enableLastTime = ta.getBoolean(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlEnableLastTime, this.enableLastTime);
        // The attribute is used as an index into SpinnerStyle.values(), so it must be a valid
        // ordinal; when absent the index is Translate's own ordinal and nothing changes.
        this.spinnerStyle = SpinnerStyle.values()[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, this.spinnerStyle.ordinal())];
        // A drawable from attributes leaves arrowDrawable null, so setSecondaryColor will not tint
        // it; otherwise a PathsDrawable is built from the path data and filled with 0xff666666.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow)) {
            this.arrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow));
        } else {
            this.arrowDrawable = new PathsDrawable();
            this.arrowDrawable.parserColors(new int[]{0xff666666});
            this.arrowDrawable.parserPaths(new String[]{"M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z"});
            this.arrowView.setImageDrawable(this.arrowDrawable);
        }

        // Same choice for progress: only the built-in ProgressDrawable is kept in progressDrawable
        // and used by start, stop and recolouring.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress)) {
            this.progressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress));
        } else {
            this.progressDrawable = new ProgressDrawable();
            this.progressDrawable.setColor(0xff666666);
            this.progressView.setImageDrawable(this.progressDrawable);
        }

        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            // The else branch uses setTextSize(float), whose unit is sp.
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle, DensityUtil.dp2px(12.0F)));
        } else {
            this.titleText.setTextSize(12.0F);
        }

        // A colour of 0 is read as an absent attribute, so fully transparent black cannot be
        // chosen; with only an accent, {0, accent} is passed and the header background becomes
        // transparent unless it is a BitmapDrawable.
        int primaryColor = ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor, 0);
        int accentColor = ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor, 0);
        if (primaryColor != 0) {
            if (accentColor != 0) {
                this.setPrimaryColors(new int[]{primaryColor, accentColor});
            } else {
                this.setPrimaryColors(new int[]{primaryColor});
            }
        } else if (accentColor != 0) {
            this.setPrimaryColors(new int[]{0, accentColor});
        }

        // Recycled after the last attribute read; nothing below uses ta.
        ta.recycle();
        // A zero top or bottom padding is replaced with 1 dp, and a non-zero one is
        // kept. Both values are stored because onMeasure overwrites the real padding.
        if (this.getPaddingTop() == 0) {
            if (this.getPaddingBottom() == 0) {
                this.setPadding(this.getPaddingLeft(), this.headerPaddingTop = densityUtil.dip2px(1), this.getPaddingRight(), this.headerPaddingBottom = densityUtil.dip2px(1));
            } else {
                this.setPadding(this.getPaddingLeft(), this.headerPaddingTop = densityUtil.dip2px(1), this.getPaddingRight(), this.headerPaddingBottom = this.getPaddingBottom());
            }
        } else if (this.getPaddingBottom() == 0) {
            this.setPadding(this.getPaddingLeft(), this.headerPaddingTop = this.getPaddingTop(), this.getPaddingRight(), this.headerPaddingBottom = densityUtil.dip2px(1));
        } else {
            this.headerPaddingTop = this.getPaddingTop();
            this.headerPaddingBottom = this.getPaddingBottom();
        }

        // If the context is a FragmentActivity that already holds fragments, the time is set to
        // now and the method returns before preferences is created, so this header never persists
        // its time. Any exception from the lookup is printed and the preference path runs instead.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        this.setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The key gets the context's class name appended, so each activity class keeps its own
        // time in the "ClassicsHeader" file. A missing key defaults to now, which
        // setLastUpdateTime then writes back.
        this.lastUpdateKey = this.lastUpdateKey + context.getClass().getName();
        this.preferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        this.setLastUpdateTime(new Date(this.preferences.getLong(this.lastUpdateKey, System.currentTimeMillis())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent drops the vertical padding so the content fits that
        // height; otherwise the padding stored by initView is put back before measuring.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
        } else {
            this.setPadding(this.getPaddingLeft(), this.headerPaddingTop, this.getPaddingRight(), this.headerPaddingBottom);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return this.spinnerStyle;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        this.refreshKernel = kernel;
        // Pushes the current primaryColor, zero if none was set, so the kernel can draw the header
        // background.
        this.refreshKernel.requestDrawBackgroundForHeader(this.primaryColor);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        // Tries the built-in ProgressDrawable first, then any Animatable image, and otherwise
        // rotates the view to 36000 degrees over 100000 ms, which is 100 turns at one turn per
        // second.
        if (this.progressDrawable != null) {
            this.progressDrawable.start();
        } else {
            Drawable drawable = this.progressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                this.progressView.animate().rotation(36000.0F).setDuration(100000L);
            }
        }

    }

    @Override
    public void onHorizontalDrag(float percent, int offsetX, int offsetMax) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    /**
     * Stops the animation in the same order onStartAnimator started it, with the rotation fallback
     * turning back to 0 over 300 ms, hides the progress view and sets the result title. Only
     * success updates the last-update time, which is persisted when preferences exist. The
     * returned finishDelay, 500 ms by default, is handed to the refresh layout as the time to show
     * the result.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (this.progressDrawable != null) {
            this.progressDrawable.stop();
        } else {
            Drawable drawable = this.progressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            } else {
                this.progressView.animate().rotation(0.0F).setDuration(300L);
            }
        }

        this.progressView.setVisibility(GONE);
        if (success) {
            this.titleText.setText(finishText);
            this.setLastUpdateTime(new Date());
        } else {
            this.titleText.setText(failedText);
        }
        return this.finishDelay;
    }

    /**
     * Called from initView with the colour attributes; a second entry, when present, goes to
     * setSecondaryColor unchanged.
     */
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // An empty array changes nothing. A BitmapDrawable background keeps its image. With one
        // colour, the text becomes 0xFF666666 on a white primary and white otherwise.
        if (colors.length > 0) {
            if (!(this.getBackground() instanceof BitmapDrawable)) {
                this.setPrimaryColor(colors[0]);
            }

            if (colors.length > 1) {
                this.setSecondaryColor(colors[1]);
            } else {
                this.setSecondaryColor(colors[0] == Color.WHITE ? 0xff666666 : Color.WHITE);
            }
        }

    }

    /**
     * Each handled state sets the title and hides both the arrow and progress views, so only the
     * GIF and text show; the arrow rotation to 0 or 180 degrees still runs on the hidden view. Any
     * other state returns at default without touching the views, which keeps the finish or failure
     * text set by onFinish.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState,
            RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                this.titleText.setText(pullDownText);
                this.arrowView.setVisibility(GONE);
                this.progressView.setVisibility(GONE);
                this.arrowView.animate().rotation(0.0F);
                break;
            case Refreshing:
                this.titleText.setText(refreshingText);
                this.progressView.setVisibility(GONE);
                this.arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                this.titleText.setText(releaseText);
                this.arrowView.animate().rotation(180.0F);
                this.progressView.setVisibility(GONE);
                this.arrowView.setVisibility(GONE);
                break;
            case Loading:
                this.progressView.setVisibility(GONE);
                this.arrowView.setVisibility(GONE);
                this.titleText.setText(loadingText);
                break;
            default:
                return;
        }

    }

    /**
     * The three progress setters clear progressDrawable, so later start and stop go to the
     * Animatable or rotation branch and setSecondaryColor no longer recolours the progress image.
     */
    public MyClassicsHeader setProgressBitmap(Bitmap bitmap) {
        this.progressDrawable = null;
        this.progressView.setImageBitmap(bitmap);
        return this;
    }

    public MyClassicsHeader setProgressDrawable(Drawable drawable) {
        this.progressDrawable = null;
        this.progressView.setImageDrawable(drawable);
        return this;
    }

    public MyClassicsHeader setProgressResource(@DrawableRes int resId) {
        this.progressDrawable = null;
        this.progressView.setImageResource(resId);
        return this;
    }

    /**
     * The three arrow setters clear arrowDrawable, so setSecondaryColor stops tinting the arrow.
     */
    public MyClassicsHeader setArrowBitmap(Bitmap bitmap) {
        this.arrowDrawable = null;
        this.arrowView.setImageBitmap(bitmap);
        return this;
    }

    public MyClassicsHeader setArrowDrawable(Drawable drawable) {
        this.arrowDrawable = null;
        this.arrowView.setImageDrawable(drawable);
        return this;
    }

    public MyClassicsHeader setArrowResource(@DrawableRes int resId) {
        this.arrowDrawable = null;
        this.arrowView.setImageResource(resId);
        return this;
    }

    /**
     * Keeps the time in memory and, when preferences exist outside the layout editor, writes its
     * milliseconds under lastUpdateKey with apply(), which does not wait for the disk write; date
     * must be non-null in that case.
     */
    public MyClassicsHeader setLastUpdateTime(Date date) {
        this.lastUpdateTime = date;
        if (this.preferences != null && !this.isInEditMode()) {
            this.preferences.edit().putLong(this.lastUpdateKey, date.getTime()).apply();
        }

        return this;
    }

    public MyClassicsHeader setDateFormat(DateFormat format) {
        this.dateFormat = format;
        return this;
    }

    public MyClassicsHeader setSpinnerStyle(SpinnerStyle mode) {
        this.spinnerStyle = mode;
        return this;
    }

    /**
     * Sets the header background and, once a kernel is attached, asks it to draw the same colour
     * behind the header.
     */
    public MyClassicsHeader setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
        this.setBackgroundColor(this.primaryColor);
        if (this.refreshKernel != null) {
            this.refreshKernel.requestDrawBackgroundForHeader(this.primaryColor);
        }

        return this;
    }

    /**
     * Tints the built-in arrow and progress drawables only while they are in use, and always
     * recolours the title text.
     */
    public MyClassicsHeader setSecondaryColor(@ColorInt int accentColor) {
        if (this.arrowDrawable != null) {
            this.arrowDrawable.parserColors(new int[]{accentColor});
        }

        if (this.progressDrawable != null) {
            this.progressDrawable.setColor(accentColor);
        }

        this.titleText.setTextColor(accentColor);
        return this;
    }

    /**
     * Resolves the resource through ContextCompat, then behaves like setPrimaryColor;
     * setSecondaryColorRes does the same for the accent.
     */
    public MyClassicsHeader setPrimaryColorRes(@ColorRes int colorId) {
        this.setPrimaryColor(ContextCompat.getColor(this.getContext(), colorId));
        return this;
    }

    public MyClassicsHeader setSecondaryColorRes(@ColorRes int colorId) {
        this.setSecondaryColor(ContextCompat.getColor(this.getContext(), colorId));
        return this;
    }

    public MyClassicsHeader setFinishDelay(int delay) {
        this.finishDelay = delay;
        return this;
    }

    /**
     * Stores the flag and asks an attached kernel to remeasure the header height.
     */
    public MyClassicsHeader setEnableLastTime(boolean enabled) {
        this.enableLastTime = enabled;
        if (this.refreshKernel != null) {
            this.refreshKernel.requestRemeasureHeightForHeader();
        }

        return this;
    }

    /**
     * The float overload is in sp, while setTitleTextSizeWithUnit takes a TypedValue unit; both
     * request a remeasure because the header height depends on the text.
     */
    public MyClassicsHeader setTitleTextSize(float size) {
        this.titleText.setTextSize(size);
        if (this.refreshKernel != null) {
            this.refreshKernel.requestRemeasureHeightForHeader();
        }

        return this;
    }

    public MyClassicsHeader setTitleTextSizeWithUnit(int unit, float size) {
        this.titleText.setTextSize(unit, size);
        if (this.refreshKernel != null) {
            this.refreshKernel.requestRemeasureHeightForHeader();
        }

        return this;
    }

    public MyClassicsHeader setAccentTextSize(float size) {
        if (this.refreshKernel != null) {
            this.refreshKernel.requestRemeasureHeightForHeader();
        }

        return this;
    }

    public MyClassicsHeader setAccentTextSizeWithUnit(int unit, float size) {
        if (this.refreshKernel != null) {
            this.refreshKernel.requestRemeasureHeightForHeader();
        }

        return this;
    }

    /**
     * Converts dp with DensityUtil.dp2px before applying pixels; the other Dp variants below work
     * the same way.
     */
    public MyClassicsHeader setArrowMarginDp(float dp) {
        return this.setArrowMargin(DensityUtil.dp2px(dp));
    }

    /**
     * Both views get the same right margin; the casts hold because both were added with
     * RelativeLayout.LayoutParams.
     */
    public MyClassicsHeader setArrowMargin(int margin) {
        MarginLayoutParams alp = (MarginLayoutParams) this.arrowView.getLayoutParams();
        MarginLayoutParams plp = (MarginLayoutParams) this.progressView.getLayoutParams();
        plp.rightMargin = margin;
        alp.rightMargin = margin;
        this.arrowView.setLayoutParams(alp);
        this.progressView.setLayoutParams(plp);
        return this;
    }

    public MyClassicsHeader setSpinnerSizeDp(float dp) {
        return this.setSpinnerSize(DensityUtil.dp2px(dp));
    }

    /**
     * Resizes arrow and progress together to a square of size pixels, unlike setArrowSize and
     * setProgressSize, which change one view each; no remeasure is requested.
     */
    public MyClassicsHeader setSpinnerSize(int size) {
        ViewGroup.LayoutParams alp = this.arrowView.getLayoutParams();
        ViewGroup.LayoutParams plp = this.progressView.getLayoutParams();
        plp.width = size;
        alp.width = size;
        plp.height = size;
        alp.height = size;
        this.arrowView.setLayoutParams(alp);
        this.progressView.setLayoutParams(plp);
        return this;
    }

    public MyClassicsHeader setArrowSizeDp(float dp) {
        return this.setArrowSize(DensityUtil.dp2px(dp));
    }

    public MyClassicsHeader setArrowSize(int size) {
        ViewGroup.LayoutParams alp = this.arrowView.getLayoutParams();
        alp.width = size;
        alp.height = size;
        this.arrowView.setLayoutParams(alp);
        return this;
    }

    public MyClassicsHeader setProgressSizeDp(float dp) {
        return this.setProgressSize(DensityUtil.dp2px(dp));
    }

    public MyClassicsHeader setProgressSize(int size) {
        ViewGroup.LayoutParams plp = this.progressView.getLayoutParams();
        plp.width = size;
        plp.height = size;
        this.progressView.setLayoutParams(plp);
        return this;
    }

    /**
     * Returns the live inner views, so changes made through them apply directly to this header.
     */
    public ImageView getArrowView() {
        return this.arrowView;
    }

    public ImageView getProgressView() {
        return this.progressView;
    }

    public TextView getTitleText() {
        return this.titleText;
    }
}
