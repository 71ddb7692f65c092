// Replacement for classicbt: the start and end markers that frame one packet on the RFCOMM stream.
package com.allenliu.classicbt.listener;

public interface PacketDefineListener {
    byte[] getPacketStart();

    byte[] getPacketEnd();
}
