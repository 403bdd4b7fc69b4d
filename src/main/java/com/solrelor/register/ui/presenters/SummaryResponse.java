/*
 * A BaseResponse that carries the list of Summary entries built by SummaryProcessor.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.objects.summary.Summary;
import com.solrelor.register.network.responses.BaseResponse;

import java.util.ArrayList;

public class SummaryResponse extends BaseResponse
{
    ArrayList<Summary> summaries;

    public SummaryResponse(ArrayList<Summary> summaries)
    {
        this.summaries = summaries;
    }

    /**
     * Returns the list given to the constructor, so changes through it show in this response.
     */
    public ArrayList<Summary> getSummaries()
    {
        return summaries;
    }
}
