package com.solrelor.register.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

/**
 * An image view that loads its picture from a URL (a product's or payment method's image).
 */
public class UrlImageView extends AppCompatImageView {

    public UrlImageView(Context context) {
        super(context);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** An empty URL clears the picture. */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.get().cancelRequest(this);
            setImageDrawable(null);
        } else {
            Picasso.get().load(url).into(this);
        }
    }
}
