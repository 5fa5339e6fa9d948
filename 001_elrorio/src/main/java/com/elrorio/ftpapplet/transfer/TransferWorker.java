/*
 * A worker thread that carries out one queued upload or download task over the FTP, FTPS, SFTP or
 * S3 client chosen for the site. The constructor builds a FileTransfer from the controller's
 * connection settings, applies line-separator, timeout, proxy, passive-mode, encoding and S3
 * settings, then connects and sets the transfer type, certificate and data protection. run clears
 * the abort flag and calls uploadFile or downloadFile. Each resumes from a byte offset, reports
 * aborted, failed or completed status through the controller's connection object and disconnects.
 * Because the worker is registered as the transfer's listener, progress events reach the
 * controller, and finishTransfer aborts from another thread.
 */
package com.elrorio.ftpapplet.transfer;

import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.factory.AppContext;
import com.elrorio.ftpapplet.pgp.PgpFileDecryptor;
import com.elrorio.util.StringUtil;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.FileTransferListener;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.SftpTransfer;
import com.elrorio.filetransfer.SslHandshakeEvent;
import com.elrorio.filetransfer.S3Transfer;
import com.elrorio.ftpapplet.table.TempFileLogStream;
import com.elrorio.ftpapplet.table.TransferMode;
import com.elrorio.ftpapplet.table.TransferTask;
import com.elrorio.ftpapplet.table.ProgressSnapshot;
import com.elrorio.ftpapplet.table.FileInfo;
import com.elrorio.ftpapplet.FileSelection;
import com.elrorio.ftpapplet.ActivityTracker;
import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.FtpAppletController;

import java.io.File;

/**
 * Each worker owns its own FileTransfer for a single task, so the connection is opened in the
 * constructor and closed at the end of uploadFile or downloadFile on the worker thread.
 */
public class TransferWorker extends Thread implements FileTransferListener {

    /**
     * Created and connected in the constructor; both the worker thread (run) and the caller of
     * finishTransfer use it, and its abort flag decides which status the upload and download paths
     * report.
     */
    private FileTransfer transfer = null;
    private FtpAppletController applet = null;
    /**
     * Set once connect and the transfer-type setup succeed; finishTransfer clears it.
     */
    private boolean ready = false;
    /**
     * Only assigned when run reaches uploadFile or downloadFile; progress and finishTransfer build
     * their FileInfo from it.
     */
    private File localFile = null;
    /**
     * Byte offset to resume from: the existing local file's length for a download, the task
     * counter's size for an upload.
     */
    private long fileSize = 0;
    /**
     * Becomes true only when run's transfer method and the ActivityTracker release both return
     * without an exception.
     */
    private boolean finished = false;
    private TransferTask task = null;
    private TransferMode mode;
    /**
     * Total size shown in progress snapshots: the remote file size for a download, the local file
     * length for an upload.
     */
    private long totalBytes;

