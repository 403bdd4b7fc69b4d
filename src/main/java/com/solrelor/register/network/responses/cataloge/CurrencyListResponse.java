/*
 * List response specialised to Currency items, adding nothing beyond the base type.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class CurrencyListResponse extends BaseListDataResponse<Currency> {
}
