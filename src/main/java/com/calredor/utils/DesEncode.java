package com.calredor.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncode {

    /**
     * DES-encrypts the UTF-8 text with the key's first eight bytes, then Base64- and URL-encodes it.
     */
    public static String encodeUrl(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec reads only the first eight bytes of the key. A key shorter than eight UTF-8
        // bytes throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 on one line, and URL-encoding then escapes '+', '/' and '='.
        return URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");
    }
}
