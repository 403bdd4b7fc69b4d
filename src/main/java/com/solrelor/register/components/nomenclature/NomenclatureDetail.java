package com.solrelor.register.components.nomenclature;

import com.solrelor.register.ui.presenters.nomenclature.NomenclatureDetailIsEmptyException;
import com.privevex.common.util.AppLogger;

/**
 * @param <ValueType>
 */
public abstract class NomenclatureDetail<ValueType> {
    /**
     * Содержимое поля, к примеру: название, картинка, цена итд
     */
    private ValueType value;

    /**
     * Тип параметра, обязательный или нет
     */
    private final NomenclatureDetailType type;

    /**
     * Флаг, показывающий, что значение поля изменилось
     */
    private boolean isChanged = true;

    /** whether it's visible in UI or not */
    private boolean isVisible = true;

    /**
     * Leaves isChanged and isVisible at their defaults of true.
     */
    public NomenclatureDetail(NomenclatureDetailType type, ValueType value) {
        this.type = type;
        this.value = value;
    }

    public NomenclatureDetail(NomenclatureDetailType type, ValueType value, boolean isChanged) {
        this(type, value);
        // Runs after the two-argument constructor, so this value replaces the default true.
        this.isChanged = isChanged;
    }

    public NomenclatureDetailType getType() {
        return type;
    }

    public ValueType getValue() {
        return value;
    }

    public void setValue(ValueType value) {
        this.value = value;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * @return 1. true - если поле не нужно для заполнения
     * <p/>
     * 2. true - если необходимое поле заполнено
     * <p/>
     * 3. если необходимое поле не заполнено, выбрасывается
     * {@link NomenclatureDetailIsEmptyException}
     */
    public boolean isCompleteIfMandatory() throws NomenclatureDetailIsEmptyException {
        // Optional fields pass whatever their value, and isComplete() is never called for them;
        // subclasses that unbox or dereference the value only run when the type is mandatory.
        if (!type.isMandatory()) {
            return true;
        }

        if (!isComplete()) {
            // The exception carries the type, so the caller can tell which field is empty.
            AppLogger.log("Not complete = " + toString());
            throw new NomenclatureDetailIsEmptyException(type);
        }

        return true;
    }

    /**
     * Subclass rule for a filled value, consulted only for mandatory types.
     */
    protected abstract boolean isComplete();

    @Override
    public String toString() {
        // A null value prints as "null", e.g. "NAME:null".
        return type + ":" + value;
    }
}
