package com.solrelor.register.service

import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.states.PrintingState

/**
 * Подписчик на сервис с реализацией всех методов.
 */
interface PrinterSubscriber {

    /**
     * Выполняется при добавлении задания в очередь.
     *
     * @param printerCommand команда, которую нужно выполнить
     * @param queueLength длина очереди, в которой эта команда
     */
    fun onSubscribe(printerCommand: PrinterCommand<*>, queueLength: Int)

    /**
     * Выполняется при изменении состояния печати.
     *
     * @param printerCommand команда, которую выполняет принтер
     * @param state состояние печати
     */
    fun onNext(printerCommand: PrinterCommand<*>, state: PrintingState)

    /**
     * Выполняется при исключении.
     *
     * @param printerCommand команда, которая выполнялась
     * @param throwable исключение
     */
    fun onError(printerCommand: PrinterCommand<*>, throwable: Throwable)

    /**
     * Выполняется при успешном завершении команды.
     *
     * @param printerCommand команда, которая выполнялась
     */
    fun onComplete(printerCommand: PrinterCommand<*>)
}
