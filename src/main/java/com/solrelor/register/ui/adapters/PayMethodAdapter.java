/*
 * Lists PaymentType values as text rows with a leading icon and reports a tapped type to
 * OnPaymentTypeSelectedListener. Click handling uses RxBinding subscriptions stored in a
 * CompositeDisposable passed in by the caller, so disposing or clearing that container stops all
 * row clicks, and each rebind swaps a row's subscription for a new one tied to the new item.
 */
package com.solrelor.register.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.privevex.common.ui.adapters.BaseListAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PayMethodAdapter extends BaseListAdapter<PaymentType> {

    /**
     * Owned by the caller; this adapter only adds and removes its click subscriptions.
     */
    private final CompositeDisposable compositeDisposable;
    private OnPaymentTypeSelectedListener paymentTypeSelectedListener;

    public PayMethodAdapter(RecyclerView rv, CompositeDisposable compositeDisposable) {
        super(rv);
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params are set explicitly to full width and content
        // height.
        TextView mTextView = (TextView) inflater.inflate(R.layout.item_pay_method, null);
        mTextView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PayMethodViewHolder(mTextView);
    }

    public void setPaymentTypeSelectedListener(OnPaymentTypeSelectedListener paymentTypeSelectedListener) {
        this.paymentTypeSelectedListener = paymentTypeSelectedListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayMethodViewHolder) {
            ((PayMethodViewHolder) holder).setData(getItem(position), position);
        }
    }


    public class PayMethodViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        private Disposable clickDisposable;

        public PayMethodViewHolder(TextView textView) {
            super(textView);
            mTextView = textView;
        }

        public void setData(PaymentType item, int position) {
            mTextView.setText(item.getPaymentNameRes());
            Drawable drawable = ContextCompat.getDrawable(getContext(), item.getIconRes());
            // A missing icon ends binding here, so neither the background nor a click subscription
            // for this item is set.
            if (drawable == null) {
                return;
            }
            int h = drawable.getIntrinsicHeight();
            int w = drawable.getIntrinsicWidth();
            // setCompoundDrawables needs explicit bounds; using the intrinsic size draws the icon
            // at its natural size.
            drawable.setBounds(0, 0, w, h);
            mTextView.setCompoundDrawables(drawable, null, null, null);
            itemView.setBackgroundResource(R.drawable.selector_item_background);

            // throttleFirst passes the first click and ignores further clicks for 500 ms. Each
            // subscription stays in the shared CompositeDisposable until the row is bound again
            // or that is cleared or disposed.
            if (clickDisposable != null) {
                // remove also disposes the old subscription, whose lambda captured the previous
                // item; without this a recycled row would also report its previous payment type.
                compositeDisposable.remove(clickDisposable);
            }
            clickDisposable = RxView.clicks(itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> {
                        // Taps before a listener is set are consumed silently.
                        if (paymentTypeSelectedListener != null) {
                            paymentTypeSelectedListener.onPaymentTypeSelected(item);
                        }
                    });
            compositeDisposable.add(clickDisposable);
        }
    }

    public interface OnPaymentTypeSelectedListener {
        void onPaymentTypeSelected(PaymentType paymentType);
    }
}
