package MITI.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with the program's own key (tokens and passwords that requests carry), and hex
 * helpers.
 */
public class Encryption
{
    private static final SecretKeySpec KEY = new SecretKeySpec("Mb-Exe/Key#2024!".getBytes(StandardCharsets.US_ASCII), "AES");

    /**
     * @param data the plain bytes
     * @return the encrypted bytes
     */
    public static byte[] encrypt(byte[] data)
    {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    /**
     * @param data bytes that {@link #encrypt} made
     * @return the plain bytes
     * @throws IllegalArgumentException when the bytes cannot be decrypted
     */
    public static byte[] decrypt(byte[] data)
    {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] run(int mode, byte[] data)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @param bytes the bytes
     * @return two upper-case hex digits per byte
     */
    public static String bytesToHex(byte[] bytes)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    /**
     * @param hex two hex digits per byte, any case
     * @return the bytes
     */
    public static byte[] hexToBytes(String hex)
    {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    /**
     * Writes the value into 8 bytes, most significant first.
     *
     * @param value the value
     * @param bytes the target
     * @param offset where the 8 bytes start
     */
    public static void convertLongToBytes(long value, byte[] bytes, int offset)
    {
        for (int i = 0; i < 8; i++)
            bytes[offset + i] = (byte) (value >>> (56 - 8 * i));
    }
}
