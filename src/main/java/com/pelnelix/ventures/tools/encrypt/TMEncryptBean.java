/*
 * Builds request signing headers: the current Unix time in seconds, a 32-character hex nonce from
 * a random UUID with its dashes removed, and the MD5 of the two joined.
 */
package com.pelnelix.ventures.tools.encrypt;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求签名头：时间戳、随机串及二者的MD5签名
 */
public class TMEncryptBean {

    public Map<String, String> getEncryptHeaderNew() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> header = new LinkedHashMap<>();
        header.put("timestamp", timestamp);
        header.put("nonce", nonce);
        header.put("sign", md5(timestamp + nonce));
        return header;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with sign 1 reads the digest as positive, and %032x pads with leading
            // zeros, so the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
