/*
 * Adds handlers to the version 2 dispatcher for reading a link's target and for creating a link;
 * each returns the reply packet to send.
 */
package com.elrorio.inet.sftp.v3.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.v2.packets.PacketDispatcher2;

import java.io.IOException;

/**
 * Answers the requests of SFTP version 3, which adds readlink and symlink.
 */
public interface PacketDispatcher3 extends PacketDispatcher2 {

    SftpPacket onSshFxpReadlink(SshFxpReadlink packet) throws IOException;

    SftpPacket onSshFxpSymlink(SshFxpSymlink packet) throws IOException;
}
