/*
 * Shows the selectable item properties in alphabetical order by string name. A fixed set of
 * property codes is then moved to the front, in a set order.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PprListPresenter extends ListPresenter<ItemProperty> {

    @Override
    public void attachView(final ListView<ItemProperty> view) {
        super.attachView(view);

        final List<ItemProperty> itemPropertiesList = new LinkedList<>(ItemProperty.getSelectableList());

        Collections.sort(itemPropertiesList, (lhs, rhs) -> lhs.getStringName().compareTo(rhs.getStringName()));

        // Each code is moved to index 0 in turn, so the last one processed ends up first. After 3,
        // 4, 2, 1 and 0, the list starts 0, 1, 2, 4, 3, followed by the rest alphabetically. A
        // code missing from the list is still inserted.
        final int[] priorityIds = new int[]{3, 4, 2, 1, 0};

        for (int id : priorityIds) {
            final ItemProperty property = ItemProperty.getByCode(id);
            final int indexOf = itemPropertiesList.indexOf(property);

            if (indexOf != -1) {
                itemPropertiesList.remove(indexOf);
            }

            itemPropertiesList.add(0, property);
        }

        view.showList(itemPropertiesList);
    }
}
