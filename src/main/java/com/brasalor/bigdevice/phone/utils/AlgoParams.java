package com.brasalor.bigdevice.phone.utils;

/**
 * 此类存储一个crc算法的所有变量。
 * We use this class to store all of the variables
 * for a particular CRC algorithm.
 */
public class AlgoParams {
    // 算法名
    // Descriptive name for this algorithm
    public String Name;

    // crc多项式
    public long Poly;

    // 初始值
    public long Init;

    // 输入的字节是否左右反转
    public boolean RefIn;

    //从移位寄存器获得的值是否左右反转
    public boolean RefOut;

    // 输出前推迟异或
    public long XorOut;

    // ASCII"123456789"的crc校验码
    // Ascii"123456789"'s crc checksum
    public long Check;

    //隐藏的二进制表示形式，如8、16、32、64
    // Hidden binary representation.8,16,32,64....
    public int HashSize;

    /**
     * 用于初始化算法的构造函数
     * Constructor to initialize the algorithm
     *
     * @param name    算法名
     * @param poly    多项式
     * @param ini     初始值
     * @param refIn   输入的字节是否左右反转
     * @param refOut  从移位寄存器获得的值是否左右反转
     * @param xorOut  输出前推迟异或
     * @param check   ASCII"123456789"的crc校验码
     * @param hashSize 隐藏的二进制表示形式，如8、16、32、64
     */
    public AlgoParams(
            String name,
            int hashSize,
            long poly,
            long ini,
            boolean refIn,
            boolean refOut,
            long xorOut,
            long check) {

        // The parameters arrive in the order name, hashSize, poly, init, refIn, refOut, xorOut,
        // check, which differs from the field order, so callers must follow the signature.
        this.Name = name;
        this.Check = check;
        this.Init = ini;
        this.Poly = poly;
        this.RefIn = refIn;
        this.RefOut = refOut;
        this.XorOut = xorOut;

        // Values are held in long, so widths up to 64 bits fit as bit patterns. A 64-bit value may
        // read as negative.
        this.HashSize = hashSize;
    }
}
