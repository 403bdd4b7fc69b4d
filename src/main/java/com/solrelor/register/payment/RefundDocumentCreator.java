/*
 * Builds and stores a refund document from a CurrentRefundDocument, taking most fields from its
 * ParentRefundWrapper: the items to refund, the parent document hash, currency, pay type, client
 * data and the additional detail pair. saveDocumentAndTransactions drives the work. createDocument
 * builds the Document, which is inserted; its transactions are then given ids and links to it, the
 * loyalty client is attached, and the inherited saveCryptoTransaction runs last.
 */
package com.solrelor.register.payment;

import android.text.TextUtils;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;

import java.util.Date;
import java.util.List;

public class RefundDocumentCreator extends DocumentCreator {

	private final ParentRefundWrapper parentRefundWrapper;
	private final CurrentRefundDocument currentRefundDocument;
	private final DocumentClient documentClient;

	/**
	 * Sets the inherited transactionList to the wrapper's refund items and keeps the parent
	 * document's loyalty client, which saveClient allows to be null.
	 */
	RefundDocumentCreator(CurrentRefundDocument currentRefundDocument) {
		this.currentRefundDocument = currentRefundDocument;
		parentRefundWrapper = currentRefundDocument.getParentRefundWrapper();
		transactionList = parentRefundWrapper.getItems4Refund();
		AppLogger.log("transactionList = " + transactionList);
		documentClient = parentRefundWrapper.getParentLoyalClient();
	}

	@Override
	long getCurrencyId() {
		// A missing currency, or one with id 0, falls back to the account's national currency.
		Currency currency = parentRefundWrapper.getCurrency();
		long currencyId = currency == null ? 0 : currency.getId();
		return currencyId == 0
				? AccountStorage.getInstance().getNationalCurrencyId()
				: currencyId;
	}

	@Override
	protected String getAddDetailName() {
		// The name and value come from the first and second halves of the same pair returned by
		// getAddDetail.
		return parentRefundWrapper.getAddDetail().first;
	}

	@Override
	protected String getAddDetailValue() {
		return parentRefundWrapper.getAddDetail().second;
	}

	@Override
	String getClientEmail() {
		return parentRefundWrapper.getClientEmail();
	}

	@Override
	OperationType getOperationType() {
		return currentRefundDocument.getOperationType();
	}

	@Override
	protected Document createDocument() {
		// The document hash is generated from the number and the formatted date-time string. The
		// same date-time also fills the long, date and time fields, so they agree.
		String documentNumber = currentRefundDocument.documentNumber();
		Date documentDateTime = getDocumentDateTime();
		String documentDateTimeString = ServerTimeUtil.convertDateTime(documentDateTime);
		long documentHash = HashCodeHelper.generateDocumentUniqueId(documentNumber, documentDateTimeString);
		Staff staff = getStaff();
		OperationType operationType = getOperationType();
		PayType pay_type = parentRefundWrapper.getOutputPayType();
		AppLogger.log("pay_type = " + pay_type);
		return new Document.Builder()
				.document_number(documentNumber)
				.document_date_time(documentDateTimeString)
				.document_date_time_long(documentDateTime.getTime())
				.document_hash(documentHash)
				.parent_document_hash(parentRefundWrapper.getParentDocumentHash())
				.operation_id_remote(operationType.getRemoteId())
				.operation_id_local(operationType.getLocalId())
				.date(ServerTimeUtil.convertDate(documentDateTime))
				.time(ServerTimeUtil.convertTime(documentDateTime))
				.payType(pay_type.getId())
				.deposit(parentRefundWrapper.getTotalRemoveAmount())
				.remind(false)
				.returnedDate(0L)
				.login(staff.getLogin())
				.username(staff.getUsername())
				.user_personal_id(staff.getPersonal_id())
				.store_id(getStoreId())
				.timestamp(0L)
				.msutId(0L)
				.client_email(getClientEmail())
				.currency_id(getCurrencyId())
				.payment_status(getPaymentStatus().getCode())
				.prepayment_amount(parentRefundWrapper.getPrepaymentAmount())
				.payment_property_type(parentRefundWrapper.getPaymentPropertyType().getCode())
				.taxation(parentRefundWrapper.getTaxation())
				.mz_id(parentRefundWrapper.getMzId())
				.ibox_id(IboxAccountStorage.getIboxId())
				.source_id(Source.KASSA.name())
				.tax_type(currentRefundDocument.getSpecialTaxationType().getCode())
				.receipt_phone(parentRefundWrapper.getReceiptPhone())
				.client_email(parentRefundWrapper.getClientEmail())
				.server_payment_place("")
				.add_detail_name(getAddDetailName())
				.add_detail_value(getAddDetailValue())
				.build();
	}

	@Override
	protected void saveTransactions(Document document, List<Transaction> transactions) {
		for (Transaction transaction : transactions) {
			transaction.setId(
					HashCodeHelper.generateTransactionUniqueId(
							document.getDocument_number(),
							transaction.getProduct_id(),
							(Double.compare(transaction.getPrepayment_price(), 0d) != 0)
									? transaction.getPrepayment_price()
									: transaction.getPrice(),
							transaction.getModifier_id(),
							transaction.getMarking_tag()
					)
			);
			transaction.setDocument_hash(document.getDocument_hash());
			transaction.setDocument_number(document.getDocument_number());
			transaction.setTimestamp(document.getTimestamp());
			transaction.setDocument_date_time(document.getDocument_date_time());
			transaction.setOrder_id(document.getMzIdAsLong());
			transaction.setTax_type(document.getTax_type());
			// When the marking-data preference check is off and a marked line has no raw marking,
			// the full marking string is taken from the validation cache if one is stored for its
			// tag. Otherwise the line is saved without it.
			if (!AppPreferences.checkMarkingData() && transaction.hasMarkingTag() && TextUtils.isEmpty(transaction.getMarking_raw())) {
				String marking_tag = transaction.getMarking_tag();
				MarkingValidationData data = MarkingValidationDataCache.INSTANCE.getByMarkingTag(marking_tag);
				if (data != null) {
					String markingDataFull = data.getMarkingDataFull();
					if (!TextUtils.isEmpty(markingDataFull)) {
						transaction.setMarking_raw(markingDataFull);
					}
				}
			}
			AppLogger.log(transaction.toString());
			transaction.insertOrReplace();
		}
	}

	@Override
	public Document saveDocumentAndTransactions() {
		Document document = createDocument();
		String document_number = document.getDocument_number();
		// A document with an existing number is not inserted again; the stored document is
		// returned without saving transactions, client or crypto transaction.
		Document storedDocument = Documents.getByDocumentNumber(document_number);
		if (storedDocument != null) {
			AppLogger.error("Попытка добавить документ с существующим номером");
			return storedDocument;
		} else {
			document.insertOrReplace();
		}

		// Transactions, client and crypto transaction are saved only after the document insert,
		// each linked through the new document's hash or number.
		saveTransactions(document, transactionList);
		AppLogger.log("saveDocumentAndTransactions = " + document);
		saveClient(document);
		saveCryptoTransaction(document);
		return document;
	}

	@Override
	protected void saveClient(Document document) {
		// A refund with no loyalty client stores nothing here.
		if (documentClient != null) {
			documentClient.setDocument_hash(document.getDocument_hash());
			documentClient.insertOrReplace();
		}
	}
}
