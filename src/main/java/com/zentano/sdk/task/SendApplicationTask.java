/*
 * Sends one stage of an application. It uploads the local images of the primary and secondary
 * identity sessions, the address document pages and the fiat fund documents, and writes each
 * returned URL back into its attachment object. It then loads the dossier, saves the stage through
 * the local data source and calls releaseImages before emitting the saved dossier. Each upload
 * step passes the same StageData object on, changed only by those URLs. A failing step ends the
 * chain, so the later uploads, the save and releaseImages are then skipped.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.RequestSource;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.upload.ImageUploader;
import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.FiatSourceInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.model.enums.ResubmitReason;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class SendApplicationTask extends ReactiveTask<Dossier> {

    private final StageData stage;
    private final DossierSource fetcher = DependencyContainer.getInstance().getDossierRepository();
    private final LocalDataSource sender = DependencyContainer.getInstance().getLocalDataSource();
    private final ImageUploader uploader = DependencyContainer.getInstance().getUserRepository();
    private final String locale;
    private final ResubmitReason level;
    private final RequestSource config;
    private final String submitMethod;

    public SendApplicationTask(String locale, ResubmitReason level, StageData stage, String submitMethod, RequestSource config) {

        this.locale = locale;
        this.level = level;
        this.stage = stage;
        this.submitMethod = submitMethod;
        this.config = config;
    }

    /**
     * Uploads the address pages one at a time and passes the stage on. A stage without an address
     * document goes through untouched.
     */
    private FlowableTransformer<StageData, StageData> uploadAddressDocuments() {

        return upstream -> upstream.flatMap(stageData -> {

            AddressDocumentInfo address = stageData.addressDocument;

            if (address == null) {
                return Flowable.just(stageData);
            }

            return Flowable.fromIterable(address.pages).concatMap(image -> {

                // Pages without a local path are passed on without an upload.
                if (image.localPath != null) {
                    return uploader.uploadImage(image).doOnNext(x -> image.url = x.url);
                } else {
                    return Flowable.just(image);
                }

            })
                    .toList()
                    .toFlowable()
                    .map(attachments -> stageData);
        });

    }

    private FlowableTransformer<StageData, StageData> uploadSourceOfFunds() {

        return upstream -> upstream.flatMap(stageData -> {

            FiatSourceInfo fiat = stageData.fiatSource;

            if (fiat == null) {
                return Flowable.just(stageData);
            }

            // The documents of all fund items are flattened into one sequence and uploaded one at
            // a time, in item order.
            return Flowable.fromIterable(fiat.sources)
                    .concatMapIterable(fiatFundItem -> fiatFundItem.documents)
                    .concatMap(image -> {
                        if (image.localPath != null) {
                            return uploader.uploadImage(image).doOnNext(x -> image.url = x.url);
                        } else {
                            return Flowable.just(image);
                        }
                    })
                    .toList()
                    .toFlowable()
                    .toList()
                    .toFlowable()
                    .map(sources -> stageData);

        });

    }

    @Override
    protected Flowable<Dossier> createFlowable() {

        Logger.info(this, "start sending stage");

        // The first two steps handle the primary and then the secondary identity session.
        // releaseImages runs only after the save emits a dossier.
        return Flowable.just(stage)
                .compose(uploadDocuments(false))
                .compose(uploadDocuments(true))
                .compose(uploadAddressDocuments())
                .compose(uploadSourceOfFunds())
                .concatMap(stageData -> {
                    // loadDossier is called with the locale. Each value it emits goes to
                    // saveDossierStage together with the source name and mode from config.
                    return fetcher.loadDossier(locale).flatMap(s -> {
                        return sender.saveDossierStage(locale, s, level, stageData, config.sourceName, config.mode, submitMethod);
                    });
                })
                .flatMap(dossier -> uploader.releaseImages().map(s -> dossier));
    }

    // Uploads the local pages and the photo of the primary or the secondary session and keeps their remote URLs
    private FlowableTransformer<StageData, StageData> uploadDocuments(boolean secondary) {
        return upstream -> upstream.flatMap(stageData -> {

            DocumentSession session;
            if (secondary) {
                session = stageData.secondaryIdentityDocument;
            } else {
                session = stageData.identityDocument;
            }

            // A stage without this session is passed on without any uploads.
            if (session == null) {
                return Flowable.just(stageData);
            }

            DocumentSession finalSession = session;
            return Flowable.fromIterable(session.attachments).concatMap(image -> {

                if (image.localPath != null) {
                    return uploader.uploadImage(image)
                            .doOnNext(x -> image.url = x.url);
                } else {
                    return Flowable.just(image);
                }

            }).toList().toFlowable().concatMap(attachments -> {

                // The photo is uploaded only after all pages. With no photo or no local path, a
                // placeholder TRUE is emitted so that the stage still flows on.
                DocumentAttachment photo = finalSession.photo;

                if (photo == null || photo.localPath == null) {
                    return Flowable.just(Boolean.TRUE);
                }

                return uploader.uploadImage(photo)
                        .doOnNext(x -> finalSession.photo.url = x.url);
            }).map(aBoolean -> stageData);
        });
    }
}
