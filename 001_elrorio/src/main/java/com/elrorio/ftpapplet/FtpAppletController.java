/*
 * Ties the window's panels, the site profile store and the file transfer layer together. Start-up
 * code hands it the container, the text bundle, the start-up parameters and the allow and show
 * flags, and the panels register themselves through setBrowser, the status bar setters and
 * setTransferPanel. Menu and button actions take a remote flag that picks the local or remote
 * browser, and most are gated by an allow flag. The remote side runs through one FileTransfer that
 * reconnect creates lazily and disconnect drops, also emptying the folder cache. Transfer
 * factories and workers read timeouts, proxy, buffer and resume settings from it, taken from the
 * open site's ConnectionInfo or from start-up parameters.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.S3Transfer;
import com.elrorio.ftpapplet.config.SiteProfileStore;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.factory.AppContext;
import com.elrorio.ftpapplet.factory.TransferException;
import com.elrorio.ftpapplet.table.FileInfo;
import com.elrorio.ftpapplet.table.LocalFileTask;
import com.elrorio.ftpapplet.table.ProgressSnapshot;
import com.elrorio.ftpapplet.table.RemoteFileTask;
import com.elrorio.ftpapplet.table.StatusListener;
import com.elrorio.ftpapplet.table.TextAreaPrintStream;
import com.elrorio.ftpapplet.table.TransferBatch;
import com.elrorio.ftpapplet.table.TransferPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The client's controller: holds the settings the window is started with, the texts,
 * the colours, the open site and the window's parts, and carries out what the menus,
 * buttons and browsers ask for.
 */
public class FtpAppletController implements AppletResources {
    public static int flag;
    public static int guard;
    /** Licence code handed to the Alloy look and feel: none ships and no setting supplies one. */
    public static final String LOOK_AND_FEEL_CODE = "";

    /**
     * Every allow flag starts false, so each action it gates does nothing until start-up code sets
     * the flag.
     */
    private boolean allowUpload, allowDownload, allowDelete, allowRename, allowMakeDirectory,
            allowChangeDirectory, allowView, allowOpen, allowSort, allowRefresh, allowResume,
            allowOverwrite, allowDragAndDrop, allowMultipleSelection, allowCreateFile;
    private boolean showStatus = true, showLocalPanel = true, showRemotePanel = true, showTransferPanel = true;
    private boolean debug, confirmOverwrite, showHidden, maskInverted, aborted, insecureMode, compatibilityMode;
    private int transferMode, bufferSize, uploadBufferSize, downloadBufferSize;
    /**
     * Counters guarded by the instance lock; the end methods stop at zero, so an unmatched end
     * call cannot drive them negative.
     */
    private int busy, tasks;
    private String profileName, fileMask;
    /**
     * Both colours are read from the look and feel once, when the controller is built;
     * setBackgroundColor can replace the background but ignores null.
     */
    private Color backgroundColor = UIManager.getColor("Panel.background");
    private Color foregroundColor = UIManager.getColor("Label.foreground");
    private LayoutMode layoutMode = LayoutMode.STANDARD;

    private Container container;
    private PropertyLoader resourceBundle;
    private SiteConfig siteConfig;
    private SiteProfileStore siteStore;
    private ConnectionInfo connectionInfo;
    private File localDirectory;
    private FileStatusBar localStatusBar, remoteStatusBar;
    private FileBrowserPanel localBrowser;
    private RemoteBrowserPanel remoteBrowser;
    private JPanel toolPanel;
    private TransferPanel transferPanel;
    private StatusListener queue;
    /**
     * Created once and handed out by getConnection. Its report methods forward to queue, so worker
     * reports reach a transfer queue only after setTransferPanel or setConnection has set one.
     */
    private final SiteConnection connection = new SiteConnection();
    private final List<Object> viewButtons = new ArrayList<>();
    private final List<ButtonGroup> viewGroups = new ArrayList<>();
    private FileTransfer fileTransfer;
    /**
     * Emptied on every disconnect, so listings cached for one site are never shown for the next.
     */
    private final Hashtable<String, Object> directoryCache = new Hashtable<>();

    public FtpAppletController() {
        // Publishes this instance through AppContext's static field, so code reaching
        // AppContext.controller gets the most recently built controller.
        AppContext.controller = this;
    }

