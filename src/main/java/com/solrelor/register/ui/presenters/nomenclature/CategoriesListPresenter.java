/*
 * Shows the product groups for selection. On attach it loads the editable groups and puts an extra
 * group at the head, with id 0 and the localized "unknown" name. It then hands the list to the
 * view if one is attached.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.R;
import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;
import com.privevex.common.util.Util;

import java.util.List;

public class CategoriesListPresenter extends ListPresenter<Group> {

    @Override
    public void attachView(ListView<Group> baseView) {
        super.attachView(baseView);
        reloadList();
    }

    public void reloadList() {
        List<Group> groups = Group.getEditableGroups();
        Group unknownGroup = new Group();
        unknownGroup.setName(Util.getString(R.string.category_unknown));
        unknownGroup.setId(0L);
        // Inserting at index 0 needs the list returned by getEditableGroups to accept additions.
        groups.add(0, unknownGroup);
        if (baseView != null) baseView.showList(groups);
    }

}
