/*
 * Holds the picked document pages and the image source they came from, with ten as the page limit,
 * and tells PageListView how to render them. restoreState writes the pages and source into the
 * state bundle, and saveState reads them back, redraws everything and opens the source picker when
 * no pages exist. New pages arrive through onPageSelected. Each add or removal reports the
 * remaining free slots, refreshes the tips and sets whether next is enabled.
 */
package com.zentano.sdk.ui.base.pageList;

import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.ImageFileLoader;

import java.util.ArrayList;
import java.util.List;

public class PageListPresenter extends BasePresenter<PageListPresenter.PageListView> {
    private List<DocumentAttachment> pages = new ArrayList<>();
    private ImageSource source;

    PageListPresenter(List<DocumentAttachment> pages, ImageSource source) {
        // Copies the caller's pages into this presenter's own list, so the caller's list object is
        // not changed later.
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }

        this.source = source;
    }

    @Override
    public void restoreState(StateBundle bundle) {
        bundle.put("STATE_PAGES", pages);
        bundle.put("STATE_SOURCE", source);
        super.restoreState(bundle);
    }

    @Override
    public void saveState(StateBundle bundle) {
        super.saveState(bundle);

        if (bundle != null) {
            // Replaces the working list and source with the stored values.
            pages = (List<DocumentAttachment>) bundle.get("STATE_PAGES");
            source = (ImageSource) bundle.get("STATE_SOURCE");
        }

        refreshView();
        if (pages.isEmpty()) {
            // An empty list opens the picker straight away, using the current source.
            getView().showSourcePicker(source);
        }
    }

    public void requestPage() {
        getView().showSourcePicker(source);
    }

    public void finishWithResult() {
        getView().returnResult(this.pages, this.source);
    }

    public void onPageSelected(String url, ImageSource source) {
        // The source is remembered, so later requestPage calls reuse it instead of the chooser.
        this.source = source;

        // Camera snapshots are added by URL at once; other sources first go through
        // ImageFileLoader, and its result is passed to addPageItem.
        if (source == ImageSource.SNAPSHOT) {
            addPageItem(url);
        } else {
            executeWithCancel(new ImageFileLoader(url), this::addPageItem);
        }
    }

    // at most 10 pages can be attached
    private void refreshView() {
        // Free slots are 10 minus the page count, for example 3 pages leaves 7.
        getView().showPages(pages, 10 - pages.size());

        getView().setNextEnabled(!pages.isEmpty());
        getView().updateTips(pages.size(), 10);
    }

    private void addPageItem(String url) {
        DocumentAttachment attachment = new DocumentAttachment();
        attachment.localPath = url;
        // No limit check here; the free-slot value reported below reaches 0 at ten pages.
        pages.add(attachment);

        getView().onPageAdded(attachment, 10 - pages.size());
        getView().updateTips(pages.size(), 10);
        getView().setNextEnabled(!pages.isEmpty());
    }

    public void removePage(int position) {
        // Removes by index, so an out-of-range position throws IndexOutOfBoundsException.
        pages.remove(position);

        getView().onPageRemoved(position, 10 - pages.size());
        getView().setNextEnabled(!pages.isEmpty());
        getView().updateTips(pages.size(), 10);

        if (pages.isEmpty()) {
            // With no pages left, the source is reset so the next request shows the chooser again.
            source = null;
        }
    }

    public interface PageListView extends BaseView {
        void showPages(List<DocumentAttachment> attachments, int freeSlots);

        void onPageAdded(DocumentAttachment item, int freeSlots);

        void showSourcePicker(ImageSource imageSource);

        /**
         * The second argument actually receives the free-slot count, since removePage passes 10
         * minus the size.
         */
        void onPageRemoved(int position, int pageCount);

        void returnResult(List<DocumentAttachment> pages, ImageSource source);

        void setNextEnabled(boolean nextEnabled);

        void updateTips(int pageCount, int maxCount);
    }
}
