/*
 * Reverses the low nBits bits of a value and drops any higher bits; for example, 3 with nBits 4
 * becomes 12.
 */
package com.brasalor.bigdevice.phone.utils;

public class CrcHelper {
    //反转nBits的位数
    static long ReverseBits(long Value, int nBits) {
        long returnValue;
        int nCtr;

        returnValue = 0;
        for (nCtr = nBits - 1; nCtr >= 0; nCtr--) {
            // 获取lowbit值并移动到位
            returnValue |= (Value & 0x01L) << nCtr;
            Value >>= 1;
        }

        return returnValue;
    }
}
