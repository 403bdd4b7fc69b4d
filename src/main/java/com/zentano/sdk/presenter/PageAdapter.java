package com.zentano.sdk.presenter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.ui.base.pageList.PageListActivity;
import java.util.List;

public class PageAdapter {
    public Object itemCount;
    public List<DocumentAttachment> items;
    public List<DocumentAttachment> pages;

    public PageAdapter(RecyclerView a0, Context a1) {
    }

    public PageAdapter(RecyclerView a0, PageListActivity a1) {
    }

    public Object addItem(DocumentAttachment a0, boolean a1) {
        return null;
    }

    public Object addPage(DocumentAttachment a0, boolean a1) {
        return null;
    }

    public Object getItemCount() {
        return itemCount;
    }

    public Object removeItem(int a0, boolean a1) {
        return null;
    }

    public Object removePage(int a0, boolean a1) {
        return null;
    }

    public Object setItems(List<DocumentAttachment> a0, boolean a1) {
        return null;
    }

    public Object setPages(List<DocumentAttachment> a0, boolean a1) {
        return null;
    }
}
