/*
 * Base class for a frame that shows and edits one nomenclature detail of type ItemType. setData
 * stores the detail that subclasses fill their input from and write back to. Subclasses keep the
 * Unbinder from their view bindings in unbinder. getData must return that detail updated from the
 * current input. The listener set through setOnNomenclatureChangeListener is shared with
 * subclasses, which call it with getData's result when their input changes.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.solrelor.register.components.nomenclature.NomenclatureDetail;

public abstract class NomenclatureDetailItemView<ItemType> extends FrameLayout {

    /**
     * Null until setData runs; each subclass's getData dereferences it, so setData must be called
     * first.
     */
    protected NomenclatureDetail<ItemType> nomenclatureDetail;
    protected Unbinder                     unbinder;
    /**
     * May be null; every subclass call site checks it before calling.
     */
    protected OnNomenclatureChangeListener onNomenclatureChangeListener;




    public NomenclatureDetailItemView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(NomenclatureDetail<ItemType> nomenclatureDetail) {
        this.nomenclatureDetail = nomenclatureDetail;
    }

    public void setOnNomenclatureChangeListener(OnNomenclatureChangeListener onNomenclatureChangeListener) {
        this.onNomenclatureChangeListener = onNomenclatureChangeListener;
    }

    /**
     * Each subclass implementation updates the stored detail's value and changed flag and returns
     * that same object.
     */
    public abstract NomenclatureDetail<ItemType> getData();



    public interface OnNomenclatureChangeListener {
        void onNomenclatureChanged(NomenclatureDetail nomenclatureDetail);
    }

}