    /**
     * Example: a 1920x1080 screen and an 800x600 window give (560, 240). A window larger than the
     * screen is clamped to 0 on that axis, so its top-left corner stays on screen.
     */
    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        window.setLocation(Math.max(0, (screen.width - size.width) / 2),
                Math.max(0, (screen.height - size.height) / 2));
    }

    // ---- start-up ----

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setResourceBundle(PropertyLoader resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    public void setSiteConfig(SiteConfig siteConfig) {
        this.siteConfig = siteConfig;
    }

    public SiteConfig getSiteConfig() {
        return siteConfig;
    }

    /** Lists the user's folder in the local browser unless a start folder was set. */
    public void init() {
        // Acts only when the local browser is already registered and shows no folder. A folder
        // given to setLocalDirectory wins over the user's home folder, so call this after
        // setBrowser and setLocalDirectory.
        if (localBrowser != null && localBrowser.getDirectory() == null)
            localBrowser.setDirectory(localDirectory != null ? localDirectory
                    : new File(System.getProperty("user.home")));
    }

    /** Reads the site profiles from the given settings file. */
    public void loadSettings(File file, boolean showErrors) throws IOException {
        // A load failure is rethrown unless showErrors is set. With showErrors the message is
        // shown and the store is still adopted, so a later saveSettings writes back to the same
        // file.
        SiteProfileStore store = new SiteProfileStore(file);
        try {
            store.load();
        } catch (IOException e) {
            if (!showErrors) throw e;
            showMessage(getLocalizedString("Error"), e.getMessage());
        }
        siteStore = store;
        // Lets the site settings look up stored profiles by name in the store just loaded.
        if (siteConfig != null) siteConfig.setSiteLookup(store::get);
        // A non-empty profile name wins over the store's default. With neither, connectionInfo
        // becomes null, and reconnect then returns false without trying.
        String name = profileName != null && !profileName.isEmpty() ? profileName : store.getDefaultName();
        connectionInfo = name == null ? null : store.get(name);
    }

    /** Reads the site profiles from the settings file in the user's folder. */
    public void loadDefaultSettings(boolean showErrors) throws IOException {
        loadSettings(SiteProfileStore.defaultFile(), showErrors);
    }

    public void saveSettings() throws IOException {
        // Without a loaded store, saving falls back to the default settings file. The open site is
        // written into the store only when it has a name; otherwise the store is saved unchanged.
        if (siteStore == null) siteStore = new SiteProfileStore(SiteProfileStore.defaultFile());
        if (connectionInfo != null && connectionInfo.getName() != null) siteStore.update(connectionInfo);
        siteStore.save();
    }

    // ---- texts ----

    /** The text for a key, empty when the bundle lacks it. */
    public String getString(String key) {
        // With no bundle loaded, the key itself comes back.
        return resourceBundle == null ? key : resourceBundle.getValue(key);
    }

    /** The text for a key, the key itself when the bundle lacks it. */
    public String getLocalizedString(String key) {
        return resourceBundle == null ? key : resourceBundle.getValueOrDefault(key, key);
    }

    public AppletResources getResources() {
        return this;
    }

    /**
     * lookup, translate, getText, getMessage and localize all return exactly what
     * getLocalizedString returns.
     */
    public String lookup(String key) {
        return getLocalizedString(key);
    }

    public String translate(String key) {
        return getLocalizedString(key);
    }

    public PropertyLoader getSettings() {
        return resourceBundle;
    }

    /** A start-up parameter (the window's settings table), null when unset. */
    public String getParameter(String name) {
        // Every parameter reads null before setSiteConfig, so each option and number below falls
        // back to its default until then.
        return siteConfig == null ? null : siteConfig.getParameter(name);
    }

    public String getSetting(String name) {
        return getParameter(name);
    }

    /**
     * The value is trimmed before parsing. A missing or non-integer value gives the fallback: " 45
     * " gives 45, while "4.5" or "abc" gives the fallback.
     */
    private int intParameter(String name, int fallback) {
        String value = getParameter(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A missing parameter gives the fallback. A present one is true only for "true" in any case,
     * so "yes" or "1" read as false rather than as the fallback.
     */
    private boolean option(String name, boolean fallback) {
        String value = getParameter(name);
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    public String getText(String key) {
        return getLocalizedString(key);
    }

    public String getMessage(String key) {
        return getLocalizedString(key);
    }

    // ---- colours ----

    public void setBackgroundColor(Color color) {
        if (color != null) backgroundColor = color;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public Color getPanelBackground() {
        return backgroundColor;
    }

    public Color getDialogBackground() {
        return backgroundColor;
    }

    public Color getTextForeground() {
        return foregroundColor;
    }

    /**
     * Unlike the panel colours, the button colours are read from the look and feel on every call.
     */
    public Color getButtonBackground() {
        return UIManager.getColor("Button.background");
    }

    public Color getButtonForeground() {
        return UIManager.getColor("Button.foreground");
    }

    public int getTextAlignment() {
        return SwingConstants.LEFT;
    }

    // ---- the window's parts ----

    public Container getTopContainer() {
        return container;
    }

    public Container getRootContainer() {
        return container;
    }

    public Component getDialogOwner() {
        return container;
    }

    public Frame getFrame() {
        // Null when the container is a panel or any other non-Frame component.
        return container instanceof Frame ? (Frame) container : null;
    }

    public boolean isInteractive() {
        // False before setContainer and whenever the container is not on screen.
        return container != null && container.isShowing();
    }

    public void setLocalStatusBar(FileStatusBar bar) {
        localStatusBar = bar;
    }

    public void setRemoteStatusBar(FileStatusBar bar) {
        remoteStatusBar = bar;
    }

    /**
     * Null for a side whose bar has not been registered.
     */
    FileStatusBar getStatusBar(boolean remote) {
        return remote ? remoteStatusBar : localStatusBar;
    }

    void setBrowser(FileBrowserPanel browser) {
        // A RemoteBrowserPanel fills the remote slot, and any other browser replaces the local
        // one; registering a second browser of the same kind replaces the first.
        if (browser instanceof RemoteBrowserPanel) remoteBrowser = (RemoteBrowserPanel) browser;
        else localBrowser = browser;
    }

    FileBrowserPanel getBrowser(boolean remote) {
        return remote ? remoteBrowser : localBrowser;
    }

    public void setToolPanel(JPanel toolPanel) {
        this.toolPanel = toolPanel;
    }

    public void setTransferPanel(TransferPanel transferPanel) {
        this.transferPanel = transferPanel;
        // The panel's model also becomes the queue that SiteConnection forwards worker reports to,
        // so the panel must not be null.
        setConnection(transferPanel.getModel());
    }


    public void registerButton(OptionRadioButton button) {
        // Unlike registerGroup, this keeps duplicates; a button registered twice is listed twice.
        viewButtons.add(button);
    }

    public void registerGroup(ButtonGroup group) {
        // Skips a group that is already listed, compared with equals.
        if (!viewGroups.contains(group)) viewGroups.add(group);
    }

    public void addOptionButton(OptionRadioButton2 button) {
        viewButtons.add(button);
    }

    public void addButtonGroup(ButtonGroup group) {
        registerGroup(group);
    }

    /** The list view option: both browsers list their folders again. */
    public void optionActivated() {
        refreshViews();
    }

    // ---- busy state ----

    public synchronized void beginBusy() {
        busy++;
    }

    public synchronized void endBusy() {
        if (busy > 0) busy--;
    }

    public synchronized void beginTask() {
        tasks++;
    }

    public synchronized void endTask() {
        if (tasks > 0) tasks--;
    }

    // ---- local listing ----

    public void setLocalDirectory(File dir) {
        localDirectory = dir;
        // Lists the folder right away when the local browser is registered; otherwise the folder
        // is kept for init to use.
        if (localBrowser != null) localBrowser.setDirectory(dir);
    }

    public String getFileMask() {
        return fileMask;
    }

    public boolean isMaskInverted() {
        return maskInverted;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    /** Sorts files from index {@code from} to {@code to} (inclusive) by name, ignoring case. */
    public void sortFiles(Vector<File> files, int from, int to) {
        // The sublist is a view, so the Vector itself is sorted in place. Example: [c, A, b] with
        // from 0 and to 2 becomes [A, b, c]. A range of one element, a reversed range or an
        // out-of-bounds index leaves the Vector untouched.
        if (from < 0 || to >= files.size() || from >= to) return;
        Collections.sort(files.subList(from, to + 1),
                (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    // ---- actions of the menus and buttons ----

    /** Puts the files selected in one browser on the transfer queue as one batch and starts them. */
    public void transferSelected(boolean remote) {
        // Needs both the chosen browser and the transfer panel; remote=true means download and is
        // gated by allowDownload, and an upload is gated by allowUpload.
        FileBrowserPanel browser = getBrowser(remote);
        if (browser == null || transferPanel == null) return;
        if (remote ? !allowDownload : !allowUpload) return;
        TransferBatch batch = new TransferBatch();
        // The remote folder comes from the remote browser's path field in both directions, so the
        // remote browser must be registered even for an upload.
        String remoteDir = getPathField().getText().trim();
        for (FileEntry entry : browser.getSelectedEntries()) {
            // Folders are skipped, so a selection of folders only starts nothing.
            if (entry.isDirectory()) continue;
            if (remote) {
                // A download is saved under its own name in the local browser's current folder,
                // and its size is passed along only when the listing knew it.
                DownloadSource source = new DownloadSource(entry.getName(), remoteDir, false, false);
                source.setLocalPath(new File(localBrowser.getDirectory(), entry.getName()).getAbsolutePath());
                if (entry.getFileSize() != null) source.setSize(entry.getFileSize());
                // All files of one call share this batch, so the queue groups them as one
                // transfer.
                batch.start(transferPanel.getModel(), new RemoteFileTask(source, new TextAreaPrintStream(), this, batch, false));
            } else {
                FileSelection selection = new FileSelection();
                // An upload takes the entry's path as the browser resolves it, made absolute, and
                // targets the remote folder read above.
                selection.setFile(new File(browser.pathOf(entry)).getAbsoluteFile());
                selection.setPath(remoteDir);
                batch.start(transferPanel.getModel(), new LocalFileTask(selection, false, new TextAreaPrintStream(), this, batch));
            }
        }
    }

    public void renameSelected(boolean remote) {
        // Rename, delete, new folder, select all and go up each do nothing when their allow flag
        // is off or the chosen browser is missing.
        if (allowRename && getBrowser(remote) != null) getBrowser(remote).renameSelected();
    }

    public void deleteSelected(boolean remote) {
        if (allowDelete && getBrowser(remote) != null) getBrowser(remote).deleteSelected();
    }

    public void makeDirectory(boolean remote) {
        if (allowMakeDirectory && getBrowser(remote) != null) getBrowser(remote).makeDirectory();
    }

    public void refresh(boolean remote) {
        // Refresh and open check only that the browser is registered; no allow flag is consulted.
        if (getBrowser(remote) != null) getBrowser(remote).refresh();
    }

    public void selectAll(boolean remote) {
        if (allowMultipleSelection && getBrowser(remote) != null) getBrowser(remote).selectAll();
    }

    public void openSelected(boolean remote) {
        if (getBrowser(remote) != null) getBrowser(remote).openSelected();
    }

    public void goUp(boolean remote) {
        if (allowChangeDirectory && getBrowser(remote) != null) getBrowser(remote).goUp();
    }

    /** Whether the delete key may delete the selection of a browser. */
    public boolean isKeyActionEnabled() {
        return allowDelete;
    }

    /** The delete key: deletes the local selection. */
    public void performKeyAction() {
        deleteSelected(false);
    }

    public void refreshViews() {
        // The local side is listed first, then the remote side.
        refreshLocalView();
        refreshRemoteView();
    }

    public void refreshLocalView() {
        refresh(false);
    }

    public void refreshRemoteView() {
        refresh(true);
    }

    // ---- the connection the remote browser works through ----

    /** The open site's transfer, null before the first connection. */
    public FileTransfer getFileTransfer() {
        return fileTransfer;
    }

    /** Connects (again) to the open site through its protocol's factory and lists it; false when that fails. */
    public boolean reconnect() {
        // No open site means no attempt at all.
        if (connectionInfo == null) return false;
        try {
            // The transfer is built once through the protocol's factory and reused. It is kept
            // after a failed connect, so the next call retries connect on the same object.
            if (fileTransfer == null) fileTransfer = AppContext.createTransfer(connectionInfo);
            if (!fileTransfer.isConnected()) {
                fileTransfer.connect();
                // The remote listing is redone only after a fresh connect; a call while already
                // connected returns true without listing again.
                refreshRemoteView();
            }
            return fileTransfer.isConnected();
        } catch (TransferException | FileTransferException e) {
            return false;
        }
    }

    /** Whether a site is connected. */
    public boolean isRemote() {
        return fileTransfer != null && fileTransfer.isConnected();
    }

    /** The S3 session whose account, bucket, endpoint and encoding the workers take. */
    public S3Transfer getTemplateTransfer() {
        // The cast succeeds only when the open transfer is an S3 one, so check isS3Transfer first;
        // it returns null before the first connection.
        return (S3Transfer) fileTransfer;
    }

    public boolean isS3Transfer() {
        // Decided from the open site's protocol name, for example "s3" or any name starting with
        // it, not from the transfer object.
        String protocol = connectionInfo == null ? null : connectionInfo.getProtocol();
        return protocol != null && protocol.startsWith("s3");
    }

    /** Milliseconds to wait before connecting again after a failure (parameter "reconnectDelay"). */
    public long getReconnectDelay() {
        return intParameter("reconnectDelay", 3000);
    }

    /** Remote folder listings by path; a folder's entry goes when its contents change. */
    public Hashtable<String, Object> getDirectoryCache() {
        return directoryCache;
    }

    /** The remote browser's path field. */
    public JTextField getPathField() {
        // Fails when no remote browser has been registered.
        return remoteBrowser.getPathField();
    }

    /** Closes the connection to the site and empties the remote browser. */
    public void disconnect() {
        if (fileTransfer != null && fileTransfer.isConnected()) {
            try {
                // A failed disconnect is ignored, and the transfer is dropped either way.
                fileTransfer.disconnect();
            } catch (FileTransferException e) {
                // the connection is dropped all the same
            }
        }
        // Dropping the transfer makes the next reconnect build a new one through the factory,
        // picking up any change to the open site.
        fileTransfer = null;
        directoryCache.clear();
        if (remoteBrowser != null) remoteBrowser.clear();
    }

    public void resetConnection() {
        disconnect();
    }

    public void showMessage(String title, String message) {
        // The dialog gets the container as owner only when it is a JFrame, but it is centred on
        // the container either way.
        MessageDialog dialog = new MessageDialog(this, container instanceof JFrame ? (JFrame) container : null,
                title, message);
        dialog.setLocationRelativeTo(container);
        dialog.setVisible(true);
    }

    // ---- sites ----

    public Object getSiteStore() {
        return siteStore;
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    /** A host key needs the user's word unless it is the one stored with the open site. */
    public boolean requiresHostKeyConfirmation(String fingerprint) {
        // With no open site, every key needs confirmation. Example: stored "ab:cd" and offered
        // "ab:cd" give false; any other key gives true. The fingerprint passed in must not be
        // null.
        return connectionInfo == null || !fingerprint.equals(connectionInfo.getFingerprint());
    }

    /** The connection being opened, and the transfer queue its workers report to. */
    public SiteConnection getConnection() {
        return connection;
    }

    /** Sets the transfer queue the workers' reports go to. */
    public void setConnection(StatusListener queue) {
        this.queue = queue;
    }

    /** Aborting closes the remote side and tells the user why; the workers' reports go on to the queue. */
    public class SiteConnection implements FtpApplet.Connection, StatusListener {
        public void abort(String reason) {
            // May be called from a connecting thread. The disconnect and the message are posted to
            // the Swing event thread and run after the caller has returned.
            java.awt.EventQueue.invokeLater(() -> {
                disconnect();
                showMessage(getLocalizedString("Connection aborted"), reason);
            });
        }

        public void log(String message) {
            // Each report goes straight to the queue set by setTransferPanel or setConnection.
            queue.log(message);
        }

        public void setProgress(ProgressSnapshot snapshot) {
            queue.setProgress(snapshot);
        }

        public void setStatus(FileInfo key, String status) {
            queue.setStatus(key, status);
        }

        public void setCompleted(FileInfo key) {
            queue.setCompleted(key);
        }

        public void setFailed(FileInfo key, boolean failed) {
            queue.setFailed(key, failed);
        }
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public boolean isInsecureMode() {
        return insecureMode;
    }

    public boolean isCompatibilityMode() {
        return compatibilityMode;
    }

    // ---- what the transfer factories and workers read ----

    /** The controller is the applet the factories configure transfers for. */
    public Object getApplet() {
        return this;
    }

    /** The configuration holding the client-wide proxy and SFTP settings: the controller itself. */
    public FtpAppletController getConfiguration() {
        return this;
    }

    /** The open site, whose protocol and data protection the workers read. */
    public ConnectionInfo getSiteSettings() {
        return connectionInfo;
    }

    /** Resume of interrupted FTP transfers. */
    public boolean getFtpOption() {
        // FTP and WebDAV resume both follow the single allowResume flag.
        return allowResume;
    }

    /** Resume of interrupted WebDAV transfers. */
    public boolean getWebDavOption() {
        return allowResume;
    }

    public boolean isFtpOptionEnabled() {
        // Mirrors isPassiveMode.
        return isPassiveMode();
    }

    public boolean isPassiveMode() {
        // Passive mode is assumed when no site is open.
        return connectionInfo == null || connectionInfo.isPassive();
    }

    /** Connect timeout in milliseconds (parameter "timeout"). */
    public int getTimeout() {
        // Defaults to 30000 ms (30 seconds) when unset or not a number.
        return intParameter("timeout", 30000);
    }

    /** Read timeout in milliseconds, 0 for none (parameter "readTimeout"). */
    public int getReadTimeout() {
        return intParameter("readTimeout", 0);
    }

    /** Speed limit in bytes per second, 0 for none (parameter "speedLimit"). */
    public int getTransferOption() {
        return intParameter("speedLimit", 0);
    }

    public int getSftpTransferOption() {
        return getTransferOption();
    }

    /** SFTP data timeout in milliseconds (parameter "sftpDataTimeout"). */
    public long getSftpConnectionOption() {
        // Parsed as an int, then widened to long; 0 when unset.
        return intParameter("sftpDataTimeout", 0);
    }

    public boolean isStartSubsystemReplyNeeded() {
        // The SFTP subsystem reply is waited for unless compatibility mode is on.
        return !compatibilityMode;
    }

    private boolean proxied() {
        // Every proxy getter below returns null or 0 unless a site is open with its proxy switched
        // on, so a stored proxy host is ignored while the flag is off.
        return connectionInfo != null && connectionInfo.isProxyEnabled();
    }

    public String getProxyHost() {
        return proxied() ? connectionInfo.getProxyHost() : null;
    }

    public int getProxyPort() {
        return proxied() ? connectionInfo.getProxyPort() : 0;
    }

    public int getProxyType() {
        return proxied() ? connectionInfo.getProxyType() : 0;
    }

    public String getProxyUsername() {
        return proxied() ? connectionInfo.getProxyUsername() : null;
    }

    public String getProxyPassword() {
        return proxied() ? connectionInfo.getProxyPassword() : null;
    }

    public int getSocketSendBufferSize() {
        // The socket buffers follow the upload and download buffer sizes; they stay 0 until those
        // setters run, and bufferSize is not used for them.
        return uploadBufferSize;
    }

    public int getSocketReceiveBufferSize() {
        return downloadBufferSize;
    }

    public int getMaxConnections() {
        // Defaults are 50 connections and 3 retries.
        return intParameter("maxConnections", 50);
    }

    public int getMaxErrorRetry() {
        return intParameter("maxErrorRetry", 3);
    }

    /** File name encoding of the server, null for the transfer's default (parameter "encoding"). */
    public String getEncoding() {
        return getParameter("encoding");
    }

    /** The site's client certificate file, null when it has none. */
    public String getCertificate() {
        // Null also when a path is stored but the site's client certificate option is off.
        return connectionInfo == null || !connectionInfo.isClientCertificateEnabled() ? null
                : connectionInfo.getCertificatePath();
    }

    /** The site's transfer mode name; empty when the site sets none. */
    public String getTransferMode() {
        String mode = connectionInfo == null ? null : connectionInfo.getTransferMode();
        // Callers get an empty string, never null.
        return mode == null ? "" : mode;
    }

    /** Suffix an upload carries until it is complete (parameter "uploadSuffix"). */
    public String getUploadSuffix() {
        return getParameter("uploadSuffix");
    }

    public boolean isUploadSuffixEnabled() {
        // Any value present turns the suffix on, even an empty one.
        return getUploadSuffix() != null;
    }

    /** Whether the browsers list their folders again after a transfer (parameter "autoRefresh"). */
    public boolean isAutoRefresh() {
        // Defaults to true. Any set value other than "true" in some case turns it off.
        return option("autoRefresh", true);
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    // ---- what the site settings panel shows and starts a new site with (start-up parameters of the same names) ----

    public boolean isHostVisible() { return option("hostVisible", true); }
    /**
     * Each option is read from the parameters on every call. These default to true, while
     * serverEnabled, encryptionEnabled and the *Selected options default to false.
     */
    public boolean isHostEditable() { return option("hostEditable", true); }
    public boolean isPortVisible() { return option("portVisible", true); }
    public boolean isPasswordVisible() { return option("passwordVisible", true); }
    public boolean isAnonymousOptionVisible() { return option("anonymousOptionVisible", true); }
    public boolean isLoginModeVisible() { return option("loginModeVisible", true); }
    public boolean isLoginModeEditable() { return option("loginModeEditable", true); }
    public boolean isModeVisible() { return option("modeVisible", true); }
    public boolean isModeEditable() { return option("modeEditable", true); }
    public boolean isModeOptionsEnabled() { return option("modeOptionsEnabled", true); }
    public boolean isPassiveVisible() { return option("passiveVisible", true); }
    public boolean isPassiveEditable() { return option("passiveEditable", true); }
    public boolean isTransferModeEditable() { return option("transferModeEditable", true); }
    public boolean isTransferTypeEnabled() { return option("transferTypeEnabled", true); }
    public boolean isTransferOptionsVisible() { return option("transferOptionsVisible", true); }
    public boolean isRemoteDirVisible() { return option("remoteDirVisible", true); }
    public boolean isRemoteRootEnabled() { return option("remoteRootEnabled", true); }
    public boolean isStartDirEnabled() { return option("startDirEnabled", true); }
    public boolean isLocalDirEnabled() { return option("localDirEnabled", true); }
    public boolean isProxyEnabled() { return option("proxyEnabled", true); }
    public boolean isProxyAddressEnabled() { return option("proxyAddressEnabled", true); }
    public boolean isProxyAuthEditable() { return option("proxyAuthEditable", true); }
    public boolean isMainTabEnabled() { return option("mainTabEnabled", true); }
    public boolean isKeyAuthTabEnabled() { return option("keyAuthTabEnabled", true); }
    public boolean isServerEnabled() { return option("serverEnabled", false); }
    public boolean isEncryptionEnabled() { return option("encryptionEnabled", false); }
    public boolean isAnonymousSelected() { return option("anonymousSelected", false); }
    public boolean isKeyAuthSelected() { return option("keyAuthSelected", false); }
    public boolean isProxyAddressSelected() { return option("proxyAddressSelected", false); }
    public boolean isRateLimitSelected() { return option("rateLimitSelected", false); }
    public boolean isUseSshKey() { return option("useSshKey", false); }
    public String getCertFile() { return getParameter("certFile"); }
    public String getCertPassword() { return getParameter("certPassword"); }
    public String getKeyFile() { return getParameter("keyFile"); }
    public String getKeyPath() { return getParameter("keyPath"); }
    public String getLocalDir() { return getParameter("localDir"); }
    public String getLocalPassword() { return getParameter("localPassword"); }
    public boolean hasPanelWidth() { return getParameter("panelWidth") != null; }
    /**
     * Falls back to defaultWidth when unset or not a number, while hasPanelWidth is true for any
     * value present, even one that is not a number.
     */
    public int getPanelWidth() { return intParameter("panelWidth", defaultWidth); }
    /** The protocols a site may use, comma separated. */
    public String getProtocols() { String p = getParameter("protocols"); return p == null ? "ftp,ftps,ftps-implicit,sftp,webdav,http,s3" : p; }
    /**
     * Both rate limits are int parameters widened to long, 0 when unset.
     */
    public long getUploadRateLimit() { return intParameter("uploadRateLimit", 0); }
    public long getSecondaryRateLimit() { return intParameter("secondaryRateLimit", 0); }
    /**
     * Never null: 0 when unset or not a number.
     */
    public Long getIdleInterval() { return Long.valueOf(intParameter("idleInterval", 0)); }
    /**
     * Split on commas without trimming, so "a, b" gives "a" and " b"; unset gives an empty array.
     */
    public String[] getIdleValues() { String v = getParameter("idleValues"); return v == null ? new String[0] : v.split(","); }
    public String localize(String key) { return getLocalizedString(key); }

    /** A new site: the protocol and proxy address of the start-up parameters. */
    public ConnectionInfo getDefaultSite() {
        ConnectionInfo site = new ConnectionInfo();
        // A new site uses the "ftp" protocol unless the protocol parameter says otherwise; its
        // proxy address stays null when that parameter is unset.
        site.setProtocol(getParameter("protocol") == null ? "ftp" : getParameter("protocol"));
        site.setProxyAddress(getParameter("proxyAddress"));
        return site;
    }

    // ---- permissions the menus read ----

    public boolean isPrimaryEnabled() {
        // The menus read these pairs: primary is upload, extended primary is download, and both
        // secondary, both tertiary and both default pairs follow rename, delete and new folder.
        return allowUpload;
    }

    public boolean isExtendedPrimaryEnabled() {
        return allowDownload;
    }

    public boolean isSecondaryEnabled() {
        return allowRename;
    }

    public boolean isExtendedSecondaryEnabled() {
        return allowRename;
    }

    public boolean isTertiaryEnabled() {
        return allowDelete;
    }

    public boolean isExtendedTertiaryEnabled() {
        return allowDelete;
    }

    public boolean isDefaultEnabled() {
        return allowMakeDirectory;
    }

    public boolean isExtendedDefaultEnabled() {
        return allowMakeDirectory;
    }

    public boolean isStatusBarVisible() {
        return showStatus;
    }

    // ---- settings the window starts with ----

    public void setAllowUpload(boolean b) { allowUpload = b; }
    /**
     * Each setter only stores its flag. The actions in this class read the flag each time they
     * run, so a change applies from the next action onward.
     */
    public void setAllowDownload(boolean b) { allowDownload = b; }
    public void setAllowDelete(boolean b) { allowDelete = b; }
    public void setAllowRename(boolean b) { allowRename = b; }
    public void setAllowMakeDirectory(boolean b) { allowMakeDirectory = b; }
    public void setAllowChangeDirectory(boolean b) { allowChangeDirectory = b; }
    public void setAllowView(boolean b) { allowView = b; }
    public void setAllowOpen(boolean b) { allowOpen = b; }
    public void setAllowSort(boolean b) { allowSort = b; }
    public void setAllowRefresh(boolean b) { allowRefresh = b; }
    public void setAllowResume(boolean b) { allowResume = b; }
    public void setAllowOverwrite(boolean b) { allowOverwrite = b; }
    public void setAllowDragAndDrop(boolean b) { allowDragAndDrop = b; }
    public void setAllowMultipleSelection(boolean b) { allowMultipleSelection = b; }
    public void setAllowCreateFile(boolean b) { allowCreateFile = b; }
    public void setShowStatus(boolean b) { showStatus = b; }
    public void setShowLocalPanel(boolean b) { showLocalPanel = b; }
    public void setShowRemotePanel(boolean b) { showRemotePanel = b; }
    public void setShowTransferPanel(boolean b) { showTransferPanel = b; }
    public void setDebug(boolean b) { debug = b; }
    public void setConfirmOverwrite(boolean b) { confirmOverwrite = b; }
    public void setTransferMode(int mode) { transferMode = mode; }
    public void setBufferSize(int size) { bufferSize = size; }
    /**
     * These two sizes become the socket send and receive buffer sizes.
     */
    public void setUploadBufferSize(int size) { uploadBufferSize = size; }
    public void setDownloadBufferSize(int size) { downloadBufferSize = size; }
    /**
     * Read by loadSettings to choose the open site, so it must be set before the settings are
     * loaded.
     */
    public void setProfileName(String name) { profileName = name; }

    public boolean isAllowSort() { return allowSort; }
    public boolean isAllowOpen() { return allowOpen; }
    public boolean isAllowChangeDirectory() { return allowChangeDirectory; }
}
