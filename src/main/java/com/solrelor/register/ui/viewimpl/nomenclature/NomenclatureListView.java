package com.solrelor.register.ui.viewimpl.nomenclature;

import com.solrelor.register.dao.Product;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * Интерфейс для списка товаров
 */
public interface NomenclatureListView extends BaseView {

    /**
     * Отображение списка товаров с навигацией
     *
     * @param list        - страница с данными
     * @param hasNextPage - есть ли еще данные на следующей странице
     * @param newSearch   - новый поисковый запрос
     */
    void showNomenclaturePage(List<Product> list, boolean hasNextPage, boolean newSearch);

    /**
     * Очистка списка
     */
    void clearList();

    /**
     * Добавление нового товара в список
     *
     * @param item - добавляемый продукт
     */
    void showOneNomenclature(Product item);
}
