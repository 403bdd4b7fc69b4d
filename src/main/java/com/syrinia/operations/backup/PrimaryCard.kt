/*
 * Holds the fields that describe a primary card and exposes its public key and issuer signature
 * through CertificateProvider.
 */
package com.syrinia.operations.backup

import com.squareup.moshi.JsonClass
import com.syrinia.common.card.Card
import com.syrinia.common.card.EllipticCurve

/**
 * Moshi resolves this annotation to PrimaryCardJsonAdapter in the same package.
 */
@JsonClass(generateAdapter = true)
class PrimaryCard(
    val cardId: String,
    override val cardPublicKey: ByteArray,
    val linkingKey: ByteArray,
    override val issuerSignature: ByteArray,
    val existingWalletsCount: Int,
    val isHDWalletAllowed: Boolean,
    val issuer: Card.Issuer,
    val walletCurves: List<EllipticCurve>,
) : CertificateProvider {
    /**
     * Copies every field from the RawPrimaryCard except issuerSignature, which the caller supplies
     * separately.
     */
    constructor(rawPrimaryCard: RawPrimaryCard, issuerSignature: ByteArray) : this(
        cardId = rawPrimaryCard.cardId,
        cardPublicKey = rawPrimaryCard.cardPublicKey,
        linkingKey = rawPrimaryCard.linkingKey,
        issuerSignature = issuerSignature,
        existingWalletsCount = rawPrimaryCard.existingWalletsCount,
        isHDWalletAllowed = rawPrimaryCard.isHDWalletAllowed,
        issuer = rawPrimaryCard.issuer,
        walletCurves = rawPrimaryCard.walletCurves
    )
}
