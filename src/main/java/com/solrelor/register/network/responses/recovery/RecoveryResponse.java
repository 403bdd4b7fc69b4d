package com.solrelor.register.network.responses.recovery;

import com.solrelor.register.network.responses.BaseResponse;

/**
 * Answer to the password recovery steps (send code, check code, set password): status and errors
 * only.
 */
public class RecoveryResponse extends BaseResponse {
}
