package com.solrelor.register.components.enums;

/**
 * Типы маркируемых товаров
 */
public enum MarkingProductType {
    WITHOUT_MARK(0),                    // без маркировки
    WITH_TOBACCO_MARK(1),               // табачная продукция
    WITH_SHOES_MARK(2),                 // обувь
    WITH_CLOTHES_MARK(3),               // одежда
    WITH_LINENS_MARK(4),                // постельное белье
    WITH_TIRES_MARK(5),                 // шины
    WITH_PHOTOGRAPHY_EQUIPMENT_MARK(6), // фототовары
    WITH_PERFUME_MARK(7),               // парфюмерия
    WITH_MILK_PRODUCTS_MARK(8),         // молочная продукция
    WITH_WATER_MARK(9),                 // вода

    /**
     * Code 99 and every code not listed above both map to this constant.
     */
    WITH_UNKNOWN_MARK(99);              // (любое значение, неизвестное нашему приложению)

    private final int id;

    MarkingProductType(int id) {
        this.id = id;
    }

    public static MarkingProductType getByCode(int code) {
        for (MarkingProductType type : values()) {
            if (type.id == code) {
                return type;
            }
        }

        // Unknown codes such as 10 or -1 lose their number here, and value() then returns 99.
        return WITH_UNKNOWN_MARK;
    }

    // проверяет, принадлежит ли товар к табачной продукции
    public boolean isTobaccoGroup() {
        return this == WITH_TOBACCO_MARK;
    }

    // проверяет, принадлежит ли товар к группе легкой промышленности
    public boolean isLightIndustryGroup() {
        // Exactly five types count as light industry, tires and perfume included. Photo, milk and
        // water each have their own check.
        return (this == WITH_SHOES_MARK) ||
                (this == WITH_CLOTHES_MARK) ||
                (this == WITH_LINENS_MARK) ||
                (this == WITH_TIRES_MARK) ||
                (this == WITH_PERFUME_MARK);
    }

    // проверяет, принадлежит ли товар к группе фототоваров
    public boolean isPhotographyEquipmentGroup() {
        return this == WITH_PHOTOGRAPHY_EQUIPMENT_MARK;
    }

    // проверяет, принадлежит ли товар к группе молочной продукции
    public boolean isMilkProductsGroup() {
        return this == WITH_MILK_PRODUCTS_MARK;
    }

    // проверяет, принадлежит ли товар к группе воды
    public boolean isWaterProductsGroup() {
        return this == WITH_WATER_MARK;
    }

    // проверка на неизвестный код
    public boolean isUnknown() {
        return this == WITH_UNKNOWN_MARK;
    }

    // числовой код типа
    public int value() {
        // Returns the same id that getByCode accepts, so known codes round-trip.
        return id;
    }
}
