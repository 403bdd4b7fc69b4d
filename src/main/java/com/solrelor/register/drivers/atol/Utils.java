/*
 * Static helpers that turn numbers, dates and numeric mode codes into fixed-format text for the
 * driver. Numbers are padded on the left with zeros, dates and times use fixed patterns under
 * Locale.ROOT, and strings or dash lines are laid out to a given character width. No state is kept
 * apart from one constant, so calls need no particular order.
 */
package com.solrelor.register.drivers.atol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Repeated charCount times by getDividerLine, so the line is as many characters wide as
     * charCount.
     */
    private static final String DIVIDER_PATTERN = "-";

    /**
     * Pads a numeric string on the left with zeros to charCount digits, dropping any minus sign;
     * for example "42" with charCount 5 gives "00042".
     */
    public static String formatNum(String num, int charCount){
        if(num == null){
            // A null input gives a string made only of zeros, for example "000" when charCount is
            // 3.
            return String.format("%0" + charCount + "d", 0);
        }else{
            // Any exception here, such as a parse failure on "12a", returns num exactly as passed
            // in; a number wider than charCount is not truncated, so "12345" with charCount 3
            // stays "12345".
            try {
                //дополняем строку слева нолями
                int intNum = Integer.parseInt(num);
                // Math.abs drops the sign, so "-7" with charCount 3 becomes "007".
                num = String.format("%0" + charCount + "d", Math.abs(intNum));
            }catch (Exception ex){

            }
        }
        return num;
    }

    public static String formatDateTime(Date date){
        // A new SimpleDateFormat is built on each call rather than shared, since that class keeps
        // mutable state; unlike formatDate and formatTime there is no null check here.
        return new SimpleDateFormat("dd.MM.yy HH:mm", Locale.ROOT).format(date);
    }
    public static String formatDate(Date date){
        // A null date gives an empty string, so callers can append the result without checking it.
        if(date == null){
            return "";
        }
        return new SimpleDateFormat("dd.MM.yy", Locale.ROOT).format(date);
    }
    public static String formatTime(Date date){
        if(date == null){
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(date);
    }

    /**
     * Puts mainString on the left and rightString on the right, with spaces between them, so the
     * result is exactly charCount characters long; for example "Total", "100" and 12 give 12 - 5 -
     * 3 = 4 spaces, which is "Total    100".
     */
    public static String insertSpaces(String mainString, String rightString, int charCount) {
        StringBuilder builder = new StringBuilder();

        int insertCount = charCount - mainString.length() - rightString.length();
        // When the two strings together are longer than charCount, null is returned instead of a
        // shortened line, so callers must handle null.
        if(insertCount < 0){
            return null;
        }

        builder.append(mainString);
        for(int i = 0; i < insertCount; i++){
            builder.append(" ");
        }
        builder.append(rightString);
        return builder.toString();
    }

    /**
     * A charCount of zero or less skips the loop and returns an empty string.
     */
    public static String getDividerLine(int charCount){
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < charCount; i++){
            builder.append(DIVIDER_PATTERN);
        }
        return builder.toString();
    }

    /**
     * Расшифровка режимов ККМ
     * @return - строку с расшифровкой режима
     */
    public static String modeToText(int mode){
        // Codes with no case below return this empty string, not an error.
        String modeName = "";
        // Codes that share a last digit often share the first part of the text; for example 1, 11,
        // 21, 31 and 41 all begin with the same section name before the slash.
        switch (mode){
            case 0:
                modeName += "Выбор";
                break;
            case 1:
                modeName += "Регистрация / Ожидание команды";
                break;
            case 2:
                modeName += "Х-отчеты / Ожидание команды";
                break;
            case 3:
                modeName += "Z-отчеты / Ожидание команды";
                break;
            case 4:
                modeName += "Программирование / Ожидание команды";
                break;
            case 5:
                modeName += "Доступ к ФП / Ожидание команды";
                break;
            case 6:
                modeName += "Доступ к ЭКЛЗ / Ожидание команды";
                break;
            case 11:
                modeName += "Регистрация / Ввод пароля";
                break;
            case 12:
                modeName += "Х-отчеты / Ввод пароля";
                break;
            case 13:
                modeName += "Z-отчеты / Ввод пароля";
                break;
            case 14:
                modeName += "Программирование / Ввод пароля";
                break;
            case 15:
                modeName += "Доступ к ФП / Ввод пароля";
                break;
            case 17:
                modeName += "Идет обнуление таблиц и гашение операционных регистров";
                break;
            case 21:
                modeName += "Регистрация / Ожидание ввода секции";
                break;
            case 22:
                modeName += "Х-отчеты / Идет печать Х-отчета";
                break;
            case 23:
                modeName += "Z-отчеты / Идет печать Z-отчета или контрольной ленты";
                break;
            case 25:
                modeName += "Доступ к ФП / Печать отчета";
                break;
            case 26:
                modeName += "Доступ к ЭКЛЗ / Идет печать отчета";
                break;
            case 27:
                modeName += "Выполняется тестовый прогон";
                break;
            case 31:
                modeName += "Регистрация / Ожидание сторно по штрих-коду";
                break;
            case 33:
                modeName += "Z-отчеты / Подтверждение гашения";
                break;
            case 35:
                modeName += "Доступ к ФП / Ввод данных";
                break;
            case 37:
                modeName += "Режим ввода времени с клавиатуры";
                break;
            case 41:
                modeName += "Регистрация / Прием платежей";
                break;
            case 43:
                modeName += "Z-отчеты / Ввод даты с клавиатуры";
                break;
            case 45:
                modeName += "Доступ к ФП / Подтверждение входа в режим";
                break;
            case 47:
                modeName += "Режим тестов (для технологической ККМ)";
                break;
            case 53:
                modeName += "Z-отчеты / Ожидание подтверждения общего гашения";
                break;
            case 57:
                modeName += "Ввод даты после замены ядра";
                break;
            case 63:
                modeName += "Z-отчеты / Идет общее гашение";
                break;
            case 67:
                modeName += "Ввод времени после замены ядра";
                break;
            case 73:
                modeName += "Z-отчеты / Процесс ввода положения точки";
                break;
            case 77:
                modeName += "Начальная инициализация ККМ";
                break;
            case 87:
                modeName += "Ожидание подтверждения обнуления таблиц";
                break;
            case 97:
                modeName += "Разные накопители памяти";
                break;
            case 107:
                modeName += "ККМ не инициализирована";
                break;
            case 117:
                modeName += "ККМ заблокирована при вводе даты, меньшей даты последней записи ФП";
                break;
            case 127:
                modeName += "Подтверждение ввода даты";
                break;
            case 137:
                modeName += "Оповещение о переводе часов на летнее / зимнее время";
                break;
            case 147:
                modeName += "Блокировка при ошибке ЭКЛЗ";
                break;
        }

        return modeName;
    }


    /**
     * A string made only of whitespace is not empty, so it counts as true here.
     */
    public static boolean isNotNullAndNotEmpty(String str){
        return str != null && !str.isEmpty();
    }
}
