/*
 * Computes a file's MD5 by feeding it to the digest in 8 KB chunks, so large files are never held
 * in memory at once.
 */
package com.yw.babyhome.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtil {
    //文件内容的 MD5（小写十六进制），读取失败返回 null
    public static String getMD5String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) md5.update(buffer, 0, n);
            StringBuilder sb = new StringBuilder();
            // %02x pads every byte to two digits, so the result is always 32 characters: byte 0x0a
            // gives "0a", not "a".
            for (byte b : md5.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
