package com.solrelor.register.drivers;

import android.text.TextUtils;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

/*
 * Предоставляет класс для хранения данных, используемых при печати, а именно:
 * цена единицы товара, единица измерения, валюта, наименование, размер ндс и т.п.
 */

public class BasePrintableItem {

	//Максимальное значение количества товара
	protected static final double MAX_COUNT = 99999.999999;

	//Идентификатор единицы измерения из справочника Measures
	protected final long measureId;

	//Единица измерения
	protected final Measure measure;

	//Используемая валюта
	protected final Currency currency;

	//Используемое форматирование единиц измерения
	private final MeasureFormatter measureFormatter;

	//Используемое форматирование валюты
	protected final CurrencyFormatter currencyFormatter;

	//Наименование товара без кодов маркировки
	private final String productName;

	//Расширенное наименование товара, с кодами маркировки и т.п.
	private final String productNameExt;

	//Цена одной единицы товара
	protected final double price;

	//Итоговое количество товара
	protected final double count;

	//Процент НДС
	protected final double stnds;

	//Сумма НДС
	private final double stndsAmount;

	//Признак того, является ли транзакция скидкой (общей или клиентской)
	private final boolean isDiscount;

	//Тип товара, при помощи которого устанавливается его тип даже в том случае, если не задан признак предмета расчета
	private final ProductType productType;

	//Код маркировки - используем для определения наличия маркировки
	protected final String markingTag;

	//Признак предмета расчета
	private final ItemProperty itemProperty;

	//Признак способа расчета
	private final PaymentProperty paymentProperty;

	//Информация по авансу, если присутствовал
	protected final double prepaymentPrice;

	//Тип транзакции с маркировкой
	private final int markingType;

	//Полные данные кода маркировки
	private final String markingRaw;

	//Специальная система налогообложения
	private final SpecialTaxationType taxType;

	//Изначальная цена за единицу товара - для вычисления скидки
	protected final double initialPrice;

	//Абсолютная цена - цена до пересчета скидки на всю сумму
	protected final double absolutePrice;

	//Сколько приходится на товар скидок
	private Double itemDiscount = 0.00d;

	private Double itemPrepaymentSum;

	/**
	 * The payment property may be null. It is stored as given, and getPaymentProperty reports null
	 * as FULL.
	 */
	public BasePrintableItem(Transaction transaction, Currency currency, PaymentProperty paymentProperty) {
		//Идентификатор единицы измерения - используем для поиска наименования единицы измерения
		measureId = transaction.getMeasureId();
		//Единица измерения для отчетов и печати
		measure = Measures.getById(measureId);
		//Используемая валюта
		this.currency = currency;
		//Форматирование единицы измерения
		measureFormatter = new MeasureFormatter(measureId);
		//Форматирование валюты
		currencyFormatter = CurrencyFormatter.createWith(currency);
		//Наименование товара указывается строго без кодов маркировки
		productName = transaction.getProduct_name();
		//Расширенное наименование товара
		productNameExt = TransactionDisplayUtil.getProductTitleExt(transaction);
		//Получаем цену за единицу товара
		price = transaction.getPrice();
		//Получаем количество товара
		count = transaction.getCount();
		//Получаем процент ндс
		stnds = transaction.getVat();
		//Получаем сумму ндс с учетом используемой валюты
		stndsAmount = transaction.getIncludeAmountVat(currencyFormatter);
		//Получаем признак того, что это скидочная транзакция
		isDiscount = TransactionDisplayUtil.isDiscountTransaction(transaction) || TransactionDisplayUtil.isClientDiscountTransaction(transaction);
		//Получаем тип товара
		productType = TransactionDisplayUtil.getProductType(transaction);
		//Получаем код маркировки - он же признак наличия маркировки
		markingTag = transaction.getMarking_tag();
		//Получаем признак предмета расчета - работает только с учетом настроек приложения
		AppLogger.log("transaction.getSppr_id() = " + transaction.getSppr_id());
		// Null when the payment property setting is off. For PREPAYMENT and PREPAYMENT_100 the
		// stored code is overridden with PAYMENT.
		itemProperty = getItemPropertyType(paymentProperty, ItemProperty.getByCode(transaction.getSppr_id()));
		//Получение общего для чека признака способа расчета
		this.paymentProperty = paymentProperty;
		//Сумма аванса
		prepaymentPrice = transaction.getPrepayment_price();
		//Тип кода маркировки
		markingType = transaction.getMarking_type();
		//Информация по коду маркировки - либо из raw, либо из кэша валидации
		if (TextUtils.isEmpty(transaction.getMarking_raw())) {
			//Ищем кэш информации по коду маркировки
			MarkingValidationData markingValidationData = MarkingValidationDataCache.INSTANCE.getCache().get(transaction.getMarking_tag());
			//Если информация в кэше найдена - получаем код маркировки из данных валидации
			markingRaw = markingValidationData == null ? null : markingValidationData.getMarkingDataFull();
		} else markingRaw = transaction.getMarking_raw();
		//Тип системы налогообложения
		taxType = SpecialTaxationType.getByCode(transaction.getTax_type());
		//Изначальная цена за единицу товара
		initialPrice = transaction.getInitial_price();
		//Абсолютная цена - цена до пересчета скидок на всю сумму
		absolutePrice = transaction.getPriceBeforeDiscountRecalculation();
	}

