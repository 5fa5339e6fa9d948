package com.elrorio.inet.sftp;

import com.elrorio.inet.ssh.util.SshConfiguration;

/**
 * Settings of an SFTP session: how the subsystem is started on the SSH channel and whether the connection adapts
 * its window and packet sizes.
 */
public class SftpConfiguration {

    private boolean startSubsystemReplyNeeded = true;
    private boolean useAdaptiveConnection = true;
    private final SshConfiguration sshConfiguration = new SshConfiguration();

    /**
     * @return the settings of the SSH connection under the session
     */
    public SshConfiguration getSshConfiguration() {
        return sshConfiguration;
    }

    /**
     * @return whether the subsystem request waits for the server's reply before SFTP starts
     */
    public boolean isStartSubsystemReplyNeeded() {
        return startSubsystemReplyNeeded;
    }

    public void setStartSubsystemReplyNeeded(boolean startSubsystemReplyNeeded) {
        this.startSubsystemReplyNeeded = startSubsystemReplyNeeded;
    }

    /**
     * @return whether the connection adapts its window and packet sizes to the throughput
     */
    public boolean isUseAdaptiveConnection() {
        return useAdaptiveConnection;
    }

    public void setUseAdaptiveConnection(boolean useAdaptiveConnection) {
        this.useAdaptiveConnection = useAdaptiveConnection;
    }
}
