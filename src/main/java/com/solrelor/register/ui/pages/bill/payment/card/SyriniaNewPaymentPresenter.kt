/*
 * Drives card payments through the Syrinia SDK over NFC. init wires the NFC manager to the current
 * activity, builds the SDK on the manager's reader with Armadillo-backed secure storage, and loads
 * the crypto transaction for the stored document hash. startCreateAndSignTask then scans a card
 * and asks it to sign a fixed buffer, showing a toast if either step fails. walletForSyriniaData
 * must run before init, because initCryptoItems reads documentHash, and the host's lifecycle
 * callbacks should be forwarded to onStart, onStop and onDestroy.
 */
package com.solrelor.register.ui.pages.bill.payment.card

import android.app.Activity
import android.view.View

import at.favre.lib.armadillo.Armadillo

import com.solrelor.register.crypto.syrinia.data.Blockchain
import com.solrelor.register.crypto.syrinia.wallet.SyriniaContext
import com.solrelor.register.dao.CryptoTransaction
import com.solrelor.register.dao.CryptoTransactions
import com.privevex.common.util.Util
import com.syrinia.SyriniaSdk
import com.syrinia.common.CompletionResult
import com.syrinia.common.core.Config
import com.syrinia.syrinia_sdk_new.DefaultSessionViewDelegate
import com.syrinia.syrinia_sdk_new.nfc.NfcManager
import com.syrinia.syrinia_sdk_new.storage.AndroidSecureStorage

class SyriniaNewPaymentPresenter(
    val activity: Activity,
    val contentView: View
) {
    private var documentHash: Long = 0L
    private var targetAddress = ""

    private val nfcManager = NfcManager()
    private lateinit var syriniaSdk: SyriniaSdk
    private lateinit var cryptoTransaction: CryptoTransaction
    private lateinit var blockchain: Blockchain
    private lateinit var syriniaContext: SyriniaContext

    private var paymentComplete: Boolean = false

    /**
     * Must run before startCreateAndSignTask, since the SDK and crypto fields are lateinit and
     * reading them earlier throws.
     */
    fun init() {
        initNfcManager()
        initSyriniaSdk()
        initCryptoItems()
    }

    fun startCreateAndSignTask() {
        val transactionToSign = ByteArray(128) // zero-filled hash, signed as is

        // Signing is nested inside the scan callback because it needs the public key and card id
        // that the scan returns.
        syriniaSdk.scanCard { scanCardResult ->
            when (scanCardResult) {
                is CompletionResult.Success -> {
                    syriniaSdk.sign(
                        transactionToSign,
                        scanCardResult.data.cardPublicKey,
                        scanCardResult.data.cardId
                    ) { signResult ->
                        when (signResult) {
                            is CompletionResult.Success -> {
                            }
                            is CompletionResult.Failure -> {
                                // Posting through the view runs the toast on the UI thread,
                                // whatever thread delivers the callback.
                                contentView.post { Util.showToast("Try to tap card again") }
                            }
                        }
                    }
                }
                is CompletionResult.Failure -> {
                    contentView.post { Util.showToast("Try to tap card again") }
                }
            }
        }
    }

    private fun initNfcManager() {
        nfcManager.apply {
            setCurrentActivity(Util.currentActivity)
            onStart()
        }
    }

    private fun initSyriniaSdk() {
        val sdkConfig = Config().apply {
            // Untrusted cards are rejected by this config, which the view delegate and the SDK
            // share.
            linkedTerminal = false
            allowUntrustedCards = false
        }
        val viewDelegate = DefaultSessionViewDelegate(nfcManager, nfcManager.reader).apply {
            setActivity(Util.currentActivity)
            setSdkConfig(sdkConfig)
        }
        syriniaSdk = SyriniaSdk(
            nfcManager.reader,
            viewDelegate,
            AndroidSecureStorage(
                Armadillo.create(Util.getApplicationContext(), "syriniaSdkStorage")
                    .encryptionFingerprint(Util.getApplicationContext())
                    .build()
            ),
            sdkConfig
        )
    }

    private fun initCryptoItems() {
        // documentHash is whatever walletForSyriniaData stored, or 0 if it was not called first.
        cryptoTransaction = CryptoTransactions.getByDocumentHash(documentHash)
        blockchain = Blockchain.fromCurrency(cryptoTransaction.crypto_currency_code)
        syriniaContext = SyriniaContext()
    }

    fun onStart() {
        nfcManager.onStart()
    }

    fun onStop() {
        nfcManager.onStop()
    }

    fun onDestroy() {
        nfcManager.onDestroy()
    }

    fun walletForSyriniaData(documentHash: Long, walletNumber: String) {
        this.documentHash = documentHash
        this.targetAddress = walletNumber
    }

}
