/*
 * Carries the receipt-level data of a cash check: cashier, tax and calculation codes, client
 * contacts, amounts per payment kind, settlement point, extra requisites, print flags and print
 * fragments.
 */
package ru.telrotor.cashbox.sdk.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the fields in declaration order, so reordering or adding fields
 * changes its parameter list for every caller.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckData {
	
	/**
	 * Имя кассира
	 */
	@Getter private String cashier;
	
	/**
	 * ИНН кассира
	 */
	@Getter private String cashierInn;
	
	@Getter private int taxSystem;
	@Getter private int calculationType;
	
	@Getter private String userMailOrPhone;
	@Getter private String clientInn;
	
	@Getter private long payCash;
	@Getter private long payElectron;
	@Getter private long payDeposit;
	@Getter private long payCredit;
	@Getter private long payBarter;
	
	@Getter private String pointAddress;
	@Getter private String pointPlace;
	@Getter private String pointAutomatic;
	
	@Getter private String addRequisite;
	/**
	 * Название дополнительного пользовательского реквизита
	 */
	@Getter private String addUserRequisiteName;
	@Getter private String addUserRequisiteValue;
	
	@Getter private String clientName;
	
	@Getter private boolean noPrinting;
	@Getter private boolean forceOpenCloseSession;
	
	@Getter private List<PrintFrag> fragments;
}
