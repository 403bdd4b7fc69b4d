/*
 * A single launcher tile that implements LauncherDashboardView. ButterKnife fills the annotated
 * views and colour in the constructor. A click forwards the holder's current adapter position to
 * the adapter's listener. setImage loads a drawable resource with Picasso and widens the image to
 * wrap its content once loading succeeds.
 */
package com.solrelor.register.ui.adapters.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

final class LauncherViewHolder
        extends RecyclerView.ViewHolder
        implements LauncherDashboardView {

    @BindView(R.id.ll_launcher_dashboard_root)
    LinearLayout rootLayout;
    @BindView(R.id.iv_launcher_item_circle)
    ImageView circleBorderImage;
    @BindView(R.id.cftv_launcher_item_title)
    CustomFontTextView controlTitleText;
    /**
     * The background colour applied to tiles in landscape.
     */
    @BindColor(R.color.white)
    int whiteColor;

    private final LauncherDashboardAdapter.LauncherClickListener clickListener;

    LauncherViewHolder(final View itemView, final LauncherDashboardAdapter.LauncherClickListener clickListener) {
        super(itemView);

        // The annotated fields stay null until this bind, so it must come before any setter runs.
        ButterKnife.bind(this, itemView);

        this.clickListener = clickListener;

        itemView.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        // NO_POSITION means the row is no longer tied to an item, so such clicks are ignored.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            clickListener.onControlClick(getAdapterPosition());
        }
    }

    @Override
    public void setTitle(final String title) {
        controlTitleText.setText(title);
    }

    @Override
    public void setImage(final int drawableResId) {
        // Picasso loads the image asynchronously, so the callback runs after setImage has
        // returned.
        Picasso.get().load(drawableResId).into(circleBorderImage, new Callback() {
            @Override
            public void onSuccess() {
                // The width switches to wrap content only after a successful load.
                final ViewGroup.LayoutParams layoutParams = circleBorderImage.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                circleBorderImage.setLayoutParams(layoutParams);
            }

            @Override
            public void onError(final Exception e) {
                // NOP
            }
        });
    }

    @Override
    public void setLandscapeBackground() {
        rootLayout.setBackgroundColor(this.whiteColor);
    }
}
