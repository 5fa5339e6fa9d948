/*
 * A request packet picks its own PacketDispatcher method in accept and returns that method's
 * response packet.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;

import java.io.IOException;

/**
 * A request packet that hands itself to the matching method of a {@link PacketDispatcher}, which answers it.
 */
public interface Dispatchable {

    SftpPacket accept(PacketDispatcher dispatcher) throws IOException;
}
