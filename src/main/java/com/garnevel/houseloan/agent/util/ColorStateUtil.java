/*
 * Builds ColorStateLists from a theme color for checked or pressed widgets, and interpolates two
 * packed ARGB colors channel by channel. A ColorStateList picks the first state set that matches,
 * so each array lists the disabled states first and the plain checked and unchecked sets last as
 * fallbacks.
 */
package com.garnevel.houseloan.agent.util;

import android.content.res.ColorStateList;

public class ColorStateUtil {

    private static final int stateEnabled = android.R.attr.state_enabled;
    private static final int stateChecked = android.R.attr.state_checked;
    private static final int statePressed = android.R.attr.state_pressed;

    /**
     * 根据主题色创建带选中状态的ColorStateList
     */
    public static ColorStateList createCheckedColorList(int colorPrimary) {
        int[][] states = new int[][]{
                {-stateEnabled, stateChecked}, //不可用且选中
                {-stateEnabled},               //不可用
                {statePressed, -stateChecked},         //按下未选中
                {statePressed, stateChecked},          //按下且选中
                {stateChecked},                //选中
                {-stateChecked}                //未选中
        };
        // Each color lines up by index with the state set above. Subtracting from the top byte
        // lowers alpha only when colorPrimary is opaque enough: 0xff3366cc minus 0xaa000000 gives
        // 0x553366cc, and minus 0x99000000 gives 0x663366cc.
        int[] colors = new int[]{
                colorPrimary - 0xaa000000,
                0xffbababa,
                colorPrimary - 0x99000000,
                colorPrimary - 0x99000000,
                colorPrimary | 0xff000000,
                0xffeeeeee
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 根据主题色创建带按下状态的半透明ColorStateList
     */
    public static ColorStateList createPressedColorList(int colorPrimary) {
        int[][] states = new int[][]{
                {-stateEnabled, stateChecked}, //不可用且选中
                {-stateEnabled},               //不可用
                {stateChecked, statePressed},         //选中且按下
                {-stateChecked, statePressed},          //未选中且按下
                {stateChecked},                //选中
                {-stateChecked}                //未选中
        };
        // Here the checked and pressed states get faint tints: an opaque colorPrimary minus
        // 0xd0000000 keeps alpha 0x2f. Unchecked and disabled states use translucent black.
        int[] colors = new int[]{
                colorPrimary - 0xe1000000,
                0x10000000,
                colorPrimary - 0xd0000000,
                0x20000000,
                colorPrimary - 0xd0000000,
                0x20000000
        };
        return new ColorStateList(states, colors);
    }

    /**
     * The signature matches ArgbEvaluator's evaluate and takes boxed Integers. Each channel moves
     * linearly and truncates toward zero: halfway from 0xff000000 to 0xff0000ff, blue is 0 +
     * (int)(0.5 * 255) = 127, giving 0xff00007f.
     */
    public static int interpolateArgb(float fraction, Object valueA, Object valueB) {
        int startA = ((Integer) valueA >> 24) & 0xFF;
        int startR = ((Integer) valueA >> 16) & 0xFF;
        int startG = ((Integer) valueA >> 8) & 0xFF;
        int startB = ((Integer) valueA >> 0) & 0xFF;

        int endA = ((Integer) valueB >> 24) & 0xFF;
        int endR = ((Integer) valueB >> 16) & 0xFF;
        int endG = ((Integer) valueB >> 8) & 0xFF;
        int endB = ((Integer) valueB >> 0) & 0xFF;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
