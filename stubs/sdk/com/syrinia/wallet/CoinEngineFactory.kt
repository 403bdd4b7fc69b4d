// Stands in for the Syrinia wallet library's CoinEngineFactory (not served): coin engines whose
// blockchain is an in-memory ledger of this process (no blockchain node is reachable here). A
// wallet first seen is credited with the system property syrinia.wallet.funds (default 1 coin).
package com.syrinia.wallet

import com.solrelor.register.crypto.syrinia.data.Blockchain
import com.solrelor.register.crypto.syrinia.wallet.CoinEngine
import com.solrelor.register.crypto.syrinia.wallet.SyriniaContext
import com.syrinia.card_common.data.SyriniaCard
import com.syrinia.card_common.reader.CardProtocol
import com.syrinia.card_common.tasks.SignTask
import org.bitcoinj.core.Base58
import org.spongycastle.crypto.digests.KeccakDigest
import org.spongycastle.crypto.digests.RIPEMD160Digest
import java.math.BigDecimal
import java.security.MessageDigest

object CoinEngineFactory {
    private val ledger = HashMap<String, BigDecimal>()

    fun create(blockchain: Blockchain, ctx: SyriniaContext): CoinEngine = LedgerCoinEngine(blockchain, ctx)

    fun createData(blockchain: Blockchain): SyriniaContext.CoinData = SyriniaContext.CoinData()

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    /** The wallet's address from its public key, as each blockchain writes it. */
    private fun address(blockchain: Blockchain, publicKey: ByteArray): String = when (blockchain) {
        Blockchain.Bitcoin -> {
            val ripemd = RIPEMD160Digest()
            val sha = sha256(publicKey)
            ripemd.update(sha, 0, sha.size)
            val payload = ByteArray(21)
            ripemd.doFinal(payload, 1)
            Base58.encode(payload + sha256(sha256(payload)).copyOf(4))
        }
        Blockchain.Ethereum -> {
            val keccak = KeccakDigest(256)
            keccak.update(publicKey, 1, publicKey.size - 1)
            val hash = ByteArray(32)
            keccak.doFinal(hash, 0)
            "0x" + hash.copyOfRange(12, 32).joinToString("") { "%02x".format(it) }
        }
    }

    private class LedgerCoinEngine(val blockchain: Blockchain, val ctx: SyriniaContext) : CoinEngine {
        private var onNeedSend: CoinEngine.OnNeedSendTransaction? = null
        private var pending: Triple<String, BigDecimal, ByteArray>? = null

        override fun defineWallet() {
            val key = ctx.card?.walletPublicKey ?: throw CardProtocol.SyriniaException("The card holds no wallet")
            ctx.coinData.wallet = address(blockchain, key)
        }

        override fun getBalance() = CoinEngine.Amount(ctx.coinData.balance ?: BigDecimal.ZERO, blockchain.currency)

        override fun requestBalanceAndUnspentTransactions(callbacks: CoinEngine.BlockchainRequestsCallbacks) {
            val balance = synchronized(ledger) {
                ledger.getOrPut(ctx.coinData.wallet) { BigDecimal(System.getProperty("syrinia.wallet.funds", "1")) }
            }
            ctx.coinData.balance = balance
            callbacks.onComplete(true)
        }

        override fun constructTransaction(amount: CoinEngine.Amount, fee: CoinEngine.Amount, feeIncluded: Boolean,
                                          targetAddress: String): SignTask.TransactionToSign {
            val debit = if (feeIncluded) amount.value else amount.value + fee.value
            if (debit > getBalance().value) throw IllegalStateException("Insufficient funds: " + getBalance())
            val hash = sha256("${ctx.coinData.wallet}>$targetAddress:${amount.value.toPlainString()}:${fee.value.toPlainString()}".toByteArray())
            return object : SignTask.TransactionToSign {
                override fun isSigningMethodSupported(signingMethod: SyriniaCard.SigningMethod) =
                    signingMethod == SyriniaCard.SigningMethod.SignHash
                override fun getHashesToSign() = arrayOf(hash)
                override fun getRawDataToSign() = hash
                override fun getHashAlgToSign() = "sha-256"
                override fun getIssuerTransactionSignature(txForSign: ByteArray): ByteArray =
                    throw IllegalStateException("No issuer signature for a wallet transaction")
                override fun onSignCompleted(signature: ByteArray) {
                    val tx = hash + signature
                    pending = Triple(targetAddress, debit, tx)
                    onNeedSend?.onSend(tx)
                }
            }
        }

        override fun setOnNeedSendTransaction(listener: CoinEngine.OnNeedSendTransaction) {
            onNeedSend = listener
        }

        override fun requestSendTransaction(callbacks: CoinEngine.BlockchainRequestsCallbacks, txForSend: ByteArray) {
            val tx = pending
            val sent = tx != null && tx.third.contentEquals(txForSend)
            if (sent) synchronized(ledger) {
                val from = ctx.coinData.wallet
                ledger[from] = ledger.getValue(from) - tx!!.second
                ledger[tx.first] = (ledger[tx.first] ?: BigDecimal.ZERO) + tx.second
                ctx.coinData.balance = ledger[from]
                pending = null
            }
            callbacks.onComplete(sent)
        }
    }
}
