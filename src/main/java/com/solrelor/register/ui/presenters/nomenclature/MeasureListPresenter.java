/*
 * Supplies the measure list. On attach it sorts every measure by its localized full name, then
 * pulls four fixed measures to the top before showing the list.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;

import java.util.Collections;
import java.util.List;

public class MeasureListPresenter extends ListPresenter<Measure> {

    @Override
    public void attachView(ListView<Measure> baseView) {
        super.attachView(baseView);
        final List<Measure> list = Measures.getList();
        Collections.sort(list, (measure, t1) -> measure.getMeasureLocalizedFullName().compareTo(t1.getMeasureLocalizedFullName()));
        // These measures are moved to the top of the list; the last one ends up first
        int[] measureIds = {402,
                            303,
                            302,
                            101};
        // Each id is removed from its sorted position when found and reinserted at index 0.
        // Tracing the loop, the head of the list reads 101, 302, 303, 402.
        for (int measureId : measureIds) {
            Measure measure = Measures.getById(measureId);
            int index = list.indexOf(measure);
            if (index != -1) list.remove(index);
            list.add(0, measure);
        }
        baseView.showList(list);


    }
}
