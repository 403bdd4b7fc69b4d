/*
 * Pairs each alignment with a numeric code and a lowercase label, and resolves a code to its
 * constant.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum TextAlign {
    LEFT(1,"left"),
    CENTER(2,"center"),
    RIGHT(3,"right");

    private Integer id;
    private String label;

    public String Label(){return label;}
    public Integer Id(){return id;}

    TextAlign(Integer id, String label){
        this.id=id;
        this.label=label;
    }

    /**
     * Matches by equals and throws IllegalArgumentException when nothing matches, null included.
     */
    public static TextAlign getById(Integer id) throws IllegalArgumentException {
        for (TextAlign item : TextAlign.values()) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new IllegalArgumentException("incorrect text_align");
    }
}
