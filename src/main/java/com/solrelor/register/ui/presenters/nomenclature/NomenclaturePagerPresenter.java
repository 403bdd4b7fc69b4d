/*
 * Connects the nomenclature pager screen to the rest of the app. It tracks which product type the
 * visible page shows and turns the user's search and add actions into events on the default
 * EventBus. attachView must run with a non-null view before onPageSelected or onAddClick, because
 * it builds the type list and sets the current type.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.StringMessageEvent;
import com.solrelor.register.ui.viewimpl.nomenclature.NomenclaturePagerView;
import com.privevex.common.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NomenclaturePagerPresenter extends BasePresenter<NomenclaturePagerView> {

    private List<ProductType> typeList;
    private ProductType      currentType;

    @Override
    public void attachView(NomenclaturePagerView view) {
        super.attachView(view);

        if (view != null) {
            // The pager gets one page, SERVICE. Position 0 therefore maps to SERVICE, and
            // currentType starts there.
            typeList = new ArrayList<>();
            typeList.add(ProductType.SERVICE);

            currentType = typeList.get(0);

            view.init(typeList);
        }
    }

    public void onSearchTextSubmit(String text) {
        // Subscribers tell this event apart from the plain open and close events by its
        // NOMENCLATURE_NEW_SEARCH code, and they get the submitted text with it.
        EventBus.getDefault().post(new StringMessageEvent(MessageEventCode.NOMENCLATURE_NEW_SEARCH, text));
    }

    public void onSearchOpen() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.NOMENCLATURE_SEARCH_OPEN));
    }

    public void onSearchClose() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.NOMENCLATURE_SEARCH_CLOSE));
    }

    public void onAddClick() {
        // The event carries the type of the page now shown, so the receiver knows what kind of
        // item to create.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.NOMENCLATURE_ADD_CLICK, currentType));
    }

    public void onPageSelected(final int position) {
        // The position indexes typeList directly. With only SERVICE in the list, any position
        // other than 0 throws IndexOutOfBoundsException.
        currentType = typeList.get(position);
    }

}
