/*
 * Stand-in for the card-payment SDK's BBPOS printer command words (ESC/POS).
 */
package ibox.pro.sdk.external.hardware.reader.bbpos;

class KeyWord {
    static final byte[] INIT = {0x1B, 0x40};
    static final byte[] POWER_ON = {0x1B, 0x3D, 0x01};
    static final byte[] POWER_OFF = {0x1B, 0x3D, 0x00};
}
