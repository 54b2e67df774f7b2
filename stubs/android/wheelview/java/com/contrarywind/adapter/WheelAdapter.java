// Small working replacement for the contrarywind WheelView (Android-PickerView), which no registry here serves.
package com.contrarywind.adapter;

/** The items a WheelView shows; each is drawn as its toString(). */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
