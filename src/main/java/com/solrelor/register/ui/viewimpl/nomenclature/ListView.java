package com.solrelor.register.ui.viewimpl.nomenclature;

import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * Какждый ItemType интерфейс должен наследовать интерфейс BaseView и содержать список типом ItemType
 *
 * @param <ItemType> - тип данных из списка
 */
public interface ListView<ItemType> extends BaseView {

    /**
     * Отображение списка данных
     *
     * @param results - item данных
     */
    void showList(List<ItemType> results);
}
