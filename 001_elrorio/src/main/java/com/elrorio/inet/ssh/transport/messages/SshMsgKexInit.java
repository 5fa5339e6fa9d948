/*
 * Holds a key exchange init message: the 16-byte cookie, the ten algorithm name lists and the flag
 * for a guessed follow-up packet. The constructor checks the sizes and copies both arrays. Each
 * getter returns the list at a fixed position in the message order, so the array index and the
 * wire order must stay in step.
 */
package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.util.Check;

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

    /**
     * The message number of SSH_MSG_KEXINIT, passed to the Message base class.
     */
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
        // A null cookie or lists array fails here with a NullPointerException when its length is
        // read, before the size check runs.
        Check.isTrue(cookie.length == 16 && lists.length == 10, "cookie of 16 bytes and ten name lists");
        // Both arrays are copied, so later changes to the caller's arrays don't reach this
        // message. The list copy is shallow and shares the SshNameList objects, which have no
        // mutators.
        this.cookie = cookie.clone();
        this.lists = lists.clone();
        this.firstKexPacketFollows = firstKexPacketFollows;
    }

    public SshNameList getKexAlgorithms() {
        return lists[0];
    }

    public SshNameList getServerHostKeyAlgorithms() {
        return lists[1];
    }

    /**
     * Index 2 is the client-to-server half of the encryption pair. The odd indexes from 3 to 9 are
     * the server-to-client halves of each pair.
     */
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

    public SshNameList getClientServerLanguages() {
        return lists[8];
    }

    public SshNameList getServerClientLanguages() {
        return lists[9];
    }
}
