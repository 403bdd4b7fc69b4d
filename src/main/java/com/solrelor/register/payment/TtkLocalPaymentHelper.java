/*
 * Saves and updates local card-payment and refund documents according to the TtkInputDataStatus
 * carried in AzurPaymentData. Each entry point reuses the pending document of the current sale or
 * refund, or creates one through DocumentCreator. It then either hands the document to
 * AzurDocumentUpdater on SUCCESS or stores the payment status mapped from the input. The lookup by
 * document number also deletes surplus documents that share that number.
 */
package com.solrelor.register.payment;

import com.solrelor.register.azur.driver.AzurPaymentData;
import com.solrelor.register.azur.driver.TtkInputDataStatus;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.ArrayList;
import java.util.List;

public class TtkLocalPaymentHelper {

	/**
	 * Creates a pending card document only when the current document has none; the saved document
	 * is not returned.
	 */
	public static void savePendingTtkPayment(CurrentPaymentDocument currentDocument) {
		Document pendingDocument = currentDocument.getPendingDocument();
		if (pendingDocument == null) {
			DocumentCreator.pendingPaymentCard(currentDocument)
					.saveDocumentAndTransactions();
		}
	}

	public static Document saveSuccessTtkPayment(AzurPaymentData paymentData, CurrentPaymentDocument currentDocument) {
		TtkInputDataStatus ttkInputDataStatus = paymentData.getTtkInputDataStatus();
		// Any status other than SUCCESS returns null without saving anything.
		if (ttkInputDataStatus != TtkInputDataStatus.SUCCESS) {
			return null;
		}
		Document pendingDocument = currentDocument.getPendingDocument();
		if (pendingDocument == null) {
			// With no pending document, a card document is created directly in the success state
			// before the payment data is applied.
			pendingDocument = DocumentCreator.successPayment(PaymentType.CARD, currentDocument)
					.saveDocumentAndTransactions();
		}
		return updateTtkPaymentData(pendingDocument, paymentData, currentDocument);
	}

	public static Document updateTtkPaymentData(String documentNumber, AzurPaymentData paymentData, CurrentPaymentDocument currentDocument) {
		TtkInputDataStatus ttkInputDataStatus = paymentData.getTtkInputDataStatus();
		AppLogger.log("updatePaymentDataCardAzur for documentNumber = " + documentNumber + " paymentData = " + paymentData);
		List<Document> documentList = Documents.getListByDocumentNumber(documentNumber);
		if (documentList.isEmpty()) {
			return null;
		}

		// A single match is updated as is; several matches are first reduced to candidates.
		if (documentList.size() == 1) {
			return updateTtkPaymentData(documentList.get(0), paymentData, currentDocument);
		}

		List<Document> successDocuments = new ArrayList<>();
		Document successDocum = null; // последний попавшийся с признаком успешного платежа
		// Documents already in SUCCESS status are kept, and successDocum holds the last of them
		// seen so far. Others are deleted when the input reports isNotSuccess, when they have no
		// transactions, or when a success document came earlier in the list; the rest remain
		// candidates. For example, [pending with lines, success] keeps both, while [success,
		// pending with lines] deletes the pending one.
		for (Document document : documentList) {
			if (document.getPaymentStatus() == PaymentStatus.SUCCESS) {
				AppLogger.log("exists success = " + new ObjectAnalyzer().toString(document));
				successDocum = document;
				successDocuments.add(successDocum);
				continue;
			}
			if (ttkInputDataStatus.isNotSuccess()) {
				AppLogger.log("delete payment data not success = " + new ObjectAnalyzer().toString(document));
				document.deleteWithAllData();
				continue;
			}
			if (document.getTransactionList().isEmpty()) {
				AppLogger.log("delete with no transaction = " + new ObjectAnalyzer().toString(document));
				document.deleteWithAllData();
				continue;
			}

			if (successDocum != null) {
				AppLogger.log("delete with transaction but success already exists = " + new ObjectAnalyzer().toString(document));
				document.deleteWithAllData();
				continue;
			}
			successDocuments.add(document);
		}

		if (successDocuments.isEmpty()) {
			return null;
		}

		if (successDocuments.size() == 1) {
			AppLogger.log("exists success only one + update = " + new ObjectAnalyzer().toString(successDocuments.get(0)));
			return updateTtkPaymentData(successDocuments.get(0), paymentData, currentDocument);
		}

		// && binds tighter than ||, so a candidate matches either on SUCCESS input with a
		// formatted amount equal to the reported total, or on an already stored SUCCESS status.
		// The first match is updated and taken out of documentList.
		for (Document document : successDocuments) {
			if (ttkInputDataStatus == TtkInputDataStatus.SUCCESS
					&& document.getFormattedAmount().doubleValue() == paymentData.getTotalAmount()
					|| document.getPaymentStatus() == PaymentStatus.SUCCESS) {
				AppLogger.log("total amount or success status = " + new ObjectAnalyzer().toString(successDocuments.get(0)));
				successDocum = updateTtkPaymentData(document, paymentData, currentDocument);
				documentList.remove(document);
				break;
			}
		}

		// After a match, every other document with this number is deleted. If no candidate
		// matched, successDocum is null here, because any stored SUCCESS document would have
		// matched, and nothing more is deleted.
		if (successDocum != null) {
			for (Document document : documentList) {
				AppLogger.log("delete other document = " + new ObjectAnalyzer().toString(document));
				document.deleteWithAllData();
			}
		}
		return successDocum;
	}

