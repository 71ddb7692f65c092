package com.brasalor.bigdevice.phone.utils;

/**
 * 16位crc算法的参数
 * The 16-bit CRC algorithms the frames use.
 */
public class Crc16 {
    // 多项式0x1021，初始值与输出异或值0xFFFF，输入输出反转
    public static AlgoParams Crc16X25 = new AlgoParams("CRC-16/X-25", 16, 0x1021, 0xFFFF, true, true, 0xFFFF, 0x906E);
}
