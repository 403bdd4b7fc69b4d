package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Field order sets the all-args constructor's parameter order; moving a field can silently swap
 * same-typed arguments.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckItem {
	
	@Getter private String productName;				//название товара
	@Getter private String nomenclatureCode;		//код номенклатуры
	/**
	 * Boxed: price and quantity stay null after the no-args constructor, while primitive fields
	 * start at zero.
	 */
	@Getter private Double price;					//цена за единицу товара
	@Getter private Double quantity;				//количество
	
	/*Ставка НДС*/
	@Getter private int nds;
	/**
	 * Признак предмета расчета
	 */
	@Getter private int productAttribute;
	
	@Getter private int productCalcMethod;
	@Getter private AgentInfo agentInfo;
	@Getter private boolean excise;
	@Getter private double exciseSum;
	@Getter private String additionalRequisite; //дополнительный реквизит предмета расчета
	@Getter private String country;
	@Getter private String customDeclaration;
	
	/**
	 * Необработанные данные кода маркировки
	 */
	@Getter private String markingRawData;
	
	
}
