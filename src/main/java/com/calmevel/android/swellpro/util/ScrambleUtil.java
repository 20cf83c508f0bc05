/*
 * Provides a reversible byte transform. encode rotates the low 8 bits and XORs the result with a
 * key, and decode XORs with the same key and rotates back. The key is derived once, at class load,
 * by scramble from the bytes of a fixed string.
 */
package com.calmevel.android.swellpro.util;

/**
 * 加解密工具类
 */
public class ScrambleUtil {
    private static short key = normalize(scramble("KEY_HOLDER".getBytes(), (short)10));

    /**
     * Returns the low 8 bits as a value from 0 to 255, so -1 becomes 255 and 300 becomes 44.
     */
    public static short normalize(short number) {
        if(number  <= Byte.MAX_VALUE && number >= Byte.MIN_VALUE) {
            number = (byte)number;
        }
        return (short) (number & 0xFF);
    }

    static short scramble(byte[] k, short z) {
        short   i,j;

        short b, t;

        short[] kk = new short[256];
        short[] sbox = new short[256];

        for(i = 0;i<256;i++) {
            sbox[i] = i;
        }

        for(i = 0;i<256;i++) {
            // z must be between 1 and k.length, otherwise the modulo or the array index fails.
            kk[i] = (short)k[i%z];
        }

        j = 0;
        for(i = 0;i<256;i++){
            j = (short)((j + sbox[i] + kk[i])%256);
            b = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = b;
        }

        i = 1;
        j = (short)((sbox[i] + 0)%256);
        b = sbox[i];
        sbox[i] = sbox[j];
        sbox[j] = b;

        t = sbox[(sbox[i] + sbox[j])%256];
        return normalize(t);
    }

    public static short decode(short number) {
        short tmp = (short) (number^key);
        return normalize((short)((tmp << 3) + (tmp >> 5)));
    }
    
    /**
     * For inputs from 0 to 255, decode(encode(x)) returns x. For example, 1 shifts to 32 before
     * the XOR, and decode shifts 32 to 257, whose low byte is 1.
     */
    public static short encode(short number) {
        number = (short) ((number << 5) + (number >> 3));
        return  normalize((short)(number^key));
    }
}
