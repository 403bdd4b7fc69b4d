/*
 * Holds one terminal slip record as a mutable bean whose 21 fields map one to one onto the columns
 * of the TERMINAL_SLIP table. Instances come from the full constructor, which TerminalSlipDao uses
 * when reading rows, or from the nested Builder, which copies its values in through the setters.
 * delete, insertOrReplace and update hand the object to the static mDaoHelper in TerminalSlips.
 * getAuthTypeEnum turns the integer auth_type into an AuthType.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.enums.AuthType;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.Date;

public class TerminalSlip {

	/**
	 * Primary key. It stays 0 unless set by a constructor, by setId, by the Builder, or by the DAO
	 * writing the row id back after an insert.
	 */
	private long id;

	private long document_hash;
	private String bank_name;
	private String client_name;
	private String client_legal_name;
	private String client_phone;
	private String client_web;
	/**
	 * The DAO stores this as epoch milliseconds by calling getTime on it, so it must be non-null
	 * before a slip is saved.
	 */
	private Date date;
	private String terminal_name;
	private String invoice;
	private String acquirer_approval_code;
	private String card_iin;
	private String card_pan;
	private String emv_data_json_map;
	private String operation;
	/**
	 * Amount and commission are kept as text, not numbers, and the DAO stores and reads them as
	 * strings.
	 */
	private String amount;
	private String commission;
	private String status;
	/**
	 * An integer code that getAuthTypeEnum passes to AuthType.getByCode.
	 */
	private int auth_type;
	private String acquirer_tran_id;
	/**
	 * Saved as 1 or 0, and read back as true for any non-zero value.
	 */
	private boolean primary_terminal_slip;

	/**
	 * Leaves every string and the date null, so each must be set before saving, because the table
	 * declares those columns NOT NULL.
	 */
	public TerminalSlip() {
	}

	/**
	 * Sets only the key; every other field keeps its Java default.
	 */
	public TerminalSlip(long id) {
		this.id = id;
	}

	/**
	 * The parameters come in column order, the same order in which TerminalSlipDao.readEntity
	 * passes cursor values; swapping two parameters of the same type here would silently exchange
	 * those columns.
	 */
	public TerminalSlip(long id, long document_hash, String bank_name,
					String client_name, String client_legal_name, String client_phone, String client_web,
					Date date, String terminal_name, String invoice, String acquirer_approval_code,
					String card_iin, String card_pan, String emv_data_json_map, String operation,
					String amount, String commission, String status, int auth_type,
					String acquirer_tran_id, boolean primary_terminal_slip) {
		this.id = id;
		this.document_hash = document_hash;
		this.bank_name = bank_name;
		this.client_name = client_name;
		this.client_legal_name = client_legal_name;
		this.client_phone = client_phone;
		this.client_web = client_web;
		this.date = date;
		this.terminal_name = terminal_name;
		this.invoice = invoice;
		this.acquirer_approval_code = acquirer_approval_code;
		this.card_iin = card_iin;
		this.card_pan = card_pan;
		this.emv_data_json_map = emv_data_json_map;
		this.operation = operation;
		this.amount = amount;
		this.commission = commission;
		this.status = status;
		this.auth_type = auth_type;
		this.acquirer_tran_id = acquirer_tran_id;
		this.primary_terminal_slip = primary_terminal_slip;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDocument_hash() {
		return this.document_hash;
	}

	public void setDocument_hash(long document_hash) {
		this.document_hash = document_hash;
	}

	public String getBank_name() {
		return this.bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getClient_name() {
		return this.client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getClient_legal_name() {
		return this.client_legal_name;
	}

	public void setClient_legal_name(String client_legal_name) {
		this.client_legal_name = client_legal_name;
	}

	public String getClient_phone() {
		return this.client_phone;
	}

	public void setClient_phone(String client_phone) {
		this.client_phone = client_phone;
	}

	public String getClient_web() {
		return this.client_web;
	}

	public void setClient_web(String client_web) {
		this.client_web = client_web;
	}

	public java.util.Date getDate() {
		return this.date;
	}

	public void setDate(java.util.Date date) {
		this.date = date;
	}

	public String getTerminal_name() {
		return this.terminal_name;
	}

	public void setTerminal_name(String terminal_name) {
		this.terminal_name = terminal_name;
	}

	public String getInvoice() {
		return this.invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getAcquirer_approval_code() {
		return this.acquirer_approval_code;
	}

	public void setAcquirer_approval_code(String acquirer_approval_code) {
		this.acquirer_approval_code = acquirer_approval_code;
	}

	public String getCard_iin() {
		return this.card_iin;
	}

	public void setCard_iin(String card_iin) {
		this.card_iin = card_iin;
	}

	public String getCard_pan() {
		return this.card_pan;
	}

	public void setCard_pan(String card_pan) {
		this.card_pan = card_pan;
	}

	public String getEmv_data_json_map() {
		return this.emv_data_json_map;
	}

	public void setEmv_data_json_map(String emv_data_json_map) {
		this.emv_data_json_map = emv_data_json_map;
	}

	public String getOperation() {
		return this.operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getAmount() {
		return this.amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCommission() {
		return this.commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getAuth_type() {
		return this.auth_type;
	}

	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}

	public String getAcquirer_tran_id() {
		return this.acquirer_tran_id;
	}

	public void setAcquirer_tran_id(String acquirer_tran_id) {
		this.acquirer_tran_id = acquirer_tran_id;
	}

	/**
	 * Uses get rather than is for the boolean; the DAO calls it by this name when binding column
	 * 21.
	 */
	public boolean getPrimary_terminal_slip() {
		return this.primary_terminal_slip;
	}

	public void setPrimary_terminal_slip(boolean primary_terminal_slip) {
		this.primary_terminal_slip = primary_terminal_slip;
	}

	//BUILDER for pattern
	public static final class Builder {
		/**
		 * The builder's state mirrors the entity fields. Anything not set stays null, 0 or false,
		 * so a slip built without every string and the date cannot be stored in the NOT NULL
		 * columns.
		 */
		private long document_hash;
		private String bank_name;
		private String client_name;
		private String client_legal_name;
		private String client_phone;
		private String client_web;
		private Date date;
		private String terminal_name;
		private String invoice;
		private String acquirer_approval_code;
		private String card_iin;
		private String card_pan;
		private String emv_data_json_map;
		private String operation;
		private String amount;
		private String commission;
		private String status;
		private int auth_type;
		private String acquirer_tran_id;
		/**
		 * The private constructor copies this into primary_terminal_slip.
		 */
		private boolean primary;
		private long id;

		public Builder() {
		}

		public Builder document_hash(long document_hash) {
			this.document_hash = document_hash;
			return this;
		}

		public Builder bank_name(String bank_name) {
			this.bank_name = bank_name;
			return this;
		}

		public Builder client_name(String client_name) {
			this.client_name = client_name;
			return this;
		}

		public Builder client_legal_name(String client_legal_name) {
			this.client_legal_name = client_legal_name;
			return this;
		}

		public Builder client_phone(String client_phone) {
			this.client_phone = client_phone;
			return this;
		}

		public Builder client_web(String client_web) {
			this.client_web = client_web;
			return this;
		}

		public Builder date(Date date) {
			this.date = date;
			return this;
		}

		public Builder terminal_name(String terminal_name) {
			this.terminal_name = terminal_name;
			return this;
		}

		public Builder invoice(String invoice) {
			this.invoice = invoice;
			return this;
		}

		public Builder acquirer_approval_code(String acquirer_approval_code) {
			this.acquirer_approval_code = acquirer_approval_code;
			return this;
		}

		public Builder card_iin(String card_iin) {
			this.card_iin = card_iin;
			return this;
		}

		public Builder card_pan(String card_pan) {
			this.card_pan = card_pan;
			return this;
		}

		public Builder emv_data_json_map(String emv_data_json_map) {
			this.emv_data_json_map = emv_data_json_map;
			return this;
		}

		public Builder operation(String operation) {
			this.operation = operation;
			return this;
		}

		public Builder amount(String amount) {
			this.amount = amount;
			return this;
		}

		public Builder commission(String commission) {
			this.commission = commission;
			return this;
		}

		public Builder status(String status) {
			this.status = status;
			return this;
		}

		public Builder auth_type(int auth_type) {
			this.auth_type = auth_type;
			return this;
		}

		public Builder acquirer_tran_id(String acquirer_tran_id) {
			this.acquirer_tran_id = acquirer_tran_id;
			return this;
		}

		/**
		 * Optional; when it is not called, build produces a slip with id 0.
		 */
		public Builder id(long id) {
			this.id = id;
			return this;
		}

		public Builder primary(boolean primary) {
			this.primary = primary;
			return this;
		}

		/**
		 * Each call makes a new TerminalSlip from the builder's current values, so one builder can
		 * produce several slips that differ only in what was changed between calls.
		 */
		public TerminalSlip build() {
			return new TerminalSlip(this);
		}
	}

	/**
	 * Hands this object to the shared TerminalSlips helper for deletion.
	 */
	public void delete() {
		TerminalSlips.mDaoHelper.delete(this);
	}

	/**
	 * The mapping from code to enum is decided entirely by AuthType.getByCode.
	 */
	public AuthType getAuthTypeEnum() {
		return AuthType.getByCode(auth_type);
	}

	/**
	 * Hands this object to the shared TerminalSlips helper. Its DAO binds every column, including
	 * id, so all string fields and the date must be non-null first.
	 */
	public void insertOrReplace() {
		TerminalSlips.mDaoHelper.insertOrReplace(this);
	}

	/**
	 * Also goes through the shared helper, with the same non-null requirements as insertOrReplace.
	 */
	public void update() {
		TerminalSlips.mDaoHelper.update(this);
	}

	/**
	 * Fills the new slip through the public setters, in the same sequence as the builder fields,
	 * finishing with the id.
	 */
	private TerminalSlip(Builder builder) {
		setDocument_hash(builder.document_hash);
		setBank_name(builder.bank_name);
		setClient_name(builder.client_name);
		setClient_legal_name(builder.client_legal_name);
		setClient_phone(builder.client_phone);
		setClient_web(builder.client_web);
		setDate(builder.date);
		setTerminal_name(builder.terminal_name);
		setInvoice(builder.invoice);
		setAcquirer_approval_code(builder.acquirer_approval_code);
		setCard_iin(builder.card_iin);
		setCard_pan(builder.card_pan);
		setEmv_data_json_map(builder.emv_data_json_map);
		setOperation(builder.operation);
		setAmount(builder.amount);
		setCommission(builder.commission);
		setStatus(builder.status);
		setAuth_type(builder.auth_type);
		setAcquirer_tran_id(builder.acquirer_tran_id);
		setPrimary_terminal_slip(builder.primary);
		setId(builder.id);
	}

	/**
	 * The text form is produced by ObjectAnalyzer.
	 */
	@Override
	public String toString() {
		return new ObjectAnalyzer().toString(this);
	}
}