    public TransferWorker(TransferTask task) {
        this.task = task;
        mode = this.task.getType();

        // Counts this worker in ActivityTracker before connecting; run makes the matching
        // releaseConnection or releaseTransfer call after the transfer method returns.
        if (mode == TransferMode.UPLOAD) {
            ActivityTracker.adjustConnections(1);
        } else if (mode == TransferMode.DOWNLOAD) {
            ActivityTracker.adjustTransfers(1);
        }

        // Resets the task's stopped flag before this new attempt begins.
        this.task.setStopped(false);
        // The controller supplies every setting below and receives every status, log and progress
        // update from this worker.
        applet = this.task.getContext();
        ConnectionInfo connection = applet.getConnectionInfo();

        // AppContext.insecureMode and AppContext.compatibilityMode are static, shared by all
        // workers, and this code only ever sets them to true. They are set before createTransfer
        // is called.
        boolean insecureMode = applet.isInsecureMode();
        if (insecureMode) {
            AppContext.insecureMode = applet.isInsecureMode();
        }

        if (applet.isCompatibilityMode()) {
            AppContext.compatibilityMode = true;
        }

        try {
            // createTransfer picks the client implementation from the connection settings; the
            // casts further down rely on the protocol checks matching the type it returns.
            transfer = AppContext.createTransfer(connection);
            transfer.setLoggingEnabled(connection.isDebug());

            if (connection.isDebug()) {
                // In debug mode the task's state object is expected to be a TempFileLogStream. It
                // is reopened here and handed to the transfer, and run's finally block closes it
                // again.
                TempFileLogStream stream = (TempFileLogStream) this.task.getState();
                stream.reopen();
                transfer.setLogStream(stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering this worker is what routes FileTransferProgressEvent callbacks to the
        // progress method below.
        transfer.addListener(this);
        transfer.setHost(connection.getHostname());
        transfer.setUsername(connection.getUsername());
        transfer.setPassword(connection.getPassword());
        transfer.setPort(connection.getPort());
        transfer.setConnectTimeout(connection.getConnectTimeout());

        String transferMode = applet.getTransferMode();
        // This prefix test is case-sensitive and is made without a null check, unlike the
        // lowercased test on the protocol further down.
        boolean sftpOperation = connection.getProtocol().startsWith(strings[7]);
        // an empty mode leaves the SFTP line separator untouched
        if (sftpOperation && !transferMode.equals("")) {
            // The transfer mode chooses LF, a separator taken from the string table, or CR for the
            // SFTP client; a mode that matches none of the three leaves the separator unchanged.
            if (transferMode.equalsIgnoreCase(strings[8])) {
                ((SftpTransfer) transfer).setLineSeparator("\n");
            } else if (transferMode.equalsIgnoreCase(strings[12])) {
                ((SftpTransfer) transfer).setLineSeparator(strings[11]);
            } else if (transferMode.equalsIgnoreCase(strings[13])) {
                ((SftpTransfer) transfer).setLineSeparator("\r");
            }
        }

        // A read timeout of zero means the transfer keeps its own data timeout.
        if (applet.getReadTimeout() != 0) {
            transfer.setDataTimeout(applet.getReadTimeout());
        }

        // Proxy host, port, credentials and type are only applied when the connection enables a
        // proxy.
        if (connection.isProxyEnabled()) {
            transfer.setProxy(connection.getProxyHost(), connection.getProxyPort());
            transfer.setProxyCredentials(connection.getProxyUsername(), connection.getProxyPassword());
            transfer.setProxyType(connection.getProxyType());
        }

        String protocol = connection.getProtocol();
        // The protocol is lowercased before the prefix match, and a null protocol counts as no
        // match, so passive mode is then never applied.
        boolean protocolMatches = (protocol != null) && protocol.toLowerCase().startsWith(strings[9]);

        // Passive mode is set only on the two FTP-family client types; any other implementation is
        // left as it is even when the protocol matches.
        if (applet.isPassiveMode() && protocolMatches) {
            if (transfer instanceof FtpTransfer) {
                ((FtpTransfer) transfer).setPassiveMode(true);
            } else if (transfer instanceof FtpsTransfer) {
                ((FtpsTransfer) transfer).setPassiveMode(true);
            }
        }

        if (applet.getEncoding() != null) {
            transfer.setEncoding(applet.getEncoding());
        }

        // For S3 the encoding set just above is replaced by the template transfer's encoding, and
        // the template's endpoint is copied. Access key, secret key and bucket are copied later in
        // initTransfer.
        if (transfer instanceof S3Transfer) {
            transfer.setEncoding(applet.getTemplateTransfer().getEncoding());
            ((S3Transfer) transfer).setEndpoint(applet.getTemplateTransfer().getEndpoint());
        }

        // Connecting comes before the type and security settings below, because they are applied
        // to the open session.
        try {
            transfer.connect();
            // Auto mode is switched off before the type is chosen. An absent parameter, or one
            // whose trimmed value matches neither entry exactly (case-sensitive), leaves the type
            // as the client set it.
            transfer.setAutoMode(false);

            String transferType = applet.getParameter(strings[14]);

            if (transferType != null) {
                if (transferType.trim().equals(strings[15])) {
                    transfer.useBinaryMode();
                } else if (transferType.trim().equals(strings[10])) {
                    transfer.useAsciiMode();
                }
            }

            // Marks the connection usable before certificate and data-protection setup;
            // finishTransfer clears this flag again.
            ready = true;

            if (!ready) {
                return;
            }

            String certificate = applet.getCertificate();

            // Only a site whose protocol equals table entry 6 gets past this block. That site's
            // FtpsTransfer receives any non-empty certificate. With another protocol the
            // constructor returns here, after giving the certificate to the FtpTransfer when the
            // protocol equals entry 9.
            if ((certificate != null) && (certificate.length() > 0)) {
                if (!applet.getSiteSettings().getProtocol().equalsIgnoreCase(strings[6])) {
                    if ((applet.getSiteSettings().getProtocol().equalsIgnoreCase(strings[9]))) {
                        ((FtpTransfer) transfer).setCertificate(certificate);
                    }
                    if (!applet.getSiteSettings().getProtocol().equalsIgnoreCase(strings[6])) {
                        return;
                    }
                } else {
                    ((FtpsTransfer) transfer).setCertificate(certificate);
                    if (!applet.getSiteSettings().getProtocol().equalsIgnoreCase(strings[6])) {
                        return;
                    }
                }
            } else if (!applet.getSiteSettings().getProtocol().equalsIgnoreCase(strings[6])) {
                return;
            }

            // Data protection is applied only when the site enables it; the level must be set
            // before applyDataProtection is called.
            if (!applet.getSiteSettings().isDataProtectionEnabled()) {
                return;
            }

            ((FtpsTransfer) transfer).setDataProtectionLevel(applet.getSiteSettings().getDataProtectionLevel());
            ((FtpsTransfer) transfer).applyDataProtection();

        } catch (Exception e) {
            // Failures in connecting or in setup are printed and swallowed, so the worker is still
            // constructed and run attempts the transfer on whatever state the connection reached.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent abort requests run one at a time. It reports the status text
     * for the task's file and then aborts the transfer, whose finally blocks see isAborted and
     * report the aborted status instead of completed or failed. ready is cleared even if either
     * step throws.
     */
    public synchronized void finishTransfer() {
        try {
            applet.getConnection().setStatus(
                    new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()),
                    applet.getText(strings[4])
            );
            transfer.abort();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ready = false;
        }
    }

    /**
     * True only after run completed normally; an exception in either path leaves it false.
     */
    public boolean isFinished() {
        return finished;
    }

    public static int guard;

    /**
     * Runs on the worker thread after construction; any mode other than UPLOAD takes the download
     * path.
     */
    @Override
    public void run() {
        try {
            // Clears any abort flag before starting, because the finally blocks in uploadFile and
            // downloadFile branch on isAborted to choose the status they report.
            transfer.clearAbort();
            if (mode == TransferMode.UPLOAD) {
                uploadFile();
                ActivityTracker.releaseConnection(this.applet, false);
            } else {
                downloadFile();
                ActivityTracker.releaseTransfer(this.applet);
            }
            // Reached only if the transfer method and the ActivityTracker release both returned
            // normally.
            finished = true;
        } catch (Exception e) {
            // An exception that leaves either transfer method is printed and its message written
            // to the controller's connection log, and finished stays false.
            e.printStackTrace();
            applet.getConnection().log(e.getMessage());
        } finally {
            // Closes the debug log stream that the constructor reopened, whether the transfer
            // succeeded, failed or was aborted.
            if (transfer.getLogStream() != null) {
                transfer.getLogStream().close();
            }
        }
    }

    /**
     * Prepares the remote side before a transfer. A directory-based client changes to newFolder,
     * while S3 ignores newFolder and copies the access key, secret key and bucket from the
     * controller's template transfer. uploadFile calls it again after a reconnect so that the
     * rename runs with the same folder or S3 settings.
     */
    private void initTransfer(String newFolder) throws FileTransferException {
        if (!(transfer instanceof S3Transfer)) {
            transfer.changeDirectory(newFolder);
        } else {
            S3Transfer s3Transfer = (S3Transfer) transfer;
            S3Transfer context = applet.getTemplateTransfer();
            s3Transfer.setAccessKey(context.getAccessKey());
            s3Transfer.setSecretKey(context.getSecretKey());
            s3Transfer.setBucket(context.getBucket());
        }
    }

    /**
     * Resumes downloading one remote file into the local path named by the task's DownloadSource,
     * then reports the result and, when a secret key is configured, decrypts and verifies the
     * file.
     */
    private void downloadFile() throws Exception {
        boolean isError = false;
        DownloadSource ds = task.getEntry();
        // The current length of the local file is the resume offset. File.length returns 0 for a
        // missing file, so a fresh download starts at byte 0, while a 4096-byte partial file
        // resumes at 4096.
        localFile = new File(ds.getLocalPath());
        fileSize = localFile.length();

        // Logs the local path and the resume offset, joined with fragments from the string table.
        applet.getConnection().log(
                strings[3] +
                        localFile.getAbsolutePath() +
                        strings[2] +
                        fileSize +
                        strings[0]
        );

        try {
            // Downloads land in the target file's parent directory under the same name as the
            // remote file.
            transfer.setLocalDirectory(localFile.getParentFile());
            initTransfer(ds.getRemoteDir());
            // The remote size becomes the total shown in progress snapshots.
            totalBytes = transfer.getRemoteFileSize(localFile.getName());

            // The counter is reset and then given the resume offset, so counting starts from the
            // bytes already on disk.
            task.getCounter().reset();
            task.getCounter().setSize(fileSize);

            transfer.resumeDownload(localFile.getName(), fileSize);
        } catch (FileTransferException e) {
            // Only FileTransferException is caught here; any other exception still runs the
            // finally block and then propagates to run.
            isError = true;
            e.printStackTrace();
        } finally {
            // An aborted download reports the aborted status text and no completed or failed
            // status.
            if (transfer.isAborted()) {
                applet.getConnection().setStatus(
                        new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()),
                        applet.getText(strings[1])
                );
            }
            // The local view is refreshed on every outcome, so a partial file from an aborted or
            // failed download also appears.
            applet.refreshLocalView();

            // Disconnects before the outcome is reported; the connection is not reused after this
            // method.
            if (transfer.isConnected()) {
                transfer.disconnect();
            }

            // A non-aborted download is reported as failed when a FileTransferException occurred,
            // otherwise as completed.
            if (!transfer.isAborted()) {
                if (isError) {
                    applet.getConnection().setFailed(
                            new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()),
                            isError
                    );
                } else if (!transfer.isAborted()) {
                    applet.getConnection().setCompleted(new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()));
                    // Decryption and verification run on this worker thread, in the download
                    // folder, and only after the completed status has been reported.
                    if (applet.getConnectionInfo().hasSecretKey()) {
                        PgpFileDecryptor.decryptAndVerify(applet, ds, localFile.getParentFile());
                    }
                }
            }
        }
    }

    /**
     * Resumes uploading one local file into the task's remote path. When an upload suffix is
     * configured, the file goes up under a suffixed name and is then renamed to the local name.
     * The method then reports the result.
     */
    private void uploadFile() throws Exception {
        String newFileName;
        boolean isError = false;
        FileSelection fs = task.getFile();
        localFile = fs.getFile();
        // The local file length is the total shown in progress snapshots.
        totalBytes = localFile.length();
        // The remote name defaults to the local file name and changes only when a suffix applies.
        newFileName = localFile.getName();

        try {
            // A suffix is used only when it is enabled, non-null and non-empty. For example,
            // report.csv with the suffix .part is uploaded as report.csv.part.
            if ((!applet.isUploadSuffixEnabled()) || (applet.getUploadSuffix() == null) || (applet.getUploadSuffix().length() <= 0)) {

            } else {
                String newFileNameSuffix = applet.getUploadSuffix();
                if (newFileNameSuffix.startsWith("")) {
                    newFileName = localFile.getName() + newFileNameSuffix;
                } else {
                    newFileName = localFile.getName() + "" + newFileNameSuffix;
                }
            }

            // The local directory and remote folder are set before the offset is read and the
            // upload starts.
            transfer.setLocalDirectory(localFile.getParentFile());
            initTransfer(fs.getPath());

            // The upload offset comes from the task's counter size rather than from the remote
            // file, and it is logged together with the local path.
            fileSize = task.getCounter().getSize();
            applet.getConnection().log(
                    strings[5] +
                            localFile.getAbsolutePath() +
                            strings[2] +
                            fileSize +
                            strings[0]
            );
            // Reset and then set, as in downloadFile, so counting starts at the offset.
            task.getCounter().reset();
            task.getCounter().setSize(fileSize);
            // Sends the local file under newFileName, starting at byte fileSize.
            transfer.resumeUploadAs(localFile, newFileName, fileSize);
        } catch (Exception e) {
            // Unlike downloadFile, any Exception is caught here. It marks the upload as failed and
            // writes its message to the connection log.
            e.printStackTrace();
            isError = true;
            applet.getConnection().log(e.getMessage());
        } finally {
            // The rename and the remote refresh are attempted only when the upload raised no
            // exception.
            if (!isError) {
                try {
                    // rename the uploaded file from its suffixed name to the local name
                    if (!transfer.isAborted() && StringUtil.isNotEmpty(applet.getUploadSuffix())) {
                        // If the connection dropped, it is reopened and initTransfer is run again
                        // so that the rename targets the same folder or S3 bucket.
                        if (!transfer.isConnected()) {
                            transfer.connect();
                            initTransfer(fs.getPath());
                        }
                        // Renames newFileName to the local name, so with no suffix applied the old
                        // and new names are the same.
                        transfer.renameRemoteFile(newFileName, localFile.getName());
                    }
                } catch (FileTransferException fte) {
                    // A failed rename is only logged; isError stays false, so the task is still
                    // reported as completed.
                    fte.printStackTrace();
                    applet.getConnection().log(fte.getMessage());
                } finally {
                    // The remote view is refreshed only while still connected and when
                    // auto-refresh is on, whether or not the rename succeeded.
                    if (transfer.isConnected() && applet.isAutoRefresh()) {
                        applet.refreshRemoteView();
                    }
                }
            }

            // Disconnects before any status is reported, so the connection opened by the
            // constructor (or the reconnect) is closed on every path.
            if (transfer.isConnected()) {
                transfer.disconnect();
            }

            // An aborted upload reports the aborted status text and no completed or failed status.
            if (transfer.isAborted()) {
                applet.getConnection().setStatus(
                        new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()),
                        applet.getText(strings[1])
                );
            }

            // A non-aborted upload is reported as failed when an exception was caught above,
            // otherwise as completed.
            if (!transfer.isAborted()) {
                if (isError) {
                    applet.getConnection().setFailed(new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()), isError);
                } else if (!transfer.isAborted()) {
                    applet.getConnection().setCompleted(new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * Called by the transfer for each progress event. It forwards the event's byte count with
     * totalBytes, the local path and a FileInfo for the task. Events are skipped while localFile
     * is not an existing regular file, for example before a download has created it.
     */
    public void progress(FileTransferProgressEvent e) {
        if (localFile.isFile()) {
            applet.getConnection().setProgress(new ProgressSnapshot(
                    totalBytes,
                    e.getBytes(),
                    localFile.getAbsolutePath(),
                    new FileInfo(task.getTotalBytes(), localFile.getAbsolutePath())
            ));
        }
    }

    /**
     * The remaining FileTransferListener callbacks are required by the interface and do nothing in
     * this worker.
     */
    public void connected(FileTransferConnectedEvent e) {
    }

    public void disconnected(FileTransferDisconnectedEvent e) {
    }

    public void upload(FileTransferUploadEvent e) {
    }

    public void download(FileTransferDownloadEvent e) {
    }

    public void commandSent(FileTransferCommandEvent e) {
    }

    public void responseReceived(FileTransferResponseEvent e) {
    }

    public void deleteDir(FileTransferDeleteDirEvent e) {
    }

    public void deleteFile(FileTransferDeleteFileEvent e) {
    }

    public void renameFile(FileTransferRenameFileEvent e) {
    }

    public void createDir(FileTransferCreateDirEvent e) {
    }

    public void changeDir(FileTransferChangeDirEvent e) {
    }

    public void sslHandshakeCompleted(SslHandshakeEvent e) {
    }

    /**
     * Sixteen entries filled once by the static block below and read by index throughout the
     * class: protocol and mode comparisons, the parameter key, status-text keys and log message
     * fragments.
     */
    private static final String[] strings;

    static {
        // Every entry is produced by the same steps: take the characters, XOR each with one of
        // five keys chosen by its position, then build and intern the string.
        String[] values = new String[16];
        char[] data;
        char[] chars;
        char ch;
        String result;
        int length;
        int index;

        data = "".toCharArray();
        length = (chars = data).length;
        // Position i picks its key by i % 5, so positions 0 and 5 share 0x61, while position 7
        // gives 7 % 5 = 2 and uses 0x24.
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        // Interning makes equal results share one String instance.
        result = new String(chars).intern();
        // Each block stores its result at the next index, 0 through 15, in the order the blocks
        // appear.
        values[0] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[1] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[2] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[3] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[4] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[5] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[6] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[7] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[8] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[9] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[10] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[11] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[12] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[13] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[14] = result;

        data = "".toCharArray();
        length = (chars = data).length;
        for (index = 0; index < length; index++) {
            ch = chars[index];
            switch (index % 5) {
                case 0:
                    ch = (char) (ch ^ 0x61);        // 'a'
                    break;
                case 1:
                    ch = (char) (ch ^ 0x5A);        // 'Z'
                    break;
                case 2:
                    ch = (char) (ch ^ 0x24);        // '$'
                    break;
                case 3:
                    ch = (char) (ch ^ 0x7A);        // 'z'
                    break;
                default:
                    ch = (char) (ch ^ 0x2A);        // '*'
                    break;
            }
            chars[index] = ch;
        }
        result = new String(chars).intern();
        values[15] = result;

        // Assigned once, after all sixteen entries are built. The static initializer finishes
        // before any constructor runs, so the table is complete before any worker reads it.
        strings = values;
    }
}
