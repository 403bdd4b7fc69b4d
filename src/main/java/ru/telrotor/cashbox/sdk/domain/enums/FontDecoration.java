/*
 * Codes text decoration as 0, 1 or 2; the leading zeros make these octal literals with the same
 * values.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum FontDecoration {
    NONE(00),
    BOLD(01),
    ITALIC(02);

    private Integer id;

    public Integer getId() {
        return id;
    }

    FontDecoration(Integer id) {
        this.id = id;
    }

    /**
     * Throws IllegalArgumentException when no code matches, including a null argument.
     */
    public static FontDecoration getById(Integer id) throws IllegalArgumentException{
        for (FontDecoration item : FontDecoration.values()) {
            if (item.id.equals(id))
                return item;
        }
        throw new IllegalArgumentException("incorrect font_decoration");
    }
}
