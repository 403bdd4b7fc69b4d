/*
 * Derives two kinds of address from a public key. getEtherAddress hashes the key, minus its first
 * byte, with Keccak-256 and keeps the last 20 bytes. getBlockchainAddress hashes the whole key
 * with SHA-256 and then RIPEMD-160, prefixes a zero version byte, appends a 4-byte double-SHA-256
 * checksum and Base58-encodes the 25 bytes. The two provider helpers register and unregister the
 * spongycastle provider around the Keccak hashing.
 */
package com.solrelor.register.utils;

import com.syrinia.card_common.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.Security;

import org.bitcoinj.core.Base58;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.ec.CustomNamedCurves;
import org.spongycastle.jcajce.provider.digest.Keccak;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.math.ec.FixedPointUtil;
import org.spongycastle.util.Arrays;

public class CryptoCurrencyUtils {
    
    public static byte[] getEtherAddress(byte[] pubKey) {
        X9ECParameters params = CustomNamedCurves.getByName("secp256k1");
        addBouncyCastleProvider();
        FixedPointUtil.precompute(params.getG(), 12);
        // The first byte is the key's format prefix and is not part of the hashed coordinates.
        byte[] pubKeyWithoutPrefix = Arrays.copyOfRange(pubKey, 1, pubKey.length);
        MessageDigest digest = new Keccak.Digest256();
        digest.reset();
        digest.update(pubKeyWithoutPrefix);
        byte[] hash = digest.digest();
        removeBouncyCastleProvider();
        // A 32-byte hash gives bytes 12 to 31, which is 20 bytes.
        return Arrays.copyOfRange(hash, hash.length - 20, hash.length);
    }
    
    public static String getBlockchainAddress(byte[] pubKey) {
        try {
            byte[] sha256 = Util.calculateSHA256(pubKey);
            byte[] ripemd160 = Util.calculateRIPEMD160(sha256);
            ByteBuffer buffer = ByteBuffer.allocate(ripemd160.length + 1);
            buffer.put((byte) 0);
            buffer.put(ripemd160);
            // Only the first 4 bytes of this double hash are used, as the checksum.
            byte[] fullHash = Util.calculateSHA256(Util.calculateSHA256(buffer.array()));
            // 1 version byte plus 20 hash bytes plus 4 checksum bytes is 25 bytes.
            ByteBuffer buffer2 = ByteBuffer.allocate(ripemd160.length + 5);
            buffer2.put((byte) 0);
            buffer2.put(ripemd160);
            buffer2.put(fullHash[0]);
            buffer2.put(fullHash[1]);
            buffer2.put(fullHash[2]);
            buffer2.put(fullHash[3]);
            return Base58.encode(buffer2.array());
        } catch (Exception ignored) {
            // Any failure in hashing or encoding yields an empty string rather than an exception.
            return "";
        }
    }
    
    
    public static void addBouncyCastleProvider() {
        BouncyCastleProvider provider = new BouncyCastleProvider();
        // Position 1 gives the provider the highest priority in the JCA lookup order.
        Security.insertProviderAt(provider, 1);
    }
    
    public static void removeBouncyCastleProvider() {
        BouncyCastleProvider provider = new BouncyCastleProvider();
        // Removal is by provider name, so whichever provider is registered under that name is
        // removed.
        Security.removeProvider(provider.getName());
    }
}
