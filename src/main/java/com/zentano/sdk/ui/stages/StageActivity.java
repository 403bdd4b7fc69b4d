/*
 * Runs one verification stage as a series of steps handled by StepsPresenter. The presenter is
 * built from the dossier, resubmit reason and submit method that createIntent packs into the
 * launching intent. showStage shows each step either as a fragment inside this activity or as a
 * separate activity started with request code 34352. Fragment steps report back through
 * submitStep, and activity steps report back through onActivityResult into
 * handleVerificationResult, so both paths end in the presenter. showVerificationResult returns the
 * dossier and any rejection to the caller as RESULT_OK and closes the stage, while showCorrections
 * records correction details on the tracker.
 */
package com.zentano.sdk.ui.stages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.exceptions.VerificationRejectedException;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.PersonName;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.data.model.StageOptions;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.metaTracker.TrackerProperties;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.ui.base.correction.CorrectionFragment;
import com.zentano.sdk.ui.stages.addressDocumentType.AddressDocumentTypeFragment;
import com.zentano.sdk.ui.stages.addressPages.AddressPagesFragment;
import com.zentano.sdk.ui.stages.addressdocument.form.AddressDocumentFragment;
import com.zentano.sdk.ui.stages.declaration.DeclarationFragment;
import com.zentano.sdk.ui.stages.documenttype.DocumentTypeFragment;
import com.zentano.sdk.ui.stages.employment.EmploymentFragment;
import com.zentano.sdk.ui.stages.employment.EmploymentStatusFragment;
import com.zentano.sdk.ui.stages.profile.sourceoffunds.withdrawal.WithdrawalFragment;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.intro.LivenessIntroActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.IdentityDocumentCameraActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.intro.SelfieIntroActivity;
import com.zentano.sdk.ui.stages.identification.document.info.IdentityDocumentInfoFragment;
import com.zentano.sdk.ui.stages.personalinfo.PersonalInfoFragment;
import com.zentano.sdk.ui.stages.phone.OtpFragment;
import com.zentano.sdk.ui.stages.phone.PhoneFragment;
import com.zentano.sdk.ui.stages.residency.ResidencyFragment;
import com.zentano.sdk.ui.stages.questionnaire.JurisdictionFragment;
import com.zentano.sdk.ui.stages.questionnaire.Page2Fragment;
import com.zentano.sdk.ui.stages.questions.appropriateness.AppropriatenessTestFragment;
import com.zentano.sdk.ui.stages.questions.categorization.ClientCategorizationFragment;
import com.zentano.sdk.ui.stages.social.SocialProfilesFragment;
import com.zentano.sdk.ui.stages.sourceoffunds.crypto.CryptoFundsFragment;
import com.zentano.sdk.ui.stages.sourceoffunds.fiat.FiatFundsFragment;

import java.util.HashMap;
import java.util.Map;

public class StageActivity extends BaseActivity implements StageView, StepsPresenter.StepsView {

    /**
     * Extra keys that createIntent writes and createPresenter and onResume read back. onResume
     * dereferences the value under KEY_STAGE, so that extra must always be present.
     */
    private static final String KEY_STAGE = "KEY_STAGE";
    private static final String KEY_DOSSIER = "KEY_DOSSIER";
    private static final String KEY_SUBMIT_METHOD = "KEY_SUBMIT_METHOD";

    /**
     * Assigned only in createPresenter; submitStep, attachView, showStage's callers and
     * onActivityResult all delegate to it, so it must be set before any of them runs.
     */
    private StepsPresenter presenter;

