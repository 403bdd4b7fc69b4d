package com.solrelor.register.sync;

import java.util.UUID;

/**
 * Генерация уникальных ID на основе UUID, построенного из значений полей.
 */
public class HashCodeHelper {

    /**
     * Генерация хеш-кода документа.
     *
     * @param docType тип документа
     * @param docNum  номер документа
     * @return хеш
     */
    public static long generateDocumentUniqueId(String docType, String docNum) {
        // Same inputs always give the same id, since name-based UUIDs are deterministic; only the
        // upper 64 bits are kept. A null argument is concatenated as the text "null".
        return UUID.nameUUIDFromBytes((docType + docNum).getBytes()).getMostSignificantBits();
    }

    /**
     * Генерация Unique Id для транзакции
     *
     * @param docType    тип транзакции
     * @param idLocation ID локации
     * @param summ       сумма
     * @param date       дата транзакции
     * @param suffix     суффикс, добавляемый в конец, если не null
     * @return хеш
     */
    public static long generateTransactionUniqueId(String docType, long idLocation, double summ, long date, String suffix) {
        StringBuilder sb = generateTransactionId(docType, idLocation, summ, date);
        // StringBuilder would append a null suffix as the text "null", so a null suffix gives the
        // same id as a call with no suffix.
        if (suffix != null) {
            sb.append(suffix);
        }
        return UUID.nameUUIDFromBytes(sb.toString().getBytes()).getMostSignificantBits();
    }

    public static long generateProductModifierUniqueId(long productId, long modifierId) {
        // The leading "" forces string concatenation rather than numeric addition, so 12 and 3
        // hash "123".
        return UUID.nameUUIDFromBytes(("" + productId + modifierId).getBytes()).getMostSignificantBits();
    }

    public static long generateShiftUniqueId(long idLocation, String dateOfOpening, String offlineUid) {
        return UUID.nameUUIDFromBytes((idLocation + dateOfOpening + offlineUid).getBytes()).getMostSignificantBits();
    }

    public static long generateCryptoTransactionUniqueId(String date, int billId) {
        return UUID.nameUUIDFromBytes(( date + billId).getBytes()).getMostSignificantBits();
    }

    public static long getCurrentTimestamp() {
        // Seconds, not milliseconds.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A null argument throws NullPointerException at getBytes.
     */
    public static long generateHashFromString(String notNullNotEmptyString) {
        return UUID.nameUUIDFromBytes(notNullNotEmptyString.getBytes()).getMostSignificantBits();
    }

    public static long generateHashFromLongs(long a, long b) {
        return UUID.nameUUIDFromBytes(String.valueOf(a + b).getBytes()).getMostSignificantBits();
    }

    private static StringBuilder generateTransactionId(String docType, long idLocation, double summ, long date) {
        return new StringBuilder()
                .append(docType)
                .append(idLocation)
                .append(summ)
                .append(date);
    }
}
