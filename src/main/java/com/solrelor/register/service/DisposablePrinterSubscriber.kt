package com.solrelor.register.service

import io.reactivex.disposables.Disposable

/**
 * Подписчик на сервис с реализацией отписки от сервиса.
 */
interface DisposablePrinterSubscriber : PrinterSubscriber, Disposable
