/*
 * Provides creator callbacks that rebuild VerticalViewPager.SavedState from a Parcel, passing the
 * class loader on to the SavedState constructor.
 */
package com.baidu.zuowen.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Creates VerticalViewPager saved states from parcels.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
        // Returns a new array of the requested size with every element null, as the Parcelable
        // creator contract expects.
        return new VerticalViewPager.SavedState[size];
    }
}
