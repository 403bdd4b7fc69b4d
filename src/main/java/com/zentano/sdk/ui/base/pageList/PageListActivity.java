/*
 * Screen for collecting document page images in a two-column grid and returning them to the
 * caller. It reads existing pages and an optional image source from its intent, hands them to
 * PageListPresenter, and implements PageListView so the presenter can drive the grid, tips, next
 * button and source picker. Picked images come back through onActivityResult with request code
 * 20104 and are forwarded along with the source remembered in pendingSource. The next button
 * returns the pages, the source and the position the screen was started with.
 */
package com.zentano.sdk.ui.base.pageList;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.imaging.IntentFactory;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.dialog.IntentChooserDialog;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.PageAdapter;
import com.zentano.sdk.ui.custom.GridItemDecoration;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class PageListActivity extends BaseActivity implements PageListPresenter.PageListView {
    private RecyclerView pagesList;
    private SmartTextView tipsView;
    private SmartButton nextButton;

    private PageListPresenter presenter;
    private PageAdapter adapter;
    /**
     * Set whenever a picker is launched, so the returned image can be tagged with its source.
     */
    private ImageSource pendingSource;

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_document_pages;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zn__activity_document_page_list;
    }

    @Override
    public void setupViews() {
        pagesList = findViewById(R.id.idtnRecyclerView);
        tipsView = findViewById(R.id.idtnPagesTips);
        nextButton = findViewById(R.id.idtnBtnNext);
    }

    @Override
    public BasePresenter createPresenter() {
        // A missing extra gives null, which the presenter treats as an empty list.
        @SuppressWarnings("unchecked") List<DocumentAttachment> pages = (List<DocumentAttachment>) getIntent().getSerializableExtra("KEY_PAGES");
        // Null here makes the presenter open the chooser dialog instead of a fixed source.
        ImageSource source = (ImageSource) getIntent().getSerializableExtra("KEY_IMAGE_SOURCE");

        presenter = new PageListPresenter(pages, source);
        return presenter;
    }

    @Override
    public void updateTips(int pageCount, int max) {
        // For example, with max 10 and pageCount 3, the dynamic tip gets 7 remaining pages and the
        // next button's current label.
        if (pageCount == 0) {
            tipsView.setFormattedText(R.string.zn__document_pages_tips_first);
        } else if (pageCount == max) {
            tipsView.setFormattedText(R.string.zn__document_pages_tips_finished_dynamic, nextButton.getText());
        } else {
            tipsView.setFormattedText(R.string.zn__document_pages_tips_dynamic, max - pageCount, nextButton.getText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 20104 is the request code used by both launch paths in showSourcePicker.
        if (requestCode == 20104) {
            // A cancelled pick or a result with no URI is ignored, and pendingSource keeps its
            // value.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                String imagePath = uri.toString();
                presenter.onPageSelected(imagePath, pendingSource);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTracker().setStep("DOCUMENT_PAGES");
        // The adapter must already exist here, because restoreState creates it. Each resume
        // replaces both listeners.
        adapter.setListener(new PageAdapter.PageAdapterListener() {
            @Override
            public void onAddPage() {
                presenter.requestPage();
            }

            @Override
            public void onRemovePage(int position) {
                presenter.removePage(position);
            }
        });

        nextButton.setOnClickListener(v -> {
            getTracker().trackEvent(TrackerEvent.NEXT_BUTTON);
            presenter.finishWithResult();
        });
    }

    /**
     * position is echoed back as EXTRAS_POSITION. Null source or pages are left out, so reading
     * them back gives null.
     */
    public static Intent createIntent(Context context, RequestSource source, int position, ImageSource imageSource, List<DocumentAttachment> pages) {
        Intent intent = new Intent(context, PageListActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        intent.putExtra("KEY_POSITION", position);
        if (imageSource != null) {
            intent.putExtra("KEY_IMAGE_SOURCE", imageSource);
        }
        if (pages != null) {
            // Copied into an ArrayList, because the extra must be Serializable.
            intent.putExtra("KEY_PAGES", new ArrayList<>(pages));
        }
        return intent;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);

        adapter = new PageAdapter(pagesList, this);
        pagesList.setAdapter(adapter);
        pagesList.setHasFixedSize(true);
        pagesList.setLayoutManager(new GridLayoutManager(this, 2));

        // 4 dp converted to pixels, used as the gap between the two grid columns.
        int spacing = ViewUtils.dpToPx(this, 4f);
        pagesList.addItemDecoration(new GridItemDecoration(2, spacing, false));
    }

    @Override
    public void showPages(List<DocumentAttachment> pages, int freeSlots) {
        // The adapter is told whether free slots remain. The scroll below is posted so it runs
        // after the adapter has taken the new data.
        adapter.setPages(pages, freeSlots > 0);

        // scroll to the last item
        new Handler().post(() -> pagesList.smoothScrollToPosition(adapter.getItemCount() - 1));

        // This enables next while slots remain. The presenter's refreshView then calls
        // setNextEnabled again with its own non-empty check, which overrides it.
        setNextEnabled(freeSlots > 0);
    }

    @Override
    public void onPageAdded(DocumentAttachment item, int freeSlots) {
        adapter.addPage(item, freeSlots > 0);

        // scroll to end after adding an item
        new Handler().post(() -> pagesList.smoothScrollToPosition(adapter.getItemCount() - 1));
    }

    @Override
    public void showSourcePicker(ImageSource imageSource) {
        // Without a fixed source the user picks one in a chooser dialog; otherwise that source's
        // intent is launched directly.
        if (imageSource == null) {
            IntentChooserDialog dialog = new IntentChooserDialog();
            dialog.setListener((source, intent) -> {
                startActivityForResult(intent, 20104);
                pendingSource = source;
                switch (source) {
                    case GALLERY:
                        getTracker().trackEvent(TrackerEvent.IMPORT_PHOTO_LIBRARY_EVENT);
                        break;
                    case FILE_MANAGER:
                        getTracker().trackEvent(TrackerEvent.IMPORT_FILES_EVENT);
                        break;
                    case SNAPSHOT:
                        getTracker().trackEvent(TrackerEvent.OPEN_CAMERA_BUTTON);
                        // Only camera snapshots are counted as capture attempts.
                        getTracker().countAttempt("FINANCE_DOCUMENT_ATTEMPTS");
                        break;
                    default:
                        break;
                }
            });
            showDialog(dialog);
        } else {
            pendingSource = imageSource;
            startActivityForResult(IntentFactory.createIntent(this, imageSource), 20104);
        }
    }

    @Override
    public void onPageRemoved(int position, int freeSlots) {
        adapter.removePage(position, freeSlots > 0);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void returnResult(List<DocumentAttachment> pages, ImageSource source) {
        Intent intent = new Intent();
        // Copied into an ArrayList so the list can travel as a Serializable extra.
        intent.putExtra("EXTRAS_PAGES", new ArrayList<>(pages));
        intent.putExtra("EXTRAS_IMAGE_SOURCE", source);
        // -1 when the screen was started without a position.
        intent.putExtra("EXTRAS_POSITION", getIntent().getIntExtra("KEY_POSITION", -1));
        setResult(RESULT_OK, intent);
        finish();
    }
}
