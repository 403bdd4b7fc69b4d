package com.zentano.sdk.ui.custom;

public class SpinnerAdapter<T> {
    public Object item;

    public Object getItem(int a0) {
        return null;
    }
}