	/**
	 * Correction item with fixed values: no marking, no prepayment, INCLUDE taxation. Initial and
	 * absolute price equal the price, so getItemDiscountRec always returns null for it.
	 */
	public BasePrintableItem(CorrectionItem item, Currency currency) {
		//Идентификатор единицы измерения - используем для поиска наименования единицы измерения
		measureId = item.getMeasure().getId();
		//Единица измерения для отчетов и печати
		measure = item.getMeasure();
		//Используемая валюта
		this.currency = currency;
		//Форматирование единицы измерения
		measureFormatter = new MeasureFormatter(measureId);
		//Форматирование валюты
		currencyFormatter = CurrencyFormatter.createWith(currency);
		//Наименование товара указывается строго без кодов маркировки
		productName = item.getName();
		//Расширенное наименование совпадает с наименованием
		productNameExt = item.getName();
		//Получаем цену за единицу товара
		price = item.getPrice();
		//Получаем количество товара
		count = item.getCount();
		//Получаем процент ндс
		stnds = item.getVat();
		//Получаем сумму ндс с учетом используемой валюты
		stndsAmount = item.getIncludeAmountVat(currencyFormatter);
		//Не является признаком скидочной транзакции
		isDiscount = false;
		//В корректировке тип - товар
		productType = ProductType.PRODUCT1;
		//Код маркировки - и признак наличия маркировки нет
		markingTag = "";
		//Получаем признак предмета расчета из элемента
		itemProperty = item.getItemProperty();
		//Получаем признак способа расчета из элемента
		paymentProperty = item.getPaymentProperty();
		//Для корректировки нет аванса
		prepaymentPrice = 0;
		//В корректировке нет специфики конкретных кодов маркировки
		markingType = MarkingProductType.WITHOUT_MARK.value();
		//В корректировке нет кода маркировки
		markingRaw = null;
		//В корректировке не используем специфичные типы налогообложения
		taxType = SpecialTaxationType.INCLUDE;
		//Цена за единицу товара
		initialPrice = item.getPrice();
		//Цена без учета изначальных скидок
		absolutePrice = item.getPrice();
	}

	/**
	 * False for both a null tag and an empty tag.
	 */
	public boolean hasMarkingTag() {
		return !TextUtils.isEmpty(markingTag);
	}

	public String getMarkingTag() {
		return markingTag;
	}

	protected boolean isDiscountItem() {
		return isDiscount;
	}

	public long getMeasureId() {
		return measureId;
	}

	public final Measure getMeasure() {
		return measure;
	}

    public final String getProductName() {
        return productName;
    }

	public final String getProductNameExt() {
		return productNameExt;
	}


    public double getPrice() {
        return price;
    }

    public final double getCount() {
        return count;
    }

    public final double getStnds() {
        return stnds;
    }

    public double getStndsAmount() {
        return stndsAmount;
    }

    public final Currency getCurrency() {
		return currency;
	}

    public final ItemProperty getItemProperty() {
		return itemProperty;
	}

	/**
	 * Null is reported as FULL. getStndsWithPaymentProperty reads the property through this
	 * getter, so there a null is treated as FULL too.
	 */
	public final PaymentProperty getPaymentProperty() {
		if(paymentProperty == null){
			return PaymentProperty.FULL;
		}
		return paymentProperty;
	}

    public CurrencyFormatter getCurrencyFormatter() {
        return currencyFormatter;
    }

    protected MeasureFormatter getMeasureFormatter() {
        return measureFormatter;
    }

    public double getItemDiscount() {
		return itemDiscount;
	}

	public final double getInitialPrice() {
		return initialPrice;
	}

	public final double getAbsolutePrice() {
		return absolutePrice;
	}

	/**
	 * Setting off gives null whatever the transaction holds. Otherwise prepayment kinds force
	 * PAYMENT, and any other value keeps the transaction's code.
	 */
	private ItemProperty getItemPropertyType(PaymentProperty paymentProperty, ItemProperty defItemProp) {
		if (!AppPreferences.usedPaymentProperty())
			return null;
		else
			return paymentProperty == PaymentProperty.PREPAYMENT || paymentProperty == PaymentProperty.PREPAYMENT_100 ? ItemProperty.PAYMENT : defItemProp;
	}

