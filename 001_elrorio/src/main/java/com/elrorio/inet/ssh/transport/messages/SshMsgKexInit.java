package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_MSG_KEXINIT (RFC 4253, section 7.1): the algorithms one side supports,
 * each list in order of preference.
 * <pre>
 *      byte         SSH_MSG_KEXINIT
 *      byte[16]     cookie
 *      name-list    kex_algorithms
 *      name-list    server_host_key_algorithms
 *      name-list    encryption_algorithms_client_to_server
 *      name-list    encryption_algorithms_server_to_client
 *      name-list    mac_algorithms_client_to_server
 *      name-list    mac_algorithms_server_to_client
 *      name-list    compression_algorithms_client_to_server
 *      name-list    compression_algorithms_server_to_client
 *      name-list    languages_client_to_server
 *      name-list    languages_server_to_client
 *      boolean      first_kex_packet_follows
 *      uint32       0 (reserved)
 * </pre>
 */
public class SshMsgKexInit extends Message {

    public static final int TYPE = 20;

    private final byte[] cookie;
    /* kex, host key, then client-to-server and server-to-client pairs of
       encryption, mac, compression and language */
    private final SshNameList[] lists;
    private final boolean firstKexPacketFollows;

    /**
     * @param cookie 16 random bytes.
     * @param lists the ten name lists in the order of the message.
     * @param firstKexPacketFollows whether a guessed key exchange packet follows.
     */
    public SshMsgKexInit(byte[] cookie, SshNameList[] lists, boolean firstKexPacketFollows) {
        super(TYPE);
        Check.isTrue(cookie.length == 16 && lists.length == 10, "cookie of 16 bytes and ten name lists");
        this.cookie = cookie.clone();
        this.lists = lists.clone();
        this.firstKexPacketFollows = firstKexPacketFollows;
    }

    /**
     * Read the message that follows its type byte.
     */
    public static Message readFrom(InputStream in) throws IOException {
        byte[] cookie = SshByte.readBytes(in, 16);
        SshNameList[] lists = new SshNameList[10];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = SshNameList.readFrom(in);
        }
        boolean follows = SshByte.readIntFrom(in) != 0;
        SshUint32.readLongFrom(in);
        return new SshMsgKexInit(cookie, lists, follows);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        out.write(cookie);
        for (SshNameList list : lists) {
            list.writeTo(out);
        }
        SshByte.writeIntTo(firstKexPacketFollows ? 1 : 0, out);
        SshUint32.writeIntTo(0, out);
    }

    public SshNameList getKexAlgorithms() {
        return lists[0];
    }

    public SshNameList getServerHostKeyAlgorithms() {
        return lists[1];
    }

    public SshNameList getClientServerEncryptionAlgorithms() {
        return lists[2];
    }

    public SshNameList getServerClientEncryptionAlgorithms() {
        return lists[3];
    }

    public SshNameList getClientServerMacAlgorithms() {
        return lists[4];
    }

    public SshNameList getServerClientMacAlgorithms() {
        return lists[5];
    }

    public SshNameList getClientServerCompressionAlgorithms() {
        return lists[6];
    }

    public SshNameList getServerClientCompressionAlgorithms() {
        return lists[7];
    }

    public SshNameList getClientServerLnguages() {
        return lists[8];
    }

    public SshNameList getServerClientLanguages() {
        return lists[9];
    }
}
