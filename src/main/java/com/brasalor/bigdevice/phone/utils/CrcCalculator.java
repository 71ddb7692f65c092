/*
 * Runs the register MSB-first, one input bit at a time. Each byte is reflected first when RefIn is
 * set and the result when RefOut is set, then XorOut is applied.
 */
package com.brasalor.bigdevice.phone.utils;

/**
 * 按AlgoParams计算crc校验码
 * Calculates the CRC an AlgoParams describes, bit by bit (HashSize of 8 or more).
 */
public class CrcCalculator {

    private final AlgoParams params;
    private final long mask;
    private final long topBit;

    public CrcCalculator(AlgoParams params) {
        this.params = params;
        // A 64-bit hash keeps every bit, because 1L << 64 is 1 in Java and would give a zero mask.
        this.mask = params.HashSize < 64 ? (1L << params.HashSize) - 1 : -1L;
        this.topBit = 1L << (params.HashSize - 1);
    }

    /**
     * crc of length bytes of data from offset; "123456789" gives params.Check.
     */
    public long Calc(byte[] data, int offset, int length) {
        long crc = params.Init & mask;
        for (int i = offset; i < offset + length; i++) {
            long value = data[i] & 0xFF;
            if (params.RefIn) {
                value = CrcHelper.ReverseBits(value, 8);
            }
            // Puts the byte in the register's top eight bits; for X-25 that is bits 8 to 15.
            crc ^= value << (params.HashSize - 8);
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & topBit) != 0) {
                    crc = (crc << 1) ^ params.Poly;
                } else {
                    crc <<= 1;
                }
                crc &= mask;
            }
        }
        if (params.RefOut) {
            crc = CrcHelper.ReverseBits(crc, params.HashSize);
        }
        return (crc ^ params.XorOut) & mask;
    }
}
