/*
 * Base type for presenters that feed a list of typed items to a ListView.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.ui.viewimpl.nomenclature.ListView;
import com.privevex.common.ui.presenter.BasePresenter;

public abstract class ListPresenter<ItemType> extends BasePresenter<ListView<ItemType>> {

}
