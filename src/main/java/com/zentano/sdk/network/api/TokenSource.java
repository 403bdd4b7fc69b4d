/*
 * Supplies tokens either from a TokenProvider callback or from a fallback Flowable, depending on
 * which constructor was used.
 */
package com.zentano.sdk.network.api;

import com.zentano.sdk.TokenConsumer;
import com.zentano.sdk.TokenProvider;
import com.zentano.sdk.exceptions.TokenException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

public class TokenSource {
    private TokenProvider provider;
    private Flowable<String> fallbackToken;

    public TokenSource(TokenProvider provider) {
        this.provider = provider;
    }

    public TokenSource(Flowable<String> fallbackToken) {
        this.fallbackToken = fallbackToken;
    }

    public Flowable<String> getToken() {

        Flowable<String> tokenRequester = this.provider != null
                ?
                Flowable.create((FlowableEmitter<String> emitter) -> {
                    if (emitter.isCancelled()) {
                        return;
                    }
                    this.provider.requestToken(new TokenConsumer() {
                        @Override
                        public void setError(Throwable throwable) {
                            throwable.printStackTrace();
                            emitter.onError(new TokenException());
                        }

                        @Override
                        public void setToken(String newToken) {
                            emitter.onNext(newToken);
                            emitter.onComplete();
                        }
                    });
                }, BackpressureStrategy.LATEST)
                :
                this.fallbackToken;

        // Cancelling the subscription forwards cancelRequest to the provider; with a fallback
        // Flowable there is nothing to cancel.
        return tokenRequester.doOnCancel(() -> {
            if (this.provider != null) {
                this.provider.cancelRequest();
            }
        });
    }
}
