package com.zentano.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.storages.AccountStorage;
import com.zentano.sdk.R;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.ui.base.simplescan.SimpleCameraActivity;
import com.zentano.sdk.ui.base.simplescan.preview.SimplePreviewActivity;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.preview.DocumentPreviewActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.IdentityDocumentCameraActivity;
import com.zentano.server.VerificationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stages a caller gets by asking for all of them (VerificationClient.startForResult(..., VerificationMode.ALL_STAGES)):
 * the overview lists identity, address and enhanced check, and a tap on one opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllStagesScreensTest {
    private VerificationServer server;
    private String applicant;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        server = new VerificationServer(0);
        AccountStorage.createInstance(RuntimeEnvironment.getApplication());
        applicant = String.valueOf(AccountStorage.getInstance().getAccountId());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The flow for all stages, and the stage of that name opened from its overview. */
    private void open(String stage) throws Exception {
        screens.startVerification(server, VerificationMode.ALL_STAGES);
        screens.settleUntil(stage + ": draft", 5000);
        screens.tap(stage + ": draft");
    }

    /** The enhanced check's first page, employment, filled and left: the questionnaire opens. */
    private void employment() throws Exception {
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.type("idntTINInput", "AB123456");
        screens.tap("idntEmploymentStatusInput");
        screens.tap("Not employed");
        screens.hideKeyboard();
        screens.tap("idtnBtnNext");
    }

    /** The details field of the withdrawal destination of this title, below its check. */
    private EditText details(String destination) {
        View check = screens.find(destination);
        ViewGroup list = (ViewGroup) check.getParent();
        return (EditText) list.getChildAt(list.indexOfChild(check) + 1);
    }

    /** A page taken through the source picker that opened: its only source, the camera, then the preview confirmed. */
    private void takePage() throws Exception {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RecyclerView) picker.findViewById(R.id.idntIntentList)).getChildAt(0).performClick();
        screens.settleUntil(SimpleCameraActivity.class, 2000);
        screens.settle(500);
        screens.tap("idntBtnSnapshot");
        screens.settleUntil(SimplePreviewActivity.class, 2000);
        screens.tap("idntBtnConfirm");
    }

    private String text(String key) {
        return ((TextView) screens.find(key)).getText().toString();
    }

    /** Next on the enhanced check's first page, its fields empty: the page stays and says what each lacks. */
    @Test
    public void nextWithRequiredFieldsEmptyShowsTheMessageUnderEach() throws Exception {
        open("Enhanced check");
        screens.tap("idtnBtnNext");

        assertTrue(screens.below("idntCountryInput"), screens.below("idntCountryInput").contains("Fill in this field"));
        assertTrue(screens.below("idntEmploymentStatusInput"), screens.below("idntEmploymentStatusInput").contains("Fill in this field"));
    }

    /** The proof of address from an empty start: its type, a page taken through the source picker, the address form with the given city, Next. */
    private void submitAddress(String city) throws Exception {
        open("Address");
        screens.tap("idntDocumentTypeInput");
        screens.tap("Utility bill");
        screens.tap("idtnBtnNext");
        takePage();
        screens.settleUntil(StageActivity.class, 3000);
        screens.tap("idtnBtnNext");
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        screens.tap("England");
        screens.type("idntZipCodeInput", "E14 7NW");
        screens.type("idntCityInput", city);
        screens.type("idntStreetInput", "51 Barnes Street");
        screens.hideKeyboard();
        screens.tap("idtnBtnNext");
    }

    /** The proof of address from an empty start: its type, a page taken through the source picker, the address form, the submit. */
    @Test
    public void proofOfAddressFormGoesOnAndTheStageIsAccepted() throws Exception {
        submitAddress("London");
        screens.settle(1000);

        assertEquals("accepted", server.stageStatus(applicant, "address"));
    }

    /** Next on the address form with the city left empty: the city says it lacks one, the apartment (which may stay empty) says nothing. */
    @Test
    public void anEmptyCityIsMarkedUnderTheCityAndNotUnderTheApartment() throws Exception {
        submitAddress("");

        assertTrue(screens.below("idntCityInput"), screens.below("idntCityInput").contains("The city name is too short"));
        assertFalse(screens.below("idntApartmentInput"), screens.below("idntApartmentInput").contains("Fill in this field"));
    }

    /** The enhanced check from the overview to its funds page, the questionnaire's yes/no answers given on the way (one kept per question). */
    private void fiatFunds() throws Exception {
        open("Enhanced check");
        employment();
        screens.tap("idntJurisdictionInput");
        screens.tap("United Kingdom");
        screens.tap("idntPurposeInput");
        screens.tap("Investment");
        screens.tap("idntTurnoverInput");
        screens.tap("Under 10000");
        screens.tap("idtnBtnNext");
        screens.tick("idntUsCitizenSwitcher", "idntRadioBtnNo");
        screens.tick("idntUsCitizenSwitcher", "idntRadioBtnYes");
        screens.tick("idntPepSwitcher", "idntRadioBtnYes");
        screens.type("idntPepDetailedInput", "Member of a city council");
        for (String question : new String[]{"idntPepRelativesSwitcher", "idntCloseAssociateSwitcher", "idntUsResidentSwitcher", "idntUsTaxPersonSwitcher"}) {
            screens.tick(question, "idntRadioBtnNo");
        }
        assertFalse(((RadioButton) screens.find("idntUsCitizenSwitcher").findViewById(R.id.idntRadioBtnNo)).isChecked());
        screens.hideKeyboard();
        screens.tap("idtnBtnNext");
        screens.find("Crypto wallet").performClick();
        details("Crypto wallet").setText("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq");
        screens.tap("idtnBtnNext");
        screens.tap("idntMonthlyIncomeInput");
        screens.tap("Under 1000");
    }

    /** A yes/no question keeps one answer, a Yes with its detail typed goes on, through the withdrawal to the funds: "Other" with a page and its description is sent and the stage accepted. */
    @Test
    public void questionnaireKeepsTheYesNoAnswersAndGoesOn() throws Exception {
        fiatFunds();
        screens.find("Other").performClick();
        screens.settle(300);

        assertTrue(screens.find("Other").getGlobalVisibleRect(new Rect()));
        screens.tap("Attach a document");
        takePage();
        screens.settle(500);
        screens.tap("idtnBtnNext");
        screens.settleUntil(StageActivity.class, 3000);
        screens.type("idntDocumentTypeDetailedInput", "Sale of a car");
        screens.hideKeyboard();
        screens.tap("idtnBtnNext");
        screens.settle(1000);
        assertEquals("accepted", server.stageStatus(applicant, "enhanced"));
    }

    /** Done on the funds page with a source ticked and no document attached: the page stays and says so under the row. */
    @Test
    public void fiatFundTickedWithNoDocumentShowsTheMessageUnderItsRow() throws Exception {
        fiatFunds();
        screens.find("Salary").performClick();
        screens.tap("idtnBtnNext");

        assertTrue(screens.below("Salary"), screens.below("Salary").contains("Attach the document"));
        assertTrue(screens.find("Attach the document").getGlobalVisibleRect(new Rect()));
    }

    /** A fiat source kept in the dossier with its page shows ticked again on the funds page, and Next sends it: the stage is accepted. */
    @Test
    public void fiatSourceGivenBeforeShowsTickedAndGoesOn() throws Exception {
        server.saved(applicant, "sourceOfFiatFunds", "{\"sources\": [{\"type\": {\"code\": \"salary\", \"name\": \"Salary\"},"
                + " \"fundType\": {\"code\": \"salary\", \"name\": \"Salary\"}, \"key\": \"salary\", \"checked\": true,"
                + " \"documents\": [{\"id\": \"1\", \"url\": \"https://files.example/salary.jpg\"}]}]}");
        fiatFunds();

        assertTrue(((CheckBox) screens.find("Salary")).isChecked());
        screens.tap("idtnBtnNext");
        screens.settle(1000);
        assertEquals("accepted", server.stageStatus(applicant, "enhanced"));
    }

    /** The questionnaire's answers kept in the dossier show again on its pages, and go on as given. */
    @Test
    public void answersGivenBeforeShowAgainOnTheQuestionnaire() throws Exception {
        server.saved(applicant, "questionnaire", "{\"jurisdiction\": {\"code\": \"GB\", \"name\": \"United Kingdom\"},"
                + " \"purpose\": {\"code\": \"invest\", \"text\": \"Investment\"}, \"turnover\": {\"code\": \"lt10k\", \"name\": \"Under 10000\"},"
                + " \"pep\": true, \"pepDetailed\": \"Member of a city council\", \"pepRelative\": false, \"closeAssociate\": false, \"usCitizen\": true, \"usResident\": false, \"usTaxPerson\": false}");
        server.saved(applicant, "withdrawalDestination", "{\"required\": true, \"destinations\": [{\"key\": {\"id\": \"bankAccount\", \"title\": \"Bank account\"}},"
                + " {\"key\": {\"id\": \"cryptoWallet\", \"title\": \"Crypto wallet\"}, \"selected\": true, \"value\": \"bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq\"}]}");
        open("Enhanced check");
        employment();

        assertEquals("United Kingdom", text("idntJurisdictionInput"));
        assertEquals("Investment", text("idntPurposeInput"));
        assertEquals("Under 10000", text("idntTurnoverInput"));
        screens.tap("idtnBtnNext");
        assertEquals("Member of a city council", text("idntPepDetailedInput"));
        screens.tap("idtnBtnNext");
        assertTrue(((CheckBox) screens.find("Crypto wallet")).isChecked());
        assertEquals("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq", details("Crypto wallet").getText().toString());
        screens.tap("idtnBtnNext");
        assertNotNull(screens.find("idntMonthlyIncomeInput"));
    }

    /** A document's number and expiry date kept in the dossier show again on the document's page. */
    @Test
    public void documentExpiryGivenBeforeShowsOnTheDocumentPage() throws Exception {
        server.saved(applicant, "identityDocument", "{\"serialNumber\": \"123456789\", \"hasExpireDate\": true,"
                + " \"expireDate\": {\"year\": 2031, \"month\": 5, \"dayOfMonth\": 30, \"hourOfDay\": 0, \"minute\": 0, \"second\": 0}}");
        open("Identity");
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        screens.tap("Scotland");
        screens.tap("idtnBtnNext");
        screens.type("idntPhoneNumberInput", "7700900123");
        screens.tap("idtnBtnNext");
        screens.type("idntPhoneCodeInput", server.outbox.get(server.outbox.size() - 1)[1]);
        screens.tap("idntDocumentTypeInput");
        screens.tap("Passport");
        screens.tap("idtnBtnNext");
        screens.settleUntil(IdentityDocumentCameraActivity.class, 2000);
        screens.settle(500);
        screens.tap("idntBtnTakePhoto");
        screens.settleUntil(DocumentPreviewActivity.class, 2000);
        screens.tap("idntBtnConfirm");
        screens.settleUntil(StageActivity.class, 3000);
        screens.settle(500);
        screens.type("idntFirstNameInput", "Ann");
        screens.type("idntLastNameInput", "Smith");
        screens.hideKeyboard();
        screens.tap("idntDateOfBirthInput");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.tap("idntGenderInput");
        screens.tap("Female");
        screens.tap("idtnBtnNext");
        screens.settle(2000);

        assertEquals("123456789", text("idntSerialNumberInput"));
        assertEquals("30.06.2031", text("idntExpireDateInput"));
    }

    /** The residence asks a tax number only in a country flagged custom (Germany), and checks the one typed: "12" is refused; a country with no regions (Andorra) goes on too. */
    @Test
    public void residenceTaxNumberIsAskedWhereTheCountryIsCustomAndChecked() throws Exception {
        open("Identity");
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        assertFalse(screens.dump().contains("idntTINInput"));
        screens.tap("idntCountryInput");
        screens.tap("Germany");
        screens.tap("idntRegionInput");
        screens.tap("Berlin");
        screens.type("idntTINInput", "12");
        screens.hideKeyboard();
        screens.tap("idtnBtnNext");

        assertTrue(screens.below("idntTINInput"), screens.below("idntTINInput").contains("is too short"));
        screens.type("idntTINInput", "DE12345");
        screens.hideKeyboard();
        screens.tap("idtnBtnNext");
        assertNotNull(screens.find("idntPhoneNumberInput"));
        screens.top().onBackPressed();
        screens.settle(300);
        screens.tap("idntCountryInput");
        screens.type("idntListSearch", "And");
        screens.tap("Andorra");
        screens.tap("idtnBtnNext");
        assertNotNull(screens.find("idntPhoneNumberInput"));
    }
}
