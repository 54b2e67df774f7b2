/*
 * An image button the user can drag with a finger inside its parent. After a drag, releasing it
 * makes it slide horizontally to 15 dp from the left or right side of the parent. onTouchEvent
 * records the raw screen position and the parent size on DOWN, and on each MOVE it shifts the view
 * by the delta, clamped to the parent. On UP it chooses the side from where the finger is. The
 * dragging flag is set on the first nonzero move and decides whether the touch is consumed as a
 * drag or passed on to normal button press and click handling.
 */
package com.garnevel.houseloan.agent.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.garnevel.houseloan.agent.util.ActivityNavigator;

/*
有三个动作: DOWN   MOVE   UP
1、按下的位置：DOWN的位置，
2、拖动的参数：一次拖动就是一次DOWN-MOVE-UP，DOWN->UP是一次点击（判断拖动的阀值）
3、判断拖动的标记：下次DOWN===》MOVE
 */
public class DragImageButton extends AppCompatImageButton {

    private int downX;
    private int downY;

    /**
     * Reset on each DOWN and kept true through UP, so the return value keeps a drag from reaching
     * the click handling.
     */
    private boolean dragging; //表示是否拖动还是点击的标记，true为拖动，false为点击
    private int parentWidth;
    private int parentHeight;

    private Context context;

    public DragImageButton(Context context) {
        super(context);
        this.context = context;
    }

    public DragImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DragImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the deltas independent of the view itself moving under the
        // finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                //通知父亲不要消费事件
                getParent().requestDisallowInterceptTouchEvent(true);
                //表示开始拖动 DOWN动作
                downX = x;
                downY = y;

                // Parent size is read again on every DOWN, so a parent resized between gestures is
                // picked up.
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();//获取父控件的高
                    parentWidth = parent.getWidth();//获取父控件的宽
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // If DOWN found no parent size, the view is not moved and the gesture stays a
                // click.
                if (parentWidth == 0 || parentHeight <= 0) {//还没有确定父容器宽高,无法绘制
                    dragging = false;
                    break;
                }
                //计算 开始拖动的动作
                int dx = x - downX;
                int dy = y - downY;

                //移动的距离,平方再开方
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // With integer deltas the distance is 0 only when dx and dy are both 0. Any 1 px
                // move starts a drag, and a pause in a drag (a zero move) leaves it a drag.
                if (distance == 0) {//说明点击手指轻微移动，还是按钮的点击事件
                    break;
                }
                dragging = true;

                //限制在父控件范围内
                float left = getX() + dx;//这是两个值都是ImageView自身的移动距离
                float top = getY() + dy;

                // Keeps the whole button inside the parent horizontally. With a parent of 1080 and
                // a button of 150, left stays within 0..930.
                if (left < 0) {
                    left = 0;
                } else if (left > parentWidth - getWidth()) {
                    left = parentWidth - getWidth();
                }

                // Same clamp vertically: with a parent height of 1920 and a button of 150, top
                // stays within 0..1770.
                if (top < 0) {//上边界
                    top = 0;
                } else if (top + getHeight() > parentHeight) { //下边界
                    top = parentHeight - getHeight();
                }

                setX(left);
                setY(top);

                //准备下一次移动
                downX = x;
                downY = y;
                Log.i("aa", "isDrag=" + dragging + "getX=" + getX() + ";getY=" + getY() +
                        ";parentWidth=" + parentWidth);
                break;
            case MotionEvent.ACTION_UP:
                //松开手指吸附到左右边缘
                if (dragging) {
                    setPressed(false);
                    // The finger's screen x is compared with half the parent width. For example,
                    // with a parent of 1080, x of 800 is at least 540, so the button goes right,
                    // and x of 300 sends it left.
                    if (x >= parentWidth / 2) {
                        // xBy takes a distance, so parentWidth - width - current x - 15 dp leaves
                        // the view 15 dp short of the right edge.
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(parentWidth - getWidth() - getX() - ActivityNavigator.dp2px(context, 15.0F))
                                .start();
                    } else {
                        // Here the target is an absolute x of 15 dp, animated from the current x.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x",
                                getX(), ActivityNavigator.dp2px(context, 15.0F));
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
            default:
                break;
        }
        // While dragging, the event is consumed and super is not called, so a drag never fires a
        // click. Otherwise the button handles press and click as usual.
        return dragging || super.onTouchEvent(event);
    }

    //判断view是否在边缘
    private boolean isAtEdge() {
        // True only when not dragging and x is exactly 0 or exactly the right-hand limit.
        if (!dragging && (getX() == 0 || getX() == parentWidth - getWidth())) {
            return true;
        }
        return false;
    }
}
