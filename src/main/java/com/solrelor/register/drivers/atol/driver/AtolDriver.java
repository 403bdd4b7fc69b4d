/*
 * Wraps the Fptr fiscal-printer driver with higher-level operations: reading and writing device
 * and OFD settings, opening and closing shifts and checks, registering items, payments and
 * corrections, cash drawer operations, register reads and formatted text printing. Most operations
 * follow one sequence: set input properties with put_ calls, switch mode with SetMode where
 * needed, then run a command, each call returning an int code that is negative on failure. Boolean
 * methods return false at the first negative code, while throwing methods pass codes through
 * checkResult, which builds an AtolException from the driver's last result. Register values are
 * read with getRegister followed by the matching get_ accessor.
 */
package com.solrelor.register.drivers.atol.driver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.atol.drivers.fptr.Fptr;
import com.atol.drivers.fptr.settings.DeviceSettings;
import com.solrelor.register.R;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.AtolCorrectionData;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.Utils;
import com.solrelor.register.drivers.atol.enums.AtolErrorCode;
import com.solrelor.register.drivers.atol.enums.AtolRegister;
import com.solrelor.register.drivers.atol.enums.CloseCheckType;
import com.solrelor.register.drivers.atol.enums.FiscalType;
import com.solrelor.register.drivers.atol.enums.OfdChannelPurposeValue;
import com.solrelor.register.drivers.atol.enums.OpenCheckType;
import com.solrelor.register.drivers.atol.enums.PurposeTypeNumber;
import com.solrelor.register.drivers.atol.enums.PurposeTypeString;
import com.solrelor.register.drivers.atol.enums.TaxNum;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.DrawerOperationUtil;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class AtolDriver extends Fptr {

    /**
     * Compared with UsbDevice.getVendorId() in USBClass.GetUSBDevices to choose which devices have
     * their string descriptor read.
     */
    public static final int VENDOR_ID = 10514;
    public static final boolean INSERT_SPACES = true;
    /**
     * Assigned in create, so getContext returns null until create has run.
     */
    protected Context mContext;

    /**
     * Receives the OFD preferences built by readOFDPreferences.
     */
    private PrinterSettings m_Settings = new PrinterSettings();

    @Override
    public void create(Context context) throws NullPointerException {
        super.create(context);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void checkError() throws AtolException {
        int returnCode = get_ResultCode();
        if (returnCode < 0) {
            String description = get_ResultDescription();
            String paramDescription = null;
            if (returnCode == -6) {
                paramDescription = get_BadParamDescription();
            }
            if (paramDescription != null) {
                throw new AtolException(returnCode, String.format("[%d] %s (%s)", returnCode, description, paramDescription));
            } else {
                throw new AtolException(returnCode, String.format("[%d] %s", returnCode, description));
            }
        }
    }

    /**
     * Builds the same message as checkError but returns the exception, so callers write throw
     * checkDriverError(). When the code is not negative it returns an AtolException made with the
     * no-argument constructor, never null. Callers in this class only invoke it after seeing a
     * negative code.
     */
    public AtolException checkDriverError() {
        int returnCode = get_ResultCode();
        if (returnCode < 0) {
            String description = get_ResultDescription();
            String paramDescription = null;
            if (returnCode == -6) {
                paramDescription = get_BadParamDescription();
            }

            if (paramDescription != null) {
                return new AtolException(returnCode, String.format("[%d] %s (%s)", returnCode, description, paramDescription));
            } else {
                return new AtolException(returnCode, String.format("[%d] %s", returnCode, description));
            }
        }
        return new AtolException();
    }

    /**
     * Writes the date and then the time, both taken from the same Date. If SetDate fails with
     * EC_3893_ERROR_COMMIT_SET_DATE_AGAIN, SetDate is called once more and that result is checked.
     * Any other error, or a second failure, propagates before the time is set.
     */
    public void syncDateTime(Date date) throws AtolException {
        checkResult(put_Date(date));
        try {
            checkResult(SetDate());
        } catch (AtolException ex) {
            if (ex.getCode() == AtolErrorCode.EC_3893_ERROR_COMMIT_SET_DATE_AGAIN.getCode()) {
                checkResult(SetDate());
            } else {
                throw ex;
            }
        }

        // дополнительно устанавливаем время
        checkResult(put_Time(date));
        checkResult(SetTime());
    }

    /**
     * Starts from an empty DeviceSettings, or from the XML when it is not null. It then forces
     * Protocol to getProtocol() and copies the Port value into OfdPort for USB and BLUETOOTH. Any
     * other port leaves OfdPort as loaded from the cache.
     */
    public DeviceSettings generateFromCache(String settingsCache) throws AtolException {
        DeviceSettings deviceSettings = new DeviceSettings();
        if (settingsCache != null) {
            deviceSettings.fromXML(settingsCache);
        }
        int protocol = getProtocol();
        deviceSettings.set("Protocol", String.valueOf(protocol));
        switch (deviceSettings.get("Port")) {
            case "USB":
                deviceSettings.set("OfdPort", "USB");
                break;
            case "BLUETOOTH":
                deviceSettings.set("OfdPort", "BLUETOOTH");
                break;
        }
        return deviceSettings;
    }

    /**
     * Fixed at 2, which generateFromCache stores as the string "2".
     */
    private int getProtocol() {
        return 2;
    }

    /**
     * Reads the OFD host from the caption slot, the TIN from the fiscal storage through getINN,
     * and the port from the value slot. The port is cut to int before formatting, so a stored
     * 7777.0 becomes "7777". The name is left empty.
     */
    public OfdSettings getOfdSettings() throws AtolException {
        String ofdAddress = getStringValue(PurposeTypeString.OFD_ADDRESS);
        String ofdInn = getINN();
        String ofdPort = String.valueOf(getNumericValue(PurposeTypeNumber.OFD_PORT).intValue());
        return new OfdSettings.Builder()
                .name("")
                .host(ofdAddress)
                .port(""+ofdPort)
                .inn(ofdInn)
                .build();
    }

    /**
     * Writes host and port back to the same caption and value slots that getOfdSettings reads. The
     * port string is converted with Util.getIntFromString, with 0 as its second argument.
     */
    public void changeOfdSettings(OfdSettings ofdSettings) {
        setStringValue(PurposeTypeString.OFD_ADDRESS, ofdSettings.getHost());
        setNumericValue(PurposeTypeNumber.OFD_PORT, Util.getIntFromString(ofdSettings.getPort(), 0));
    }

    /**
     * Selects mode 4 without test mode before reading, the same steps writeOFDPreferences and
     * setAutoPayout take, and returns false if any of those steps fails. It returns true once the
     * new preferences object is stored in m_Settings, even when individual reads returned null.
     */
    public boolean readOFDPreferences() {
        if (m_Settings == null) {
            return true;
        }

        PrinterSettings.OFDPreferences newOfdPrefs = new PrinterSettings.OFDPreferences();
        if (put_Mode(4) < 0) {
            return false;
        }
        if (put_TestMode(false) < 0) {
            return false;
        }
        if (SetMode() < 0) {
            return false;
        }
        Double value = getNumericValue(PurposeTypeNumber.OFD_CHANNEL);
        // A failed read gives null, which is mapped to code 0 before the lookup.
        OfdChannelPurposeValue ofdChannelPurposeValue = OfdChannelPurposeValue.getByCode(value == null ? 0 : value.intValue());
        // WiFi and EoU both select the WiFi port, and every other channel value selects PHONE.
        switch (ofdChannelPurposeValue) {
            case WiFi:
                newOfdPrefs.setPort(PrinterSettings.OFDPreferences.OFDPort.WiFi);
                break;
            case EoU:
                newOfdPrefs.setPort(PrinterSettings.OFDPreferences.OFDPort.WiFi);
                break;
            default:
                newOfdPrefs.setPort(PrinterSettings.OFDPreferences.OFDPort.PHONE);
                break;
        }

        String ssid = getStringValue(PurposeTypeString.WIFI_NAME);
        String pass = getStringValue(PurposeTypeString.WIFI_PASSWORD);
        newOfdPrefs.setWifiSSID(ssid);
        newOfdPrefs.setWifiPass(pass);
        // Reads OFD_CHANNEL a second time and stores it as the Wi-Fi channel. A failed read stores
        // -1 here instead of the 0 used above.
        Double wifiChannel = getNumericValue(PurposeTypeNumber.OFD_CHANNEL);
        newOfdPrefs.setWifiChannel(wifiChannel == null ? -1 : wifiChannel.intValue());
        Double wifiType = getNumericValue(PurposeTypeNumber.ENCRYPT_WIFI_TYPE);
        // The stored value is used as an ordinal into WifiEncrypting.values(), so 1.0 selects the
        // second constant. A failed read stores null.
        newOfdPrefs.setWifiEncrypting(wifiType == null ? null : PrinterSettings.OFDPreferences.WifiEncrypting.values()[wifiType.intValue()]);
        m_Settings.setOfdPreferences(newOfdPrefs);
        return true;
    }

    /**
     * Each step throws through checkResult, so a failure stops the sequence and leaves earlier
     * settings already written. The sequence ends by enabling the device with
     * put_DeviceEnabled(true).
     */
    public void writeOFDPreferences() throws AtolException {
        boolean isBluetooth = get_DeviceSingleSetting("Port").equals("BLUETOOTH");

        //включаем режим программирования режим 4
        checkResult(put_Mode(4));
        checkResult(put_TestMode(false));
        checkResult(SetMode());

        // канал связи с ОФД: EoRS для BLUETOOTH, иначе EoU
        if (!get_DeviceSingleSetting("Port").equals("TTY")) {
            checkResult(setNumericValue(PurposeTypeNumber.OFD_CHANNEL, isBluetooth ? OfdChannelPurposeValue.EoRS.getCode() : OfdChannelPurposeValue.EoU.getCode()));
        }
        // Sets the discount, payment-property and item-property print flags to 1.0.
        // setNumericValue returns the driver code, so checkResult can throw on it.
        checkResult(setNumericValue(PurposeTypeNumber.PRINT_DISCOUNT, 1.0));
        checkResult(setNumericValue(PurposeTypeNumber.PRINT_PAYMENT_PROPERTY, 1.0));
        checkResult(setNumericValue(PurposeTypeNumber.PRINT_ITEM_PROPERTY, 1.0));
        checkResult(put_DeviceEnabled(true));
    }

    @Deprecated
    public String getFRStatus() {
        String frStatus = "";
        if (GetStatus() < 0) {
            frStatus = Util.getString(R.string.fp_setup);
        } else {

            frStatus += PrinterStatus.fr_fiscalizated.name() + ": " + (get_Fiscal() ? PrinterStatus.yes.name() : PrinterStatus.no.name()) + "\n";
            String serialNumber = get_SerialNumber();
            frStatus += PrinterStatus.serial_number.name() + ": " + serialNumber + "\n";
            frStatus += PrinterStatus.paper_width.name() + ": " + get_CharLineLength() + "\n";
            frStatus += PrinterStatus.mode.name() + ": ";
            String modeText = Utils.modeToText(get_Mode());
            // An empty mode text leaves the mode line with only its key.
            if (modeText.length() != 0) {
                frStatus += modeText;
            }
            frStatus += "\n";
            frStatus += PrinterStatus.session_is_open.name() + ": " + (get_SessionOpened() ? PrinterStatus.yes.name() : PrinterStatus.no.name()) + "\n";
            frStatus += PrinterStatus.paper.name() + ": " + (get_CheckPaperPresent() ? PrinterStatus.yes.name() : PrinterStatus.no.name()) + "\n";
            frStatus += PrinterStatus.session.name() + ": " + get_Session() + "\n";
            frStatus += PrinterStatus.receipt_number.name() + ": " + get_CheckNumber() + "\n";
            frStatus += PrinterStatus.doc_number.name() + ": " + get_DocNumber() + "\n";
            frStatus += PrinterStatus.receipt_status.name() + ": ";
            // Check states 0 to 6 map to named PrinterStatus entries, and any other state is
            // appended as its raw number.
            switch (get_CheckState()) {
                case 0:
                    frStatus += PrinterStatus.receipt_closed.name();
                    break;
                case 1:
                    frStatus += PrinterStatus.receipt_sale.name();
                    break;
                case 2:
                    frStatus += PrinterStatus.receipt_of_refund.name();
                    break;
                case 3:
                    frStatus += PrinterStatus.receipt_annulment.name();
                    break;
                case 4:
                    frStatus += PrinterStatus.receipt_buy.name();
                    break;
                case 5:
                    frStatus += PrinterStatus.receipt_refund_buy.name();
                    break;
                case 6:
                    frStatus += PrinterStatus.receipt_annulment_buy.name();
                    break;
                default:
                    frStatus += get_CheckState();
            }
            frStatus += "\n";
            // The last-use time is combined from the separate date and time fields by
            // SysTools.getDate, then formatted with formatDateTime2.
            Date dateTime = SysTools.getDate(get_Date(), get_Time());
            frStatus += PrinterStatus.date_last_use.name() + ": ";
            frStatus += SysTools.formatDateTime2(dateTime);
            frStatus += "\n";
        }
        return frStatus;
    }

    /**
     * Selects mode 0 with report type 45 under password "30" and applies the mode with SetMode
     * before Report runs. Any negative code throws.
     */
    public void printOfdConnectionDiagnosticReport() throws AtolException {
        checkResult(put_TestMode(false));
        checkResult(put_Mode(0));
        checkResult(put_ReportType(45));
        checkResult(put_UserPassword("30"));
        checkResult(SetMode());
        checkResult(Report());
    }

    /**
     * Follows the same pattern in mode 2 with report type 2, but returns false at the first
     * negative code instead of throwing.
     */
    public boolean printXReport() {
        if (put_TestMode(false) < 0) {
            return false;
        }
        if (put_Mode(2) < 0) {
            return false;
        }
        if (put_ReportType(2) < 0) {
            return false;
        }
        if (put_UserPassword("30") < 0) {
            return false;
        }
        if (SetMode() < 0) {
            return false;
        }
        if (Report() < 0) {
            return false;
        }
        return true;

    }

    /**
     * Prints report type 1 in mode 3. reportZ uses the same mode and report type but does not call
     * put_TestMode, sets the report type after SetMode, and feeds two blank lines at the end.
     */
    public void closeShift() throws AtolException {
        checkResult(put_TestMode(false));
        checkResult(put_Mode(3));
        checkResult(put_ReportType(1));
        checkResult(put_UserPassword("30"));
        checkResult(SetMode());
        checkResult(Report());
    }

    /**
     * Checks each step by hand and throws checkDriverError at the first negative code, which gives
     * the same result as wrapping the call in checkResult. Mode 1 is selected and applied before
     * OpenSession.
     */
    public void openShift() throws AtolException {
        if (put_TestMode(false) < 0) {
            throw checkDriverError();
        }
        if (put_Mode(1) < 0) {
            throw checkDriverError();
        }
        if (put_UserPassword("30") < 0) {
            throw checkDriverError();
        }
        if (SetMode() < 0) {
            throw checkDriverError();
        }
        if (OpenSession() < 0) {
            throw checkDriverError();
        }
    }

    /**
     * Reads the open flag, the shift number and the cash in the device from registers, then passes
     * them to ShiftUtils.update. A failed register read throws before update is called, so
     * ShiftUtils is left untouched in that case.
     */
    private void checkShiftStatus() throws AtolException {
        boolean isOpen = isSessionOpen();
        int shiftNumber = getSessionNumber();
        double payTotalCash = getPayTotalCash();
        ShiftUtils.update(shiftNumber, isOpen, payTotalCash);
    }


    /**
     * Writes a fixed list of device values in order and returns false at the first negative code.
     * Values written before the failure stay written, because nothing is rolled back.
     */
    protected boolean setupParams() {
        if (setNumericValue(PurposeTypeNumber.PERMISSION_BUY_TYPE_1, 2.0) < 0) {
            return false;
        }

        if (setNumericValue(PurposeTypeNumber.PERMISSION_BUY_TYPE_2, 2.0) < 0) {
            return false;
        }

        if (setNumericValue(PurposeTypeNumber.FISCAL_TYPE_2, FiscalType.CARD_PAYMENT.getCode()) < 0) {
            return false;
        }

        if (setNumericValue(PurposeTypeNumber.TAX_TYPE, 2.0) < 0) {
            return false;
        }

        if (setNumericValue(PurposeTypeNumber.TAX_ROUNDING_TYPE, 1.0) < 0) {
            return false;
        }

        // в чеке будет печататься наименование кассира
        if (setNumericValue(PurposeTypeNumber.PRINT_CASSIR_NAME, 1.0) < 0) {
            return false;
        }

        // в чеке будет печататься наименование документа
        if (setNumericValue(PurposeTypeNumber.PRINT_DOCUMENT_NAME, 1.0) < 0) {
            return false;
        }

        // будет печатать линейные команды
        if (setNumericValue(PurposeTypeNumber.PRINT_LINE_COMMAND, 1.0) < 0) {
            return false;
        }

        //Будет выполнять повтор печати
        if (setNumericValue(PurposeTypeNumber.PRINT_REPEAT, 1.0) < 0) {
            return false;
        }

        if (setNumericValue(PurposeTypeNumber.PERMISSION_DISCOUNT, 3.0) < 0) {
            return false;
        }
        return true;
    }

    /**
     * Turns a negative return code into a thrown AtolException and lets zero or positive codes
     * pass. The exception is built by checkDriverError from get_ResultCode, not from the atolCode
     * argument, so its message reflects the driver's last stored result.
     */
    public void checkResult(int atolCode) throws AtolException {
        if (atolCode < 0) {
            throw checkDriverError();
        }
    }

    /**
     * Selects mode 4 without test mode, then stores 1.0 or 0.0 in MAKE_AUTO_PAYOUT. If a step
     * throws, the device stays in whatever mode it had reached.
     */
    public void setAutoPayout(boolean isOn) throws AtolException {
        checkResult(put_Mode(4));
        checkResult(put_TestMode(false));
        checkResult(SetMode());
        checkResult(setNumericValue(PurposeTypeNumber.MAKE_AUTO_PAYOUT, isOn ? 1.0 : 0.0));
    }

    /**
     * Writes the cashier name as a printed fiscal property of type 5, the same type
     * readStringValue uses. Every failure, including an AtolException from checkResult, is caught
     * and only logged. Callers such as printCorrection therefore carry on even when the tag was
     * not written.
     */
    public void setCashierName(String cashierName) throws AtolException {
        try {
            checkResult(put_FiscalPropertyNumber(FiscalTag.OPERATOR_NAME.getCode()));
            checkResult(put_FiscalPropertyType(5));
            checkResult(put_FiscalPropertyValue(cashierName));
            checkResult(put_FiscalPropertyPrint(true));
            checkResult(WriteFiscalProperty());
        } catch (Exception e) {
            AppLogger.log("setCashierName ex = " + e);
        }

    }

    /**
     * Writes the operator personal ID tag with the same logging-only error handling as
     * setCashierName. A null or empty TIN is replaced by a run of spaces, so the tag is still
     * written.
     */
    public void setCashierInn(String cashierInn) throws AtolException {
        try {
            checkResult(put_FiscalPropertyNumber(FiscalTag.OPERATOR_PERSONAL_ID.getCode()));
            checkResult(put_FiscalPropertyType(5));
            checkResult(put_FiscalPropertyValue(TextUtils.isEmpty(cashierInn) ? "            " : cashierInn));
            checkResult(put_FiscalPropertyPrint(true));
            checkResult(WriteFiscalProperty());
        } catch (Exception e) {
            AppLogger.log("setCashierInn ex = " + e);
        }

    }

    /**
     * Selects and reads the cash-in-device register, then takes the amount from get_Summ.
     */
    public double getPayTotalCash() throws AtolException {
        getRegister(AtolRegister.ATOL_CASH_SUM_IN_KKT);
        // возвращяем сколько наличных фактически в ящике
        return get_Summ();
    }


    /**
     * Returns false only for null data, and device failures throw. The order of steps is: enter
     * mode 1, print the recipient and reason lines, set the sum, apply the mode again, then run
     * CashIncome or CashOutcome. The operation is saved through DrawerOperationUtil only after
     * that command succeeds, so a thrown exception leaves nothing saved. A type that is neither
     * INSERTION nor WITHDRAWAL still prints the text and is saved without any cash command.
     */
    public boolean printDrawerOperation(DrawerOperationData drawerOperationData) throws AtolException {
        if (drawerOperationData == null) {
            return false;
        }

        if (get_Mode() != 1) {
            checkResult(put_Mode(1));
            checkResult(SetMode());
        }

        String recipientHint = drawerOperationData.getRecipientHint();
        String recipient = drawerOperationData.getRecipient();
        // A null hint or recipient skips this line, because printTextWithHint returns early on
        // null.
        printTextWithHint(recipientHint, recipient, true);

        String drawerOperationTitleHint = Util.getString(R.string.drawer_operation_reason_input_hint);
        String operationReason = drawerOperationData.getPrintableOperationReason();
        printTextWithHint(drawerOperationTitleHint, operationReason, true);

        checkResult(put_Summ(drawerOperationData.getAmount()));
        checkResult(SetMode());
        try {

            switch (drawerOperationData.getOperationType()) {
                case INSERTION:
                    checkResult(CashIncome());
                    break;
                case WITHDRAWAL:
                    checkResult(CashOutcome());
                    break;
            }
        } catch (AtolException e) {
            throw e;
        }
        DrawerOperationUtil.saveOperation(drawerOperationData);
        return true;
    }


    /**
     * Lists devices with the matching vendor ID, keyed by the text of their string descriptor. All
     * its state is static, so every instance shares the device map and permission intent from the
     * last scan.
     */
    private static class USBClass {

        /**
         * The same action string builds the PendingIntent and the receiver's filter, so both must
         * stay equal.
         */
        private static final String ACTION_USB_PERMISSION = "com.devreactor.ibox.pro.USB_PERMISSION";
        private static UsbManager mManager;
        /**
         * Replaced with a new map at the start of each scan. Keys are the decoded descriptor
         * strings, so two devices with the same string keep only the later one.
         */
        private static HashMap<String, UsbDevice> mdevices;
        private static PendingIntent mPermissionIntent;

        protected static HashMap<String, UsbDevice> getMdevices() {
            return mdevices;
        }

        /**
         * Reacts only to broadcasts whose action equals ACTION_USB_PERMISSION.
         */
        private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (this) {
                        UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    }
                }
            }
        };

        /**
         * Registers the receiver and then walks every attached device. The first device of any
         * vendor that lacks permission triggers a permission request and ends the scan with null,
         * so the caller must scan again after the user answers. Devices found earlier in that pass
         * are in mdevices but are not returned. The receiver is unregistered on both exit paths.
         */
        public ArrayList<String> GetUSBDevices(Context context) {
            mManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            mdevices = new HashMap<String, UsbDevice>();

            ArrayList<String> lst = new ArrayList<String>();

            mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            context.registerReceiver(mUsbReceiver, filter);

            for (UsbDevice device : mManager.getDeviceList().values()) {
                if (!mManager.hasPermission(device)) {
                    mManager.requestPermission(device, mPermissionIntent);
                    context.unregisterReceiver(mUsbReceiver);
                    return null;
                }
                if (device.getVendorId() == VENDOR_ID) {
                    mManager.requestPermission(device, mPermissionIntent);
                    UsbDeviceConnection conn = mManager.openDevice(device);
                    // The 255-byte buffer matches the length passed to controlTransfer. The last
                    // argument is the timeout in milliseconds.
                    byte[] rawDescs = new byte[255];
                    // GET_DESCRIPTOR: строковый дескриптор с индексом 2, язык 0x0409
                    int len = conn.controlTransfer(
                            0x80,
                            6, 0x0302, 0x0409, rawDescs,
                            255, 60);
                    conn.close();
                    // A USB string descriptor starts with a two-byte header, so the bytes from
                    // offset 2 up to the returned length are decoded as UTF-16LE. For example, a
                    // returned length of 18 gives 16 bytes, which is 8 characters.
                    String snUsb = new String(Arrays.copyOfRange(rawDescs, 2, len), StandardCharsets.UTF_16LE);
                    mdevices.put(snUsb, device);
                    lst.add(snUsb);
                }
            }
            context.unregisterReceiver(mUsbReceiver);
            return lst;
        }
    }

    /**
     * Fills a correction into the current check in this order: cashier tags, correction type, a
     * nested reason block, one position for the full amount, then payments. The reason block is
     * built between BeginFormFiscalProperty and EndFormFiscalProperty using AddFiscalProperty. Its
     * combined value is then read back and written as one property of type 0. The method neither
     * opens nor closes the check.
     */
    public void printCorrection(AtolCorrectionData correctionData) throws AtolException {

        // Failures here are only logged inside these methods, so the correction goes on without
        // the cashier tags.
        setCashierName(PrinterUtil.getCashierName());
        setCashierInn(PrinterUtil.getCashierInn12());

        checkResult(put_FiscalPropertyNumber(FiscalTag.CORRECTION_CORRECTION_TYPE.getCode()));
        checkResult(put_FiscalPropertyPrint(true));
        checkResult(put_FiscalPropertyType(1));
        checkResult(put_FiscalPropertyValue(String.valueOf(correctionData.getCorrectionType())));

        checkResult(WriteFiscalProperty());

        // CorrectionReason = нач. блок
        checkResult(BeginFormFiscalProperty());

        // наименование документа-основания для коррекции
        checkResult(put_FiscalPropertyNumber(FiscalTag.CORRECTION_REASON_DOC_NAME.getCode()));
        checkResult(put_FiscalPropertyType(5));
        checkResult(put_FiscalPropertyValue(correctionData.getCorrectionReasonDocName()));
        checkResult(AddFiscalProperty());

        // дата документа-основания в секундах с 01.01.1970
        checkResult(put_FiscalPropertyNumber(FiscalTag.CORRECTION_REASON_DOC_DATE.getCode()));
        checkResult(put_FiscalPropertyType(4));
        // The date is written as the decimal string of the Unix seconds value.
        checkResult(put_FiscalPropertyValue(String.valueOf(correctionData.getCorrectionReasonDateUnix())));
        checkResult(AddFiscalProperty());

        // номер документа-основания
        checkResult(put_FiscalPropertyNumber(FiscalTag.CORRECTION_REASON_DOC_NUMBER.getCode()));
        checkResult(put_FiscalPropertyType(5));
        checkResult(put_FiscalPropertyValue(correctionData.getCorrectionReasonDocNumber()));
        checkResult(AddFiscalProperty());
        checkResult(EndFormFiscalProperty());
        // CorrectionReason = кон. блок

        // записываем сформированный блок основания коррекции
        String correctionReasonSection = get_FiscalPropertyValue();
        checkResult(put_FiscalPropertyNumber(FiscalTag.CORRECTION_REASON_SECTION.getCode()));
        checkResult(put_FiscalPropertyPrint(true));
        checkResult(put_FiscalPropertyType(0));
        checkResult(put_FiscalPropertyValue(correctionReasonSection));
        checkResult(WriteFiscalProperty());

        // позиция коррекции на всю сумму
        checkResult(put_EnableCheckSumm(false));
        checkResult(put_PositionSum(correctionData.getTotalAmount()));
        checkResult(put_Quantity(1.0));
        checkResult(put_Price(correctionData.getTotalAmount()));
        checkResult(put_TextWrap(1));
        checkResult(put_Name("Коррекция прихода"));
        // getVat is passed directly as the tax number, while printItem maps its rate through
        // TaxNum.
        checkResult(put_TaxNumber(correctionData.getVat()));

        checkResult(Registration());

        // оплата наличными и картой, если суммы больше 0
        if (correctionData.getAmountCash() > 0) {
            paymentWithEx(correctionData.getAmountCash(), CloseCheckType.CASH);
        }

        if (correctionData.getAmountCard() > 0) {
            paymentWithEx(correctionData.getAmountCard(), CloseCheckType.CARD);
        }


    }

    /**
     * True when PrintLastCheckCopy returns zero or more.
     */
    public boolean printCheckCopy() {
        return PrintLastCheckCopy() >= 0;
    }

    /**
     * Prints the document number next to the localized label, padded onto one line when both fit.
     */
    public void printDocumentNumber(String documentNumber) throws AtolException {
        String printNumberDocument = Util.getString(R.string.print_atol_tag_check_number);
        printTextWithHint(printNumberDocument, documentNumber, true);
    }

    /**
     * Throwing counterpart of payment, used by printCorrection. The sum and close type must be set
     * before Payment runs.
     */
    private void paymentWithEx(double summ, CloseCheckType type) throws AtolException {
        checkResult(put_Summ(summ));
        checkResult(put_TypeClose(type.getCode()));
        checkResult(Payment());
    }

    /**
     * Sets the sum and close type, then registers the payment, returning false at the first
     * negative code.
     */
    public boolean payment(double summ, CloseCheckType type) {
        if (put_Summ(summ) < 0) {
            return false;
        }
        if (put_TypeClose(type.getCode()) < 0) {
            return false;
        }
        if (Payment() < 0) {
            return false;
        }
        return true;

    }

    /**
     * Returns true without writing anything for null or empty input, so a missing contact is not
     * treated as a failure. Otherwise the contact is written as a type 5 property, and printable
     * decides whether it appears on the receipt.
     */
    public boolean setClientEmail(String emailOrPhone, boolean printable) {
        if (!TextUtils.isEmpty(emailOrPhone)) {
            if (put_FiscalPropertyNumber(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode()) < 0) {
                return false;
            }
            if (put_FiscalPropertyType(5) < 0) {
                return false;
            }
            if (put_FiscalPropertyValue(emailOrPhone) < 0) {
                return false;
            }
            if (put_FiscalPropertyPrint(printable) < 0) {
                return false;
            }
            if (WriteFiscalProperty() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Registers one position. positionSum is count times price, so 3 items at 49.90 give 149.70.
     * discountSum goes through put_Summ just before Registration. Driver failures return false,
     * but a marking-code failure throws from setMarkingTag.
     */
    public boolean printItem(AtolPrintableItem item, double discountSum, double autoDiscount) throws AtolException {
        double positionSum = item.getCount() * item.getPrice();

        if (put_EnableCheckSumm(false) < 0) {
            return false;
        }
        if (put_PositionSum(positionSum) < 0) {
            return false;
        }
        if (put_Quantity(item.getCount()) < 0) {
            return false;
        }
        if (put_Price(item.getPrice()) < 0) {
            return false;
        }
        if (put_TextWrap(1) < 0) {
            return false;
        }
        if (put_Name(item.getProductNameExt()) < 0) {
            return false;
        }
        ItemProperty itemProperty = item.getItemProperty();
        // The position type is set only when the item has a non-null property.
        if (itemProperty != null) {
            if (put_PositionType(itemProperty.getCode()) < 0) {
                return false;
            }
        }
        if (put_PositionPaymentType(item.getPaymentProperty().getCode()) < 0) {
            return false;
        }
        TaxNum taxNum;
        // FULL payment uses the regular tax mapping for the item's rate, and every other payment
        // property uses the prepayment mapping.
        if (item.getPaymentProperty() == PaymentProperty.FULL) {
            taxNum = TaxNum.getTaxNumByStnds(item.getStnds());
        } else {
            taxNum = TaxNum.getTaxNumPrePaymentByStnds(item.getStnds());
        }
        if (put_TaxNumber(taxNum.getCode()) < 0) {
            return false;
        }
        if (item.hasMarkingTag()) {
            // A null decoder from the helper makes setMarkingTag return true, so the item is
            // registered without a marking code.
            if (!setMarkingTag(MarkingDecoderHelper.getInstance().
                    provideMarkingDecoder(item.getMarkingType(), item.getMarkingTag()))) return false;
        }
        if (put_Summ(discountSum) < 0) {
            return false;
        }
        if (Registration() < 0) {
            return false;
        }
        return true;
    }

    /**
     * Adds the marking code as an unprinted type 0 property built from the decoder's hex string.
     * It uses AddFiscalProperty, and printItem calls it before Registration.
     */
    private boolean setMarkingTag(MarkingDecoder decoder) throws AtolException {
        if (decoder == null) return true;
        checkResult(put_FiscalPropertyNumber(FiscalTag.COMMODITY_CODE.getCode()));
        checkResult(put_FiscalPropertyType(0));
        checkResult(put_FiscalPropertyValue(decoder.encodeHexStringAtol()));
        checkResult(put_FiscalPropertyPrint(false));
        checkResult(AddFiscalProperty());
        return true;
    }

    /**
     * Reads the user TIN tag as a string property through readStringValue.
     */
    public String getINN() throws AtolException {
        return readStringValue(FiscalTag.USER_TIN.getCode());
    }

    public String getCashierTin() throws AtolException {
        return readStringValue(FiscalTag.OPERATOR_PERSONAL_ID.getCode());
    }

    /**
     * Reads the OFD count register and returns get_Count.
     */
    public int getUnsentOfdCount() throws AtolException {
        getRegister(AtolRegister.ATOL_OFD_COUNT);
        return get_Count();
    }

    /**
     * Checks the OFD, network and storage error fields from one register read, in that order, and
     * returns the first non-zero value. An OFD error therefore hides a network error. A result of
     * 0 means none of the three is set.
     */
    public int getOFDLastError() throws AtolException {
        getRegister(AtolRegister.ATOL_OFD_ERROR);

        int error = get_OFDError();
        if (error != 0) {
            AppLogger.log("get_OFDError = " + error);
            return error;
        }
        error = get_NetworkError();
        if (error != 0) {
            AppLogger.log("get_NetworkError = " + error + " ");
            return error;
        }
        error = get_FNError();
        if (error != 0) {
            AppLogger.log("get_FNError = " + error);
            return error;
        }

        return 0;
    }


    /**
     * Compares the device's current time with the time from the session register. It returns false
     * when no session is open, and true only when the current time is strictly after the session
     * time. get_SessionOpened is read after the session register read, so it reflects that
     * register. Both dates are fetched before this check.
     */
    public boolean isSessionExpired() throws AtolException {
        Date currentDateTime = null;
        Date endDateTime = null;

        getRegister(AtolRegister.ATOL_CURRENT_DATE);
        currentDateTime = SysTools.getDate(get_Date(), get_Time());

        getRegister(AtolRegister.ATOL_SESSION_DATA);
        endDateTime = SysTools.getDate(get_Date(), get_Time());

        if (!get_SessionOpened()) {
            return false;
        }

        AppLogger.log("currentDateTime= " + currentDateTime + " endDateTime = " + endDateTime);
        return currentDateTime.after(endDateTime);
    }

    /**
     * Returns the register's session value plus one, so 41 becomes 42. checkShiftStatus passes
     * this adjusted number on to ShiftUtils.
     */
    public int getSessionNumber() throws AtolException {
        getRegister(AtolRegister.ATOL_SESSION_NUMBER);

        return get_Session() + 1;
    }

    public boolean isSessionOpen() throws AtolException {
        getRegister(AtolRegister.ATOL_SESSION_DATA);
        return get_SessionOpened();
    }

    /**
     * Uses the same get_SerialNumber accessor as getFiscalStorageNumber. Which serial comes back
     * depends only on the register read just before it.
     */
    public String getFactoryNumber() throws AtolException {
        getRegister(AtolRegister.ATOL_FACTORY_NUMBER);
        return get_SerialNumber();
    }

    public String getFiscalStorageNumber() throws AtolException {
        getRegister(AtolRegister.ATOL_FISCAL_STORAGE);
        return get_SerialNumber();
    }

    /**
     * Reads the fiscal-parameters register and returns get_MachineNumber.
     */
    public String getKktRegistrationNumber() throws AtolException {
        getRegister(AtolRegister.ATOL_FISCAL_PARAMS);
        return get_MachineNumber();
    }

    /**
     * Used for recovery in the WithCheckSession methods. It selects mode 3 under password "30",
     * applies the mode, sets report type 1 and runs Report, then feeds two empty lines.
     */
    private void reportZ() throws AtolException {
        checkResult(put_Mode(3));
        checkResult(put_UserPassword("30"));
        checkResult(SetMode());
        checkResult(put_ReportType(1));
        checkResult(Report());
        scroll(2);
    }

    /**
     * Prints n empty lines, and prints nothing when n is zero or less.
     */
    public void scroll(int n) throws AtolException {
        for (int i = 0; i < n; ++i) {
            printText("", 0, 1);
        }

    }

    /**
     * Identical to printMediumText: font 3.
     */
    public void printMediunText(String text, int textJustification, int place) throws AtolException {
        printText(text, textJustification, place, 3);
    }

    /**
     * place is passed to put_TextWrap. The font height is fixed at 2 for every font, and each call
     * throws on the first negative code.
     */
    public void printText(String text, int textJustification, int place, int fontType) throws AtolException {
        checkResult(put_Caption(text));
        checkResult(put_TextWrap(place));
        checkResult(put_Alignment(textJustification));
        checkResult(put_ReceiptFont(fontType));
        checkResult(put_ReceiptFontHeight(2));
        checkResult(PrintFormattedText());
    }

    /**
     * Uses font 6 as the default for ordinary lines.
     */
    public void printText(String text, int textJustification, int place) throws AtolException {
        printText(text, textJustification, place, 6);
    }

    public void printMediumText(String text, int textJustification, int place) throws AtolException {
        printText(text, textJustification, place, 3);
    }

    /**
     * Uses font 1.
     */
    public void printLargeText(String text, int textJustification, int place) throws AtolException {
        printText(text, textJustification, place, 1);
    }


    /**
     * Returns silently when either string is null. With insertSpaces, if hint length plus value
     * length plus 2 fits the line, Utils.insertSpaces pads one line: on 32 characters, "Sum" (3)
     * and "100.00" (6) need 11 and fit. Otherwise, for example with 12 plus 25 plus 2 = 39, the
     * hint and value are printed as two wrap-2 lines, at justification 0 and 2. Without
     * insertSpaces a single wrap-1 line is printed whatever its length.
     */
    public void printTextWithHint(String hint,
                                  String value,
                                  boolean insertSpaces) throws AtolException {
        if (hint == null || value == null) {
            return;
        }
        boolean canPrintInOneStringWithSpaces = true;
        int charLineLength = get_CharLineLength();
        if (hint.length() + value.length() + 2 > charLineLength) {
            canPrintInOneStringWithSpaces = false;
        }

        if (insertSpaces) {
            if (canPrintInOneStringWithSpaces) {
                hint += ": ";
                printText(Utils.insertSpaces(hint, value, charLineLength), 0, 0);
            } else {
                printText(hint + ": ", 0, 2);
                printText(value, 2, 2);
            }
        } else {
            printText(hint + ": " + value, 0, 1);
        }
    }

    public void printCheckDivider() throws AtolException {
        // Prints nothing when the reported line length is below 1. Otherwise it prints a divider
        // of that length at justification 1.
        int charLen = get_CharLineLength();
        if (charLen < 1) {
            return;
        }
        printText(Utils.getDividerLine(charLen), 1,
                0);
    }

    /**
     * Opens a check and writes its taxation. On code -3822 it prints a Z report, refreshes
     * ShiftUtils and retries once, so a second failure propagates. Any other code is logged and
     * rethrown.
     */
    public void openCheckWithCheckSession(OpenCheckType openCheckType, int taxSystem) throws AtolException {
        try {
            openCheck(openCheckType);
            setTaxation(taxSystem);
        } catch (AtolException ex) {

            switch (ex.getCode()) {
                case -3822:
                    reportZ();
                    checkShiftStatus();

                    openCheck(openCheckType);
                    setTaxation(taxSystem);
                    break;
                default:
                    AppLogger.error(ex + getClass().getCanonicalName());
                    throw ex;
            }
        }
    }

    /**
     * Stores the name in the SYSTEM_ADMINISTRATOR_NAME caption and sets password "30". Neither
     * result code is checked.
     */
    public void setOperatorName(String operatorName) throws AtolException {
        setStringValue(PurposeTypeString.SYSTEM_ADMINISTRATOR_NAME, operatorName);
        put_UserPassword("30");
    }

    /**
     * Uses the same -3822 recovery as openCheckWithCheckSession: a Z report, a shift refresh and
     * one retry. Other errors are rethrown without logging. The retry prints the recipient and
     * reason lines again.
     */
    public void printDrawerOperationWithCheckSession(DrawerOperationData drawerOperationData) throws AtolException {
        try {
            printDrawerOperation(drawerOperationData);
        } catch (AtolException ex) {

            switch (ex.getCode()) {
                case -3822:
                    reportZ();
                    checkShiftStatus();

                    printDrawerOperation(drawerOperationData);
                    break;
                default:
                    throw ex;
            }
        }
    }

    /**
     * Switches to mode 1 only when the device is not already in it, then sets the check type and
     * opens the check.
     */
    public void openCheck(OpenCheckType openCheckType) throws AtolException {
        if (get_Mode() != 1) {
            checkResult(put_Mode(1));
            checkResult(SetMode());
        }
        checkResult(put_CheckType(openCheckType.getCode()));
        checkResult(OpenCheck());
    }

    /**
     * Writes the taxation system for the current check as a type 1 property. getTaxation reads a
     * different tag with the same type.
     */
    public void setTaxation(int taxSystem) throws AtolException {
        checkResult(put_FiscalPropertyNumber(FiscalTag.TAXATION_FOR_OPERATION.getCode()));
        checkResult(put_FiscalPropertyValue(String.valueOf(taxSystem)));
        checkResult(put_FiscalPropertyType(1));
        checkResult(WriteFiscalProperty());
    }

    /**
     * Closes with whatever close type is already set. closeCheckEx sets the type first and throws
     * on failure, and closeCheck(type) returns false instead.
     */
    public void closeCheck() throws AtolException {
        checkResult(CloseCheck());
    }

    public void closeCheckEx(CloseCheckType closeCheckType) throws AtolException {
        checkResult(put_TypeClose(closeCheckType.getCode()));
        checkResult(CloseCheck());
    }

    public boolean closeCheck(CloseCheckType typeClose) {
        AppLogger.log("typeClose = " + typeClose);
        if (put_TypeClose(typeClose.getCode()) < 0)
            return false;
        if (CloseCheck() < 0) {
            return false;
        }
        return true;
    }

    /**
     * Enters mode 1 with password "30" only when needed, then cancels the check, returning false
     * at the first negative code.
     */
    public boolean cancelCheck() {
        if (get_Mode() != 1) {
            if (put_UserPassword("30") < 0) {
                return false;
            }
            if (put_Mode(1) < 0) {
                return false;
            }
            if (SetMode() < 0) {
                return false;
            }
        }

        if (CancelCheck() < 0) {
            return false;
        }
        return true;
    }

    /**
     * Selects a caption slot by purpose code and reads it. It returns null on any failure, so
     * callers must handle null.
     */
    protected String getStringValue(PurposeTypeString purposeTypeString) {
        if (put_CaptionPurpose(purposeTypeString.getCode()) < 0)
            return null;
        if (GetCaption() < 0) {
            return null;
        }
        return get_Caption();
    }

    /**
     * Follows the same selection pattern for numeric slots and returns null on failure.
     */
    private Double getNumericValue(PurposeTypeNumber purposeTypeNumber) {
        if (put_ValuePurpose(purposeTypeNumber.getCode()) < 0) {
            return null;
        }
        if (GetValue() < 0) {
            return null;
        }
        return get_Value();
    }

    /**
     * Returns get_ResultCode from the last call actually made. A failed put_ValuePurpose or
     * put_Value returns that failure's code and skips SetValue. Callers test the returned value
     * for a negative code.
     */
    private int setNumericValue(PurposeTypeNumber purposeTypeNumber, double value) {
        if (put_ValuePurpose(purposeTypeNumber.getCode()) >= 0) {
            if (put_Value(value) >= 0) {
                SetValue();
            }
        }
        return get_ResultCode();
    }

    /**
     * Follows the same pattern as setNumericValue for captions, so SetCaption runs only when both
     * put_ calls succeed.
     */
    private int setStringValue(PurposeTypeString purposeTypeString, String val) {
        if (put_CaptionPurpose(purposeTypeString.getCode()) >= 0) {
            if (put_Caption(val) >= 0) {
                SetCaption();
            }
        }
        return get_ResultCode();
    }


    /**
     * Computes the day's cash as cash sales minus cash refunds plus pay-ins minus pay-outs, so
     * 5000 - 300 + 1000 - 200 gives 5500. The sale and refund reads set register, check type and
     * close type by hand and ignore their codes. An exception from the pay-in or pay-out read is
     * logged, and the partial total reached so far is returned.
     */
    public double getDayPayTotalCash() {
        double totalCashSell = 0;
        try {
            put_RegisterNumber(AtolRegister.ATOL_PAYMENT_SUM.getCode());
            put_CheckType(OpenCheckType.SELL.getCode());
            put_TypeClose(CloseCheckType.CASH.getCode());

            GetRegister();

            double cashSell = get_Summ();
            AppLogger.log("REGISTER_ATOL_PAYMENT_SUM SELL CASH = " + cashSell);
            totalCashSell += cashSell;

            put_RegisterNumber(AtolRegister.ATOL_PAYMENT_SUM.getCode());
            put_CheckType(OpenCheckType.RETURN_SELL.getCode());
            put_TypeClose(CloseCheckType.CASH.getCode());

            GetRegister();

            double cashReturn = get_Summ();
            AppLogger.log("REGISTER_ATOL_PAYMENT_SUM RETURN_SELL CASH = " + cashReturn);

            totalCashSell -= cashReturn;

            getRegister(AtolRegister.ATOL_PAY_IN_SUM_CASH);
            double payIn = get_Summ();
            AppLogger.log("REGISTER_ATOL_PAY_IN_SUM_CASH = " + payIn);
            totalCashSell += payIn;


            getRegister(AtolRegister.ATOL_PAY_OUT_SUM_CASH);
            double payOut = get_Summ();
            AppLogger.log("REGISTER_ATOL_PAY_OUT_SUM_CASH = " + payOut);
            totalCashSell -= payOut;

        } catch (Exception e) {
            AppLogger.log("getPayTotalCash ex = " + e);
        }
        return totalCashSell;
    }

    /**
     * Shared by every register read in this class. After it, the register's values come from get_
     * accessors such as get_Summ or get_Count.
     */
    public void getRegister(AtolRegister register) throws AtolException {
        checkResult(put_RegisterNumber(register.getCode()));
        checkResult(GetRegister());
    }

    /**
     * Prints the OFD name, for documents only, and the checking address when OfdData recognizes
     * the stored address. An unknown or unreadable address prints nothing. Print errors are logged
     * rather than thrown.
     */
    public void printOfdData(boolean isDocument) {
        try {
            String ofdAddress = getStringValue(PurposeTypeString.OFD_ADDRESS);
            OfdData ofdData = OfdData.getByAddress(ofdAddress);
            if (ofdData != null) {
                if (isDocument) {
                    printText(String.format("%s %s", Util.getString(R.string.ofd_check_header), ofdData.getName()), 0, 1);
                }

                printText(String.format("%s %s", Util.getString(R.string.ofd_address_check_header), ofdData.getCheckingAddress()), 0, 1);
            }
        } catch (AtolException ex) {
            AppLogger.log("printOfdData() error = " + ex);
        }
    }

    /**
     * Reads the registered taxation as a type 1 property and parses it as an int. A non-numeric
     * value throws NumberFormatException rather than AtolException.
     */
    public Integer getTaxation() throws AtolException {
        checkResult(put_FiscalPropertyNumber(FiscalTag.TAXATION.getCode()));
        checkResult(put_FiscalPropertyType(1));
        checkResult(ReadFiscalProperty());
        return Integer.parseInt(get_FiscalPropertyValue());
    }

    public String getRegAddress() throws AtolException {
        return readStringValue(FiscalTag.ADDRESS.getCode());
    }

    public String getPaymentPlace() throws AtolException {
        return readStringValue(FiscalTag.PAYMENT_PLACE.getCode());
    }

    public String getUserName() throws AtolException {
        return readStringValue(FiscalTag.USER_NAME.getCode());
    }

    /**
     * Common read for string tags: sets the tag number and type 5, reads the property, then
     * returns its value. Any negative code throws.
     */
    private String readStringValue(int fiscalPropertyNumber) throws AtolException {
        checkResult(put_FiscalPropertyNumber(fiscalPropertyNumber));
        checkResult(put_FiscalPropertyType(5));
        checkResult(ReadFiscalProperty());
        return get_FiscalPropertyValue();
    }

    /**
     * Writes the name as a printed type 5 property, as setClientEmail does. A null or empty name
     * returns true without writing.
     */
    public boolean setClientCompanyName(String clientCompanyName) {
        if (!TextUtils.isEmpty(clientCompanyName)) {
            if (put_FiscalPropertyNumber(FiscalTag.ClIENT_COMPANY_NAME.getCode()) < 0) {
                return false;
            }
            if (put_FiscalPropertyType(5) < 0) {
                return false;
            }
            if (put_FiscalPropertyValue(clientCompanyName) < 0) {
                return false;
            }
            if (put_FiscalPropertyPrint(true) < 0) {
                return false;
            }
            if (WriteFiscalProperty() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same pattern for the client company TIN: printed, type 5, and skipped with true
     * on empty input.
     */
    public boolean setClientCompanyTin(String clientCompanyTIN) {
        if (!TextUtils.isEmpty(clientCompanyTIN)) {
            if (put_FiscalPropertyNumber(FiscalTag.CLIENT_COMPANY_TIN.getCode()) < 0) {
                return false;
            }
            if (put_FiscalPropertyType(5) < 0) {
                return false;
            }
            if (put_FiscalPropertyValue(clientCompanyTIN) < 0) {
                return false;
            }
            if (put_FiscalPropertyPrint(true) < 0) {
                return false;
            }
            if (WriteFiscalProperty() < 0) {
                return false;
            }
        }
        return true;
    }

}
