/*
 * A read-only text field that shows a selected value and lets the user pick another from a list in
 * a popup. A click runs a custom callback if one is set, and otherwise opens a ListView in a
 * PopupWindow sized to fit below or above the field. If the keyboard is showing, the popup waits
 * until the keyboard hides or 500 ms pass. popupPending blocks a second popup until the current
 * one is dismissed or the view is detached. Picking an item updates value, tells the listener and
 * sets the text through the formatter, and onSaveInstanceState and onRestoreInstanceState keep
 * items and value.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.PresenterState;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.verification.ValidationRules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartSpinner<T extends Serializable> extends SmartEditText {

    /**
     * setItems copies into this list, and onRestoreInstanceState replaces it with the restored
     * list.
     */
    private List<T> items = new ArrayList<>();

    /**
     * Current selection, or null when nothing is chosen, which shows as empty text.
     */
    private T value;

    private ItemSelectedListener<T> itemSelectedListener;

    /**
     * Set through setTitle; setValue, selectValue and item clicks call it for any non-null value,
     * so it must be set before one is shown.
     */
    private TextFormatter<T> formatter;


    /**
     * When set, a click runs only this callback and the dropdown never opens.
     */
    private SimpleCallback clickListener;
    private PopupWindow popup;
    /**
     * True from the click that asks for a dropdown until the popup is dismissed or the view
     * detaches before the popup shows; a click while it is true does nothing.
     */
    private boolean popupPending;

    /**
     * Handler on the looper of the thread that builds the view, used only for the 500 ms keyboard
     * fallback, so removeCallbacksAndMessages(null) can cancel it.
     */
    private Handler handler = new Handler();
    /**
     * Filled with the background drawable's padding on the pre-Lollipop path, and added to the
     * popup size.
     */
    private Rect popupPadding = new Rect();


    public SmartSpinner(Context context) {
        super(context);
        initialize();
    }

    /**
     * Tells the focus listener first, because the popup takes focus, and the dismiss listener
     * reports focus lost.
     */
    private void showDropdown(List<T> sorted) {

        if (focusListener != null) {
            focusListener.onFocusGained();
        }

        ListView listView = new ListView(getContext());
        SpinnerAdapter<T> adapter = new SpinnerAdapter<>(getContext(), sorted, formatter, value);

        listView.setAdapter(adapter);

        listView.setDivider(null);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            T t = adapter.getItem(position);
            // Picking the item already selected skips the listener and the text update, but still
            // closes the popup.
            if (value == null || !value.equals(t)) {
                value = t;

                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(t);
                }

                applyText(formatter.format(value), false);
            }

            if (popup != null)
                popup.dismiss();
        });
        measureAndShowPopup(this, sorted, listView);
    }


    private void initialize() {

        setIcon(R.drawable.zn__vector_spinner_arrow);

        // No input type, so the field shows text but is not edited as text.
        setInputType(InputType.TYPE_NULL);
        ViewUtils.setClickListener(this, view -> {

            Logger.log(SmartSpinner.this, "clicked");

            if (clickListener != null) {
                clickListener.onAction();
            } else {
                // guard against showing the dropdown twice
                if (popupPending) {
                    return;
                }
                popupPending = true;

                if (keyboardShown) {
                    // a more natural flow: when a dialog with an active keyboard is shown
                    // we will show the dropdown when the keyboard gets dismissed
                    setOnKeyboardShownListener(shown -> {
                        // Whichever runs first opens the dropdown, either this keyboard-hidden
                        // callback or the delayed fallback. The callback cancels the fallback, and
                        // both remove the keyboard listener, so the dropdown opens once.
                        if (!shown) {
                            handler.removeCallbacksAndMessages(null);
                            showDropdown(items);
                            setOnKeyboardShownListener(null);
                        }
                    });

                    // show the dropdown after 500ms regardless of what happens
                    // with the keyboard
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> {
                        showDropdown(items);
                        setOnKeyboardShownListener(null);
                    }, 500);
                } else {
                    // no keyboard is present, show immediately
                    showDropdown(items);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // drop a dropdown that is still waiting on the keyboard, so a later click can open it again
        handler.removeCallbacksAndMessages(null);
        // Resets only when no popup is showing, because a showing popup clears popupPending in its
        // dismiss listener.
        if (popupPending && (popup == null || !popup.isShowing())) {
            setOnKeyboardShownListener(null);
            popupPending = false;
        }
        super.onDetachedFromWindow();
    }

    public SmartSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SmartSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Assumes the state is the SavedState built by onSaveInstanceState, and the unchecked
        // casts below assume the PresenterState holds the list and value saved there.
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        PresenterState ps = (PresenterState) ss.state;

        // Replaces the items list object itself, so later setItems calls change the restored list.
        items = (List<T>) ps.get("items");
        value = (T) ps.get("value");
    }

    @Override
    public Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        PresenterState ps = new PresenterState();
        // value and items go into a PresenterState, which SavedState writes as one nested
        // Parcelable.
        ps.put("value", value);
        ps.put("items", items);

        ss.state = ps;

        return ss;
    }

    /**
     * Holds the view's super state plus one Parcelable. The constructor that reads a Parcel must
     * read the super state and then that Parcelable, the same order writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {

        Parcelable state;

        /**
         * A ClassLoaderCreator so the nested Parcelable is read with the loader given; the
         * loader-less overload passes null.
         */
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR
                = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return createFromParcel(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in, ClassLoader loader) {
            super(in);
            state = in.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(state, flags);
        }
    }

    /**
     * Copies the given items, so the caller's list is not kept and later changes to it are not
     * seen.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public interface ItemSelectedListener<T> {
        void onItemSelected(T t);
    }

    public interface TextFormatter<T> {
        String format(T t);
    }


    public void setOnClickListener(SimpleCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemSelectedListener(ItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setRules(ValidationRules rules) {
        // The rules add only the required flag, which is stored and passed to setupHint.
        super.setupHint(this.required = rules.isRequired());

        LinearLayout layout = getSmartTextInputLayout();
        if (layout != null) {
            // The surrounding input layout takes focus in place of this field.
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Uses the input layout when there is one, since that layout is made focusable in
        // setRules.
        LinearLayout layout = getSmartTextInputLayout();
        if (layout != null) {
            layout.setOnFocusChangeListener(l);
        } else {
            super.setOnFocusChangeListener(l);
        }
    }

    public void setTitle(TextFormatter<T> formatter) {
        this.formatter = formatter;
    }

    /**
     * null clears the text; a non-null value needs the formatter set.
     */
    public void setValue(T value) {

        this.value = value;

        if (value == null) {
            applyText("", false);
        } else {
            applyText(formatter.format(value), false);
        }
    }

    /**
     * Both heights are measured from the field and include it, since the popup is placed over it.
     * Above runs from the top of the visible frame to the field's bottom, less 16 dp and the
     * status bar height. Below runs from the field's top to the frame bottom, less 36 dp.
     */
    private int computeAvailableHeight(View anchor, boolean above) {
        final Rect displayFrame = new Rect();
        getRootView().getWindowVisibleDisplayFrame(displayFrame);

        int[] screenLocation = new int[2];
        anchor.getLocationOnScreen(screenLocation);

        int rootHeight = displayFrame.bottom;
        int height;

        if (above) {
            int padding = ViewUtils.dpToPx(getContext(), 16.0F);
            height = screenLocation[1] + anchor.getHeight() - displayFrame.top - padding
                    - ViewUtils.getStatusBarHeight(getContext());
        } else {
            int padding = ViewUtils.dpToPx(getContext(), 36.0F);
            height = rootHeight - screenLocation[1] - padding;
        }

        return height;
    }

    private int getHorizontalMargin(Context context) {
        return ViewUtils.dpToPx(context, 4.0F);
    }


    private void measureAndShowPopup(View anchor, List<T> items, View view) {


        int[] screenLocation = new int[2];
        anchor.getLocationOnScreen(screenLocation);

        int heightAbove = computeAvailableHeight(anchor, true);
        int heightBelow = computeAvailableHeight(anchor, false);

        int width = getWidth();
        int popupHeight = 0;

        boolean showAbove;

        // Every row is assumed to be 48 dp high, so the full list height is rows times that
        // height.
        int itemHeight = ViewUtils.dpToPx(getContext(), 48.0F);

        int defaultPopupHeight = itemHeight * items.size();


        // A space of zero or less is treated as 2000 px, so a full list under 2000 px counts as
        // fitting there.
        if (heightBelow <= 0) {
            heightBelow = 2000;
        }
        if (heightAbove <= 0) {
            heightAbove = 2000;
        }

        // the popup takes the container's width minus the horizontal margins
        width = width - 2 * getHorizontalMargin(getContext());

        // Prefers below, then above, then the larger space. At density 2 with 5 items the list is
        // 480 px: with 400 px below and 900 above it goes above at 480. With 20 items (1920 px)
        // neither space is big enough, so it goes above at 900.
        if (defaultPopupHeight < heightBelow) {
            // show below the anchor, all content will fit
            showAbove = false;
            popupHeight = defaultPopupHeight;
        } else if (defaultPopupHeight < heightAbove) {
            // show above the anchor, all content will fit
            showAbove = true;
            popupHeight = defaultPopupHeight;
        } else {
            // popup doesn't fit above or below
            if (heightAbove > heightBelow) {
                // choose the biggest possible space
                showAbove = true;
                popupHeight = heightAbove;
            } else {
                showAbove = false;
                popupHeight = heightBelow;
            }
        }

        createPopupWindow(width, popupHeight, view);


        if (popup != null && !popup.isShowing()) {
            showPopupAt(anchor, popup, showAbove);
        }

    }

    private void createPopupWindow(int width, int height, View contentView) {

        // From Lollipop on, a white background with elevation; before that, a drawable background
        // whose padding is added to the size so the list keeps its full width and height.
        if (ViewUtils.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            popup = new PopupWindow(this, width, height);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.setElevation(20);
        } else {
            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.zn__spinner_popup_background);
            background.getPadding(popupPadding);
            popup = new PopupWindow(this, width + popupPadding.left + popupPadding.right,
                    height + popupPadding.top + popupPadding.bottom);
            popup.setBackgroundDrawable(background);
        }

        // A focusable popup that accepts outside touches is dismissed by a tap outside it, which
        // runs the dismiss listener below.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setContentView(contentView);

        // unspecified measure spec with a large size hint
        int size = 50000;

        popup.getContentView().measure(size, size);

        // Dismissing clears popupPending so the next click can open the dropdown, reports focus
        // lost and clears focus.
        popup.setOnDismissListener(() -> {
            Logger.log(SmartSpinner.this, "dismissed");
            // popupPending is cleared here (or on detach before the popup shows), so another click
            // can open the dropdown only after this popup is dismissed.
            popupPending = false;

            if (focusListener != null) {
                focusListener.onFocusLost();
            }
            clearFocus();
        });
    }

    /**
     * Uses in-window coordinates. Above, the popup's bottom lines up with the field's bottom.
     * Below, its top sits at the field's top plus its top padding, so in both cases it covers the
     * field.
     */
    private void showPopupAt(View anchor, PopupWindow popupWindow, boolean showAbove) {
        Logger.log(this, "show popup");
        int[] screenLocation = new int[2];
        anchor.getLocationInWindow(screenLocation);

        if (showAbove) {
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0,
                    screenLocation[1] + anchor.getHeight() - popupWindow.getHeight());
        } else {
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0,
                    screenLocation[1] + anchor.getPaddingTop());
        }
    }

    /**
     * Works like setValue, but passes resetLabelOnly on to applyText.
     */
    public void selectValue(T value, boolean resetLabelOnly) {
        if (value == null) {
            this.value = null;
            applyText("", resetLabelOnly);
        } else {
            this.value = value;
            applyText(formatter.format(value), resetLabelOnly);
        }
    }
}