    /**
     * The request source is stored under a literal key, not under one of the constants above.
     */
    public static Intent createIntent(Context context, Dossier dossier, ResubmitReason stage, RequestSource requestSource, String submitMethod) {
        Intent intent = new Intent(context, StageActivity.class);
        intent.putExtra(KEY_DOSSIER, dossier);
        intent.putExtra(KEY_STAGE, stage);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra(KEY_SUBMIT_METHOD, submitMethod);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zn__activity_stage;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // The stage key, dossier and submit method come back from the same intent extras that
        // createIntent wrote, so the presenter always starts from the caller's arguments.
        ResubmitReason resubmitReason = (ResubmitReason) getIntent().getSerializableExtra(KEY_STAGE);
        Dossier dossier = (Dossier) getIntent().getSerializableExtra(KEY_DOSSIER);
        String submitMethod = getIntent().getStringExtra(KEY_SUBMIT_METHOD);
        presenter = new StepsPresenter(dossier, resubmitReason, submitMethod);
        return presenter;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void submitStep(StageStep type, StageData data) {
        // Fragments hand their finished step and its data straight to the presenter, which decides
        // what comes next.
        presenter.submitStep(type, data);
    }

    @Override
    public void finish() {
        // Every close, including the ones in onActivityResult and showVerificationResult, plays
        // the exit-to-right animation instead of the default transition.
        super.finish();
        overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_exit_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child activity closes the whole stage only when no fragment is on
        // screen. For example, if the first step was the camera scan and the user backs out,
        // getCurrentFragment is null and the stage finishes. If a fragment step is underneath, it
        // simply stays visible.
        if (resultCode != RESULT_OK) {
            if (getCurrentFragment() == null) {
                finish();
            }
            return;
        }

        // Request code used for every step screen launched as a separate activity
        if (requestCode == 34352) {
            // These keys must match what the child step activities put in their result. A missing
            // finished flag reads as false, and a missing dossier or rejection arrives as null.
            StageStep step = (StageStep) data.getSerializableExtra("EXTRAS_STEP");
            StageData stageData = (StageData) data.getSerializableExtra("KEY_DATA");
            boolean stageFinished = data.getBooleanExtra("EXTRAS_STAGE_FINISHED", false);
            Dossier dossier = (Dossier) data.getSerializableExtra("EXTRAS_DOSSIER");
            VerificationRejectedException dossierRejected = (VerificationRejectedException) data.getSerializableExtra("EXTRAS_DOSSIER_REJECTED");
            presenter.handleVerificationResult(step, stageData, stageFinished, dossier, dossierRejected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from a child step activity, so the
        // tracker's current step is reset to this stage's key each time.
        ResubmitReason resubmitReason = (ResubmitReason) getIntent().getSerializableExtra(KEY_STAGE);
        getTracker().setStep(resubmitReason.key);
    }

    @Override
    public void showVerificationResult(Dossier dossier, VerificationRejectedException dossierRejected) {
        // The result is RESULT_OK whether or not a rejection exception is attached; the rejection
        // only travels as an extra beside the dossier.
        Intent intent = new Intent();
        intent.putExtra("EXTRAS_DOSSIER", dossier);
        intent.putExtra("EXTRAS_DOSSIER_REJECTED", dossierRejected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Pair<Integer, Integer> attachView(StageStep stageStep) {
        // Step screens get their pair of integers straight from the presenter, which defines what
        // the pair means.
        return presenter.attachView(stageStep);
    }

    @Override
    public void showStage(StageInfo stageInfo, StageStep step, StageData data, StageOptions stageOptions, boolean windForward) {
        RequestSource requestSource = getRequestSource();
        getCurrentFragment();

        // Fragment steps go through showFragment, with windForward choosing the transition
        // direction. Camera, selfie and liveness steps launch activities with request code 34352
        // and ignore windForward. Step types that have no case here show nothing.
        switch (step.type) {
            case PHONE:
                showFragment(PhoneFragment.newInstance(requestSource, step, data), windForward);
                break;

            case PHONE_CODE:
                showFragment(OtpFragment.newInstance(requestSource, step, data), windForward);
                break;

            case IDENTITY_DOCUMENT_TYPE:
                // The last boolean is false for the primary document and true in the SECONDARY_
                // cases, so one fragment class serves both.
                showFragment(DocumentTypeFragment.newInstance(requestSource, step, data, false), windForward);
                break;

            case IDENTITY_DOCUMENT_INFO:
                // stageOptions is dereferenced here and in the selfie cases, so it must be
                // non-null whenever these steps are shown.
                showFragment(IdentityDocumentInfoFragment.newInstance(requestSource, step, data, stageOptions.documentInfo, false), windForward);
                break;

            case IDENTITY_PERSONAL_INFO:
                showFragment(PersonalInfoFragment.newInstance(requestSource, step, data, false), windForward);
                break;

            case IDENTITY_DOCUMENT_SCAN:
                // The attempt is counted each time the scan step is shown, before the camera
                // opens. The secondary scan below adds to the same counter name.
                getTracker().countAttempt("IDENTITY_DOCUMENT_ATTEMPTS");
                startActivityForResult(IdentityDocumentCameraActivity.createIntent(this, getRequestSource(), step, data, true, false), 34352);
                break;

            case IDENTITY_SELFIE:
                // The boolean after data is false here and true for SECONDARY_IDENTITY_SELFIE. The
                // selfie mode and options come from stageOptions.
                startActivityForResult(SelfieIntroActivity.createIntent(this, requestSource, stageInfo, step, data, false, stageOptions.selfieMode, stageOptions.selfieOptions), 34352);
                break;

            case CORRECTION:
                showFragment(CorrectionFragment.newInstance(requestSource, stageInfo, step, data), windForward);
                break;

            case LIVENESS:
                startActivityForResult(LivenessIntroActivity.createIntent(this, requestSource, step, data), 34352);
                break;

            case SECONDARY_IDENTITY_DOCUMENT_TYPE:
                showFragment(DocumentTypeFragment.newInstance(requestSource, step, data, true), windForward);
                break;

            case SECONDARY_IDENTITY_DOCUMENT_INFO:
                showFragment(IdentityDocumentInfoFragment.newInstance(requestSource, step, data, stageOptions.documentInfo, true), windForward);
                break;

            case SECONDARY_IDENTITY_PERSONAL_INFO:
                showFragment(PersonalInfoFragment.newInstance(requestSource, step, data, true), windForward);
                break;

            case SECONDARY_IDENTITY_DOCUMENT_SCAN:
                getTracker().countAttempt("IDENTITY_DOCUMENT_ATTEMPTS");
                startActivityForResult(IdentityDocumentCameraActivity.createIntent(this, getRequestSource(), step, data, true, true), 34352);
                break;

            case SECONDARY_IDENTITY_SELFIE:
                startActivityForResult(SelfieIntroActivity.createIntent(this, getRequestSource(), stageInfo, step, data, true, stageOptions.selfieMode, stageOptions.selfieOptions), 34352);
                break;

            case ADDRESS_DOCUMENT_TYPE:
                showFragment(AddressDocumentTypeFragment.newInstance(requestSource, step, data), windForward);
                break;

            case ADDRESS_DOCUMENT_INFO:
                showFragment(AddressDocumentFragment.newInstance(requestSource, step, data), windForward);
                break;

            // Unlike the identity scan, the address scan stays inside this activity as a fragment.
            case ADDRESS_DOCUMENT_SCAN:
                showFragment(AddressPagesFragment.newInstance(requestSource, step, data), windForward);
                break;

            case SOCIAL_PROFILES:
                showFragment(SocialProfilesFragment.newInstance(requestSource, step, data), windForward);
                break;

            case SOF_FIAT:
                showFragment(FiatFundsFragment.newInstance(requestSource, step, data), windForward);
                break;

            case SOF_CRYPTO:
                showFragment(CryptoFundsFragment.newInstance(requestSource, step, data), windForward);
                break;

            case EMPLOYMENT_STATUS:
                showFragment(EmploymentStatusFragment.newInstance(requestSource, step, data), windForward);
                break;

            case EMPLOYMENT_COMPANY:
                showFragment(EmploymentFragment.newInstance(requestSource, step, data), windForward);
                break;

            case QUESTIONNAIRE_PAGE_1:
                showFragment(JurisdictionFragment.newInstance(requestSource, step, data), windForward);
                break;

            case QUESTIONNAIRE_PAGE_2:
                showFragment(Page2Fragment.newInstance(requestSource, step, data), windForward);
                break;

            case APPROPRIATENESS_TEST:
                showFragment(AppropriatenessTestFragment.newInstance(requestSource, step, data), windForward);
                break;

            case CLIENT_CATEGORIZATION:
                showFragment(ClientCategorizationFragment.newInstance(requestSource, step, data), windForward);
                break;

            case DECLARATION:
                showFragment(DeclarationFragment.newInstance(requestSource, step, data), windForward);
                break;

            case COUNTRY_OF_RESIDENCE:
                showFragment(ResidencyFragment.newInstance(requestSource, step, data), windForward);
                break;

            case SOF_WITHDRAWAL:
                showFragment(WithdrawalFragment.newInstance(requestSource, step, data), windForward);
                break;

            default:
                break;
        }
    }

    @Override
    public void showCorrections(HashMap<ActionType.DocumentField, FieldSource> fields, Country2 country,
            PersonName personName, IdentityDocumentInfo documentInfo) {
        // Collects only the country, gender and document code. The per-field sources do not go
        // into this map; they are written to the tracker one by one through putValue.
        HashMap<TrackerProperties, Object> trackerProperties = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<ActionType.DocumentField, FieldSource> entry : fields.entrySet()) {
                String key = null;
                // Maps each corrected field to the tracker key that records where its value came
                // from. Fields not listed fall through to default and are skipped. For example,
                // {IDENTITY_DOCUMENT_GENDER → s} leads to putValue("GENDER_SOURCE", s).
                switch (entry.getKey()) {
                    case IDENTITY_DOCUMENT_FIRST_NAME:
                        key = "FIRST_NAME_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_MIDDLE_NAME:
                        key = "MIDDLE_NAME_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_LAST_NAME:
                        key = "LAST_NAME_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_DATE_OF_BIRTH:
                        key = "DATE_OF_BIRTH_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_GENDER:
                        key = "GENDER_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_NATIONALITY:
                        key = "NATIONALITY_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_ISSUE_COUNTRY:
                        key = "ISSUE_COUNTRY_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_SERIAL_NUMBER:
                        key = "SERIAL_NUMBER_SOURCE";
                        break;
                    case IDENTITY_DOCUMENT_EXPIRE_DATE:
                        key = "EXPIRE_DATE_SOURCE";
                        break;
                    case ADDRESS_DOCUMENT_ZIP_CODE:
                        key = "ZIP_CODE_SOURCE";
                        break;
                    case ADDRESS_DOCUMENT_REGION:
                        key = "REGION_SOURCE";
                        break;
                    case ADDRESS_DOCUMENT_CITY:
                        key = "CITY_SOURCE";
                        break;
                    case ADDRESS_DOCUMENT_STREET:
                        key = "STREET_SOURCE";
                        break;
                    case ADDRESS_DOCUMENT_APT_SUITE:
                        key = "APT_SUITE_SOURCE";
                        break;
                    default:
                        break;
                }
                if (key != null) {
                    getTracker().putValue(key, entry.getValue());
                }
            }
        }
        // Each argument that is null is simply left out of the properties map.
        if (country != null) {
            trackerProperties.put(TrackerProperties.COUNTRY, country.getName());
        }
        if (personName != null) {
            trackerProperties.put(TrackerProperties.GENDER, personName.gender);
        }
        if (documentInfo != null) {
            trackerProperties.put(TrackerProperties.TYPE_OF_DOCUMENT, documentInfo.code);
        }

        // The properties are set and STAGE_DURATION is tracked even when every argument was null,
        // in which case the map is empty.
        getTracker().setUserProperties(trackerProperties);
        getTracker().trackEvent(TrackerEvent.STAGE_DURATION);
    }
}
