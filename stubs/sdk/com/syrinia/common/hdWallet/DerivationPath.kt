// Stands in for the Syrinia SDK's DerivationPath (the SDK is not served): an HD wallet path such
// as "m/44'/0'/0'/0/0".
package com.syrinia.common.hdWallet

class DerivationPath(val rawPath: String)
