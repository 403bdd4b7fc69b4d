/*
 * Sends framed requests over one connected socket and reads one response per read call.
 * sendMessage writes the bytes from OutputMessage.buildRequest and records the message last sent.
 * readSocketData subscribes on the io scheduler to a Flowable that polls the input stream and
 * feeds each chunk into a fresh InputMessage until it reports finished. The Flowable then emits
 * the parsed AzurInputData once and completes. The listener gets that result or the error, and
 * doFinally clears the subscription so the next exchange can start another read.
 */
package com.solrelor.register.azur.driver;

import com.solrelor.register.azur.Util;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.commons.lang.ArrayUtils;

public class SocketProcess {

    private final Socket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private OutputMessage outputMessage;
    /**
     * clear empties this container without disposing it, so later reads can still be added.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The streams are fetched once and reused for every send and read, so the socket must already
     * be connected.
     */
    SocketProcess(final Socket socket) throws IOException {
        this.socket = socket;
        AppLogger.log("socket = " + socket);
        inputStream = this.socket.getInputStream();
        outputStream = this.socket.getOutputStream();
    }

    /**
     * Synchronized so concurrent senders cannot interleave frames. outputMessage changes only
     * after the write and flush succeed.
     */
    public synchronized void sendMessage(OutputMessage message) throws Exception {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] request = message.buildRequest();
        baos.write(request);
        AppLogger.log("sendMessage request = " + Util.byteArrayToHexString(request));
        baos.writeTo(outputStream);
        outputStream.flush();
        outputMessage = message;
    }

    /**
     * Returns once subscribed. The result arrives later on an io thread, and a null listener
     * simply drops it.
     */
    public void readSocketData(final AzurInputDataListener listener) throws InterruptedException {

        Disposable disposable = createFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(SocketProcess.this::clear)
                .subscribeWith(new DisposableSubscriber<AzurInputData>() {
                    @Override
                    public void onNext(AzurInputData value) {
                        AppLogger.log("readSocketData onNext release socket semaphore");
                        if (listener != null) {
                            listener.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppLogger.log("readSocketData onError release socket semaphore");
                        if (listener != null) {
                            listener.onFail(error);
                        }
                    }

                    // The result was already delivered in onNext, and cleanup runs in doFinally.
                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Runs after completion, error or cancellation.
     */
    private void clear() {
        AppLogger.log("clear");
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    private Flowable<AzurInputData> createFlowable() {
        // defer gives each subscription its own InputMessage, so bytes from an earlier response
        // never mix into the next one.
        return Flowable.defer(() -> Flowable.create(emitter -> {
            try {
                final byte[] bytes = new byte[1024];
                boolean log = true;
                // One response may arrive over several reads, so they are collected into the same
                // message until it is finished.
                InputMessage currentResponse = new InputMessage();
                while (!currentResponse.isFinished()) {
                    // Polls every 50 ms instead of blocking in read, so a disposed subscription is
                    // noticed within one interval and exits without emitting.
                    while (inputStream.available() == 0) {
                        if (log) {
                            AppLogger.log("inputStream.available() == 0");
                            log = false;
                        }
                        Thread.sleep(50);
                        if (emitter.isCancelled()) {
                            AppLogger.log("emitter.isCancelled()");
                            return;
                        }
                    }

                    AppLogger.log("!!!!inputStream.available() != 0");
                    // Reads at most 1024 bytes, so a longer response is gathered over several
                    // passes of the outer loop.
                    int readCount = inputStream.read(bytes);

                    if (readCount > 0) {
                        byte[] subarray = ArrayUtils.subarray(bytes, 0, readCount);
                        AppLogger.log("<< " + new String(subarray) + " [" +
                                Util.byteArrayToHexString(subarray).trim() + "]");

                        byte[] t = currentResponse.put(subarray);
                        if (t != null && t.length != 0) {
                        }
                        // One item and then completion are emitted, after which the outer loop
                        // ends because the message is finished.
                        if (currentResponse.isFinished()) {
                            AppLogger.log("currentResponse isFinished");
                            AzurInputData inputData = currentResponse.parse();
                            emitter.onNext(inputData);
                            emitter.onComplete();
                        } else {
                            AppLogger.log("currentResponse is not Finished");
                            Thread.sleep(50);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including an interrupted sleep or a parse error, ends the stream
                // with onError and so reaches listener.onFail.
                AppLogger.error("" + e);
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER));
    }

    public interface AzurInputDataListener {
        void onSuccess(AzurInputData azurInputData);

        void onFail(Throwable t);
    }
}
