package com.solmefen.easybrowser.net;

import app.crypto.SignedPayloads;

/**
 * Decrypts the encrypted wallpaper replies (requests sent with encrypt=1).
 */
public class CryptHelper {

    public static final String KEY2 = "Wp7Kq2Lm9Xc4Rt8v";

    /**
     * Must not be empty: the replies are encrypted with this IV, and without one the cipher reads
     * the IV from the front of the message.
     */
    public static final String IV = "f3Bz8Qw1Nd6Ys0Pa";

    /**
     * The first key comes from the payload itself, so the one passed here is ignored.
     */
    public static String decryptRespones(String encoded) throws Exception {
        return SignedPayloads.decodeSigned("", KEY2, IV, encoded);
    }

}