	/**
	 * Passes false, so a no-VAT or 0% item yields 0 instead of the item amount.
	 */
	public double getStndsAmountWithPaymentProperty(double price) {
		AppLogger.log("getStndsWithPaymentProperty price ");
		return getStndsAmountWithPaymentProperty(price, false);
	}

	/**
	 * Extracts the included VAT from count * price and rounds it through the currency formatter.
	 * Example: 20/120 uses 1/6, so count 2 at price 120 gives 240 / 6 = 40. 10/110 uses 1/11, so 1
	 * at 110 gives 10. Any other rate r uses r / (100 + r).
	 */
	public double getStndsAmountWithPaymentProperty(double price, boolean flagForResume) {
		AppLogger.log("getStndsWithPaymentProperty price forResume");
		double st = getStndsWithPaymentProperty();
		// Exact equality with the enum's integer value. For no VAT or 0%, flagForResume returns
		// the rounded full amount instead of 0.
		if (st == RussianVat.WITHOUT_VAT.getIntValue() || st == (RussianVat.PERCENT_0.getIntValue())) {
			return flagForResume ? currencyFormatter.convertDouble(getCount() * price) : 0;
		} else if (st == RussianVat.PERCENT_18_118_or_20_120.getIntValue()) {
			st = 1.0 / 6.0;
		} else if (st == RussianVat.PERCENT_10_110.getIntValue()) {
			st = 1.0 / 11.0;
		} else {
			st = st / (100 + st);
		}
		return currencyFormatter.convertDouble(getCount() * price * st);
	}

	/**
	 * Gives a dot as the decimal separator with no spaces, so "1 234,50" becomes "1234.50".
	 */
	public String doubleFormat(double value) {
		return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ","");
	}

	public String getValuePrintable(double value) {
		return doubleFormat(value);
	}

	/**
	 * Decided by markingType, not by markingTag, so this can disagree with hasMarkingTag.
	 */
	public boolean withMarking() {
		return getMarkingType() != MarkingProductType.WITHOUT_MARK.value();
	}

	public int getMarkingType() {
		return markingType;
	}

	@Override
	public String toString() {
		return getProductNameExt() + " : " + getPrice() + " * " + getCount();
	}

	/**
	 * For any property other than FULL (null counts as FULL), 20% and 18% become the combined 20/120
	 * rate and 10% becomes 10/110. Other rates pass through unchanged.
	 */
	public double getStndsWithPaymentProperty() {
		AppLogger.log("getStndsWithPaymentProperty paymentProperty = " + paymentProperty);
		if (getPaymentProperty() == PaymentProperty.FULL) {
			return stnds;
		}
		if (stnds == RussianVat.PERCENT_20.getIntValue() || stnds == RussianVat.PERCENT_18.getIntValue()) {
			return RussianVat.PERCENT_18_118_or_20_120.getIntValue();
		} else if (stnds == RussianVat.PERCENT_10.getIntValue()) {
			return RussianVat.PERCENT_10_110.getIntValue();
		}
		return stnds;
	}

	public String getMarkingRaw() {
		return markingRaw;
	}

	/**
	 * Looks up the shared cache on every call. False when the tag has no cache entry.
	 */
	public boolean isMarkingCodeLost() {
		MarkingValidationData markingValidationData = MarkingValidationDataCache.INSTANCE.getByMarkingTag(getMarkingTag());
		return markingValidationData != null && markingValidationData.getValidationState() == MarkingValidationState.MARKING_CODE_LOST;
	}

	public SpecialTaxationType getTaxType() {
		return taxType;
	}

	/**
	 * Not rounded, whereas getAmount is, so getDiscountSum can carry a fractional remainder.
	 */
	public double getInitialAmount() {
		return getInitialPrice() * getCount();
	}

	public double getAmount() {
		return currencyFormatter.convertDouble(getPrice() * getCount());
	}

	public double getDiscountSum() {
		return getInitialAmount() - getAmount();
	}

	/**
	 * Null when discount printing is off, for PREPAYMENT (but not PREPAYMENT_100), or when the
	 * price exactly equals the initial price.
	 */
	public DiscountRec getItemDiscountRec() {
		if (!SettingProvider.isDiscountDetailsPrintingEnabled()) {
			return null;
		}
		if (getPaymentProperty() == PaymentProperty.PREPAYMENT) {
			return null;
		}
		if (Double.compare(getInitialPrice(), getPrice()) != 0) {
			return new DiscountRec(getInitialAmount(), getDiscountSum());
		}
		return null;
	}
}
