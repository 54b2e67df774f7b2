// Small working replacement for the contrarywind WheelView (Android-PickerView), which no registry here serves.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    /** The wheel came to rest on this item after the user scrolled, flung or tapped it. */
    void onItemSelected(int index);
}
