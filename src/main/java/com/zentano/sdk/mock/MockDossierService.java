/*
 * Keeps one in-memory dossier and changes it as the verification flow submits, retries and
 * resubmits stages. getDossier waits for a backend token, builds the dossier from it and caches
 * it; every stage-changing method goes through getDossier and then edits that cached object inside
 * doOnNext, so changes persist from call to call. The stageStatus given at construction decides
 * what a submit turns a stage into, and state is passed to MockConfigChecker on every dossier
 * emission. Stage order, fixed in createMockDossier, decides which stages a retry resets and which
 * a submit lists for resubmission. The phone, rating, recognition and fingerprint calls return
 * fixed values.
 */
package com.zentano.sdk.mock;

import com.zentano.sdk.State;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.imaging.DossierIdMapper;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.MockConfigChecker;
import com.zentano.sdk.model.dao.ABTestingDAO;
import com.zentano.sdk.model.dao.BackendDocumentDTO;
import com.zentano.sdk.model.dao.BlockStatusDAO;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.dao.FingerprintDAO;
import com.zentano.sdk.model.dao.MerchantFeaturesDAO;
import com.zentano.sdk.model.dao.MistakeDAO;
import com.zentano.sdk.model.dao.PhoneDAO;
import com.zentano.sdk.model.dao.RecognizeDocumentDAO;
import com.zentano.sdk.model.dao.ResidenceDAO;
import com.zentano.sdk.model.dao.SmartCorrectionDAO;
import com.zentano.sdk.model.dao.SocialProfileDAO;
import com.zentano.sdk.model.dao.StageDAO;
import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;
import com.zentano.sdk.model.dao.UserDataDAO;
import com.zentano.sdk.model.dao.ValidateCodeResultDto;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.BlockStatus;
import com.zentano.sdk.model.enums.CheckType;
import com.zentano.sdk.model.enums.Country2;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.model.enums.UserDataSection;
import com.zentano.sdk.network.api.TokenSource;
import com.zentano.sdk.sources.remote.DossierRepository;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MockDossierService implements DossierRepository {
    private final TokenSource backend;
    /**
     * Stage status id applied by submitStage and recurrentSubmitStage; null or the DEFAULT id
     * means ACCEPTED, and any other value is resolved with StageStatus.getById.
     */
    private final String stageStatus;
    /**
     * Handed to MockConfigChecker on each dossier emission; resubmitStage overwrites it with
     * VALID, and that value stays for every later call.
     */
    private State state;
    private boolean livenessEnabled;
    /**
     * Shared cache: null until the first getDossier builds it, then every method reads and edits
     * this same instance.
     */
    private DossierDAO dossier;

    public MockDossierService(TokenSource backend, State state, boolean livenessEnabled, String stageStatus) {
        this.backend = backend;
        this.state = state;
        this.livenessEnabled = livenessEnabled;
        this.stageStatus = stageStatus;
    }

    @Override
    public Flowable<DossierDAO> getDossier(String sessionId, VerificationMode operationMode) {
        // The first call waits for a token, builds the dossier and emits it after one second;
        // later calls emit the cached instance at once, so edits made by earlier calls are already
        // visible.
        if (dossier == null) {
            return fetchSession()
                    .map(id -> createMockDossier(id, operationMode))
                    .compose(stateValidator())
                    .doOnNext(d -> this.dossier = d)
                    .concatMap(d -> Flowable.just(this.dossier))
                .delay(1000, TimeUnit.MILLISECONDS);
        } else
            return Flowable.just(dossier).compose(stateValidator());
    }

    @Override
    public Flowable<String> getCurrentStage() {
        // Derived from the backend token through DossierIdMapper alone; no dossier is built or
        // read.
        return fetchSession().map(DossierIdMapper::extractSessionId);
    }

    @Override
    public Flowable<DossierDAO> recurrentSubmitStage(String sessionId, String stageId, StageDataDAO stageDataDao, StageMetaDataDAO request, String status, VerificationMode operationMode) {
        // Performs the same steps as submitStage, and the edit happens before the dossier reaches
        // the subscriber, so the emitted dossier already shows the new statuses.
        return getDossier(sessionId, operationMode)
                .doOnNext(d -> {
                    StageDAO stage = findStage(stageId);
                    StageStatus stageStatus;
                    if (this.stageStatus == null || this.stageStatus.equals(StageStatus.DEFAULT.id))
                        stageStatus = StageStatus.ACCEPTED;
                    else
                        stageStatus = StageStatus.getById(this.stageStatus);
                    for (BlockStatusDAO block : stage.blocks) {
                        block.status = toBlockStatus(stageStatus).apiName;
                    }
                    // The stage status must be written before collectSubmittedStages runs, because
                    // that method starts collecting only when this stage already reads ACCEPTED.
                    stage.status = stageStatus.id;
                    stage.resubmit = collectSubmittedStages(stage.id);
                });
    }

    @Override
    public Flowable<DossierDAO> retryDossier(String sessionId, String stageId, VerificationMode operationMode) {
        return getDossier(sessionId, operationMode)
                .doOnNext(d -> {
                    boolean reset = false;
                    // Walks the stages in list order: from the first stage whose id equals stageId
                    // to the end, each stage and its blocks go back to DRAFT and lose their
                    // resubmit list. For example, with all four base stages and the address stage
                    // id, identity is kept and address, enhanced and corporate are reset; an id
                    // not in the list resets nothing.
                    for (StageDAO i : d.stages) {
                        if (stageId.equals(i.id))
                            reset = true;
                        if (reset) {
                            i.status = StageStatus.DRAFT.id;
                            i.resubmit = null;
                            for (BlockStatusDAO block : i.blocks)
                                block.status = BlockStatus.DRAFT.apiName;
                        }
                    }
                });
    }

    private FlowableTransformer<DossierDAO, DossierDAO> stateValidator() {
        // This runs when the transformer is built, so it logs once per getDossier call, not once
        // per emission.
        Logger.log(this, "checkMockConfig");
        return upstream -> upstream.doOnNext(d -> MockConfigChecker.check(state));
    }

    @Override
    public Flowable<String> getCurrentStatus() {
        return fetchSession().map(DossierIdMapper::extractToken);
    }

    private Flowable<String> fetchSession() {
        return backend.getToken().doOnNext(data -> {
        });
    }

    @Override
    public Flowable<DossierDAO> submitStage(String sessionId, String stageId, StageDataDAO stageDataDao, StageMetaDataDAO stageMetaDataDAO, String status, VerificationMode mode) {
        // Example with stageStatus null and ALL_STAGES: submitting the identity stage sets it and
        // its three blocks to ACCEPTED, and its resubmit list holds only the identity id because
        // the later stages are still DRAFT.
        return getDossier(sessionId, mode)
                .doOnNext(d -> {
                    StageDAO stage = findStage(stageId);
                    StageStatus stageStatus;
                    if (this.stageStatus == null || this.stageStatus.equals(StageStatus.DEFAULT.id))
                        stageStatus = StageStatus.ACCEPTED;
                    else
                        stageStatus = StageStatus.getById(this.stageStatus);
                    for (BlockStatusDAO block : stage.blocks) {
                        block.status = toBlockStatus(stageStatus).apiName;
                    }
                    stage.status = stageStatus.id;
                    stage.resubmit = collectSubmittedStages(stage.id);
                });
    }

    /**
     * Linear search of the cached dossier by exact id; a null id or an absent one yields null. It
     * reads the field, so getDossier must already have built the dossier.
     */
    private StageDAO findStage(String stageId) {
        if (stageId == null)
            return null;
        for (StageDAO i : dossier.stages)
            if (i.id.equals(stageId))
                return i;
        return null;
    }

    private DossierDAO createMockDossier(String sessionId, VerificationMode operationMode) {
        // Written straight into the field, so the cache is set here, before getDossier's doOnNext
        // stores it again.
        dossier = new DossierDAO();
        dossier.comment = "";
        dossier.stages = new ArrayList<>();

        List<BlockStatusDAO> identityBlocks = new ArrayList<>();
        identityBlocks.add(new BlockStatusDAO(UserDataSection.RESIDENCE.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        identityBlocks.add(new BlockStatusDAO(UserDataSection.PHONE.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        identityBlocks.add(new BlockStatusDAO(UserDataSection.IDENTITY_DOCUMENT.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));

        StageDAO identityStage = new StageDAO();
        identityStage.id = ResubmitReason.IDENTITY.apiName;
        identityStage.status = StageStatus.DRAFT.id;
        identityStage.blocks = identityBlocks;
        identityStage.smartCorrection = new SmartCorrectionDAO();
        identityStage.smartCorrection.mistakes = new ArrayList<>();
        identityStage.smartCorrection.mistakes.add(new MistakeDAO(ActionType.DocumentField.RESIDENCE_REGION.getApiName(), "bla bla"));
        identityStage.smartCorrection.correctionComment = "bla bla comment";

        List<BlockStatusDAO> addressBlocks = new ArrayList<>();
        addressBlocks.add(new BlockStatusDAO(UserDataSection.ADDRESS_DOCUMENT.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        addressBlocks.add(new BlockStatusDAO(UserDataSection.SOCIAL_PROFILES.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));

        StageDAO addressStage = new StageDAO();
        addressStage.id = ResubmitReason.ADDRESS.apiName;
        addressStage.status = StageStatus.DRAFT.id;
        addressStage.queueNumber = 102;
        addressStage.blocks = addressBlocks;

        List<BlockStatusDAO> enhancedBlocks = new ArrayList<>();
        enhancedBlocks.add(new BlockStatusDAO(UserDataSection.EMPLOYMENT.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        enhancedBlocks.add(new BlockStatusDAO(UserDataSection.SOURCE_OF_FIAT_FUNDS.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        enhancedBlocks.add(new BlockStatusDAO(UserDataSection.SOURCE_OF_CRYPTO_FUNDS.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        enhancedBlocks.add(new BlockStatusDAO(UserDataSection.WITHDRAWAL_DESTINATION.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
        enhancedBlocks.add(new BlockStatusDAO(UserDataSection.QUESTIONNAIRE.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));

        StageDAO enhancedStage = new StageDAO();
        enhancedStage.id = ResubmitReason.ENHANCED.apiName;
        enhancedStage.status = StageStatus.DRAFT.id;
        enhancedStage.emailConfirmation = true;
        enhancedStage.blocks = enhancedBlocks;

        StageDAO corporateStage = new StageDAO();
        corporateStage.id = ResubmitReason.CORPORATE.apiName;
        corporateStage.status = StageStatus.DRAFT.id;
        corporateStage.blocks = new ArrayList<>();

        // Order matters to retryDossier and collectSubmittedStages, which both work from a stage
        // to the end of the list. Identity is always first; ALL_STAGES adds address, enhanced and
        // corporate, giving four stages, and any other mode gives one.
        dossier.stages.add(identityStage);
        if (operationMode == VerificationMode.ALL_STAGES) {
            dossier.stages.add(addressStage);
            dossier.stages.add(enhancedStage);
            dossier.stages.add(corporateStage);
        }

        String sourceProject = DossierIdMapper.extractSourceProject(sessionId);
        // The broker questionnaire stage is appended last only when the session id's source
        // project is exactly "cex-broker"; a null project skips it. With ALL_STAGES this makes
        // five stages.
        if (sourceProject != null && sourceProject.equals("cex-broker")) {
            List<BlockStatusDAO> broBlocks = new ArrayList<>();
            broBlocks.add(new BlockStatusDAO(UserDataSection.APPROPRIATENESS_TEST.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));
            broBlocks.add(new BlockStatusDAO(UserDataSection.CLIENT_CATEGORIZATION.apiName, BlockStatus.DRAFT.apiName, "", new HashMap<String, Object>()));

            StageDAO broStage = new StageDAO();
            broStage.id = ResubmitReason.BRO_QUESTIONNAIRE.apiName;
            broStage.status = StageStatus.DRAFT.id;
            broStage.blocks = broBlocks;

            dossier.stages.add(broStage);
        }

        dossier.userData = new UserDataDAO();

        ABTestingDAO ab = new ABTestingDAO();
        // Liveness is offered only when it was enabled at construction; otherwise the field stays
        // null.
        ab.liveness = livenessEnabled ? CheckType.LIVENESS.getApiName() : null;
        dossier.abTesting = ab;
        dossier.userData.socialNetworkProfiles = new ArrayList<>();
        SocialProfileDAO social = new SocialProfileDAO();
        social.url = "https://twitter.com/twitt";
        social.networkNameId = "twitter";
        dossier.userData.socialNetworkProfiles.add(social);
        dossier.merchantFeatures = new MerchantFeaturesDAO();
        dossier.merchantFeatures.selfieWithIdentity = true;
        dossier.merchantFeatures.retryDossier = true;

        dossier.userData.residence = new ResidenceDAO();
        dossier.userData.residence.country = Country2.AD.getCode();
        dossier.userData.residence.phone = new PhoneDAO();
        dossier.userData.residence.phone.number = "12333300";


        return dossier;
    }

    @Override
    public Flowable<DossierDAO> resubmitStage(String sessionId, String stageId, VerificationMode operationMode) {
        // Set before getDossier, so the validator already sees VALID on this call, and it stays
        // VALID afterwards.
        state = State.VALID;
        return getDossier(sessionId, operationMode)
                .doOnNext(d -> {
                    // A null stageId sends every stage and its blocks back to DRAFT through
                    // setStageStatus; otherwise only the named stage is reset, and its blocks get
                    // BlockStatus's draft name.
                    if (stageId == null) {
                        for (StageDAO stage : d.stages)
                            setStageStatus(stage.id, StageStatus.DRAFT);
                    } else {
                        StageDAO stage = findStage(stageId);
                        for (BlockStatusDAO block : stage.blocks)
                            block.status = BlockStatus.DRAFT.apiName;
                        stage.status = StageStatus.DRAFT.id;
                    }
                });
    }

    @Override
    public Flowable<Boolean> rateStage(List<String> stageIds, float rating, String comment) {
        return Flowable.just(true);
    }

    @Override
    public Flowable<List<BackendDocumentDTO>> recognizeDocument(DocumentType type, RecognizeDocumentDAO dao) {
        // No recognition takes place; every call gets an empty list.
        return Flowable.just(Collections.emptyList());
    }

    @Override
    public Flowable<Long> sendCode(PhoneDAO phone) {
        // Returns a time five seconds ahead of now in epoch milliseconds; for example, a clock
        // reading of 1000 gives 6000.
        return Flowable.just(System.currentTimeMillis() + 5000);
    }

    @Override
    public Flowable<ValidateCodeResultDto> validateCode(PhoneDAO phone, String code) {
        ValidateCodeResultDto content = new ValidateCodeResultDto();
        // Every code is reported as neither valid nor skipped, whatever phone or code is passed.
        content.skip = false;
        content.valid = false;

        return Flowable.just(content);
    }

    @Override
    public Flowable<Boolean> submitFingerprint(FingerprintDAO fingerprintDAO) {
        return Flowable.just(true);
    }

    private List<String> collectSubmittedStages(String stageId) {
        List<String> result = new ArrayList<>();
        boolean added = false;
        // Collection starts at the stage with stageId, and only if that stage is already ACCEPTED.
        // From there on it keeps every stage, that one included, whose status is not DRAFT, LOCKED
        // or NEXT_REQUIRED, and earlier stages are never listed.
        for (StageDAO i : dossier.stages) {
            if (stageId.equals(i.id) && i.status.equals(StageStatus.ACCEPTED.id))
                added = true;
            if (added && !i.status.equals(StageStatus.DRAFT.id) && !i.status.equals(StageStatus.LOCKED.id) && !i.status.equals(StageStatus.NEXT_REQUIRED.id))
                result.add(i.id);
        }
        // An empty result is returned as null, e.g. when the submitted stage ended in a status
        // other than ACCEPTED.
        return result.isEmpty() ? null : result;
    }

    private void setStageStatus(String stageId, StageStatus status) {
        StageDAO stage = findStage(stageId);
        // A stage id that is not in the dossier is ignored.
        if (stage == null)
            return;
        stage.status = status.id;
        for (BlockStatusDAO block : stage.blocks)
            block.status = status.id;
    }

    private BlockStatus toBlockStatus(StageStatus status) {
        // PENDING, TO_BE_ASKED, CURRENT_STAGE_NEEDED and NEXT_REQUIRED all become PENDING;
        // ACCEPTED, CORRECTION, IN_PROGRESS and LOCKED map to the block status of the same name;
        // null and any other value, DRAFT included, give DRAFT.
        if (status == null)
            return BlockStatus.DRAFT;
        switch (status) {
            case PENDING:
            case TO_BE_ASKED:
            case CURRENT_STAGE_NEEDED:
            case NEXT_REQUIRED:
                return BlockStatus.PENDING;
            case ACCEPTED:
                return BlockStatus.ACCEPTED;
            case CORRECTION:
                return BlockStatus.CORRECTION;
            case IN_PROGRESS:
                return BlockStatus.IN_PROGRESS;
            case LOCKED:
                return BlockStatus.LOCKED;
        }
        return BlockStatus.DRAFT;
    }
}
