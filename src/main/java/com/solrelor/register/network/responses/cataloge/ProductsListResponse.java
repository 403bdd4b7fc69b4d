/*
 * List response typed to ProductTO items, adding no members to the base type.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class ProductsListResponse
    extends BaseListDataResponse<ProductTO> {
}
