/*
 * Maps relative print size steps from -1 to 2 to constants.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum  FontSize{
    SMALLER(-01),
    SMALL(00),
    MEDIUM(01),
    LARGE(02);

    private Integer size;

    public Integer getSize() {
        return size;
    }

    FontSize(Integer size){
        this.size=size;
    }

    /**
     * Compares with equals, so null or a value like 3 falls through to IllegalArgumentException.
     */
    public static FontSize getById(Integer id) throws IllegalArgumentException{
        for (FontSize item : FontSize.values()) {
            if (item.size.equals(id))
                return item;
        }
        throw new IllegalArgumentException("incorrect font_size");
    }
}