	/**
	 * SUCCESS maps to SUCCESS, NOT_EXISTS_IN_JOURNAL and UNDEFINED map to PENDING, and every other
	 * status maps to DECLINED.
	 */
	private static PaymentStatus getPaymentStatus(TtkInputDataStatus ttkInputDataStatus) {
		PaymentStatus paymentStatus;
		switch (ttkInputDataStatus) {
			case SUCCESS:
				paymentStatus = PaymentStatus.SUCCESS;
				break;
			case NOT_EXISTS_IN_JOURNAL:
			case UNDEFINED:
				paymentStatus = PaymentStatus.PENDING;
				break;
			default:
				paymentStatus = PaymentStatus.DECLINED;
		}
		return paymentStatus;
	}

	private static Document updateTtkPaymentData(Document sourceDocument, AzurPaymentData paymentData, CurrentPaymentDocument currentDocument) {
		if (sourceDocument == null) {
			return null;
		}
		// A document that has a second document is updated through the document found by its
		// second hash, and that document is the one returned.
		Document adaptedDocument = sourceDocument.hasSecondDocument()
				? Documents.getByDocumentHash(sourceDocument.getSecond_document_hash())
				: sourceDocument;

		TtkInputDataStatus ttkInputDataStatus = paymentData.getTtkInputDataStatus();
		AppLogger.log("TtkInputDataStatus of " + sourceDocument.getDocument_number() + " = " + ttkInputDataStatus);
		if (ttkInputDataStatus == TtkInputDataStatus.SUCCESS) {
			// The false flag fills the argument that the refund path takes from
			// skipFiscalization().
			AzurDocumentUpdater
					.create(adaptedDocument, paymentData, false)
					.updatePaymentInfoAndDocumentStatus();
		} else {
			adaptedDocument.setPayment_status(getPaymentStatus(ttkInputDataStatus).getCode());
			adaptedDocument.update();
		}
		return adaptedDocument;
	}

	public static Document saveOrUpdateRefund(AzurPaymentData paymentData, CurrentRefundDocument currentRefundDocument) {
		Document pendingDocument = currentRefundDocument.getPendingDocument();
		TtkInputDataStatus ttkInputDataStatus = paymentData.getTtkInputDataStatus();
		if (pendingDocument == null) {
			// A missing pending refund document is created with the status mapped from the input,
			// so a failed result is saved too.
			pendingDocument = DocumentCreator.refund(currentRefundDocument, getPaymentStatus(ttkInputDataStatus))
					.saveDocumentAndTransactions();
		}
		AppLogger.log("TtkInputDataStatus of " + pendingDocument.getDocument_number() + " = " + ttkInputDataStatus);
		if (ttkInputDataStatus == TtkInputDataStatus.SUCCESS) {
			AzurDocumentUpdater
					.create(pendingDocument, paymentData, currentRefundDocument.skipFiscalization())
					.updatePaymentInfoAndDocumentStatus();

			ParentRefundWrapper parentRefundWrapper = currentRefundDocument.getParentRefundWrapper();

			long firstPrepaymentRefundDocumentHash = parentRefundWrapper.getFirstPrepaymentRefundHash();
			AppLogger.log("firstPrepaymentRefundHash = " + firstPrepaymentRefundDocumentHash);
			// For any first prepayment refund hash other than 0 and -9, the document with that
			// hash is looked up and passed to LocalRefundHelper together with the new refund.
			if (firstPrepaymentRefundDocumentHash != 0
					&& firstPrepaymentRefundDocumentHash != -9) {
				Document document =
						Documents.getByDocumentHash(parentRefundWrapper.getFirstPrepaymentRefundHash());
				LocalRefundHelper.removeFirstPrepaymentRefundDocument(document, parentRefundWrapper, pendingDocument);
			}
		} else {
			pendingDocument.setPayment_status(getPaymentStatus(ttkInputDataStatus).getCode());
			pendingDocument.update();
		}
		return pendingDocument;
	}
}
