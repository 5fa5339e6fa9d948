/*
 * Builds and runs a tabbed Swing form for editing one saved connection. The connection tab holds
 * host, user, password, protocol and transfer-rate rows. An optional second tab stacks proxy,
 * transfer-type, encryption, local-directory, idle, mode-option and server panels, and an optional
 * third tab holds key authentication. The constructor builds every widget from the owner's
 * SiteConfig and feature flags, then refreshFormVisibility shows or hides rows for the selected
 * protocol label. Tree selections reach handleTreeSelection, which copies a ConnectionInfo into
 * the widgets through loadSite; saveCurrentSite writes the widgets back into the shared
 * currentNode. Most methods test FtpAppletController.guard at each step, and these comments
 * describe the path taken when it is zero.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.TransferModes;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.sites.FileTreeListener;
import com.elrorio.ftpapplet.sites.SiteLookup;
import com.elrorio.ftpapplet.sites.SiteTreeModel;
import com.elrorio.util.ui.spinner.NumericSpinner;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The panel is its own ItemListener, and itemStateChanged serves the two components that register
 * it: loginModeCheck and protocolCombo. The package-level static methods at the end take a panel
 * as an argument. They let other classes in the package, including the listener classes built here
 * with this, read private widgets and run private helpers without widening the fields' access.
 */
