package com.syrinia.operations.backup

import com.syrinia.common.card.Card
import com.syrinia.common.card.EllipticCurve
import com.syrinia.operations.CommandResponse

/**
 * What a primary card answers when asked to start a backup, before the issuer's signature is added.
 */
class RawPrimaryCard(
    val cardId: String,
    val cardPublicKey: ByteArray,
    val linkingKey: ByteArray,
    val existingWalletsCount: Int,
    val isHDWalletAllowed: Boolean,
    val issuer: Card.Issuer,
    val walletCurves: List<EllipticCurve>
) : CommandResponse
