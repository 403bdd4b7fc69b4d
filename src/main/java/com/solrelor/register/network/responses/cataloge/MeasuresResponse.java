/*
 * List response specialised to MeasureTO items, whose only member is an explicit empty
 * constructor.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.MeasureTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class MeasuresResponse
    extends BaseListDataResponse<MeasureTO> {
    public MeasuresResponse() {}
}
