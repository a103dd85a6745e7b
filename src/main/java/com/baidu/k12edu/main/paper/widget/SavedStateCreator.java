package com.baidu.k12edu.main.paper.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ObservableListView.SavedState from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<ObservableListView.SavedState> {

    @Override
    public ObservableListView.SavedState createFromParcel(Parcel in) {
        return new ObservableListView.SavedState(in);
    }

    @Override
    public ObservableListView.SavedState[] newArray(int size) {
        return new ObservableListView.SavedState[size];
    }
}
