/*
 * Turns throwables and form validation errors into localized text through the injected
 * StringResolver. getErrorMessage dispatches on the exception type, and the first matching
 * instanceof branch wins. getValidationMessage picks a string resource first by ValidationError,
 * then by DocumentField through three helper lookups. Any case without a dedicated message falls
 * back to the generic unknown-error string.
 */
package com.zentano.sdk.imaging;

import com.zentano.sdk.R;
import com.zentano.sdk.exceptions.RpcErrorException;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.verification.ValidationError;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public final class ErrorMessages {
	/**
	 * Every message, including the title, is resolved through this single resolver.
	 */
	private final StringResolver resources;

	public ErrorMessages(StringResolver resources) {
		this.resources = resources;
	}

	public CharSequence getErrorMessage(Throwable t) {
		if (t instanceof RpcErrorException) {
			return getRpcErrorMessage((RpcErrorException) t);
		} else if (t instanceof SocketTimeoutException) {
			return getTimeoutMessage((SocketTimeoutException) t);
		} else if (t instanceof HttpException) {
			return getHttpErrorMessage((HttpException) t);
		} else if (t instanceof UnknownHostException) {
			return getUnknownHostMessage((UnknownHostException) t);
		} else if (t instanceof ConnectException) {
			return getConnectFailedMessage((ConnectException) t);
		} else {
			return getUnknownErrorMessage();
		}
	}

	CharSequence getErrorTitle(Throwable t) {
		// The throwable is ignored, so every error shares one title.
		return resources.resolve(R.string.zn__dialog_error_title);
	}

	/* Cases are ordinals of ActionType.DocumentField;
	 * returns 0 when the field has no dedicated "too short" message. */
	private int tooShortMessageId(ActionType.DocumentField field) {
		// Because the switch keys on ordinals, reordering or inserting DocumentField constants
		// changes which field gets which message. Some fields share a message, for example
		// ordinals 26 and 111.
		int messageId;
		switch (field.ordinal()) {
			case 3:
				messageId = R.string.zn__error_SNN_too_short;
				break;
			case 52:
				messageId = R.string.zn__error_TIN_too_short;
				break;
			case 5:
				messageId = R.string.zn__error_phone_code_too_short;
				break;
			case 26:
			case 111:
				messageId = R.string.zn__error_zip_code_too_short;
				break;
			case 29:
			case 110:
				messageId = R.string.zn__error_city_too_short;
				break;
			case 30:
			case 105:
				messageId = R.string.zn__error_street_address_line_too_short;
				break;
			case 54:
				messageId = R.string.zn__error_employment_position_too_short;
				break;
			case 38:
				messageId = R.string.zn__error_source_of_income_too_short;
				break;
			case 40:
				messageId = R.string.zn__error_fiat_funds_detailed_too_short;
				break;
			case 45:
				messageId = R.string.zn__error_crypto_funds_detailed_too_short;
				break;
			case 49:
				messageId = R.string.zn__error_withdrawal_funds_detailed_too_short;
				break;
			case 86:
				messageId = R.string.zn__error_purpose_detailed_too_short;
				break;
			case 56:
			case 62:
				messageId = R.string.zn__error_company_name_too_short;
				break;
			case 61:
				messageId = R.string.zn__error_business_type_detailed_too_short;
				break;
			case 97:
				messageId = R.string.zn__error_feedback_too_short;
				break;
			case 59:
			case 65:
				messageId = R.string.zn__error_industry_detailed_too_short;
				break;
			case 89:
				messageId = R.string.zn__error_pep_position_too_short;
				break;
			case 91:
				messageId = R.string.zn__error_pep_relatives_detailed_too_short;
				break;
			case 93:
				messageId = R.string.zn__error_pep_close_associate_too_short;
				break;
			case 102:
				messageId = R.string.zn__card_number_is_too_short__hint;
				break;
			case 104:
				messageId = R.string.zn__card_cvv_too_short;
				break;
			case 23:
				messageId = R.string.zn__error_document_name_too_short;
				break;
			default:
				messageId = 0;
				break;
		}
		return messageId;
	}

	private int expiryMessageId(ActionType.DocumentField field) {
		int messageId;
		switch (field) {
			case IDENTITY_DOCUMENT_EXPIRE_DATE:
			case SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE:
				// Reached for DATE_LESS_MIN; both identity document expiry fields share one
				// message.
				messageId = R.string.zn__error_identity_expire_date_soon;
				break;
			case CARD_EXPIRY_DATE:
				messageId = R.string.zn__error_card_already_expired;
				break;
			case PHONE_NUMBER:
				messageId = R.string.zn__error_phone_code_too_short;
				break;
			default:
				messageId = R.string.zn__error_unknown;
				break;
		}
		return messageId;
	}

	private int tooYoungMessageId(ActionType.DocumentField field) {
		int messageId;
		switch (field) {
			case CARD_DATE_OF_BIRTH:
			case IDENTITY_DOCUMENT_DATE_OF_BIRTH:
			case SECOND_IDENTITY_DOCUMENT_DATE_OF_BIRTH:
				// Reached for DATE_MORE_MAX; all three date-of-birth fields map to the too-young
				// message.
				messageId = R.string.zn__error_user_too_young;
				break;
			default:
				messageId = R.string.zn__error_unknown;
				break;
		}
		return messageId;
	}

	public CharSequence getValidationMessage(ActionType.DocumentField field, ValidationError error) {
		int messageId;
		switch (error) {
			case FIELD_REQUIRED:
				// A required field with a dedicated too-short message shows that message;
				// otherwise the generic required text is used.
				messageId = tooShortMessageId(field);
				if (messageId == 0) {
					messageId = R.string.zn__error_field_required;
				}
				break;
			case FIELD_TOO_SHORT:
				// No fallback is applied here; fields without a dedicated message keep 0 and are
				// caught by the check below.
				messageId = tooShortMessageId(field);
				break;
			case URL_PATTERN_MISMATCH:
				messageId = R.string.zn__error_url_pattern_mismatched;
				break;
			case DATE_LESS_MIN:
				messageId = expiryMessageId(field);
				break;
			case DATE_MORE_MAX:
				messageId = tooYoungMessageId(field);
				break;
			case DOCUMENT_NOT_SELECTED:
				messageId = R.string.zn__proof_of_funds_document_nothing_selected_hint;
				break;
			case DOCUMENT_NEED_ATTACHMENTS:
				messageId = R.string.zn__proof_of_funds_document_nothing_attached_error;
				break;
			case PHONE_PATTERN_MISMATCH:
				messageId = R.string.zn__error_phone_pattern_mismatched;
				break;
			case CARD_NAME_LESS_TWO_LETTERS:
				messageId = R.string.zn__card_holder_less_then_2_letters;
				break;
			case CARD_NAME_LESS_TWO_WORDS:
				messageId = R.string.zn__card_holder_less_then_2_words;
				break;
			case CARD_INVALID:
				messageId = R.string.zn__card_number_luhn_check_failed;
				break;
			case CARD_UNSUPPORTED:
				messageId = R.string.zn__card_bad_payment_provider_hint;
				break;
			case CARD_ALREADY_EXISTS:
				messageId = R.string.zn__error_card_already_exists;
				break;
			case BRO_VALUE_REQUIRED:
				messageId = R.string.zn__error_field_required;
				break;
			default:
				messageId = R.string.zn__error_unknown;
				break;
		}
		// The sentinel 0 becomes the unknown-error string. For example, FIELD_TOO_SHORT on a field
		// whose ordinal has no case ends here.
		if (messageId == 0) {
			messageId = R.string.zn__error_unknown;
		}
		// Only the first argument is passed as a format argument; any further args are not used.
		if (error.args != null && error.args.length > 0) {
			return resources.resolve(messageId, error.args[0]);
		} else {
			return resources.resolve(messageId);
		}
	}

	private CharSequence getUnknownErrorMessage() {
		return resources.resolve(R.string.zn__error_unknown);
	}

	private CharSequence getRpcErrorMessage(RpcErrorException e) {
		// The exception's content is not consulted; RPC errors share the unknown message.
		return resources.resolve(R.string.zn__error_unknown);
	}

	private CharSequence getUnknownHostMessage(UnknownHostException e) {
		return resources.resolve(R.string.zn__error_host_unavailable);
	}

	private CharSequence getConnectFailedMessage(ConnectException e) {
		return resources.resolve(R.string.zn__error_host_unavailable);
	}

	private CharSequence getHttpErrorMessage(HttpException e) {
		// Only 500 and 503 map to the server-error text; any other status, such as 404, gets the
		// unknown message.
		switch (e.code()) {
			case 500:
			case 503:
				return resources.resolve(R.string.zn__error_server_error);
			default:
				return resources.resolve(R.string.zn__error_unknown);
		}
	}

	private CharSequence getTimeoutMessage(SocketTimeoutException e) {
		// Timeouts share the host-unavailable text with unknown-host and connect failures.
		return resources.resolve(R.string.zn__error_host_unavailable);
	}

}
