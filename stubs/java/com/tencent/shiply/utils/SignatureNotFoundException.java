// Stand-in for the Shiply diff module's SignatureNotFoundException: the apk has no APK Signing Block.
package com.tencent.shiply.utils;

public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