public class SiteSettingsPanel extends JPanel implements ItemListener {
    private static final long MILLIS_PER_SECOND = 1000l;
    /**
     * Site configuration fetched from the owner in the constructor. It seeds the host, port, user,
     * password, directory, passive and server fields while the panel is built, and
     * updateServerFields rereads it when the server type changes.
     */
    private SiteConfig config;
    private FtpAppletController owner;
    /**
     * Maps each protocol label to the protocol code stored on a ConnectionInfo, and is filled by
     * buildModeCombo from parseModeEntries. saveCurrentSite turns the selected label into its
     * code, and selectModeByCode searches the map the other way. A label that buildModeCombo drops
     * from protocolCombo stays in this map, and a duplicate label keeps only the code put last.
     */
    private Hashtable labelToCode;
    private JCheckBox loginModeCheck;
    private JCheckBox passiveModeCheck;
    private JLabel serverHostLabel;
    private JLabel serverTypeLabel;
    private JComboBox serverTypeCombo;
    private JLabel serverUserLabel;
    private JLabel serverPasswordLabel;
    private JLabel commandLabel;
    private JTextField commandField;
    private JTextField serverUserField;
    private JPasswordField serverPasswordField;
    private JComboBox protocolCombo;
    private JLabel protocolLabel;
    private JLabel hostLabel;
    private JLabel passwordLabel;
    private JLabel transferModeLabel;
    private JLabel userLabel;
    private JPasswordField passwordField;
    private JTextField hostField;
    private JTextField portField;
    private JTextField serverHostField;
    private JTextField serverPortField;
    private JTextField userField;
    private JComboBox transferModeCombo;
    private JLabel uploadRateLabel;
    private NumericSpinner uploadRateSpinner;
    private JLabel rateUnitLabel;
    private JLabel secondaryRateLabel;
    private NumericSpinner secondaryRateSpinner;
    private JLabel secondaryUnitLabel;
    private JCheckBox rateLimitCheck;
    private JLabel idleLabel;
    private JTextField idleField;
    private JPanel idlePanel;
    private JLabel idleUnitLabel;
    private NumericSpinner idleSpinner;
    private JCheckBox idleEnabledCheck;
    private SiteLookup siteLookup;
    private boolean isNew;
    /**
     * Created by installListeners and handed out by the two getters. The shown code creates them
     * but never registers them on a tree itself.
     */
    protected TreeSelectionListener selectionListener;
    protected FileTreeListener siteListener;
    /**
     * The node the form edits. buildLayout starts it as a fresh ConnectionInfo so that
     * updateServerFields has a node to mark during construction. loadSite and setCurrentNode
     * replace it, and saveCurrentSite writes the widgets into it, creating a node first if it is
     * null.
     */
    protected ConnectionInfo currentNode;
    /**
     * Becomes true once a root selection has disabled the form. handleTreeSelection uses it to
     * skip repeating the disable step, and loadSite clears it after re-enabling the form for a
     * real site.
     */
    private boolean treeRootSelected;
    private JLabel proxyUserLabel;
    private JTextField proxyUserField;
    private JButton proxyLoginButton;
    private JPasswordField proxyPasswordField;
    private JLabel proxyPasswordLabel;
    private JCheckBox proxyAuthCheck;
    private JCheckBox proxyUseCheck;
    private JCheckBox proxyTunnelCheck;
    private JComboBox transferTypeCombo;
    private JLabel transferTypeLabel;
    private JCheckBox autoDetectCheck;
    private JCheckBox compressCheck;
    private JLabel remoteRootLabel;
    private JTextField remoteRootField;
    private JButton remoteRootButton;
    private JLabel startDirLabel;
    private JTextField startDirField;
    private JCheckBox proxyEnabledCheck;
    private JTextField proxyAddressField;
    private JButton proxyBrowseButton;
    private JCheckBox keyAuthCheck;
    private JCheckBox localDirCheck;
    private JCheckBox useSshKeyCheck;
    private JFileChooser certChooser;
    private JTextField certField;
    private JButton certBrowseButton;
    private JLabel keyPathLabel;
    private JPasswordField certPasswordField;
    private JLabel certPasswordLabel;
    private JFileChooser keyChooser;
    private JLabel certLabel;
    private JTextField keyPathField;
    private JButton keyBrowseButton;
    private JLabel keyFileLabel;
    private JTextField keyFileField;
    private JLabel localDirLabel;
    private JFileChooser localDirChooser;
    private JTextField localDirField;
    private JLabel localPasswordLabel;
    private JPasswordField localPasswordField;
    private JButton localDirBrowseButton;
    private JPanel optionsPanel;
    private JCheckBox anonymousCheck;
    private JPanel proxyPanel;
    private JPanel transferTypePanel;
    private JPanel encryptionPanel;
    private JPanel keyAuthPanel;
    private JPanel localDirPanel;
    private JPanel mainPanel;
    private JPanel serverPanel;
    private JPanel modePanel;
    private JCheckBox showHiddenCheck;
    /**
     * One constraints object shared by every mainPanel cell in buildLayout. GridBagLayout copies
     * the constraints on each add, so changing gridx, gridy and weightx for the next cell does not
     * move cells already placed.
     */
    private GridBagConstraints gridConstraints;
    private SiteTreeModel siteTreeModel;
    private JTabbedPane tabs;
    /**
     * Height passed to the constructor. The spacer helpers return this value minus the heights of
     * the visible parts, which pads each tab toward the same total height.
     */
    private int panelHeight;
    /**
     * Tab width. It comes from the owner when the owner reports one and from
     * FtpApplet.defaultWidth otherwise, and it also serves as the width of every spacer.
     */
    private int panelWidth;
    private JPanel connectionTab;
    private JPanel mainTab;
    private JPanel optionsTab;
    /**
     * Each tab's title label gets this fixed size, so titles of different lengths still give tabs
     * of equal size.
     */
    private static int TAB_LABEL_WIDTH;
    private static int TAB_LABEL_HEIGHT;
    /**
     * Text that clearFields writes into keyFileField when the key-auth tab is enabled.
     */
    private static String placeholderText;
    /**
     * Built once when the class initialises, by passing each entry through unscrambleChars and
     * unscrambleString. Every label key, protocol label and code, default port text, action
     * command and font name in the panel is read from here by index. The code relies on index
     * pairs staying fixed. For example, parseModeEntries pairs code entry 12 with label entry 27,
     * and both the label checks in refreshFormVisibility and the code checks in loadAuthOptions
     * and saveCurrentSite depend on that pairing.
     */
    private static final String[] stringTable = {unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars(""))};

    static {
        // buildLayout gives the three tab title labels this width and height.
        TAB_LABEL_WIDTH = 100;
        TAB_LABEL_HEIGHT = 18;
        placeholderText = unscrambleString(unscrambleChars(""));
    }

    /**
     * Stores the owner, tree model and target height, then builds the whole form. config and
     * labelToCode must be set before buildLayout runs, because buildModeCombo fills the map and
     * nearly every build helper reads config. The _new argument is kept in isNew.
     */
    public SiteSettingsPanel(FtpAppletController owner, boolean _new, SiteTreeModel treeModel, int aHeight) {
        super();
        gridConstraints = null;
        siteTreeModel = null;
        tabs = null;
        panelHeight = 0;
        panelWidth = 0;
        connectionTab = null;
        mainTab = null;
        optionsTab = null;
        currentNode = null;
        treeRootSelected = false;
        siteTreeModel = treeModel;
        this.owner = owner;
        isNew = _new;
        config = owner.getSiteConfig();
        labelToCode = new Hashtable();
        panelHeight = aHeight;
        // Runs last. When it returns, the widgets hold the SiteConfig values and
        // refreshFormVisibility has applied the layout for the first protocol label.
        buildLayout();
    }

    /**
     * Builds every widget and places rows 0 to 7 of mainPanel, which are always present. It adds
     * optional rows and panels according to the owner's feature flags, then assembles up to three
     * tabs. Widgets that refreshFormVisibility, clearAuthFields, visibleFieldsHeight or
     * applyTitledBorders touch without checking a flag are built even when their feature is off.
     * showHiddenCheck and the server widgets exist only when their flag is on, and the methods
     * that use them check that flag first.
     */
    private void buildLayout() {
        // guard is read once here, and every later test in this method uses this local copy.
        int guard = FtpAppletController.guard;
        if (guard == 0) {
            // The width comes from the owner only when it reports one. Either way, panelWidth is
            // set before any tab or spacer size is computed.
            if (owner.hasPanelWidth()) {
                panelWidth = owner.getPanelWidth();
                if (guard != 0) {
                    panelWidth = FtpApplet.defaultWidth;
                }
            } else {
                panelWidth = FtpApplet.defaultWidth;
            }
        } else {
            panelWidth = FtpApplet.defaultWidth;
        }
        // A vertical box that collects the optional panels. It becomes the content of the second
        // tab, mainTab.
        JPanel mainAllPanel = new JPanel();
        mainAllPanel.setLayout(new BoxLayout(mainAllPanel, BoxLayout.Y_AXIS));
        serverPanel = new JPanel();
        proxyPanel = new JPanel();
        optionsPanel = new JPanel();
        transferTypePanel = new JPanel();
        modePanel = new JPanel();
        serverPanel.setBackground(owner.getBackgroundColor());
        proxyPanel.setBackground(owner.getBackgroundColor());
        optionsPanel.setBackground(owner.getBackgroundColor());
        transferTypePanel.setBackground(owner.getBackgroundColor());
        modePanel.setBackground(owner.getBackgroundColor());
        mainAllPanel.setOpaque(true);
        mainAllPanel.setBackground(owner.getBackgroundColor());
        proxyPanel.setOpaque(true);
        transferTypePanel.setOpaque(true);
        serverPanel.setOpaque(true);
        modePanel.setOpaque(true);
        // A blank node is in place before buildServerPanel runs, so the updateServerFields call at
        // its end can record the server state on it.
        currentNode = new ConnectionInfo();
        mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBackground(owner.getBackgroundColor());
        mainPanel.setOpaque(true);
        gridConstraints = new GridBagConstraints();
        gridConstraints.fill = GridBagConstraints.HORIZONTAL;
        buildHostLabel();
        buildHostField();
        buildPortField();
        // Each mainPanel row has three columns: a label at weight 0.15, a wide field at 1.0 and a
        // narrow extra control at 0.15. Most of any extra width therefore goes to the middle
        // column. Row 0 holds the host label, host field and port.
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.weightx = 0.15;
        mainPanel.add(hostLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 0;
        gridConstraints.weightx = 1.0;
        mainPanel.add(hostField, gridConstraints);
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 0;
        gridConstraints.weightx = 0.15;
        mainPanel.add(portField, gridConstraints);
        buildUserLabel();
        buildUserField();
        buildLoginModeCheck();
        // Row 1 pairs the user field with loginModeCheck, and row 2 pairs the password field with
        // passiveModeCheck.
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 1;
        gridConstraints.weightx = 0.15;
        mainPanel.add(userLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 1;
        gridConstraints.weightx = 1.0;
        mainPanel.add(userField, gridConstraints);
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 1;
        gridConstraints.weightx = 0.15;
        mainPanel.add(loginModeCheck, gridConstraints);
        buildPasswordLabel();
        buildPasswordField();
        buildPassiveCheck();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 2;
        gridConstraints.weightx = 0.15;
        mainPanel.add(passwordLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 2;
        gridConstraints.weightx = 1.0;
        mainPanel.add(passwordField, gridConstraints);
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 2;
        gridConstraints.weightx = 0.15;
        mainPanel.add(passiveModeCheck, gridConstraints);
        // Row 3 holds the protocol label and combo; row 4 holds the transfer-mode label and combo.
        buildModeLabel();
        buildModeCombo();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 3;
        gridConstraints.weightx = 0.15;
        mainPanel.add(protocolLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 3;
        gridConstraints.weightx = 1.0;
        mainPanel.add(protocolCombo, gridConstraints);
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 3;
        gridConstraints.weightx = 0.15;
        // An empty cell in the protocol row, 100 pixels wide and half the combo's height, keeps
        // column 2 from collapsing in that row.
        mainPanel.add(Box.createRigidArea(new Dimension(100, protocolCombo.getPreferredSize().height / 2)), gridConstraints);
        buildTransferModeLabel();
        buildTransferModeCombo();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 4;
        gridConstraints.weightx = 0.15;
        mainPanel.add(transferModeLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 4;
        gridConstraints.weightx = 1.0;
        mainPanel.add(transferModeCombo, gridConstraints);
        // Rows 5 and 6 hold the two rate spinners with their unit labels in column 2. Row 7 holds
        // rateLimitCheck alone.
        buildRateLimitControls();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 5;
        gridConstraints.weightx = 0.15;
        mainPanel.add(uploadRateLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 5;
        gridConstraints.weightx = 1.0;
        mainPanel.add(uploadRateSpinner, gridConstraints);
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 5;
        gridConstraints.weightx = 0.15;
        mainPanel.add(rateUnitLabel, gridConstraints);
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 6;
        gridConstraints.weightx = 0.15;
        mainPanel.add(secondaryRateLabel, gridConstraints);
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 6;
        gridConstraints.weightx = 1.0;
        mainPanel.add(secondaryRateSpinner, gridConstraints);
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 6;
        gridConstraints.weightx = 0.15;
        mainPanel.add(secondaryUnitLabel, gridConstraints);
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 7;
        gridConstraints.weightx = 1.0;
        mainPanel.add(rateLimitCheck, gridConstraints);
        // The remote-root, start-directory and proxy-address widgets are built even when their
        // rows are not added. visibleFieldsHeight reads remoteRootField, startDirField and
        // proxyAddressField without checking the owner's flags, so they must exist.
        buildRemoteRootLabel();
        buildRemoteRootField();
        int flag = owner.isRemoteRootEnabled() ? 1 : 0;
        if (guard == 0) {
            if (flag != 0) {
                gridConstraints.gridx = 0;
                gridConstraints.gridy = 8;
                gridConstraints.weightx = 0.25;
                mainPanel.add(remoteRootLabel, gridConstraints);
                gridConstraints.gridx = 1;
                gridConstraints.gridy = 8;
                gridConstraints.weightx = 1.0;
                mainPanel.add(remoteRootField, gridConstraints);
                gridConstraints.gridx = 2;
                gridConstraints.gridy = 8;
                gridConstraints.weightx = 0.15;
                mainPanel.add(remoteRootButton, gridConstraints);
            }
            buildStartDirLabel();
            buildStartDirField();
            flag = owner.isStartDirEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                gridConstraints.gridx = 0;
                gridConstraints.gridy = 9;
                gridConstraints.weightx = 0.15;
                mainPanel.add(startDirLabel, gridConstraints);
                gridConstraints.gridx = 1;
                gridConstraints.gridy = 9;
                gridConstraints.weightx = 1.0;
                mainPanel.add(startDirField, gridConstraints);
            }
            // Row 10 puts the proxy-address check where the label would go, so that check serves
            // as the row's caption.
            buildProxyAddress();
            flag = owner.isProxyAddressEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                gridConstraints.gridx = 0;
                gridConstraints.gridy = 10;
                gridConstraints.weightx = 0.15;
                mainPanel.add(proxyEnabledCheck, gridConstraints);
                gridConstraints.gridx = 1;
                gridConstraints.gridy = 10;
                gridConstraints.weightx = 1.0;
                mainPanel.add(proxyAddressField, gridConstraints);
                gridConstraints.gridx = 2;
                gridConstraints.gridy = 10;
                gridConstraints.weightx = 0.15;
                mainPanel.add(proxyBrowseButton, gridConstraints);
            }
            // The proxy widgets and the transfer-type combo are built whatever the flags say.
            // refreshFormVisibility, clearAuthFields and setAuthEnabled select, enable and clear
            // proxyUseCheck, proxyAuthCheck and the proxy fields unconditionally.
            buildProxyFields();
            buildTransferTypeCombo();
            flag = owner.isProxyEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                // The proxy panel is laid out and added only when the owner enables it. Otherwise
                // proxyPanel stays an empty panel that the visibility code can still hide.
                buildProxyPanel();
                mainAllPanel.add(proxyPanel);
                proxyPanel.setVisible(true);
            }
            flag = owner.isTransferTypeEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                buildTransferTypePanelLayout();
                mainAllPanel.add(transferTypePanel);
                transferTypePanel.setVisible(true);
            }
            // encryptionPanel is created unconditionally because refreshFormVisibility and
            // applyTitledBorders use it. Its layout is applied only when encryption is enabled.
            buildEncryptionPanel();
            flag = owner.isEncryptionEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                buildEncryptionLayout();
                mainAllPanel.add(encryptionPanel);
                encryptionPanel.setVisible(true);
            }
            // localDirPanel is also always built, because refreshFormVisibility and
            // applyTitledBorders use it. It goes into mainAllPanel only when the feature is on.
            buildLocalDirPanel();
            flag = owner.isLocalDirEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                mainAllPanel.add(localDirPanel);
            }
            // idlePanel is always added. refreshFormVisibility then shows it only for the protocol
            // labels that use it.
            buildIdlePanel();
            mainAllPanel.add(idlePanel);
            flag = owner.isModeOptionsEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                // showHiddenCheck exists only on this path. loadSite and saveCurrentSite check
                // isModeOptionsEnabled before touching it.
                buildOptionsPanel();
                mainAllPanel.add(modePanel);
                modePanel.setVisible(true);
            }
            flag = owner.isServerEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                // Server widgets exist only on this path. setServerFieldsEnabled, setFormEnabled,
                // clearFields, loadSite, saveCurrentSite and updatePathVisibility check
                // owner.isServerEnabled before touching them.
                buildServerPanel();
                mainAllPanel.add(serverPanel);
            }
            // installListeners runs after buildServerPanel because, when server settings are on,
            // it attaches a listener to serverTypeCombo.
            installListeners();
            tabs = new JTabbedPane();
            tabs.setForeground(owner.getForegroundColor());
            tabs.setBackground(owner.getBackgroundColor());
            connectionTab = new JPanel();
            connectionTab.setBackground(owner.getBackgroundColor());
            connectionTab.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));
            connectionTab.setLayout(new BoxLayout(connectionTab, BoxLayout.Y_AXIS));
            // Both main tabs ask for panelHeight minus 40 at panelWidth. mainPanel is fixed at 310
            // pixels tall at the tab's width.
            connectionTab.setPreferredSize(new Dimension(panelWidth, panelHeight - 40));
            mainPanel.setPreferredSize(new Dimension(connectionTab.getPreferredSize().width, 310));
            connectionTab.add(mainPanel);
            optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            optionsPanel.setBackground(owner.getBackgroundColor());
            // The anonymous option sits in optionsPanel below mainPanel. Its listener receives
            // this panel, and the owner decides both its visibility and its initial state.
            anonymousCheck = new JCheckBox(owner.localize(stringTable[45]));
            anonymousCheck.setBackground(owner.getBackgroundColor());
            anonymousCheck.addActionListener(new AnonymousToggleListener(this));
            optionsPanel.add(anonymousCheck);
            connectionTab.add(optionsPanel);
            optionsPanel.setVisible(owner.isAnonymousOptionVisible());
            anonymousCheck.setSelected(owner.isAnonymousSelected());
            // Runs after anonymousCheck is preset, so an anonymous default starts with the
            // password field disabled and emptied.
            updatePasswordEnabled(true);
            // This spacer pads the connection tab toward panelHeight. itemStateChanged rebuilds
            // the tab with a newly computed spacer whenever the protocol changes.
            connectionTab.add(Box.createRigidArea(new Dimension(panelWidth, visibleFieldsHeight())));
            flag = 0;
        }
        // tabCount is the index of the next tab, for setTabComponentAt. For example, with the main
        // tab disabled and the key-auth tab enabled, the key-auth tab takes index 1 instead of 2.
        int tabCount = flag;
        // Tabs are added without titles, and setTabComponentAt then installs a coloured label of
        // fixed size as each title. The index passed must belong to a tab that has already been
        // added.
        tabs.addTab(null, connectionTab);
        JLabel mainTitle = new JLabel(owner.localize(stringTable[44]));
        mainTitle.setForeground(owner.getForegroundColor());
        mainTitle.setPreferredSize(new Dimension(TAB_LABEL_WIDTH, TAB_LABEL_HEIGHT));
        mainTitle.setHorizontalAlignment(JLabel.CENTER);
        tabs.setTabComponentAt(tabCount++, mainTitle);
        mainTab = new JPanel();
        mainTab.setBackground(owner.getBackgroundColor());
        mainTab.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));
        mainTab.setLayout(new BoxLayout(mainTab, BoxLayout.Y_AXIS));
        mainTab.setPreferredSize(new Dimension(panelWidth, panelHeight - 40));
        mainTab.add(mainAllPanel);
        // The spacer height comes from bottomSpacerHeight, which works from the owner's default
        // site protocol rather than the label currently selected.
        mainTab.add(Box.createRigidArea(new Dimension(panelWidth, bottomSpacerHeight())));
        boolean mainTabFlag = owner.isMainTabEnabled();
        if (guard == 0) {
            if (mainTabFlag) {
                tabs.addTab(null, mainTab);
                JLabel remoteTitle = new JLabel(owner.localize(stringTable[41]));
                remoteTitle.setForeground(owner.getForegroundColor());
                remoteTitle.setPreferredSize(new Dimension(TAB_LABEL_WIDTH, TAB_LABEL_HEIGHT));
                remoteTitle.setHorizontalAlignment(JLabel.CENTER);
                tabs.setTabComponentAt(tabCount++, remoteTitle);
            }
            // keyAuthPanel is built even when its tab is hidden, because loadSite and
            // applyTitledBorders use its widgets without checking the key-auth flag.
            buildKeyAuthPanel();
            optionsTab = new JPanel();
            optionsTab.setBackground(owner.getBackgroundColor());
            optionsTab.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));
            optionsTab.setLayout(new BoxLayout(optionsTab, BoxLayout.Y_AXIS));
            // The preferred size is fixed here, before keyAuthPanel is added, and remainingHeight
            // later subtracts this pinned value from panelHeight.
            optionsTab.setPreferredSize(optionsTab.getPreferredSize());
            optionsTab.add(keyAuthPanel);
            optionsTab.add(Box.createRigidArea(new Dimension(panelWidth, remainingHeight())));
            if (guard != 0) {
                applyTitledBorders();
                return;
            }
            // mainTabFlag is reused here to hold the key-auth tab flag for the block below.
            mainTabFlag = owner.isKeyAuthTabEnabled();
        }
        if (mainTabFlag) {
            tabs.addTab(null, optionsTab);
            JLabel optionsTitle = new JLabel(owner.localize(stringTable[43]));
            optionsTitle.setForeground(owner.getForegroundColor());
            optionsTitle.setPreferredSize(new Dimension(TAB_LABEL_WIDTH, TAB_LABEL_HEIGHT));
            optionsTitle.setHorizontalAlignment(JLabel.CENTER);
            tabs.setTabComponentAt(tabCount, optionsTitle);
        }
        // The tabbed pane becomes this panel's only child.
        add(tabs, stringTable[42]);
        setSiteLookup(owner.getSiteConfig().getSiteLookup());
        // refreshFormVisibility needs every widget above to exist, including protocolCombo with a
        // selected label, so it runs after the tabs are built. The borders go on last.
        refreshFormVisibility();
        applyTitledBorders();
    }

    /**
     * Height left for the key-auth tab's spacer: panelHeight minus the height pinned on optionsTab
     * in buildLayout. With panelHeight 400 and a pinned height of 30, it returns 370.
     */
    private int remainingHeight() {
        return (panelHeight - optionsTab.getPreferredSize().height);
    }

    public TreeSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public FileTreeListener getSiteListener() {
        return siteListener;
    }

    /**
     * Builds the local-directory box. Row 0 holds the toggle check, row 1 the directory label,
     * field and browse button, and row 2 the password label and field. Each control copies its
     * enabled state from the one before it, so the whole chain starts enabled exactly when
     * localDirCheck starts selected. The check and the browse button share one
     * OptionsActionListener, which tells them apart by action commands 67 and 66.
     */
    private void buildLocalDirPanel() {
        localDirPanel = new JPanel();
        localDirPanel.setBackground(owner.getBackgroundColor());
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        localDirPanel.setLayout(gbl);
        OptionsActionListener listener = new OptionsActionListener(this);
        localDirCheck = new JCheckBox(owner.localize(stringTable[65]));
        localDirCheck.setForeground(owner.getForegroundColor());
        localDirCheck.setForeground(owner.getForegroundColor());
        localDirCheck.setBackground(owner.getBackgroundColor());
        localDirCheck.setActionCommand(stringTable[67]);
        // The check starts selected when the owner enables the feature. buildLayout uses the same
        // flag to decide whether this panel is shown at all.
        localDirCheck.setSelected(owner.isLocalDirEnabled());
        localDirCheck.addActionListener(listener);
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        localDirPanel.add(localDirCheck, gbc);
        localDirLabel = new JLabel(" " + owner.localize(stringTable[64]));
        localDirLabel.setForeground(owner.getForegroundColor());
        localDirLabel.setEnabled(localDirCheck.isSelected());
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.1;
        localDirPanel.add(localDirLabel, gbc);
        localDirChooser = new JFileChooser();
        localDirChooser.setBackground(owner.getBackgroundColor());
        localDirField = new JTextField();
        localDirField.setEnabled(localDirLabel.isEnabled());
        // The directory text comes from the owner here; loadSite replaces it with the selected
        // node's value.
        localDirField.setText(owner.getLocalDir());
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0.8;
        localDirPanel.add(localDirField, gbc);
        localDirBrowseButton = new JButton(owner.localize(stringTable[62]));
        localDirBrowseButton.setForeground(owner.getButtonForeground());
        localDirBrowseButton.setBackground(owner.getButtonBackground());
        localDirBrowseButton.setActionCommand(stringTable[66]);
        localDirBrowseButton.setEnabled(localDirField.isEnabled());
        localDirBrowseButton.addActionListener(listener);
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.weightx = 0.1;
        localDirPanel.add(localDirBrowseButton, gbc);
        localPasswordLabel = new JLabel(" " + owner.localize(stringTable[63]));
        localPasswordLabel.setForeground(owner.getForegroundColor());
        localPasswordLabel.setEnabled(localDirBrowseButton.isEnabled());
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0.1;
        localDirPanel.add(localPasswordLabel, gbc);
        localPasswordField = new JPasswordField();
        localPasswordField.setEnabled(localPasswordLabel.isEnabled());
        JPanel target = this;
        if (FtpAppletController.guard == 0) {
            // A stored local password is copied in only when the owner has one; otherwise the
            // field stays empty.
            if (owner.getLocalPassword() != null) {
                localPasswordField.setText(owner.getLocalPassword());
            }
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.weightx = 0.9;
            target = localDirPanel;
        }
        target.add(localPasswordField, gbc);
    }

    /**
     * Builds the key-authentication box in six rows: the keyAuthCheck toggle, key file,
     * certificate with browse button, certificate password, key path with browse button, and
     * useSshKeyCheck. Labels take their enabled state from keyAuthCheck and fields and buttons
     * copy their label, so all start enabled together. Owner values are copied in only when they
     * are non-null. One KeyAuthActionListener serves the toggle and both browse buttons through
     * action commands 93, 99 and 95.
     */
    private void buildKeyAuthPanel() {
        int guard = FtpAppletController.guard;
        keyAuthPanel = new JPanel();
        keyAuthPanel.setBackground(owner.getBackgroundColor());
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        keyAuthPanel.setLayout(gbl);
        KeyAuthActionListener listener = new KeyAuthActionListener(this);
        keyAuthCheck = new JCheckBox(owner.localize(stringTable[94]));
        keyAuthCheck.setForeground(owner.getForegroundColor());
        keyAuthCheck.setBackground(owner.getBackgroundColor());
        keyAuthCheck.addActionListener(listener);
        keyAuthCheck.setActionCommand(stringTable[93]);
        keyAuthCheck.setSelected(owner.isKeyAuthSelected());
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        keyAuthPanel.add(keyAuthCheck, gbc);
        keyFileLabel = new JLabel(" " + owner.localize(stringTable[96]));
        keyFileLabel.setEnabled(keyAuthCheck.isSelected());
        keyFileLabel.setForeground(owner.getForegroundColor());
        keyFileField = new JTextField();
        keyFileField.setEnabled(keyFileLabel.isEnabled());
        String value = owner.getKeyFile();
        if (guard == 0) {
            if (value != null) {
                keyFileField.setText(owner.getKeyFile());
            }
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 0.1;
            keyAuthPanel.add(keyFileLabel, gbc);
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbc.weightx = 0.9;
            keyAuthPanel.add(keyFileField, gbc);
            certLabel = new JLabel(" " + owner.localize(stringTable[92]));
            certLabel.setEnabled(keyAuthCheck.isSelected());
            certLabel.setForeground(owner.getForegroundColor());
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.weightx = 0.1;
            keyAuthPanel.add(certLabel, gbc);
            // Each browse button has its own chooser; other classes reach them through
            // getCertChooser and getKeyChooser.
            certChooser = new JFileChooser();
            certChooser.setBackground(owner.getBackgroundColor());
            certBrowseButton = new JButton(owner.localize(stringTable[91]));
            certBrowseButton.setForeground(owner.getButtonForeground());
            certBrowseButton.setBackground(owner.getButtonBackground());
            certBrowseButton.setEnabled(certLabel.isEnabled());
            certBrowseButton.setActionCommand(stringTable[99]);
            certBrowseButton.addActionListener(listener);
            certField = new JTextField();
            certField.setEnabled(certLabel.isEnabled());
            value = owner.getCertFile();
        }
        if (guard == 0) {
            if (value != null) {
                certField.setText(owner.getCertFile());
            }
            certPasswordLabel = new JLabel(" " + owner.localize(stringTable[100]));
            certPasswordLabel.setEnabled(certLabel.isEnabled());
            certPasswordLabel.setForeground(owner.getForegroundColor());
            certPasswordField = new JPasswordField();
            certPasswordField.setEnabled(certLabel.isEnabled());
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.weightx = 0.8;
            keyAuthPanel.add(certField, gbc);
            gbc.gridx = 2;
            gbc.gridy = 2;
            gbc.weightx = 0.15;
            keyAuthPanel.add(certBrowseButton, gbc);
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.weightx = 0.1;
            keyAuthPanel.add(certPasswordLabel, gbc);
            gbc.gridx = 1;
            gbc.gridy = 3;
            gbc.weightx = 0.8;
            keyAuthPanel.add(certPasswordField, gbc);
            value = owner.getCertPassword();
        }
        keyPath: {
            if (guard == 0) {
                if (value != null) {
                    certPasswordField.setText(owner.getCertPassword());
                }
                gbc.gridx = 2;
                gbc.gridy = 3;
                gbc.weightx = 0.1;
                // A spacer as wide as the certificate browse button fills column 2 of the password
                // row, so that column keeps its width.
                keyAuthPanel.add(Box.createRigidArea(new Dimension(certBrowseButton.getPreferredSize().width, 2)), gbc);
                keyPathLabel = new JLabel(" " + owner.localize(stringTable[98]));
                keyPathLabel.setEnabled(keyAuthCheck.isSelected());
                keyPathLabel.setForeground(owner.getForegroundColor());
                gbc.insets = new Insets(1, 1, 1, 1);
                gbc.gridx = 0;
                gbc.gridy = 4;
                gbc.weightx = 0.1;
                keyAuthPanel.add(keyPathLabel, gbc);
                keyChooser = new JFileChooser();
                keyBrowseButton = new JButton(owner.localize(stringTable[97]));
                keyBrowseButton.setForeground(owner.getButtonForeground());
                keyBrowseButton.setBackground(owner.getButtonBackground());
                keyBrowseButton.setEnabled(keyPathLabel.isEnabled());
                keyBrowseButton.setActionCommand(stringTable[95]);
                keyBrowseButton.addActionListener(listener);
                keyPathField = new JTextField();
                keyPathField.setEnabled(keyPathLabel.isEnabled());
                if (guard != 0) {
                    break keyPath;
                }
                value = owner.getKeyPath();
            }
            if (value != null) {
                keyPathField.setText(owner.getKeyPath());
            }
            gbc.gridx = 1;
            gbc.gridy = 4;
            gbc.weightx = 0.8;
            keyAuthPanel.add(keyPathField, gbc);
            gbc.gridx = 2;
            gbc.gridy = 4;
            gbc.weightx = 0.1;
            keyAuthPanel.add(keyBrowseButton, gbc);
            useSshKeyCheck = new JCheckBox(owner.localize(stringTable[90]));
            useSshKeyCheck.setBackground(owner.getBackgroundColor());
            useSshKeyCheck.setEnabled(keyAuthCheck.isSelected());
            useSshKeyCheck.setForeground(owner.getForegroundColor());
        }
        JCheckBox sshCheck = useSshKeyCheck;
        if (guard == 0) {
            // The saved preference is applied only when the check is enabled, which is when key
            // auth starts selected; otherwise the check stays cleared.
            if (sshCheck.isEnabled()) {
                useSshKeyCheck.setSelected(owner.isUseSshKey());
            }
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.weightx = 0.1;
            keyAuthPanel.add(useSshKeyCheck, gbc);
            gbc.gridx = 1;
            gbc.gridy = 5;
            gbc.gridwidth = 2;
            keyAuthPanel.add(Box.createRigidArea(new Dimension(certPasswordField.getPreferredSize().width + certBrowseButton.getPreferredSize().width, 10)));
        }
    }

    /**
     * Handles the two components that register this listener. When loginModeCheck becomes
     * selected, it fills the user and password fields with entries 37 and 72. Any protocolCombo
     * event re-runs the protocol layout. Events from other checkboxes, and loginModeCheck being
     * cleared, change nothing.
     */
    public void itemStateChanged(ItemEvent event) {
        int guard = FtpAppletController.guard;
        Object source = event.getSource();
        boolean changed = source instanceof JCheckBox;
        if (guard == 0) {
            if (changed) {
                if (source != loginModeCheck) {
                    return;
                }
                if (guard == 0) {
                    // Only selecting the check fills the fields. Clearing it leaves whatever the
                    // user and password fields hold.
                    if (!loginModeCheck.isSelected()) {
                        return;
                    }
                    userField.setText(stringTable[37]);
                }
                passwordField.setText(stringTable[72]);
                if (guard == 0) {
                    return;
                }
            }
            changed = source instanceof JComboBox;
        }
        // JComboBox fires one event for the item deselected and one for the item selected, so this
        // block usually runs twice per change. Every step in it can safely be repeated.
        if (changed) {
            refreshFormVisibility();
            // updatePasswordVisibility decides whether proxyPanel is shown for the new label.
            updatePasswordVisibility();
            // The connection tab is emptied and rebuilt, so the old spacer is removed before a new
            // one, sized from the rows now visible, is added. Without removeAll, spacers would
            // pile up with each change.
            connectionTab.removeAll();
            connectionTab.add(mainPanel);
            connectionTab.add(optionsPanel);
            connectionTab.add(Box.createRigidArea(new Dimension(connectionTab.getPreferredSize().width, visibleFieldsHeight())));
        }
    }

    /**
     * Returns panelHeight minus the preferred heights of the optional panels shown for the default
     * site's protocol code. It counts serverPanel when server settings are on, and proxyPanel when
     * proxy support is on and the code is entry 12. It counts transferTypePanel when transfer type
     * is on and the code is entry 8, 9 or 10, and modePanel when mode options are on and the code
     * contains entry 11. For example, panelHeight 400 with a 120-pixel server panel and a 30-pixel
     * transfer-type panel gives 250.
     */
    private int bottomSpacerHeight() {
        int guard = FtpAppletController.guard;
        int height = 0;
        // The protocol comes from owner.getDefaultSite, so the result reflects the initial site
        // rather than later selections.
        String protocol = owner.getDefaultSite().getProtocol();
        int flag = owner.isServerEnabled() ? 1 : 0;
        if (guard == 0) {
            if (flag != 0) {
                height += serverPanel.getPreferredSize().height;
            }
            flag = owner.isProxyEnabled() ? 1 : 0;
        }
        if (guard == 0) {
            if (flag != 0) {
                flag = protocol.equals(stringTable[12]) ? 1 : 0;
                if (guard == 0) {
                    if (flag != 0) {
                        height += proxyPanel.getPreferredSize().height;
                    }
                    flag = owner.isTransferTypeEnabled() ? 1 : 0;
                }
            } else {
                flag = owner.isTransferTypeEnabled() ? 1 : 0;
            }
        }
        if (guard == 0) {
            if (flag != 0) {
                int matches = protocol.equals(stringTable[8]) ? 1 : 0;
                if (guard == 0) {
                    if (matches == 0) {
                        matches = protocol.equals(stringTable[9]) ? 1 : 0;
                        if (guard != 0) {
                            height = matches;
                            flag = owner.isModeOptionsEnabled() ? 1 : 0;
                        } else if (matches == 0) {
                            flag = protocol.equals(stringTable[10]) ? 1 : 0;
                            if (guard == 0) {
                                if (flag != 0) {
                                    height += transferTypePanel.getPreferredSize().height;
                                }
                                flag = owner.isModeOptionsEnabled() ? 1 : 0;
                            }
                        } else {
                            height += transferTypePanel.getPreferredSize().height;
                            flag = owner.isModeOptionsEnabled() ? 1 : 0;
                        }
                    } else {
                        height += transferTypePanel.getPreferredSize().height;
                        flag = owner.isModeOptionsEnabled() ? 1 : 0;
                    }
                } else {
                    height = matches;
                    flag = owner.isModeOptionsEnabled() ? 1 : 0;
                }
            } else {
                flag = owner.isModeOptionsEnabled() ? 1 : 0;
            }
        }
        if (guard == 0) {
            if (flag != 0) {
                // Unlike the exact comparisons above, this is a substring test on the code.
                flag = protocol.contains(stringTable[11]) ? 1 : 0;
                if (guard != 0) {
                    return flag;
                }
                if (flag != 0) {
                    height += modePanel.getPreferredSize().height;
                }
            }
            flag = panelHeight - height;
        }
        return flag;
    }

    /**
     * Returns panelHeight minus the preferred heights of connection-tab components whose visible
     * flag is set. It counts the host, user and password fields, the protocol and transfer-mode
     * combos, both rate spinners, rateLimitCheck, the three optional row fields and optionsPanel.
     * One component stands for each row, so labels and side controls are not counted separately.
     * With panelHeight 400, five visible 20-pixel rows and a 30-pixel options panel, it returns
     * 270.
     */
    private int visibleFieldsHeight() {
        int guard = FtpAppletController.guard;
        int height = 0;
        int visible = hostField.isVisible() ? 1 : 0;
        if (guard == 0) {
            if (visible != 0) {
                height += hostField.getPreferredSize().height;
            }
            visible = userField.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += userField.getPreferredSize().height;
            }
            visible = passwordField.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += passwordField.getPreferredSize().height;
            }
            visible = protocolCombo.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += protocolCombo.getPreferredSize().height;
            }
            visible = transferModeCombo.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += transferModeCombo.getPreferredSize().height;
            }
            visible = uploadRateSpinner.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += uploadRateSpinner.getPreferredSize().height;
            }
            visible = secondaryRateSpinner.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += secondaryRateSpinner.getPreferredSize().height;
            }
            visible = rateLimitCheck.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += rateLimitCheck.getPreferredSize().height;
            }
            visible = remoteRootField.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += remoteRootField.getPreferredSize().height;
            }
            visible = startDirField.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += startDirField.getPreferredSize().height;
            }
            visible = proxyAddressField.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += proxyAddressField.getPreferredSize().height;
            }
            visible = optionsPanel.isVisible() ? 1 : 0;
        }
        if (guard == 0) {
            if (visible != 0) {
                height += optionsPanel.getPreferredSize().height;
            }
            visible = panelHeight - height;
        }
        return visible;
    }

    /**
     * Creates the proxy user and password fields, the login button and the three proxy checks,
     * then leaves them cleared and disabled. Only proxyAuthCheck gets a listener; saveCurrentSite
     * reads proxyUseCheck and proxyTunnelCheck. This must run before refreshFormVisibility, which
     * selects, enables and fills these widgets.
     */
    private void buildProxyFields() {
        proxyUserField = new JTextField();
        proxyPasswordField = new JPasswordField();
        proxyUserLabel = new JLabel(owner.localize(stringTable[81]));
        proxyUserLabel.setForeground(owner.getForegroundColor());
        proxyPasswordLabel = new JLabel(owner.localize(stringTable[78]));
        proxyPasswordLabel.setForeground(owner.getForegroundColor());
        proxyLoginButton = new JButton(owner.localize(stringTable[35]));
        proxyLoginButton.setForeground(owner.getButtonForeground());
        proxyLoginButton.setBackground(owner.getButtonBackground());
        proxyLoginButton.addActionListener(new ProxyLoginListener(this));
        ProxyToggleListener listener = new ProxyToggleListener(this);
        proxyUseCheck = new JCheckBox(owner.localize(stringTable[79]));
        proxyUseCheck.setBackground(owner.getBackgroundColor());
        proxyUseCheck.setForeground(owner.getForegroundColor());
        proxyAuthCheck = new JCheckBox(owner.localize(stringTable[77]));
        proxyAuthCheck.setBackground(owner.getBackgroundColor());
        proxyAuthCheck.setForeground(owner.getForegroundColor());
        proxyTunnelCheck = new JCheckBox(owner.localize(stringTable[80]));
        proxyTunnelCheck.setBackground(owner.getBackgroundColor());
        proxyTunnelCheck.setForeground(owner.getForegroundColor());
        proxyAuthCheck.addActionListener(listener);
        // Fixed 180 by 22 sizes keep both fields the same width inside their FlowLayout rows in
        // buildProxyPanel.
        proxyUserField.setPreferredSize(new Dimension(180, 22));
        proxyPasswordField.setPreferredSize(new Dimension(180, 22));
        // The password label copies the user label's width, so the two fields start at the same x
        // position in their separate rows.
        proxyPasswordLabel.setPreferredSize(new Dimension(proxyUserLabel.getPreferredSize().width, proxyPasswordLabel.getPreferredSize().height));
        // Clearing and disabling here means the proxy controls start inert until loadAuthOptions
        // or refreshFormVisibility enables them for code entry 12.
        clearAuthFields();
        setAuthEnabled(false);
    }

    /**
     * Toggles only the login button and the two proxy text fields, leaving proxyUseCheck and
     * proxyAuthCheck unchanged; setAuthEnabled covers all five. Other classes reach it through
     * applyProxyAuthEnabled.
     */
    private void setProxyAuthEnabled(boolean enabled) {
        proxyLoginButton.setEnabled(enabled);
        proxyUserField.setEnabled(enabled);
        proxyPasswordField.setEnabled(enabled);
    }

    private void buildTransferTypeCombo() {
        // The items are table entries 74, 76 and 75, not localised. saveCurrentSite compares the
        // selected item with these same entries to set the implicit, explicit and data-protected
        // flags.
        transferTypeCombo = new JComboBox<>(new String[] { stringTable[74], stringTable[76], stringTable[75] });
        transferTypeLabel = new JLabel(owner.localize(stringTable[82]));
        transferTypeLabel.setForeground(owner.getForegroundColor());
        transferTypeLabel.setBackground(owner.getBackgroundColor());
    }

    /**
     * Creates the panel and its two checks without a layout. buildEncryptionLayout arranges them
     * only when encryption is enabled, and saveCurrentSite reads the checks only under that same
     * flag.
     */
    private void buildEncryptionPanel() {
        encryptionPanel = new JPanel();
        encryptionPanel.setBackground(owner.getBackgroundColor());
        autoDetectCheck = new JCheckBox(owner.localize(stringTable[39]));
        autoDetectCheck.setBackground(owner.getBackgroundColor());
        autoDetectCheck.setForeground(owner.getForegroundColor());
        compressCheck = new JCheckBox(owner.localize(stringTable[40]));
        compressCheck.setBackground(owner.getBackgroundColor());
        compressCheck.setForeground(owner.getForegroundColor());
    }

    /**
     * The label takes weight 0.14 and the combo 0.86, so almost all extra width goes to the combo.
     */
    private void buildTransferTypePanelLayout() {
        transferTypePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.14;
        gbc.gridx = 0;
        gbc.gridy = 0;
        transferTypePanel.add(transferTypeLabel, gbc);
        gbc.weightx = 0.86;
        gbc.gridx = 1;
        gbc.gridy = 0;
        transferTypePanel.add(transferTypeCombo, gbc);
    }

    /**
     * The two checks are stacked in one column, each at full width.
     */
    private void buildEncryptionLayout() {
        encryptionPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        encryptionPanel.add(autoDetectCheck, gbc);
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        encryptionPanel.add(compressCheck, gbc);
    }

    /**
     * modePanel gets a left-aligned FlowLayout holding only showHiddenCheck, which loadSite and
     * saveCurrentSite read under the mode-options flag.
     */
    private void buildOptionsPanel() {
        modePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        modePanel.setBackground(owner.getBackgroundColor());
        showHiddenCheck = new JCheckBox(owner.localize(stringTable[61]));
        showHiddenCheck.setBackground(owner.getBackgroundColor());
        modePanel.add(showHiddenCheck);
    }

    /**
     * Lays out the proxy box. Row 0 has the use and tunnel checks side by side, row 1 has the auth
     * check across both columns, and rows 2 and 3 hold left-aligned sub-panels for the user with
     * login button and for the password. gridwidth is set to 2 before row 1 and stays 2 for the
     * later rows, because the constraints object is reused.
     */
    private void buildProxyPanel() {
        proxyPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        gbc.gridx = 0;
        gbc.gridy = 0;
        proxyPanel.add(proxyUseCheck, gbc);
        gbc.weightx = 0.5;
        gbc.gridx = 1;
        gbc.gridy = 0;
        proxyPanel.add(proxyTunnelCheck, gbc);
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        proxyPanel.add(proxyAuthCheck, gbc);
        JPanel proxyRow = new JPanel();
        proxyRow.setBackground(owner.getBackgroundColor());
        proxyRow.setLayout(new FlowLayout(FlowLayout.LEFT));
        proxyRow.setOpaque(true);
        proxyRow.add(proxyUserLabel);
        proxyRow.add(proxyUserField);
        proxyRow.add(proxyLoginButton);
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        proxyPanel.add(proxyRow, gbc);
        JPanel passwordRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        passwordRow.setBackground(owner.getBackgroundColor());
        passwordRow.setOpaque(true);
        passwordRow.add(proxyPasswordLabel);
        passwordRow.add(proxyPasswordField);
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 3;
        proxyPanel.add(passwordRow, gbc);
    }

    /**
     * Builds server rows 1 to 5: host and port, the server type combo, user, password and command.
     * Row 0 is never used, and GridBagLayout leaves empty rows out. Host and port start enabled
     * per config.isServerEditable, and the type combo is preset from config when a type is stored.
     * The updateServerFields call at the end then sets enabled states and values for that type, so
     * every server widget must exist before it runs.
     */
    private void buildServerPanel() {
        serverPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.12;
        gbc.gridx = 0;
        gbc.gridy = 1;
        serverHostLabel = new JLabel(owner.localize(stringTable[85]));
        serverHostLabel.setForeground(owner.getForegroundColor());
        serverPanel.add(serverHostLabel, gbc);
        gbc.weightx = 0.53;
        gbc.gridx = 1;
        gbc.gridy = 1;
        serverHostField = new EditableText(config.getServerHost(), owner);
        serverHostField.setEnabled(config.isServerEditable());
        serverPanel.add(serverHostField, gbc);
        gbc.weightx = 0.35;
        gbc.gridx = 2;
        gbc.gridy = 1;
        // The configured port number is shown as text, four columns wide.
        serverPortField = new JTextField(config.getServerPort() + "", 4);
        serverPortField.setEnabled(config.isServerEditable());
        serverPanel.add(serverPortField, gbc);
        serverTypeLabel = new JLabel(owner.localize(stringTable[83]));
        serverTypeLabel.setForeground(owner.getForegroundColor());
        gbc.weightx = 0.15;
        gbc.gridx = 0;
        gbc.gridy = 2;
        serverPanel.add(serverTypeLabel, gbc);
        // Entry 34 is the choice that updateServerFields, loadServerFields, clearFields and
        // saveCurrentSite treat as no server.
        String[] protocols = { stringTable[34], stringTable[89], stringTable[88] };
        serverTypeCombo = new JComboBox<>(protocols);
        String defaultProtocol = config.getServerType();
        if (FtpAppletController.guard == 0) {
            // setSelectedItem on a non-editable combo ignores a value that is not in its list, so
            // an unknown stored type leaves the first item selected.
            if (defaultProtocol != null && !defaultProtocol.equals("")) {
                serverTypeCombo.setSelectedItem(defaultProtocol);
            }
            gbc.weightx = 0.85;
            gbc.gridx = 1;
            gbc.gridy = 2;
            serverPanel.add(serverTypeCombo, gbc);
            serverUserLabel = new JLabel(owner.localize(stringTable[84]));
            serverUserLabel.setForeground(owner.getForegroundColor());
            gbc.weightx = 0.15;
            gbc.gridx = 0;
            gbc.gridy = 3;
            serverPanel.add(serverUserLabel, gbc);
            serverUserField = new EditableText("", owner);
            gbc.weightx = 0.85;
            gbc.gridx = 1;
            gbc.gridy = 3;
            serverPanel.add(serverUserField, gbc);
            serverPasswordLabel = new JLabel(owner.localize(stringTable[87]));
            serverPasswordLabel.setForeground(owner.getForegroundColor());
            gbc.weightx = 0.15;
            gbc.gridx = 0;
            gbc.gridy = 4;
            serverPanel.add(serverPasswordLabel, gbc);
            // The server password starts empty; updateServerFields or loadServerFields fill it
            // later.
            serverPasswordField = new PasswordFieldMenu("", owner);
            gbc.weightx = 0.85;
            gbc.gridx = 1;
            gbc.gridy = 4;
            serverPanel.add(serverPasswordField, gbc);
            commandLabel = new JLabel(owner.localize(stringTable[86]));
            commandLabel.setForeground(owner.getForegroundColor());
            gbc.weightx = 0.15;
            gbc.gridx = 0;
            gbc.gridy = 5;
            serverPanel.add(commandLabel, gbc);
            commandField = new JTextField();
            gbc.weightx = 0.85;
            gbc.gridx = 1;
            gbc.gridy = 5;
            serverPanel.add(commandField, gbc);
            updateServerFields();
        }
    }

    /**
     * Shows commandLabel and commandField only when server settings are on and the selected
     * protocol label is entry 28 or entry 19, and hides them for every other label. When server
     * settings are off, it returns at once because the command widgets were never created.
     */
    private void updatePathVisibility() {
        int guard = FtpAppletController.guard;
        boolean flag = owner.isServerEnabled();
        visible: {
            if (guard == 0) {
                if (!flag) {
                    return;
                }
                if (guard != 0) {
                    break visible;
                }
                flag = protocolCombo.getSelectedItem().equals(stringTable[28]);
            }
            if (!flag) {
                if (guard != 0) {
                    commandField.setVisible(false);
                    return;
                }
                if (!protocolCombo.getSelectedItem().equals(stringTable[19])) {
                    commandLabel.setVisible(false);
                    commandField.setVisible(false);
                    return;
                }
            }
            commandLabel.setVisible(true);
        }
        commandField.setVisible(true);
        if (guard == 0) {
            return;
        }
        commandLabel.setVisible(false);
        commandField.setVisible(false);
    }

    /**
     * Creates the two tree listeners for callers to fetch, each given this panel. The
     * serverTypeCombo listener is attached only when the server panel exists, since the combo is
     * null otherwise.
     */
    private void installListeners() {
        selectionListener = new SelectionListener(this);
        siteListener = new SiteTreeListener(this);
        if (FtpAppletController.guard == 0) {
            if (!owner.isServerEnabled()) {
                return;
            }
        }
        serverTypeCombo.addItemListener(new ProtocolChangeListener(this));
    }

    /**
     * The check starts in the state given by isProxyAddressSelected, and the field and browse
     * button start enabled by the same value. The address text comes from the owner's default
     * site. The browse button reuses label entry 35, the same as proxyLoginButton.
     */
    private void buildProxyAddress() {
        proxyEnabledCheck = new JCheckBox(owner.localize(stringTable[36]), owner.isProxyAddressSelected());
        proxyEnabledCheck.setBackground(owner.getBackgroundColor());
        proxyEnabledCheck.setForeground(owner.getForegroundColor());
        proxyEnabledCheck.addActionListener(new ProxyEnableListener(this));
        proxyAddressField = new JTextField();
        proxyBrowseButton = new JButton(owner.localize(stringTable[35]));
        proxyBrowseButton.setForeground(owner.getButtonForeground());
        proxyBrowseButton.setBackground(owner.getButtonBackground());
        proxyAddressField.setEnabled(owner.isProxyAddressSelected());
        proxyBrowseButton.setEnabled(owner.isProxyAddressSelected());
        proxyAddressField.setText(owner.getDefaultSite().getProxyAddress());
        proxyBrowseButton.addActionListener(new ProxyBrowseListener(this));
    }

    private void buildStartDirLabel() {
        startDirLabel = new JLabel(owner.localize(stringTable[4]));
        startDirLabel.setForeground(owner.getForegroundColor());
    }

    private void buildStartDirField() {
        // The start-directory and remote-root fields are seeded from SiteConfig; loadSite
        // overwrites them with the selected node's values when their features are on.
        startDirField = new JTextField(config.getStartDir());
    }

    private void buildRemoteRootLabel() {
        remoteRootLabel = new JLabel(owner.localize(stringTable[7]));
        remoteRootLabel.setForeground(owner.getForegroundColor());
    }

    private void buildRemoteRootField() {
        remoteRootField = new JTextField(config.getRemoteRoot());
        remoteRootButton = new JButton(owner.localize(stringTable[32]));
        remoteRootButton.setForeground(owner.getButtonForeground());
        remoteRootButton.setBackground(owner.getButtonBackground());
        // RemoteRootBrowseListener receives this panel and can reach the field through
        // getRemoteRootField.
        remoteRootButton.addActionListener(new RemoteRootBrowseListener(this));
    }

    private void buildPasswordLabel() {
        passwordLabel = new JLabel(owner.localize(stringTable[16]));
        passwordLabel.setForeground(owner.getForegroundColor());
        passwordLabel.setVisible(owner.isPasswordVisible());
    }

    private void buildPasswordField() {
        // PasswordFieldMenu is built with the configured password and the owner. Echoing is forced
        // to '*', and visibility follows isPasswordVisible, as it does for the label.
        passwordField = new PasswordFieldMenu(config.getPassword(), owner);
        passwordField.setEchoChar('*');
        passwordField.setVisible(owner.isPasswordVisible());
    }

    private void buildPassiveCheck() {
        passiveModeCheck = new JCheckBox(owner.localize(stringTable[5]), config.isPassive());
        passiveModeCheck.setBackground(owner.getBackgroundColor());
        passiveModeCheck.setForeground(owner.getForegroundColor());
        // The font family is table entry 6 at 10 points, the same small font used for
        // loginModeCheck.
        passiveModeCheck.setFont(new Font(stringTable[6], Font.PLAIN, 10));
        passiveModeCheck.setEnabled(owner.isPassiveEditable());
        passiveModeCheck.setVisible(owner.isPassiveVisible());
    }

    private void buildUserLabel() {
        userLabel = new JLabel(owner.localize(stringTable[15]));
        userLabel.setForeground(owner.getForegroundColor());
        // The user label and the user field share the isRemoteDirVisible flag.
        userLabel.setVisible(owner.isRemoteDirVisible());
    }

    private void buildUserField() {
        // Both branches of the conditional append the suffix, so the text is the user followed by
        // the suffix. User "u1" with suffix "_x" gives "u1_x", and an empty suffix gives "u1".
        userField = new EditableText(config.getUser() + (config.getUserSuffix().equals("") ? "" : "" + config.getUserSuffix()), owner);
        userField.setVisible(owner.isRemoteDirVisible());
        // PlaceholderFocusListener receives this panel and is attached to the user field only.
        userField.addFocusListener(new PlaceholderFocusListener(this));
    }

    /**
     * Creates the login-mode check and presets it when the configured user equals entry 37,
     * ignoring case. The item listener is added after that preset, so presetting does not run
     * itemStateChanged and overwrite the configured user and password. Visibility follows
     * isLoginModeVisible and editability follows isLoginModeEditable.
     */
    private void buildLoginModeCheck() {
        int guard = FtpAppletController.guard;
        loginModeCheck = new JCheckBox(owner.localize(stringTable[38]));
        loginModeCheck.setBackground(owner.getBackgroundColor());
        loginModeCheck.setForeground(owner.getForegroundColor());
        loginModeCheck.setFont(new Font(stringTable[6], Font.PLAIN, 10));
        if (guard == 0) {
            if (config.getUser() != null) {
                if (guard == 0) {
                    if (config.getUser().equalsIgnoreCase(stringTable[37])) {
                        loginModeCheck.setSelected(true);
                    }
                    loginModeCheck.addItemListener(this);
                    loginModeCheck.setEnabled(owner.isLoginModeEditable());
                }
            } else {
                loginModeCheck.addItemListener(this);
                loginModeCheck.setEnabled(owner.isLoginModeEditable());
            }
        }
        loginModeCheck.setVisible(owner.isLoginModeVisible());
    }

    private void buildPortField() {
        // Port and host share isHostEditable, so a host that cannot be edited also locks the port.
        // Port visibility has its own isPortVisible flag.
        portField = new JTextField(config.getPort() + "", 4);
        portField.setEnabled(owner.isHostEditable());
        portField.setVisible(owner.isPortVisible());
    }

    private void buildHostLabel() {
        hostLabel = new JLabel(owner.localize(stringTable[33]));
        hostLabel.setForeground(owner.getForegroundColor());
        hostLabel.setVisible(owner.isHostVisible());
        hostLabel.setEnabled(owner.isHostEditable());
    }

    private void buildHostField() {
        // The host text from SiteConfig may carry a prefix; refreshFormVisibility strips it for
        // the labels that take the host field.
        hostField = new EditableText(config.getHost(), owner);
        hostField.setEnabled(owner.isHostEditable());
        hostField.setVisible(owner.isHostVisible());
    }

    private void buildTransferModeLabel() {
        transferModeLabel = new JLabel(owner.localize(stringTable[60]));
        transferModeLabel.setForeground(owner.getForegroundColor());
        transferModeLabel.setVisible(owner.isTransferOptionsVisible());
    }

    /**
     * Builds the upload and secondary rate rows and rateLimitCheck, all shown per
     * isTransferOptionsVisible. The spinners hold the owner's stored limits divided by 1000 with
     * integer division, and saveCurrentSite multiplies by 1000. So 250000 shows as 250 and is
     * saved back as 250000, while 1500 shows as 1 and is saved as 1000.
     */
    private void buildRateLimitControls() {
        uploadRateLabel = new JLabel(owner.localize(stringTable[105]));
        uploadRateLabel.setForeground(owner.getForegroundColor());
        uploadRateLabel.setVisible(owner.isTransferOptionsVisible());
        // Both rate spinners accept 1 to 100000000 in steps of 10.
        uploadRateSpinner = new NumericSpinner(1L, 100000000L, 10L);
        uploadRateSpinner.setVisible(owner.isTransferOptionsVisible());
        uploadRateSpinner.setLongValue(owner.getUploadRateLimit() / 1000l);
        rateUnitLabel = new JLabel(owner.localize(stringTable[102]));
        rateUnitLabel.setForeground(owner.getForegroundColor());
        rateUnitLabel.setVisible(owner.isTransferOptionsVisible());
        secondaryRateLabel = new JLabel(owner.localize(stringTable[104]));
        secondaryRateLabel.setForeground(owner.getForegroundColor());
        secondaryRateLabel.setVisible(owner.isTransferOptionsVisible());
        secondaryRateSpinner = new NumericSpinner(1L, 100000000L, 10L);
        secondaryRateSpinner.setVisible(owner.isTransferOptionsVisible());
        secondaryRateSpinner.setLongValue(owner.getSecondaryRateLimit() / 1000l);
        secondaryUnitLabel = new JLabel(owner.localize(stringTable[103]));
        secondaryUnitLabel.setForeground(owner.getForegroundColor());
        secondaryUnitLabel.setVisible(owner.isTransferOptionsVisible());
        rateLimitCheck = new JCheckBox(owner.localize(stringTable[101]));
        rateLimitCheck.setBackground(owner.getBackgroundColor());
        rateLimitCheck.setForeground(owner.getForegroundColor());
        rateLimitCheck.setVisible(owner.isTransferOptionsVisible());
        rateLimitCheck.setSelected(owner.isRateLimitSelected());
    }

    /**
     * Builds the idle box. Row 0 has the enabling check across three columns. Row 1 has the idle
     * label and a field holding the owner's idle values joined by CsvUtil.joinCsv. Row 2 has a
     * label, the interval spinner and a trailing label. IdleToggleListener receives this panel,
     * and other classes reach the field and spinner through getIdleField and getIdleSpinner.
     */
    private void buildIdlePanel() {
        idlePanel = new JPanel();
        idlePanel.setBackground(owner.getBackgroundColor());
        idlePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        idleEnabledCheck = new JCheckBox(owner.localize(stringTable[2]));
        idleEnabledCheck.setBackground(owner.getBackgroundColor());
        JPanel idleCheck = new JPanel(new FlowLayout(FlowLayout.LEFT));
        idleCheck.setBackground(owner.getBackgroundColor());
        idleCheck.add(idleEnabledCheck);
        idleEnabledCheck.addActionListener(new IdleToggleListener(this));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 3;
        idlePanel.add(idleCheck, gbc);
        idleField = new JTextField();
        idleLabel = new JLabel(owner.localize(stringTable[0]));
        idleLabel.setBackground(owner.getBackgroundColor());
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.1;
        idlePanel.add(idleLabel, gbc);
        idleUnitLabel = new JLabel(owner.localize(stringTable[3]));
        idleUnitLabel.setBackground(owner.getBackgroundColor());
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0.9;
        gbc.gridwidth = 2;
        idlePanel.add(idleField, gbc);
        // saveCurrentSite stores this field's text back unchanged, and loadSite puts
        // node.getIdleValues straight in.
        idleField.setText(CsvUtil.joinCsv(owner.getIdleValues()));
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0.1;
        gbc.gridwidth = 1;
        idlePanel.add(idleUnitLabel, gbc);
        // The spinner accepts 0 up to Long.MAX_VALUE in steps of 1. The owner's interval is
        // unwrapped with longValue below, so it must not be null.
        idleSpinner = new NumericSpinner(0L, Long.MAX_VALUE, 1L);
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 0.45;
        idlePanel.add(idleSpinner, gbc);
        idleSpinner.setLongValue(owner.getIdleInterval().longValue());
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.weightx = 0.45;
        JLabel tempLabel = new JLabel(owner.localize(stringTable[1]));
        idlePanel.add(tempLabel, gbc);
    }

    private void buildModeLabel() {
        if (FtpAppletController.guard == 0) {
            protocolLabel = new JLabel(owner.localize(stringTable[46]));
        }
        protocolLabel.setForeground(owner.getForegroundColor());
    }

    /**
     * Turns the owner's protocol string into label and code pairs in token order. Each token is
     * compared with eight known codes (entries 8, 12, 9, 10, 71, 68, 69, 70) and paired with the
     * matching label (entries 23, 27, 31, 17, 20, 18, 28, 19). The first match ends the checks for
     * that token, a token that matches no code is dropped, and a repeated token yields a repeated
     * pair.
     */
    private Vector<String[]> parseModeEntries() {
        int guard = FtpAppletController.guard;
        Vector<String[]> entries = new Vector<String[]>();
        StringTokenizer tok = new StringTokenizer(owner.getProtocols(), "");
        while (tok.hasMoreElements()) {
            String token = tok.nextToken();
            boolean tokenFlag = token.equals(stringTable[8]);
            entry: {
                if (guard == 0) {
                    if (tokenFlag) {
                        // The label comes first and the code second; buildModeCombo reads entry[0]
                        // as the display label and entry[1] as the code.
                        entries.add(new String[] { stringTable[23], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[12]);
                }
                if (guard == 0) {
                    if (tokenFlag) {
                        entries.add(new String[] { stringTable[27], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[9]);
                }
                if (guard == 0) {
                    if (tokenFlag) {
                        entries.add(new String[] { stringTable[31], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[10]);
                }
                if (guard == 0) {
                    if (tokenFlag) {
                        entries.add(new String[] { stringTable[17], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[71]);
                }
                if (guard == 0) {
                    if (tokenFlag) {
                        entries.add(new String[] { stringTable[20], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[68]);
                }
                if (guard == 0) {
                    if (tokenFlag) {
                        entries.add(new String[] { stringTable[18], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[69]);
                }
                if (guard == 0) {
                    if (tokenFlag) {
                        entries.add(new String[] { stringTable[28], token });
                        if (guard == 0) {
                            break entry;
                        }
                    }
                    tokenFlag = token.equals(stringTable[70]);
                }
                if (guard == 0 && tokenFlag) {
                    entries.add(new String[] { stringTable[19], token });
                }
            }
            if (guard != 0) {
                break;
            }
        }
        return entries;
    }

    /**
     * Fills labelToCode and the label list from parseModeEntries, drops label entry 18 from the
     * list when transfer options are hidden, then builds protocolCombo from the remaining labels.
     * The JComboBox constructor selects the first label before this panel is added as a listener,
     * so building the combo does not run itemStateChanged. labelToCode keeps any dropped label.
     */
    private void buildModeCombo() {
        int guard = FtpAppletController.guard;
        Vector<String[]> entries = parseModeEntries();
        Vector<String> labels = new Vector<String>();
        int i = 0;
        while (true) {
            boolean modeFlag;
            check: {
                collect: {
                    if (i < entries.size()) {
                        String[] entry = entries.get(i);
                        // Hashtable.put replaces the code of a label seen before, while the label
                        // list keeps every occurrence.
                        labelToCode.put(entry[0], entry[1]);
                        labels.add(entry[0]);
                        i++;
                        if (guard != 0) {
                            break collect;
                        }
                        if (guard == 0) {
                            continue;
                        }
                    }
                    modeFlag = owner.isTransferOptionsVisible();
                    if (guard != 0) {
                        break check;
                    }
                    if (!modeFlag) {
                        // Vector.remove drops only the first matching label.
                        labels.remove(stringTable[18]);
                    }
                }
                if (guard != 0) {
                    break;
                }
                modeFlag = true;
            }
            if (!modeFlag) {
                return;
            }
            // The combo starts on its first label, and that selection decides the initial layout
            // when buildLayout calls refreshFormVisibility.
            protocolCombo = new JComboBox<>(labels.toArray());
            protocolCombo.setVisible(owner.isModeVisible());
            protocolCombo.addItemListener(this);
            protocolCombo.setEnabled(owner.isModeEditable());
            protocolLabel.setEnabled(owner.isModeEditable());
            break;
        }
        // Label visibility follows isModeVisible, the same flag as the combo's.
        protocolLabel.setVisible(owner.isModeVisible());
    }

    /**
     * Gives each section a localised titled border in the foreground colour. It runs last in
     * buildLayout because it needs optionsPanel, mainPanel, keyAuthPanel, idlePanel, localDirPanel
     * and every optional panel to exist, including those whose feature is off.
     */
    private void applyTitledBorders() {
        TitledBorder placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[53]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        optionsPanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[52]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        mainPanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[49]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        proxyPanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[55]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        transferTypePanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[48]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        serverPanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[50]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        modePanel.setBorder(placeholderBorder);
        // The encryption panel's title uses table entry 47 directly, without owner.localize.
        placeholderBorder = BorderFactory.createTitledBorder(stringTable[47]);
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        encryptionPanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[56]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        keyAuthPanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[51]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        idlePanel.setBorder(placeholderBorder);
        placeholderBorder = BorderFactory.createTitledBorder(owner.localize(stringTable[54]));
        placeholderBorder.setTitleColor(owner.getForegroundColor());
        localDirPanel.setBorder(placeholderBorder);
    }

    /**
     * Keeps the server rows in step with serverTypeCombo. Selecting entry 34 disables and empties
     * all five server widgets and marks currentNode as having no server. Any other type enables
     * them. If SiteConfig stores no type, an empty type or this same type, they are refilled from
     * SiteConfig and currentNode is marked server-enabled; otherwise they keep their text and
     * currentNode is left as it was. It runs at the end of buildServerPanel and through
     * refreshServerFields.
     */
    private void updateServerFields() {
        int guard = FtpAppletController.guard;
        boolean initialFlag = serverTypeCombo.getSelectedItem().equals(stringTable[34]);
        if (guard == 0) {
            if (initialFlag) {
                serverHostField.setEnabled(false);
                serverPortField.setEnabled(false);
                serverUserField.setEnabled(false);
                serverPasswordField.setEnabled(false);
                commandField.setEnabled(false);
                clearServerFields();
                if (guard == 0) {
                    // currentNode may be null after setCurrentNode(null); the mark is then
                    // skipped.
                    if (currentNode == null) {
                        return;
                    }
                }
                currentNode.setServerEnabled(false);
                if (guard == 0) {
                    return;
                }
            }
            serverHostField.setEnabled(true);
            serverPortField.setEnabled(true);
            serverUserField.setEnabled(true);
            serverPasswordField.setEnabled(true);
            commandField.setEnabled(true);
            initialFlag = owner.isServerEnabled();
        }
        if (!initialFlag) {
            return;
        }
        String protocol = (String)serverTypeCombo.getSelectedItem();
        if (guard == 0) {
            // A stored type that differs from the selection stops here, so switching to a type
            // other than the configured one keeps the fields' current text.
            if (config.getServerType() != null) {
                if (!config.getServerType().equals("") && !protocol.equals(config.getServerType())) {
                    return;
                }
            }
            serverHostField.setText(config.getServerHost());
            serverPortField.setText(Integer.toString(config.getServerPort()));
            serverUserField.setText(config.getServerUser());
            serverPasswordField.setText(config.getServerPassword());
            commandField.setText(config.getServerCommand());
        }
        if (guard == 0) {
            if (currentNode == null) {
                return;
            }
        }
        currentNode.setServerEnabled(true);
    }

    /**
     * Selects the first label in labelToCode whose code equals modeCode, then re-runs
     * refreshFormVisibility. Hashtable enumeration order is unspecified, so when two labels share
     * a code, either one may be chosen. An unknown or null code changes nothing and skips the
     * refresh.
     */
    private void selectModeByCode(String modeCode) {
        int guard = FtpAppletController.guard;
        Enumeration labelNames = labelToCode.keys();
        while (labelNames.hasMoreElements()) {
            String labelName = (String)labelNames.nextElement();
            String labelCode = (String)labelToCode.get(labelName);
            match: {
                if (guard == 0) {
                    if (!labelCode.equals(modeCode)) {
                        break match;
                    }
                    // setSelectedItem also fires itemStateChanged when the label actually changes,
                    // so the layout may be refreshed more than once here.
                    protocolCombo.setSelectedItem(labelName);
                    refreshFormVisibility();
                }
                if (guard == 0) {
                    return;
                }
            }
            if (guard != 0) {
                break;
            }
        }
    }

    /**
     * Builds the combo from TransferModes.getModes with a TransferModeRenderer. It then selects
     * PLAIN, SECURE_LOGIN or SECURE when the owner's transfer mode text equals entry 58, 59 or 57
     * respectively; any other text leaves the combo's first item selected. The comparisons call
     * equals on currentMode, so it must not be null.
     */
    private void buildTransferModeCombo() {
        int guard = FtpAppletController.guard;
        transferModeCombo = new JComboBox<>(TransferModes.getModes());
        transferModeCombo.setRenderer(new TransferModeRenderer(this));
        transferModeCombo.setVisible(owner.isTransferOptionsVisible());
        transferModeCombo.setEnabled(owner.isTransferModeEditable());
        String currentMode = owner.getTransferMode();
        boolean modeFlag = currentMode.equals(stringTable[58]);
        if (guard == 0) {
            if (modeFlag) {
                transferModeCombo.setSelectedItem(TransferModes.PLAIN);
                if (guard == 0) {
                    return;
                }
            }
            modeFlag = currentMode.equals(stringTable[59]);
        }
        if (guard == 0) {
            if (modeFlag) {
                transferModeCombo.setSelectedItem(TransferModes.SECURE_LOGIN);
                if (guard == 0) {
                    return;
                }
            }
            modeFlag = currentMode.equals(stringTable[57]);
        }
        if (modeFlag) {
            transferModeCombo.setSelectedItem(TransferModes.SECURE);
        }
    }

    /**
     * Applies the layout for the selected protocol label. It first notes whether the host text
     * starts with table entry 24 or 26, then resets the user and password captions and the command
     * row, then runs one of six branches keyed on the label. Most branches write a default port
     * only when isSpecialPort says the port still holds a default, and strip the host prefix when
     * sftpFlag is set. Finally it chooses between showing the transfer-type panel and setting up
     * the proxy controls.
     */
    private void refreshFormVisibility() {
        int guard = FtpAppletController.guard;
        String hostText = hostField.getText();
        boolean sftpFlag = false;
        int pathOffset = 0;
        // sftpFlag ends up true when the host starts with entry 24 or entry 26. ftpsFlag keeps
        // only the entry-26 test, for the offset below.
        boolean plainPrefix = hostText.startsWith(stringTable[24]);
        boolean ftpsFlag;
        if (guard == 0) {
            if (!plainPrefix) {
                ftpsFlag = hostText.startsWith(stringTable[26]);
                if (guard == 0) {
                    if (ftpsFlag) {
                        sftpFlag = true;
                    }
                    ftpsFlag = hostText.startsWith(stringTable[26]);
                }
            } else {
                sftpFlag = true;
                ftpsFlag = hostText.startsWith(stringTable[26]);
            }
        } else {
            sftpFlag = plainPrefix;
            ftpsFlag = hostText.startsWith(stringTable[26]);
        }
        // Works out how many leading characters of the host text form a scheme prefix.
        prefix: {
            offset: {
                if (guard == 0) {
                    if (ftpsFlag) {
                        // pathOffset is 8 when the host starts with entry 26, otherwise 7 when it
                        // starts with entry 24, otherwise 0. For example, a 20-character host text
                        // starting with entry 26 is later cut to its last 12 characters.
                        pathOffset = 8;
                        if (guard == 0) {
                            break offset;
                        }
                    }
                    ftpsFlag = hostText.startsWith(stringTable[24]);
                }
                if (guard != 0) {
                    break prefix;
                }
                if (ftpsFlag) {
                    pathOffset = 7;
                }
            }
            // Each pass resets the user and password captions, because the branch for labels 28
            // and 19 swaps in other captions.
            userLabel.setText(owner.getResources().lookup(stringTable[15]));
            passwordLabel.setText(owner.getResources().lookup(stringTable[16]));
            // Command-row visibility depends only on the label, so it is settled before the
            // branches.
            updatePathVisibility();
            ftpsFlag = false;
        }
        // showTransferType starts false here; only the entry-17 branch and the fallback branch set
        // it to true.
        boolean showTransferType = ftpsFlag;
        // The first branch matches any label containing entry 18, which is a substring test; the
        // later branches need an exact label.
        boolean modeFlag = protocolCombo.getSelectedItem().toString().contains(stringTable[18]);
        boolean flag;
        layout: {
            apply: {
                if (guard == 0) {
                    if (modeFlag) {
                        // For this label, the port is replaced with entry 22 only when it still
                        // equals one of the four defaults. The transfer-mode combo, the rate rows
                        // and idlePanel are shown, while encryption, the local directory, mode
                        // options and the passive and login checks are hidden.
                        flag = isSpecialPort();
                        if (guard == 0) {
                            if (flag) {
                                portField.setText(stringTable[22]);
                            }
                            hostLabel.setVisible(owner.isHostVisible());
                            hostField.setVisible(owner.isHostVisible());
                            portField.setVisible(owner.isPortVisible());
                            encryptionPanel.setVisible(false);
                            portField.setEnabled(true);
                            passiveModeCheck.setVisible(false);
                            loginModeCheck.setVisible(false);
                            transferModeCombo.setEnabled(true);
                            transferModeCombo.setVisible(true);
                            transferModeLabel.setVisible(true);
                            uploadRateLabel.setVisible(true);
                            uploadRateSpinner.setVisible(true);
                            rateUnitLabel.setVisible(true);
                            secondaryRateLabel.setVisible(true);
                            secondaryRateSpinner.setVisible(true);
                            secondaryUnitLabel.setVisible(true);
                            rateLimitCheck.setVisible(true);
                            modePanel.setVisible(false);
                            idlePanel.setVisible(true);
                            localDirPanel.setVisible(false);
                            flag = sftpFlag;
                        }
                        if (guard != 0) {
                            break layout;
                        }
                        if (!flag) {
                            break apply;
                        }
                        // Removes the prefix found above. With pathOffset 8, the first eight
                        // characters are dropped.
                        hostField.setText(hostText.substring(pathOffset));
                        if (guard == 0) {
                            break apply;
                        }
                    }
                    // Label entry 27 hides the transfer, rate, idle, encryption, local-directory,
                    // mode, passive and login rows and defaults the port to entry 13. It is also
                    // the only label for which the proxy block at the end fills the proxy
                    // controls.
                    modeFlag = protocolCombo.getSelectedItem().equals(stringTable[27]);
                }
                if (guard == 0) {
                    if (modeFlag) {
                        flag = isSpecialPort();
                        if (guard == 0) {
                            if (flag) {
                                portField.setText(stringTable[13]);
                            }
                            hostLabel.setVisible(owner.isHostVisible());
                            hostField.setVisible(owner.isHostVisible());
                            portField.setVisible(owner.isPortVisible());
                            encryptionPanel.setVisible(false);
                            portField.setEnabled(true);
                            passiveModeCheck.setVisible(false);
                            loginModeCheck.setVisible(false);
                            transferModeCombo.setEnabled(false);
                            transferModeCombo.setVisible(false);
                            transferModeLabel.setVisible(false);
                            uploadRateLabel.setVisible(false);
                            uploadRateSpinner.setVisible(false);
                            rateUnitLabel.setVisible(false);
                            secondaryRateLabel.setVisible(false);
                            secondaryRateSpinner.setVisible(false);
                            secondaryUnitLabel.setVisible(false);
                            rateLimitCheck.setVisible(false);
                            modePanel.setVisible(false);
                            idlePanel.setVisible(false);
                            localDirPanel.setVisible(false);
                            flag = sftpFlag;
                        }
                        if (guard != 0) {
                            break layout;
                        }
                        if (!flag) {
                            break apply;
                        }
                        hostField.setText(hostText.substring(pathOffset));
                        if (guard == 0) {
                            break apply;
                        }
                    }
                    modeFlag = protocolCombo.getSelectedItem().equals(stringTable[17]);
                }
                if (guard == 0) {
                    if (modeFlag) {
                        // Label entry 17 shows the passive, login, encryption and local-directory
                        // rows according to the owner's flags, defaults the port to entry 29, and
                        // asks for the transfer-type panel.
                        showTransferType = true;
                        flag = isSpecialPort();
                        if (guard == 0) {
                            if (flag) {
                                portField.setText(stringTable[29]);
                            }
                            hostLabel.setVisible(owner.isHostVisible());
                            hostField.setVisible(owner.isHostVisible());
                            portField.setVisible(owner.isPortVisible());
                            encryptionPanel.setVisible(owner.isEncryptionEnabled());
                            portField.setEnabled(true);
                            passiveModeCheck.setVisible(owner.isPassiveVisible());
                            loginModeCheck.setVisible(owner.isLoginModeVisible());
                            passiveModeCheck.setEnabled(owner.isPassiveEditable());
                            loginModeCheck.setEnabled(owner.isLoginModeEditable());
                            transferModeCombo.setEnabled(false);
                            transferModeCombo.setVisible(false);
                            transferModeLabel.setVisible(false);
                            uploadRateLabel.setVisible(false);
                            uploadRateSpinner.setVisible(false);
                            rateUnitLabel.setVisible(false);
                            secondaryRateLabel.setVisible(false);
                            secondaryRateSpinner.setVisible(false);
                            secondaryUnitLabel.setVisible(false);
                            rateLimitCheck.setVisible(false);
                            modePanel.setVisible(false);
                            idlePanel.setVisible(false);
                            localDirPanel.setVisible(owner.isLocalDirEnabled());
                            flag = sftpFlag;
                        }
                        if (guard != 0) {
                            break layout;
                        }
                        if (!flag) {
                            break apply;
                        }
                        hostField.setText(hostText.substring(pathOffset));
                        if (guard == 0) {
                            break apply;
                        }
                    }
                    // Label entry 20 hides the port and every optional row except the local
                    // directory, and does not strip the prefix; instead, an empty host is seeded
                    // with entry 24.
                    modeFlag = protocolCombo.getSelectedItem().equals(stringTable[20]);
                }
                boolean pathFlag;
                fallback: {
                    defaults: {
                        JComboBox combo;
                        hide: {
                            if (guard == 0) {
                                if (modeFlag) {
                                    hostLabel.setVisible(owner.isHostVisible());
                                    hostField.setVisible(owner.isHostVisible());
                                    encryptionPanel.setVisible(false);
                                    portField.setVisible(false);
                                    passiveModeCheck.setVisible(false);
                                    loginModeCheck.setVisible(false);
                                    transferModeCombo.setVisible(false);
                                    transferModeLabel.setVisible(false);
                                    uploadRateLabel.setVisible(false);
                                    uploadRateSpinner.setVisible(false);
                                    rateUnitLabel.setVisible(false);
                                    secondaryRateLabel.setVisible(false);
                                    secondaryRateSpinner.setVisible(false);
                                    secondaryUnitLabel.setVisible(false);
                                    rateLimitCheck.setVisible(false);
                                    modePanel.setVisible(false);
                                    idlePanel.setVisible(false);
                                    localDirPanel.setVisible(owner.isLocalDirEnabled());
                                    if (guard == 0) {
                                        // A host that is not empty is left unchanged; only an
                                        // empty one is replaced.
                                        if (!hostField.getText().equals("")) {
                                            if (hostField.getText() != null) {
                                                break apply;
                                            }
                                        }
                                    }
                                    hostField.setText(stringTable[24]);
                                    if (guard == 0) {
                                        break apply;
                                    }
                                }
                                combo = protocolCombo;
                                if (guard != 0) {
                                    break hide;
                                }
                                // Labels 28 and 19 share one branch. It hides the host, port,
                                // passive and login controls and all transfer rows, shows
                                // modePanel, and swaps the user and password captions to entries
                                // 14 and 30.
                                modeFlag = combo.getSelectedItem().equals(stringTable[28]);
                            }
                            if (!modeFlag) {
                                pathFlag = protocolCombo.getSelectedItem().equals(stringTable[19]);
                                if (guard != 0) {
                                    break fallback;
                                }
                                if (!pathFlag) {
                                    break defaults;
                                }
                            }
                            portField.setVisible(false);
                            loginModeCheck.setVisible(false);
                            passiveModeCheck.setVisible(false);
                            hostLabel.setVisible(false);
                            hostField.setVisible(false);
                            // combo now refers to transferModeCombo, which the first line after
                            // this block hides.
                            combo = transferModeCombo;
                        }
                        combo.setVisible(false);
                        transferModeLabel.setVisible(false);
                        uploadRateLabel.setVisible(false);
                        uploadRateSpinner.setVisible(false);
                        rateUnitLabel.setVisible(false);
                        secondaryRateLabel.setVisible(false);
                        secondaryRateSpinner.setVisible(false);
                        secondaryUnitLabel.setVisible(false);
                        rateLimitCheck.setVisible(false);
                        modePanel.setVisible(true);
                        encryptionPanel.setVisible(false);
                        idlePanel.setVisible(false);
                        localDirPanel.setVisible(false);
                        userLabel.setText(owner.getResources().lookup(stringTable[14]));
                        passwordLabel.setText(owner.getResources().lookup(stringTable[30]));
                        if (guard == 0) {
                            break apply;
                        }
                    }
                    // Every remaining label takes the fallback layout. Its default port, entry 21,
                    // is written only for labels 23 and 31, and only while the port still holds a
                    // default.
                    pathFlag = isSpecialPort();
                }
                if (guard == 0) {
                    if (pathFlag) {
                        if (guard == 0) {
                            if (!protocolCombo.getSelectedItem().equals(stringTable[23])) {
                                pathFlag = protocolCombo.getSelectedItem().equals(stringTable[31]);
                                if (guard == 0) {
                                    if (pathFlag) {
                                        portField.setText(stringTable[21]);
                                    }
                                    pathFlag = owner.isHostEditable();
                                }
                            } else {
                                portField.setText(stringTable[21]);
                                pathFlag = owner.isHostEditable();
                            }
                        } else {
                            portField.setText(stringTable[21]);
                            pathFlag = owner.isHostEditable();
                        }
                    } else {
                        pathFlag = owner.isHostEditable();
                    }
                }
                localDir: {
                    if (guard == 0) {
                        // The port is enabled only when the host is editable; otherwise it keeps
                        // its previous enabled state.
                        if (pathFlag) {
                            portField.setEnabled(true);
                        }
                        showTransferType = true;
                        hostLabel.setVisible(owner.isHostVisible());
                        hostField.setVisible(owner.isHostVisible());
                        portField.setVisible(owner.isPortVisible());
                        passiveModeCheck.setVisible(owner.isPassiveVisible());
                        loginModeCheck.setVisible(owner.isLoginModeVisible());
                        passiveModeCheck.setEnabled(owner.isPassiveEditable());
                        loginModeCheck.setEnabled(owner.isLoginModeEditable());
                        transferModeCombo.setVisible(false);
                        transferModeLabel.setVisible(false);
                        uploadRateLabel.setVisible(false);
                        uploadRateSpinner.setVisible(false);
                        rateUnitLabel.setVisible(false);
                        secondaryRateLabel.setVisible(false);
                        secondaryRateSpinner.setVisible(false);
                        secondaryUnitLabel.setVisible(false);
                        rateLimitCheck.setVisible(false);
                        modePanel.setVisible(false);
                        encryptionPanel.setVisible(owner.isEncryptionEnabled());
                        idlePanel.setVisible(false);
                        if (guard != 0) {
                            setVisible(false);
                            break localDir;
                        }
                        // In the fallback, only label 31 shows the local-directory panel, and only
                        // when the owner enables that feature.
                        pathFlag = protocolCombo.getSelectedItem().equals(stringTable[31]);
                    }
                    if (pathFlag) {
                        localDirPanel.setVisible(owner.isLocalDirEnabled());
                        if (guard != 0) {
                            localDirPanel.setVisible(false);
                        }
                    } else {
                        localDirPanel.setVisible(false);
                    }
                }
                flag = sftpFlag;
                if (guard != 0) {
                    break layout;
                }
                if (flag) {
                    hostField.setText(hostText.substring(pathOffset));
                }
            }
            // Every branch leaves through here. When the transfer-type feature is on and the
            // branch asked for it, the transfer-type panel is shown and the proxy and mode panels
            // are hidden before returning.
            flag = owner.isTransferTypeEnabled();
        }
        panels: {
            if (guard == 0) {
                if (flag) {
                    flag = showTransferType;
                    if (guard != 0) {
                        break panels;
                    }
                    if (flag) {
                        transferTypePanel.setVisible(true);
                        proxyPanel.setVisible(false);
                        modePanel.setVisible(false);
                        if (guard == 0) {
                            return;
                        }
                    }
                }
                if (guard != 0) {
                    clearAuthFields();
                    return;
                }
                // Otherwise proxy support decides. With it on and label entry 27 selected, the
                // proxy controls are set up below. In every other case, the transfer-type panel is
                // hidden and the proxy controls are disabled and cleared.
                flag = owner.isProxyEnabled();
            }
        }
        if (flag) {
            if (guard == 0) {
                if (protocolCombo.getSelectedItem().equals(stringTable[27])) {
                    transferTypePanel.setVisible(false);
                    encryptionPanel.setVisible(false);
                    proxyUseCheck.setSelected(true);
                    proxyUseCheck.setEnabled(true);
                    proxyAuthCheck.setEnabled(owner.isProxyAuthEditable());
                    boolean authFlag = false;
                    if (guard == 0) {
                        // Owner parameter entry 25 gives the initial auth state through
                        // Boolean.valueOf, which yields true only for the text "true" in any
                        // letter case. A missing parameter means false.
                        if (owner.getParameter(stringTable[25]) != null) {
                            authFlag = Boolean.valueOf(owner.getParameter(stringTable[25]));
                        }
                        proxyAuthCheck.setSelected(authFlag);
                        proxyLoginButton.setEnabled(authFlag);
                        proxyUserField.setEnabled(authFlag);
                    }
                    proxyPasswordField.setEnabled(authFlag);
                    if (guard == 0) {
                        if (authFlag) {
                            // Proxy user and password are filled from SiteConfig only when auth is
                            // on. With auth off, the fields keep their text and stay disabled.
                            proxyUserField.setText(config.getProxyUser());
                            proxyPasswordField.setText(config.getProxyPassword());
                        }
                    } else {
                        proxyPasswordField.setText(config.getProxyPassword());
                    }
                    if (guard == 0) {
                        return;
                    }
                }
                transferTypePanel.setVisible(false);
                setAuthEnabled(false);
            }
        } else {
            transferTypePanel.setVisible(false);
            setAuthEnabled(false);
        }
        clearAuthFields();
    }

    /**
     * Reports whether the port text equals one of the four default ports that
     * refreshFormVisibility writes: entries 21, 13, 29 and 22. As a result, switching labels
     * replaces one default port with the next label's default but leaves a custom port number
     * typed by the user alone.
     */
    private boolean isSpecialPort() {
        int guard = FtpAppletController.guard;
        String currentPort = portField.getText();
        boolean matches = currentPort.equals(stringTable[21]);
        if (guard == 0) {
            if (!matches) {
                matches = currentPort.equals(stringTable[13]);
                if (guard != 0) {
                    return matches;
                }
                if (!matches) {
                    matches = currentPort.equals(stringTable[29]);
                    if (guard != 0) {
                        return matches;
                    }
                    if (!matches) {
                        matches = currentPort.equals(stringTable[22]);
                        if (guard != 0) {
                            return matches;
                        }
                        if (!matches) {
                            return false;
                        }
                    }
                }
            }
            matches = true;
        }
        return matches;
    }

    /**
     * Only empties the widgets through clearFields; currentNode and the enabled states stay as
     * they were.
     */
    public void reset() {
        clearFields();
    }

    public void setSiteLookup(SiteLookup lookup) {
        siteLookup = lookup;
    }

    /**
     * For a node that is not the root, loads it into the form and updates proxyPanel visibility.
     * For the root, it disables the form and server fields once and sets treeRootSelected, so
     * further root selections return early until loadSite clears the flag. The last path component
     * is cast to ConnectionInfo, so the tree must hold only such nodes.
     */
    private void handleTreeSelection(TreeSelectionEvent e) {
        int guard = FtpAppletController.guard;
        ConnectionInfo node = (ConnectionInfo)e.getPath().getLastPathComponent();
        boolean rootFlag = node.isRoot();
        if (guard == 0) {
            if (!rootFlag) {
                loadSite(node);
                updatePasswordVisibility();
                if (guard == 0) {
                    return;
                }
            }
            if (guard != 0) {
                treeRootSelected = true;
                return;
            }
            rootFlag = treeRootSelected;
        }
        if (rootFlag) {
            return;
        }
        setFormEnabled(false);
        setServerFieldsEnabled(false);
        treeRootSelected = true;
    }

    /**
     * Copies a ConnectionInfo into every widget. currentNode is set first, so methods reached from
     * here, such as loadServerFields, mark the new node. Optional sections load only when their
     * owner flag is on, because their rows may be absent or their widgets unbuilt. The key-auth
     * and idle widgets always load, since buildLayout always builds them.
     */
    private void loadSite(ConnectionInfo node) {
        int guard = FtpAppletController.guard;
        currentNode = node;
        boolean flag = treeRootSelected;
        if (guard == 0) {
            if (flag) {
                // Coming from a root selection, the form is disabled, so it is re-enabled before
                // filling.
                setFormEnabled(true);
                treeRootSelected = false;
            }
            hostField.setText(node.getHost());
            portField.setText(Integer.toString(node.getPort()));
            userField.setText(node.getUser());
            passwordField.setText(node.getPassword());
            anonymousCheck.setSelected(node.isAnonymous());
            // Applies the node's anonymous flag: an anonymous node ends with the password just
            // loaded disabled and emptied.
            updatePasswordEnabled(true);
            flag = owner.isRemoteRootEnabled();
        }
        if (guard == 0) {
            if (flag) {
                remoteRootField.setText(node.getRemoteRoot());
            }
            flag = owner.isStartDirEnabled();
        }
        if (guard == 0) {
            if (flag) {
                startDirField.setText(node.getStartDir());
            }
            // Selecting the node's protocol label re-runs refreshFormVisibility, which can rewrite
            // the port and host just set when they hold a default port or a prefix. That is why
            // host and port are filled before this call.
            selectModeByCode(node.getProtocol());
            flag = owner.isProxyAddressEnabled();
        }
        if (guard == 0) {
            if (flag) {
                proxyEnabledCheck.setSelected(node.isProxyAddressEnabled());
                proxyAddressField.setText(node.getProxyAddress());
            }
            flag = owner.isServerEnabled();
        }
        if (guard == 0) {
            if (flag) {
                loadServerFields(node);
            }
            hostField.requestFocus();
            // If this turns loginModeCheck on, its item listener fires and replaces the user and
            // password just loaded with entries 37 and 72.
            passiveModeCheck.setSelected(node.isPassive());
            loginModeCheck.setSelected(node.isLoginMode());
            flag = owner.isTransferOptionsVisible();
        }
        if (guard == 0) {
            if (flag) {
                transferModeCombo.setSelectedItem(TransferModes.getMode(node.getTransferMode()));
                // Stored rates are divided by 1000 for the spinners, matching the multiplication
                // by 1000 in saveCurrentSite.
                uploadRateSpinner.setLongValue(node.getUploadRateLimit() / 1000l);
                secondaryRateSpinner.setLongValue(node.getSecondaryRateLimit() / 1000l);
                rateLimitCheck.setSelected(node.isRateLimit());
            }
            flag = owner.isProxyEnabled();
        }
        if (guard == 0) {
            if (flag) {
                loadAuthOptions(node);
            }
            flag = owner.isTransferTypeEnabled();
        }
        if (guard == 0) {
            if (flag) {
                // The node's transfer type is selected by value; a value not in the combo leaves
                // the selection unchanged.
                transferTypeCombo.setSelectedItem(node.getTransferType());
            }
            flag = owner.isModeOptionsEnabled();
        }
        if (guard == 0) {
            if (flag) {
                showHiddenCheck.setSelected(node.isShowHidden());
            }
            flag = owner.isEncryptionEnabled();
        }
        options: {
            if (guard == 0) {
                if (flag) {
                    compressCheck.setSelected(node.isCompress());
                    autoDetectCheck.setSelected(node.isAutoDetect());
                }
                if (guard != 0) {
                    break options;
                }
                flag = owner.isLocalDirEnabled();
            }
            if (flag) {
                // The local-directory controls follow the node's check, repeating the enabling
                // chain set up in buildLocalDirPanel.
                localDirCheck.setSelected(node.isLocalDirEnabled());
                localDirLabel.setEnabled(localDirCheck.isSelected());
                localDirBrowseButton.setEnabled(localDirCheck.isSelected());
                localDirField.setText(node.getLocalDir());
                localPasswordLabel.setEnabled(localDirCheck.isSelected());
                localPasswordField.setEnabled(localDirCheck.isSelected());
                localPasswordField.setText(node.getLocalPassword());
            }
            keyAuthCheck.setSelected(node.isKeyAuth());
            certLabel.setEnabled(keyAuthCheck.isSelected());
            keyPathLabel.setEnabled(keyAuthCheck.isSelected());
            certField.setText(node.getCertFile());
            certPasswordField.setText(node.getCertPassword());
            keyPathField.setText(node.getKeyPath());
            keyFileLabel.setEnabled(node.hasKeyFile());
            keyFileField.setText(node.getKeyFile());
            useSshKeyCheck.setSelected(node.isUseSshKey());
            idleField.setText(node.getIdleValues());
        }
        // A NumberFormatException while setting the interval is ignored, leaving the spinner at
        // its previous value.
        try {
            idleSpinner.setLongValue(node.getIdleInterval());
        } catch (NumberFormatException e) {
        }
        idleEnabledCheck.setSelected(node.isIdleEnabled());
        // Enabled states are derived again from the labels set above, so each field and button
        // follows its label as in buildKeyAuthPanel.
        certField.setEnabled(certLabel.isEnabled());
        certBrowseButton.setEnabled(certLabel.isEnabled());
        certPasswordLabel.setEnabled(certLabel.isEnabled());
        certPasswordField.setEnabled(certLabel.isEnabled());
        certField.setEnabled(certLabel.isEnabled());
        keyPathField.setEnabled(keyPathLabel.isEnabled());
        keyBrowseButton.setEnabled(keyPathLabel.isEnabled());
        // The key-file label ends up following keyAuthCheck, replacing the hasKeyFile value set
        // earlier; the field then copies the label.
        keyFileLabel.setEnabled(keyAuthCheck.isSelected());
        keyFileField.setEnabled(keyFileLabel.isEnabled());
        useSshKeyCheck.setEnabled(keyAuthCheck.isSelected());
    }

    /**
     * Clears the proxy values first. For protocol code entry 12, it enables all proxy controls and
     * restores use, tunnel, auth, user and password from the node; user, password and login button
     * stay enabled only when the node has proxy auth. Any other code disables the proxy controls.
     * For code 12 without proxy use, the password helper runs with false, which disables and
     * empties the main password field.
     */
    private void loadAuthOptions(ConnectionInfo node) {
        int guard = FtpAppletController.guard;
        clearAuthFields();
        if (guard == 0) {
            if (node.getProtocol().equals(stringTable[12])) {
                setAuthEnabled(true);
                if (guard == 0) {
                    if (node.isProxyUse()) {
                        proxyUseCheck.setSelected(true);
                        updatePasswordEnabled(true);
                        if (guard != 0) {
                            proxyUseCheck.setSelected(false);
                            updatePasswordEnabled(false);
                        }
                    } else {
                        proxyUseCheck.setSelected(false);
                        updatePasswordEnabled(false);
                    }
                } else {
                    updatePasswordEnabled(false);
                }
                proxyTunnelCheck.setSelected(node.isProxyTunnel());
                if (guard == 0) {
                    if (node.isProxyAuth()) {
                        proxyAuthCheck.setSelected(true);
                        proxyUserField.setEnabled(true);
                        proxyUserField.setText(node.getProxyUser());
                        proxyLoginButton.setEnabled(true);
                        proxyPasswordField.setEnabled(true);
                        proxyPasswordField.setText(node.getProxyPassword());
                        if (guard == 0) {
                            return;
                        }
                    }
                    // Without proxy auth, the user and password are emptied and their controls
                    // disabled.
                    proxyAuthCheck.setSelected(false);
                    proxyUserField.setText("");
                    proxyUserField.setEnabled(false);
                    proxyLoginButton.setEnabled(false);
                    proxyPasswordField.setEnabled(false);
                    proxyPasswordField.setText("");
                }
                if (guard == 0) {
                    return;
                }
            }
            setAuthEnabled(false);
        }
        updatePasswordEnabled(true);
    }

    /**
     * Enables the main password field only when anonymousCheck is clear and origState is true, and
     * empties the field whenever it ends up disabled. So each call leaves an anonymous site with
     * an empty, disabled password, and passing false clears the field even for a named user.
     */
    private void updatePasswordEnabled(boolean origState) {
        int guard = FtpAppletController.guard;
        boolean enabled = anonymousCheck.isSelected();
        if (guard == 0) {
            enabled = enabled ? false : origState;
        }
        passwordField.setEnabled(enabled);
        if (guard == 0) {
            if (passwordField.isEnabled()) {
                return;
            }
        }
        passwordField.setText("");
    }

    /**
     * Selects the node's server type, or entry 34 when the node has no server. For a real type it
     * fills and enables the server rows; for entry 34 it disables and empties them. Either way the
     * result is recorded on currentNode. If the node's type is not in the combo the selection
     * stays where it was, and the branch follows that selection.
     */
    private void loadServerFields(ConnectionInfo node) {
        int guard = FtpAppletController.guard;
        String protocolName;
        if (guard == 0) {
            if (!node.isServerEnabled()) {
                protocolName = stringTable[34];
            } else {
                protocolName = node.getServerType();
            }
        } else {
            protocolName = node.getServerType();
        }
        serverTypeCombo.setSelectedItem(protocolName);
        if (guard == 0) {
            if (!serverTypeCombo.getSelectedItem().equals(stringTable[34])) {
                serverHostField.setText(node.getServerHost());
                serverPortField.setText(node.getServerPassword());
                serverUserField.setText(node.getServerUser());
                serverPasswordField.setText(node.getServerPassword());
                serverPortField.setText(Integer.toString(node.getServerPort()));
                commandField.setText(node.getServerCommand());
                setServerFieldsEnabled(true);
                if (guard == 0) {
                    if (currentNode == null) {
                        return;
                    }
                }
                currentNode.setServerEnabled(true);
                if (guard == 0) {
                    return;
                }
            }
            setServerFieldsEnabled(false);
            clearServerFields();
        }
        if (guard == 0) {
            if (currentNode == null) {
                return;
            }
        }
        currentNode.setServerEnabled(false);
    }

    /**
     * Returns at once when server settings are off, because these widgets were never built.
     */
    private void setServerFieldsEnabled(boolean val) {
        if (FtpAppletController.guard == 0) {
            if (!owner.isServerEnabled()) {
                return;
            }
            serverHostField.setEnabled(val);
            serverPortField.setEnabled(val);
            serverUserField.setEnabled(val);
            serverPasswordField.setEnabled(val);
        }
        commandField.setEnabled(val);
    }

    /**
     * Empties the server texts without touching enabled states or serverTypeCombo.
     */
    private void clearServerFields() {
        serverHostField.setText("");
        serverPortField.setText("");
        serverUserField.setText("");
        serverPasswordField.setText("");
        commandField.setText("");
    }

    /**
     * Resets the proxy checks and texts; enabled states are left to setAuthEnabled.
     */
    private void clearAuthFields() {
        proxyUseCheck.setSelected(false);
        proxyAuthCheck.setSelected(false);
        proxyUserField.setText("");
        proxyPasswordField.setText("");
    }

    /**
     * Enables or disables the editable parts of the connection form. Enabling respects the owner's
     * flags: host and port become enabled only when the host is editable, and protocolCombo,
     * loginModeCheck and passiveModeCheck only under their own flags. User and password follow the
     * argument directly, and disabling sets every control to false. Optional rows, serverTypeCombo
     * and the proxy controls are touched only when their feature is on.
     */
    private void setFormEnabled(boolean enabled) {
        int guard = FtpAppletController.guard;
        boolean value = enabled;
        if (guard == 0) {
            value = enabled ? owner.isHostEditable() : false;
        }
        hostField.setEnabled(value);
        value = enabled;
        if (guard == 0) {
            value = enabled ? owner.isHostEditable() : false;
        }
        portField.setEnabled(value);
        userField.setEnabled(enabled);
        // The password is enabled here without checking anonymousCheck; loadSite calls
        // updatePasswordEnabled afterwards to apply it.
        passwordField.setEnabled(enabled);
        value = enabled;
        if (guard == 0) {
            value = enabled ? owner.isModeEditable() : false;
        }
        protocolCombo.setEnabled(value);
        value = enabled;
        if (guard == 0) {
            value = enabled ? owner.isLoginModeEditable() : false;
        }
        loginModeCheck.setEnabled(value);
        value = enabled;
        if (guard == 0) {
            value = enabled ? owner.isPassiveEditable() : false;
        }
        passiveModeCheck.setEnabled(value);
        boolean modFlag = owner.isRemoteRootEnabled();
        if (guard == 0) {
            if (modFlag) {
                remoteRootField.setEnabled(enabled);
                remoteRootButton.setEnabled(enabled);
            }
            modFlag = owner.isStartDirEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                startDirField.setEnabled(enabled);
            }
            modFlag = owner.isProxyAddressEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                proxyEnabledCheck.setEnabled(enabled);
                proxyAddressField.setEnabled(enabled);
                proxyBrowseButton.setEnabled(enabled);
            }
            modFlag = owner.isServerEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                serverTypeCombo.setEnabled(enabled);
            }
            if (guard != 0) {
                setAuthEnabled(enabled);
                return;
            }
            modFlag = owner.isProxyEnabled();
        }
        if (!modFlag) {
            return;
        }
        setAuthEnabled(enabled);
    }

    /**
     * Empties host, user, password and each enabled optional row, resets serverTypeCombo to entry
     * 34, and clears the proxy values. When the key-auth tab is enabled, keyFileField gets
     * placeholderText instead of being emptied. currentNode is not changed, so a later
     * saveCurrentSite writes the emptied values into it.
     */
    private void clearFields() {
        int guard = FtpAppletController.guard;
        String temp = "";
        hostField.setText(temp);
        userField.setText(temp);
        passwordField.setText(temp);
        boolean modFlag = owner.isRemoteRootEnabled();
        if (guard == 0) {
            if (modFlag) {
                remoteRootField.setText(temp);
            }
            modFlag = owner.isStartDirEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                startDirField.setText(temp);
            }
            modFlag = owner.isProxyAddressEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                proxyAddressField.setText(temp);
                proxyEnabledCheck.setSelected(false);
            }
            modFlag = owner.isServerEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                // Selecting entry 34 fires an item event to the ProtocolChangeListener attached in
                // installListeners.
                serverTypeCombo.setSelectedItem(stringTable[34]);
                serverHostField.setText(temp);
                serverPortField.setText(temp);
                serverUserField.setText(temp);
                serverPasswordField.setText(temp);
                commandField.setText(temp);
            }
            modFlag = owner.isProxyEnabled();
        }
        if (guard == 0) {
            if (modFlag) {
                proxyUseCheck.setSelected(false);
                proxyAuthCheck.setSelected(false);
                proxyUserField.setText(temp);
                proxyPasswordField.setText(temp);
            }
            if (guard != 0) {
                keyFileField.setText(placeholderText);
                return;
            }
            modFlag = owner.isKeyAuthTabEnabled();
        }
        if (!modFlag) {
            return;
        }
        keyFileField.setText(placeholderText);
    }

    /**
     * Enables or disables all five proxy controls together, unlike setProxyAuthEnabled, which
     * leaves the two checks alone.
     */
    private void setAuthEnabled(boolean enabled) {
        proxyUseCheck.setEnabled(enabled);
        proxyAuthCheck.setEnabled(enabled);
        proxyLoginButton.setEnabled(enabled);
        proxyUserField.setEnabled(enabled);
        proxyPasswordField.setEnabled(enabled);
    }

    public ConnectionInfo getCurrentNode() {
        return currentNode;
    }

    /**
     * Writes every widget into currentNode, creating a node when there is none. For a node whose
     * type equals entry 73, a copy is taken first. If the saved settings then differ from that
     * copy and the code is entry 12 or 9, the node is renamed to host plus port. It takes the
     * fingerprint and certificate of a site that siteLookup knows under that name, or has them
     * reset. Any exception is printed and swallowed, so a failure partway leaves currentNode
     * partly updated.
     */
    public void saveCurrentSite() {
        int guard = FtpAppletController.guard;
        try {
            ConnectionInfo cloneNode = null;
            ConnectionInfo node = currentNode;
            create: {
                if (guard == 0) {
                    // A new node has no copy, so the comparison and renaming at the end are
                    // skipped for it.
                    if (node == null) {
                        currentNode = new ConnectionInfo();
                        if (guard == 0) {
                            break create;
                        }
                    }
                    node = currentNode;
                }
                if (guard == 0) {
                    // Only nodes of type entry 73 are copied; nodes of other types also skip the
                    // comparison at the end.
                    if (node.getType().equals(stringTable[73])) {
                        cloneNode = new ConnectionInfo(currentNode);
                    }
                } else {
                    cloneNode = node;
                }
            }
            currentNode.setHost(hostField.getText());
            try {
                // A port that does not parse as an int, including an empty one, is saved as 0.
                currentNode.setPort(Integer.parseInt(portField.getText()));
            } catch (Exception e) {
                currentNode.setPort(0);
            }
            currentNode.setUser(userField.getText());
            currentNode.setPassive(passiveModeCheck.isSelected());
            currentNode.setLoginMode(loginModeCheck.isSelected());
            boolean encryptionFlag = owner.isRemoteRootEnabled();
            if (guard == 0) {
                if (encryptionFlag) {
                    currentNode.setRemoteRoot(remoteRootField.getText());
                }
                encryptionFlag = owner.isStartDirEnabled();
            }
            if (guard == 0) {
                if (encryptionFlag) {
                    currentNode.setStartDir(startDirField.getText());
                }
                encryptionFlag = owner.isProxyAddressEnabled();
            }
            if (encryptionFlag) {
                currentNode.setProxyAddressEnabled(proxyEnabledCheck.isSelected());
                currentNode.setProxyAddress(proxyAddressField.getText());
            }
            currentNode.setPassword(new String(passwordField.getPassword()));
            // The selected label is mapped back to its protocol code; a label missing from
            // labelToCode stores null.
            String code = (String)labelToCode.get(protocolCombo.getSelectedItem());
            currentNode.setProtocol(code);
            currentNode.setTransferMode(transferModeCombo.getSelectedItem().toString());
            // Spinner values are multiplied back by 1000, so a spinner showing 250 stores 250000.
            currentNode.setUploadRateLimit(uploadRateSpinner.getLongValue() * 1000l);
            currentNode.setSecondaryRateLimit(secondaryRateSpinner.getLongValue() * 1000l);
            currentNode.setRateLimit(rateLimitCheck.isSelected());
            currentNode.setIdleValues(idleField.getText());
            // The interval is stored as the text of the spinner's value.
            currentNode.setIdleInterval(idleSpinner.getValue().toString());
            currentNode.setIdleEnabled(idleEnabledCheck.isSelected());
            server: {
                if (guard == 0) {
                    if (owner.isServerEnabled()) {
                        currentNode.setServerType((String)serverTypeCombo.getSelectedItem());
                        if (guard == 0) {
                            // Server details are saved only for a real server type. Entry 34, or a
                            // disabled server feature, marks the node as having no server and
                            // leaves its old server values in place.
                            if (!serverTypeCombo.getSelectedItem().equals(stringTable[34])) {
                                currentNode.setServerEnabled(true);
                                currentNode.setServerHost(serverHostField.getText());
                                // -1 stands in for a server port that does not parse.
                                int port = -1;
                                try {
                                    port = Integer.parseInt(serverPortField.getText());
                                } catch (Exception e) {
                                }
                                currentNode.setServerPort(port);
                                currentNode.setServerUser(serverUserField.getText());
                                currentNode.setServerPassword(new String(serverPasswordField.getPassword()));
                                currentNode.setServerCommand(commandField.getText());
                                if (guard == 0) {
                                    break server;
                                }
                            }
                        }
                        currentNode.setServerEnabled(false);
                        if (guard != 0) {
                            currentNode.setServerEnabled(false);
                        }
                    } else {
                        currentNode.setServerEnabled(false);
                    }
                } else {
                    currentNode.setServerEnabled(false);
                }
            }
            proxy: {
                if (guard == 0) {
                    // With proxy support on, proxy values are kept only for code entry 12. Any
                    // other code clears auth, use, user and password, while proxyTunnel keeps its
                    // old value.
                    if (owner.isProxyEnabled()) {
                        currentNode.setProxyEnabled(true);
                        if (guard == 0) {
                            if (currentNode.getProtocol().equals(stringTable[12])) {
                                currentNode.setProxyAuth(proxyAuthCheck.isSelected());
                                currentNode.setProxyUse(proxyUseCheck.isSelected());
                                currentNode.setProxyTunnel(proxyTunnelCheck.isSelected());
                                currentNode.setProxyUser(proxyUserField.getText());
                                currentNode.setProxyPassword(new String(proxyPasswordField.getPassword()));
                                if (guard == 0) {
                                    break proxy;
                                }
                            }
                            currentNode.setProxyAuth(false);
                            currentNode.setProxyUse(false);
                            currentNode.setProxyUser("");
                        }
                        currentNode.setProxyPassword("");
                        if (guard != 0) {
                            currentNode.setProxyEnabled(false);
                        }
                    } else {
                        currentNode.setProxyEnabled(false);
                    }
                } else {
                    currentNode.setProxyEnabled(false);
                }
            }
            // Transfer type is stored only for codes 8, 9 and 10. The chosen item then sets the
            // flags: entry 74 gives implicit only, entry 76 gives explicit with data protection,
            // and entry 75 clears all three. Other codes leave these values untouched.
            encryptionFlag = owner.isTransferTypeEnabled();
            transfer: {
                if (guard == 0) {
                    if (encryptionFlag) {
                        String protocol = currentNode.getProtocol();
                        String transMode = protocol;
                        if (guard == 0) {
                            if (!transMode.equals(stringTable[8])) {
                                if (guard == 0) {
                                    if (!transMode.equals(stringTable[9])) {
                                        encryptionFlag = protocol.equals(stringTable[10]);
                                        if (guard != 0) {
                                            break transfer;
                                        }
                                        if (!encryptionFlag) {
                                            encryptionFlag = owner.isEncryptionEnabled();
                                            break transfer;
                                        }
                                    }
                                    transMode = transferTypeCombo.getSelectedItem().toString();
                                }
                            } else {
                                transMode = transferTypeCombo.getSelectedItem().toString();
                            }
                        }
                        currentNode.setTransferType(transMode);
                        encryptionFlag = transMode.equals(stringTable[74]);
                        if (guard == 0) {
                            if (encryptionFlag) {
                                currentNode.setExplicit(false);
                                currentNode.setDataProtected(false);
                                currentNode.setImplicit(true);
                                if (guard == 0) {
                                    encryptionFlag = owner.isEncryptionEnabled();
                                    break transfer;
                                }
                            }
                            encryptionFlag = transMode.equals(stringTable[76]);
                        }
                        if (guard == 0) {
                            if (encryptionFlag) {
                                currentNode.setImplicit(false);
                                currentNode.setExplicit(true);
                                currentNode.setDataProtected(true);
                                if (guard == 0) {
                                    encryptionFlag = owner.isEncryptionEnabled();
                                    break transfer;
                                }
                            }
                            encryptionFlag = transMode.equals(stringTable[75]);
                        }
                        if (guard == 0) {
                            if (encryptionFlag) {
                                currentNode.setImplicit(false);
                                currentNode.setExplicit(false);
                                currentNode.setDataProtected(false);
                            }
                            encryptionFlag = owner.isEncryptionEnabled();
                        }
                    } else {
                        encryptionFlag = owner.isEncryptionEnabled();
                    }
                }
            }
            // Compress and auto-detect are saved only when encryption is enabled; otherwise the
            // node keeps its old values. The same holds for showHidden, the key-auth values and
            // the local directory below, each under its own flag.
            if (guard == 0) {
                if (encryptionFlag) {
                    currentNode.setCompress(compressCheck.isSelected());
                    currentNode.setAutoDetect(autoDetectCheck.isSelected());
                }
                encryptionFlag = owner.isModeOptionsEnabled();
            }
            if (guard == 0) {
                if (encryptionFlag) {
                    currentNode.setShowHidden(showHiddenCheck.isSelected());
                }
                encryptionFlag = owner.isKeyAuthTabEnabled();
            }
            if (guard == 0) {
                if (encryptionFlag) {
                    currentNode.setKeyAuth(keyAuthCheck.isSelected());
                    String certTempFile = certField.getText();
                    cert: {
                        if (guard == 0) {
                            if (certTempFile == null) {
                                currentNode.setHasCertFile(false);
                                break cert;
                            }
                        }
                        // Each has-file flag is true exactly when its text field is non-empty;
                        // both an empty string and null give false.
                        if (certTempFile.length() > 0) {
                            currentNode.setHasCertFile(true);
                            if (guard != 0) {
                                currentNode.setHasCertFile(false);
                            }
                        } else {
                            currentNode.setHasCertFile(false);
                        }
                    }
                    currentNode.setCertFile(certField.getText());
                    currentNode.setCertPassword(new String(certPasswordField.getPassword()));
                    String certKeyFile = keyPathField.getText();
                    key: {
                        if (guard == 0) {
                            if (certKeyFile == null) {
                                currentNode.setHasKeyPath(false);
                                break key;
                            }
                        }
                        if (certKeyFile.length() > 0) {
                            currentNode.setHasKeyPath(true);
                            if (guard != 0) {
                                currentNode.setHasKeyPath(false);
                            }
                        } else {
                            currentNode.setHasKeyPath(false);
                        }
                    }
                    currentNode.setKeyPath(keyPathField.getText());
                    currentNode.setUseSshKey(useSshKeyCheck.isSelected());
                    String sshKeyFile = keyFileField.getText();
                    keyFile: {
                        if (guard == 0) {
                            if (sshKeyFile == null) {
                                currentNode.setHasKeyFile(false);
                                break keyFile;
                            }
                        }
                        if (sshKeyFile.length() > 0) {
                            currentNode.setHasKeyFile(true);
                            if (guard != 0) {
                                currentNode.setHasKeyFile(false);
                            }
                        } else {
                            currentNode.setHasKeyFile(false);
                        }
                    }
                    currentNode.setKeyFile(sshKeyFile);
                }
                encryptionFlag = owner.isLocalDirEnabled();
            }
            if (guard == 0) {
                if (encryptionFlag) {
                    currentNode.setLocalDirEnabled(localDirCheck.isSelected());
                    currentNode.setLocalDir(localDirField.getText());
                    currentNode.setLocalPassword(new String(localPasswordField.getPassword()));
                }
                encryptionFlag = anonymousCheck.isSelected();
            }
            // An anonymous site is saved with an empty password, overriding the text read earlier.
            if (encryptionFlag) {
                currentNode.setPassword("");
            }
            currentNode.setAnonymous(anonymousCheck.isSelected());
            if (guard == 0) {
                if (cloneNode == null) {
                    return;
                }
            }
            // hasSameSettings compares the copy with the edited node; no change means no rename.
            boolean changeFlag = cloneNode.hasSameSettings(currentNode);
            String currentProtocol;
            name: {
                if (guard == 0) {
                    if (changeFlag) {
                        return;
                    }
                    currentProtocol = currentNode.getProtocol();
                    if (guard != 0) {
                        break name;
                    }
                    changeFlag = currentProtocol.equals(stringTable[12]);
                }
                if (!changeFlag) {
                    currentProtocol = currentNode.getProtocol();
                    if (guard != 0) {
                        break name;
                    }
                    if (!currentProtocol.equals(stringTable[9])) {
                        return;
                    }
                }
                // The lookup key and new name is the host followed directly by the port. For
                // example, host "hostA" and port 2100 give "hostA2100".
                currentProtocol = currentNode.getHost() + "" + currentNode.getPort();
            }
            // siteLookup was set from SiteConfig in buildLayout, or later through setSiteLookup.
            ConnectionInfo known = siteLookup.findSite(currentProtocol);
            currentNode.setName(currentProtocol);
            ConnectionInfo target = known;
            if (guard == 0) {
                if (target != null) {
                    // A known site under that name supplies its fingerprint and certificate.
                    // Otherwise the fingerprint is emptied and the certificate set to null.
                    currentNode.setFingerprint(known.getFingerprint());
                    currentNode.setCertificate(known.getCertificate());
                    if (guard == 0) {
                        return;
                    }
                }
                currentNode.setFingerprint("");
                target = currentNode;
            }
            target.setCertificate(null);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Controls proxyPanel: it is visible only when proxy support is on and label entry 27 is
     * selected, and hidden otherwise. It returns early while proxyPanel is null.
     */
    private void updatePasswordVisibility() {
        int guard = FtpAppletController.guard;
        JPanel target = this;
        if (guard == 0) {
            if (proxyPanel == null) {
                return;
            }
        }
        if (guard == 0) {
            if (owner.isProxyEnabled()) {
                if (guard == 0) {
                    if (protocolCombo.getSelectedItem().equals(stringTable[27])) {
                        proxyPanel.setVisible(true);
                        if (guard == 0) {
                            return;
                        }
                    }
                    target = proxyPanel;
                }
            } else {
                target = proxyPanel;
            }
        }
        target.setVisible(false);
    }

    /**
     * Replaces the edited node without reloading the widgets, so the next saveCurrentSite writes
     * the current form into this node.
     */
    public void setCurrentNode(ConnectionInfo node) {
        currentNode = node;
    }

    public void focusHostField() {
        hostField.requestFocus();
    }

    /**
     * This and the following static methods let other classes in the package read private widgets,
     * or run private helpers, on the panel passed in.
     */
    static JCheckBox getAnonymousCheck(SiteSettingsPanel panel) {
        return panel.anonymousCheck;
    }

    static JPasswordField getPasswordField(SiteSettingsPanel panel) {
        return panel.passwordField;
    }

    static JFileChooser getLocalDirChooser(SiteSettingsPanel panel) {
        return panel.localDirChooser;
    }

    static JTextField getLocalDirField(SiteSettingsPanel panel) {
        return panel.localDirField;
    }

    static JLabel getLocalDirLabel(SiteSettingsPanel panel) {
        return panel.localDirLabel;
    }

    static JButton getLocalDirBrowseButton(SiteSettingsPanel panel) {
        return panel.localDirBrowseButton;
    }

    static JLabel getLocalPasswordLabel(SiteSettingsPanel panel) {
        return panel.localPasswordLabel;
    }

    static JPasswordField getLocalPasswordField(SiteSettingsPanel panel) {
        return panel.localPasswordField;
    }

    static JFileChooser getCertChooser(SiteSettingsPanel panel) {
        return panel.certChooser;
    }

    static JTextField getCertField(SiteSettingsPanel panel) {
        return panel.certField;
    }

    static JFileChooser getKeyChooser(SiteSettingsPanel panel) {
        return panel.keyChooser;
    }

    static JTextField getKeyPathField(SiteSettingsPanel panel) {
        return panel.keyPathField;
    }

    static JButton getKeyBrowseButton(SiteSettingsPanel panel) {
        return panel.keyBrowseButton;
    }

    static JButton getCertBrowseButton(SiteSettingsPanel panel) {
        return panel.certBrowseButton;
    }

    static JLabel getKeyPathLabel(SiteSettingsPanel panel) {
        return panel.keyPathLabel;
    }

    static JLabel getCertLabel(SiteSettingsPanel panel) {
        return panel.certLabel;
    }

    static JPasswordField getCertPasswordField(SiteSettingsPanel panel) {
        return panel.certPasswordField;
    }

    static JLabel getCertPasswordLabel(SiteSettingsPanel panel) {
        return panel.certPasswordLabel;
    }

    static JLabel getKeyFileLabel(SiteSettingsPanel panel) {
        return panel.keyFileLabel;
    }

    static JTextField getKeyFileField(SiteSettingsPanel panel) {
        return panel.keyFileField;
    }

    static JCheckBox getUseSshKeyCheck(SiteSettingsPanel panel) {
        return panel.useSshKeyCheck;
    }

    static JTextField getProxyUserField(SiteSettingsPanel panel) {
        return panel.proxyUserField;
    }

    static void applyProxyAuthEnabled(SiteSettingsPanel panel, boolean enabled) {
        panel.setProxyAuthEnabled(enabled);
    }

    /**
     * Runs the same handling as a tree selection received by the panel itself.
     */
    static void dispatchTreeSelection(SiteSettingsPanel panel, TreeSelectionEvent event) {
        panel.handleTreeSelection(event);
    }

    static SiteLookup getSiteLookup(SiteSettingsPanel panel) {
        return panel.siteLookup;
    }

    /**
     * Sets the flag on the given panel and returns the value passed in.
     */
    static boolean setTreeRootSelected(SiteSettingsPanel panel, boolean selected) {
        panel.treeRootSelected = selected;
        return selected;
    }

    static void applyFormEnabled(SiteSettingsPanel panel, boolean enabled) {
        panel.setFormEnabled(enabled);
    }

    static void applyServerFieldsEnabled(SiteSettingsPanel panel, boolean enabled) {
        panel.setServerFieldsEnabled(enabled);
    }

    static void clearFieldsOf(SiteSettingsPanel panel) {
        panel.clearFields();
    }

    static JTextField getPortField(SiteSettingsPanel panel) {
        return panel.portField;
    }

    static JPanel getProxyPanel(SiteSettingsPanel panel) {
        return panel.proxyPanel;
    }

    static JPanel getTransferTypePanel(SiteSettingsPanel panel) {
        return panel.transferTypePanel;
    }

    static void refreshServerFields(SiteSettingsPanel panel) {
        panel.updateServerFields();
    }

    static JCheckBox getProxyEnabledCheck(SiteSettingsPanel panel) {
        return panel.proxyEnabledCheck;
    }

    static JTextField getProxyAddressField(SiteSettingsPanel panel) {
        return panel.proxyAddressField;
    }

    static JButton getProxyBrowseButton(SiteSettingsPanel panel) {
        return panel.proxyBrowseButton;
    }

    static FtpAppletController getOwner(SiteSettingsPanel panel) {
        return panel.owner;
    }

    static JTextField getRemoteRootField(SiteSettingsPanel panel) {
        return panel.remoteRootField;
    }

    static JCheckBox getLoginModeCheck(SiteSettingsPanel panel) {
        return panel.loginModeCheck;
    }

    static JTextField getIdleField(SiteSettingsPanel panel) {
        return panel.idleField;
    }

    static NumericSpinner getIdleSpinner(SiteSettingsPanel panel) {
        return panel.idleSpinner;
    }

    // Prepares an encoded string table entry for decoding.
    private static char[] unscrambleChars(String str) {
        char[] chars = str.toCharArray();
        // Input of two or more characters goes back as its plain char array, and unscrambleString
        // does all the work for it.
        if (chars.length < 2) {
            chars[0] ^= 0x28;
        }
        return chars;
    }

    // Decodes a string table entry with a repeating five-value XOR key.
    private static String unscrambleString(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            char current = chars[i];
            int key;
            // The key cycles with character position. Positions 0, 5 and 10 use the first value,
            // positions 1, 6 and 11 the second, and so on, so position 7 takes the third (7 % 5 =
            // 2). Because XOR is its own inverse, applying the same key sequence twice restores
            // the input.
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (current ^ key);
        }
        // Interning returns one shared instance per distinct text; the rest of the class still
        // compares these strings with equals.
        return new String(chars).intern();
    }
}
