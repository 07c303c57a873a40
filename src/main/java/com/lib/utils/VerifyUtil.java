/*
 * Checks a detached signature over a file or stream against a public key. The caller must first
 * set all four fields through the setters: the Base64 X.509 public key, the key algorithm name,
 * the signature algorithm name and the Base64 signature. The File overload opens the file and
 * passes the stream to the InputStream overload, which feeds the whole stream into the Signature
 * object and then compares. A malformed key or signature, an unknown algorithm or a read error
 * ends in false rather than an exception.
 */
package com.lib.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 签名校验
 *
 */
public class VerifyUtil {
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 签名字符（Base64编码）
     */
    private String signature;

    /**
     * 密钥
     */
    private String signKey;

    /**
     * 密钥算法
     */
    private String keyAlgorithm;

    /**
     * 签名算法
     */
    private String signAlgorithm;

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * [验证签名] <br/>
     */
    public boolean verify(File file) {
        // A missing or unreadable file throws here and is reported as false.
        try (InputStream in = new FileInputStream(file)) {
            return verify(in);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * [验证签名] <br/>
     */
    public boolean verify(InputStream in) {
        try {
            // 解码base64签名密钥
            byte[] keyBytes = Base64.decode(signKey, Base64.NO_WRAP);
            // 获取密钥对象
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            // 获取签名对象
            Signature signature = Signature.getInstance(signAlgorithm);
            signature.initVerify(publicKey);

            // 传入待签名流 初始化签名对象
            int byteCount = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            // The stream is fed in 8 KB chunks, so a large file is never held in memory whole.
            while ((byteCount = in.read(buffer)) > 0) {
                signature.update(buffer, 0, byteCount);
            }
            // The stream passed in is closed here even when verification succeeds, so callers
            // cannot read from it afterwards.
            in.close();
            in = null;

            // 验证签名
            byte[] sign = Base64.decode(this.signature, Base64.NO_WRAP);
            // A signature that does not match returns false, and a badly encoded one throws, which
            // the catch below also turns into false.
            return signature.verify(sign);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
