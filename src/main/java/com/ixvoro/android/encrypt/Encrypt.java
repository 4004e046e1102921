/*
 * Encrypts strings with AES-CBC and writes or reads a layered encrypted file format. encryptAES
 * and decryptAES use the SHA-256 hash of the key with the constant ivBytes and hex text; encrypt
 * and decrypt use a fresh IV plus an HMAC-SHA256 tag and emit iv:mac:ciphertext in Base64, and
 * their Context overloads take the key from the MD5 hex of Kits.createKey. encryptToFile writes an
 * optional XOR-masked header holding the MD5 hex of a caller key, then the encrypt output and its
 * own key, also masked, with a plain length trailer; decryptFromFile reads these blocks backwards
 * from the file end and hands the rebuilt key to decrypt. Every public method catches its
 * exceptions, logs them and returns null or false.
 */
package com.ixvoro.android.encrypt;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Encrypt {

    private static final String UTF_8 = "UTF-8";
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM_AES = "AES";
    private static final String ALGORITHM_HASH = "SHA-256";
    private static final String ALGORITHM_HMAC = "HmacSHA256";
    private static final String ALGORITHM_MD5 = "MD5";
    /**
     * Because this IV never changes, encryptAES gives the same hex output for the same key and
     * message.
     */
    private static final byte[] ivBytes =
            {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00};
    /**
     * When false, log returns at once and prints nothing.
     */
    private static boolean mLogable = false;

    private Encrypt() {
    }

    /**
     * 是否在控制台打印日志
     *
     * @param logable true 是 false 否
     */
    public static void setLog(boolean logable) {
        mLogable = logable;
    }

    private static void log(final Object... objects) {
        log(null, objects);
    }

    /**
     * Walks the current stack and prints only the first frame that is not native, not in Thread
     * and not a log method of this class, so the line names the caller, then the throwable's trace
     * and the objects.
     */
    private static void log(final Throwable tr, Object... objects) {
        if (mLogable) {
            for (StackTraceElement trace : Thread.currentThread().getStackTrace()) {
                if (trace.isNativeMethod()
                        || (trace.getClassName().equals(Thread.class.getName()))
                        || (trace.getClassName().equals(Encrypt.class.getName())
                        && trace.getMethodName().contains("log"))) {
                    continue;
                }
                System.out.println(trace.toString() + Kits.getStackTraceString(tr) + " " + java.util.Arrays
                        .toString(objects));
                return;
            }
        }
    }

    /**
     * 根据key加密
     *
     * @param key     密串
     * @param message 加密串
     * @return 返回加密字符串
     */
    public static String encryptAES(String key, String message) {
        // Any failure, including a null key or message, is caught below and leaves this null.
        String encodedMessage = null;
        try {
            SecretKeySpec keySpec = generateKey(key);
            Cipher cipher =
                    getCipher(Cipher.ENCRYPT_MODE, AES_MODE, null, keySpec,
                            new IvParameterSpec(ivBytes));
            byte[] encrypedValue = cipher.doFinal(message.getBytes(UTF_8));
            // decryptAES reverses this with Kits.hexToBytes, so both must use the same hex form.
            encodedMessage = Kits.bytesToHex(encrypedValue);
        } catch (Exception e) {
            log(e, message);
        }
        return encodedMessage;
    }

    /**
     * 根据key解密
     *
     * @param key               密串
     * @param encodedCipherText 解密串
     * @return 返回解密字符串
     */
    public static String decryptAES(String key, String encodedCipherText) {
        String message = null;
        try {
            SecretKeySpec keySpec = generateKey(key);
            Cipher cipher =
                    getCipher(Cipher.DECRYPT_MODE, AES_MODE, null, keySpec,
                            new IvParameterSpec(ivBytes));
            // Wrong key or damaged hex usually fails padding in doFinal, which is caught and
            // returns null.
            byte[] decrypedValue = cipher.doFinal(Kits.hexToBytes(encodedCipherText));
            message = new String(decrypedValue, UTF_8);
        } catch (Exception e) {
            log(e, encodedCipherText);
        }
        return message;
    }

    /**
     * 使用context密钥生成key加密
     *
     * @param context  上下文环境
     * @param password 加密串
     * @return 加密串
     */
    public static String encrypt(Context context, String password) {

        // The key is the MD5 hex of Kits.createKey(context); decrypt(Context, ...) derives the
        // same string, so both must run against the same context value.
        return encrypt(getMD5(Kits.createKey(context)), password);
    }

    /**
     * 使用指定key加密
     *
     * @param key      密钥
     * @param password 加密串
     * @return 加密串
     */
    public static String encrypt(String key, String password) {
        String result = null;
        try {
            SecretKeySpec keySpec = generateKey(key);

            // generateIv gives 16 new bytes per call; that IV is written into the output because
            // decrypt needs it.
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, AES_MODE, null, keySpec,
                    new IvParameterSpec(generateIv()));
            byte[] ciphertext = cipher.doFinal(password.getBytes(UTF_8));
            // iv 和 密文 用":"分隔并用base64编码
            byte[] iv = cipher.getIV();
            byte[] ivCipherConcat = ivCipherConcat(iv, ciphertext);

            // 生成mac验证并用base64编码
            byte[] mac = generateMac(ivCipherConcat, md5(new String(keySpec.getEncoded(), UTF_8)));

            String ivString = Kits.base64Encode(iv);
            String cipherTextString = Kits.base64Encode(ciphertext);
            String macString = Kits.base64Encode(mac);
            // Field order iv, mac, ciphertext must match the indexes 0, 1, 2 that decrypt reads
            // after splitting on ':'.
            result = String.format(ivString + ":" + macString + ":" + cipherTextString);

            log("encrypt :", result);

        } catch (Exception e) {
            log(e, password);
        }
        return result;
    }

    /**
     * 使用context密钥生成key解密
     *
     * @param context          上下文环境
     * @param cipherBase64Text 解密串
     * @return 明文
     */
    public static String decrypt(Context context, String cipherBase64Text) {
        return decrypt(getMD5(Kits.createKey(context)), cipherBase64Text);
    }

    /**
     * 使用指定key解密
     *
     * @param key              密钥
     * @param cipherBase64Text 密串
     * @return 明文
     */
    public static String decrypt(String key, String cipherBase64Text) {
        String result = null;
        try {
            String civSeparator = ":";
            // Anything other than exactly three parts returns null before any key work.
            String[] civArray = cipherBase64Text.split(civSeparator);
            if (civArray.length != 3) {
                log("Cannot parse iv:ciphertext:mac");
                return result;
            }
            byte[] iv = Kits.base64Decode(civArray[0]);
            byte[] mac = Kits.base64Decode(civArray[1]);
            byte[] ciphertext = Kits.base64Decode(civArray[2]);
            // 生成密钥并结合iv解密生成明文byte[]
            SecretKeySpec keySpec = generateKey(key);
            byte[] ivCipherConcat = ivCipherConcat(iv, ciphertext);
            byte[] computedMac =
                    generateMac(ivCipherConcat, md5(new String(keySpec.getEncoded(), UTF_8)));
            // The cipher runs only when the recomputed MAC matches, so a changed input or wrong
            // key returns null without decrypting.
            if (Kits.equals(computedMac, mac)) {

                Cipher cipher =
                        getCipher(Cipher.DECRYPT_MODE, AES_MODE, null, keySpec,
                                new IvParameterSpec(iv));
                byte[] p = cipher.doFinal(ciphertext);
                result = new String(p, UTF_8);
                log("decrypt :", result);
            } else {
                log("MAC stored in civ does not match computed MAC.");
            }
        } catch (Exception e) {
            log(e, cipherBase64Text);
        }
        return result;
    }

    /**
     * mProvider is null at each call in this class, so the default provider is used; init binds
     * key, mode and IV spec.
     */
    private static Cipher getCipher(int opmode, String mName, String mProvider, Key mKey,
                                    AlgorithmParameterSpec mSpec)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher aesCipherForEncryption = null;
        if (mProvider != null) {
            aesCipherForEncryption = Cipher.getInstance(mName, mProvider);
        } else {
            aesCipherForEncryption = Cipher.getInstance(mName);
        }
        aesCipherForEncryption.init(opmode, mKey, mSpec);
        return aesCipherForEncryption;
    }

    // ************************************************************************
    // Key generation (kind of insecure)
    // ************************************************************************

    /**
     * 根据指定key产生AES密钥
     *
     * @param password 密钥
     * @return 返回aes密钥
     * @throws NoSuchAlgorithmException     找不到算法异常
     * @throws UnsupportedEncodingException 编码异常
     */
    private static SecretKeySpec generateKey(String password)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The key is simply the SHA-256 hash of the password.
        final MessageDigest digest = MessageDigest.getInstance(ALGORITHM_HASH);
        // The AES key is the 32-byte SHA-256 digest of the UTF-8 password, so AES-256 is used; a
        // null password throws NullPointerException, which callers catch.
        byte[] bytes = password.getBytes(UTF_8);
        digest.update(bytes, 0, bytes.length);
        final SecretKeySpec key = new SecretKeySpec(digest.digest(), ALGORITHM_AES);
        return key;
    }

    /**
     * HmacSHA256算法产生mac
     *
     * @param ivCipherConcat iv串
     * @param integrityKey   mac密钥
     * @return mac验证密串
     * @throws NoSuchAlgorithmException 找不到算法异常
     * @throws InvalidKeyException      秘钥异常
     */
    private static byte[] generateMac(byte[] ivCipherConcat, byte[] integrityKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        final Mac sha256_HMAC = Mac.getInstance(ALGORITHM_HMAC);
        // Called here with a 16-byte MD5 digest as the HMAC key.
        final SecretKey macKey = new SecretKeySpec(integrityKey, ALGORITHM_HMAC);
        sha256_HMAC.init(macKey);
        return sha256_HMAC.doFinal(ivCipherConcat);
    }

    private static byte[] generateIv()
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Hashes a random UUID string with SHA-256, reads those bytes as UTF-8 text and takes its
        // MD5, giving the 16 bytes AES-CBC needs as IV.
        return md5(new String(generateKey(UUID.randomUUID().toString()).getEncoded(), UTF_8));
    }

    /**
     * Returns the hex form of the 16-byte MD5 of s, or null when Kits.isEmpty(s) or hashing fails;
     * decryptFromFile assumes this hex is 32 characters.
     */
    public static String getMD5(String s) {
        String result = null;
        try {
            if (!Kits.isEmpty(s)) {
                result = Kits.bytesToHex(md5(s));
            }
        } catch (Exception e) {
            log(e, s);
        }
        return result;
    }

    private static byte[] md5(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
        byte[] bytes = s.getBytes(UTF_8);
        digest.update(bytes, 0, bytes.length);
        return digest.digest();
    }

    private static byte[] ivCipherConcat(byte[] iv, byte[] ciphertext) {
        // IV first: a 16-byte IV and 32-byte ciphertext give a 48-byte array.
        byte[] ivCiphertext = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, ivCiphertext, 0, iv.length);
        System.arraycopy(ciphertext, 0, ivCiphertext, iv.length, ciphertext.length);
        return ivCiphertext;
    }

    /**
     * byte数组异或加密
     *
     * @param file    加密文件
     * @param content 内容
     * @param key     加密的key，
     * @return 是否成功
     */
    public static boolean encryptToFile(File file, byte[] content, String key) {
        boolean result = false;
        // A null file or empty content returns false without touching the disk.
        if (file == null || content == null || content.length == 0) {
            return false;
        }
        try {
            // An existing file is deleted and reopened empty; a new file gets its parent
            // directories first.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            FileChannel fc = raf.getChannel();
            long firstSize = 0;
            // The header block is written only when firstKey is non-empty; otherwise firstSize
            // stays 0 and the content block starts at offset 0.
            String firstKey = Kits.nonNull(getMD5(key));
            if (firstKey != null && !firstKey.isEmpty()) {
                byte[] firstKeyTemp = firstKey.getBytes(UTF_8);
                // decryptFromFile reads exactly 8 bytes back for this length with
                // Kits.bytesToLong.
                byte[] firstKeySize = Kits.longToBytes(firstKeyTemp.length);
                // For a 32-byte key and 8-byte length, fixKeyBytes returns 32 + 16 = 48 bytes, so
                // firstSize is 48 + 8 = 56.
                byte[] firstKeyBytes = fixKeyBytes(firstKeyTemp, firstKeySize);
                firstSize = firstKeyBytes.length + firstKeySize.length;
                MappedByteBuffer m = fc.map(FileChannel.MapMode.READ_WRITE, 0, firstSize);
                // Shuffled key bytes are XORed with their index, truncated to a byte, while the
                // trailing 8-byte length stays plain so a reader can find it before unmasking.
                for (int i = 0; i < firstSize; i++) {
                    if (i < firstKeyBytes.length) {
                        m.put(i, (byte) (firstKeyBytes[i] ^ i));
                    } else {
                        m.put(i, firstKeySize[i - firstKeyBytes.length]);
                    }
                }
            }
            // Content is read as UTF-8 text, so only valid UTF-8 comes back unchanged after
            // decryption.
            String message = new String(content, UTF_8);
            String secondKey = Kits.nonNull(getMD5(message));
            // The encryption key is secondKey, the MD5 hex of the text, followed by firstKey, so
            // decryption must rebuild both in this order; the iv:mac:ciphertext string is stored
            // as UTF-8 bytes.
            byte[] encryptTemp = encrypt(secondKey.concat(firstKey), message).getBytes(UTF_8);
            byte[] encryptSiteData = Kits.longToBytes(encryptTemp.length);
            // Same layout as the header, but the size fields carry the length of encryptTemp,
            // which decryptFromFile reads from the file's last 8 bytes.
            byte[] secondKeyTemp = fixKeyBytes(secondKey.getBytes(UTF_8), encryptSiteData);
            // Example: a 100-byte encrypted string gives 100 + 48 + 8 = 156 bytes after the
            // header.
            long fileSize = encryptTemp.length + secondKeyTemp.length + encryptSiteData.length;
            MappedByteBuffer m = fc.map(FileChannel.MapMode.READ_WRITE, firstSize, fileSize);
            // Each byte is XORed with its offset inside this block, not in the file; the final
            // 8-byte length again stays plain.
            for (int i = 0; i < fileSize; i++) {
                if (i < encryptTemp.length) {
                    m.put(i, (byte) (encryptTemp[i] ^ i));
                } else if (i < encryptTemp.length + secondKeyTemp.length) {
                    m.put(i, (byte) (secondKeyTemp[i - encryptTemp.length] ^ i));
                } else {
                    m.put(i, encryptSiteData[i - encryptTemp.length - secondKeyTemp.length]);
                }
            }
            // force writes the mapped bytes to storage before the channel is closed.
            m.force();
            m.clear();
            Kits.close(fc, raf);
            result = true;
        } catch (Exception e) {
            log(e);
        }
        return result;
    }

    /**
     * Lays out size, key[8..16), key[0..8), key[16..end), size, so the key must hold at least 16
     * bytes; for key k0..k31 and size S the output is S, k8..k15, k0..k7, k16..k31, S.
     */
    private static byte[] fixKeyBytes(byte[] keyByte, byte[] keyBytesSize) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(keyByte.length + keyBytesSize.length * 2);
        byteBuffer.put(keyBytesSize);
        byteBuffer.put(keyByte, 8, 8);
        byteBuffer.put(keyByte, 0, 8);
        byteBuffer.put(keyByte, 16, keyByte.length - 16);
        byteBuffer.put(keyBytesSize);
        return byteBuffer.array();
    }

    /**
     * Copies the stream to a temporary file because decryptFromFile maps a FileChannel; any
     * failure returns null, and both streams go to Kits.close in every case.
     */
    public static String decryptFromAssets(InputStream inputStream) {
        String message = null;
        // copy the stream to a temp file so it can be mapped with nio
        File tempFile = null;
        FileOutputStream outputStream = null;
        try {
            tempFile = File.createTempFile("temp_" + System.currentTimeMillis(), ".tmp");
            outputStream = new FileOutputStream(tempFile);
            Kits.copy(inputStream, outputStream);
            outputStream.flush();
            message = decryptFromFile(tempFile);
            tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Kits.close(inputStream, outputStream);
        }
        return message;
    }

    public static String decryptFromFile(File file) {
        // With no caller key, the first key comes from the file header when one exists.
        return decryptFromFile(file, null);
    }

    /**
     * byte数组异或解密
     *
     * @param file 解密文件
     * @param key  解密的key，当加密时指定了一层密钥，解密时需传相同的key进行第二层解密
     * @return 内容
     */
    private static String decryptFromFile(File file, String key) {
        String message = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            FileChannel fc = raf.getChannel();
            long len = fc.size();
            // The last 8 bytes are the plain length of the encrypted string, written as
            // encryptSiteData.
            byte[] encryptSiteBytes = readFileBytes(fc, len - 8, 8);
            long encryptSite = Kits.bytesToLong(encryptSiteBytes);
            int encryptSiteSize = encryptSiteBytes.length;
            long encryptSiteSite, secondKeySiteSite;
            // 32 为 第二层密钥(MD5)的长度
            encryptSiteSite = 32 + encryptSite + encryptSiteSize * 2 + 8;
            secondKeySiteSite = 32 + encryptSite + encryptSiteSize * 2;
            MappedByteBuffer m =
                    fc.map(FileChannel.MapMode.READ_ONLY, Math.max(len - encryptSiteSite, 0), secondKeySiteSite);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            for (int i = 0; i < secondKeySiteSite; i++) {
                // XOR with the same in-block index used when writing restores each byte.
                content.write(m.get(i) ^ i);
            }
            byte[] bytes = content.toByteArray();
            // The first bytes are the encrypted string, 100 in the example; the last 48 are the
            // shuffled second key with its two size fields.
            byte[] encryptBytes = new byte[bytes.length - 32 - encryptSiteSize * 2];
            System.arraycopy(bytes, 0, encryptBytes, 0, encryptBytes.length);
            byte[] secondKeyBytes = new byte[bytes.length - encryptBytes.length];
            System.arraycopy(bytes, encryptBytes.length, secondKeyBytes, 0, secondKeyBytes.length);
            ByteBuffer byteBuffer = ByteBuffer.allocate(secondKeyBytes.length - encryptSiteSize * 2);
            // Undoes fixKeyBytes: bytes 16..24 hold key[0..8), bytes 8..16 hold key[8..16), bytes
            // 24..40 hold the rest, and both size fields are dropped.
            byteBuffer.put(secondKeyBytes, encryptSiteBytes.length + 8, 8);
            byteBuffer.put(secondKeyBytes, encryptSiteBytes.length, 8);
            byteBuffer.put(secondKeyBytes, encryptSiteBytes.length + 16,
                    secondKeyBytes.length - encryptSiteSize * 2 - 16);
            String secondKey = Kits.nonNull(new String(byteBuffer.array(), UTF_8));
            // Returns the header key, or an empty string when nothing precedes the content block.
            String firstKey = getFirstKey(fc, len, encryptSiteSite);
            if (firstKey.isEmpty() || key == null || key.isEmpty()) {
                // 不能直接用key进行解密，若用户修改了key，会影响第二层密钥的取出
            } else {
                firstKey = getMD5(key);
                firstKey = Kits.nonNull(firstKey);
            }
            Kits.close(raf, fc, content);
            // A wrong key fails the MAC check inside decrypt, which returns null.
            message = decrypt(secondKey.concat(firstKey), new String(encryptBytes, UTF_8));
        } catch (Exception e) {
            log(e);
        } finally {
            Kits.close(raf);
        }
        return message;
    }

    private static String getFirstKey(FileChannel fc, long len, long encryptSiteSite) throws IOException {
        String firseKey;
        // len <= encryptSiteSite means nothing lies before the content block, so there is no
        // header.
        if (len <= encryptSiteSite) {
            return "";
        } else {
            // The header's plain 8-byte length sits just before the content block.
            byte[] keySiteBytes = readFileBytes(fc, len - encryptSiteSite - 8, 8);
            long firstKeySite = Kits.bytesToLong(keySiteBytes);
            int keySiteSize = keySiteBytes.length;
            long keySiteSite, secondKeySiteSite;
            //8 为 用于记录key长度的byte数组 长度
            keySiteSite = keySiteSize * 2 + firstKeySite + 8;
            secondKeySiteSite = keySiteSize * 2 + firstKeySite;
            MappedByteBuffer m2 =
                    fc.map(FileChannel.MapMode.READ_ONLY, len - encryptSiteSite - keySiteSite,
                            secondKeySiteSite);
            ByteArrayOutputStream content2 = new ByteArrayOutputStream();
            for (int i = 0; i < secondKeySiteSite; i++) {
                content2.write(m2.get(i) ^ i);
            }
            byte[] firstKeyTemp = content2.toByteArray();
            ByteBuffer byteBuffer2 = ByteBuffer.allocate(firstKeyTemp.length - keySiteSize * 2);
            byteBuffer2.put(firstKeyTemp, keySiteBytes.length + 8, 8);
            byteBuffer2.put(firstKeyTemp, keySiteBytes.length, 8);
            byteBuffer2.put(firstKeyTemp, keySiteBytes.length + 16,
                    firstKeyTemp.length - keySiteSize * 2 - 16);
            firseKey = Kits.nonNull(new String(byteBuffer2.array(), "UTF-8"));
        }
        return firseKey;
    }

    private static byte[] readFileBytes(FileChannel fc, long site, int size) throws IOException {
        // A negative site, as when the file is shorter than 8 bytes, makes map throw; callers'
        // catch turns that into a null result.
        MappedByteBuffer m =
                fc.map(FileChannel.MapMode.READ_ONLY, site, size);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = m.get(i);
        }
        return bytes;
    }

    private static void main(String... args) {
        // Expects args[0] to be e or d, args[1] a file path and optional args[2] a key that
        // defaults to empty; a single argument throws, and the catch prints it.
        if (args == null || args.length == 0) {
            return;
        }
        try {
            final File file = new File(args[1]);
            if (!file.exists()) {
                System.out.println("file not found");
                return;
            }
            String key = args.length >= 3 ? args[2] : "";
            System.out.println("file: " + file.getPath());
            System.out.println("key: " + key);
            if (args[0].equalsIgnoreCase("e")) {
                String content = Kits.readFile(file.getAbsolutePath());
                if (content != null) {
                    System.out.println("encrypt file beginning");
                    // Output is written beside the input, prefixed with encrypt_, or with decrypt_
                    // in the branch below.
                    File efile = new File(file.getParent(), "encrypt_".concat(file.getName()));
                    encryptToFile(efile, content.getBytes(UTF_8), key);
                    System.out.println("encrypt file success" + efile);
                } else {
                    System.out.println("file content is null");
                }
            } else if (args[0].equalsIgnoreCase("d")) {
                String content = decryptFromFile(file, key);
                if (content != null && content.length() != 0) {
                    File dfile = new File(file.getParent(), "decrypt_".concat(file.getName()));
                    if (Kits.writeFile(dfile.getAbsolutePath(), content)) {
                        System.out.println("decrypt file success" + dfile);
                    } else {
                        System.out.println("decrypt file fail");
                    }
                } else {
                    System.out.println("decrypt file fail,can't find encrypt content");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
