/*
 * Lets a view save extra values along with its default state. The caller fills getBundle() in
 * onSaveInstanceState. The CREATOR rebuilds the state in the same order: parent state first, then
 * the bundle.
 */
package com.zaltefen.view;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * View state that carries a Bundle after the parent state.
 */
public class BundleSavedState extends View.BaseSavedState {

    private Bundle bundle = new Bundle();

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    private BundleSavedState(Parcel source) {
        super(source);
        // The read order must match writeToParcel. This class's loader lets the bundle hold app
        // types.
        bundle = source.readBundle(getClass().getClassLoader());
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BundleSavedState> CREATOR = new Parcelable.Creator<BundleSavedState>() {
        @Override
        public BundleSavedState createFromParcel(Parcel source) {
            return new BundleSavedState(source);
        }

        @Override
        public BundleSavedState[] newArray(int size) {
            return new BundleSavedState[size];
        }
    };
}
