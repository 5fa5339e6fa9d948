/*
 * Builds and starts the main window of a two-pane file transfer client, with a local browser and a
 * remote browser side by side above a transfer panel and a view-mode toolbar. The constructor
 * hands control to initialize, which fills the shared FtpAppletController with fixed permissions,
 * loads stored settings and the text bundle, and picks a look and feel. It then sizes the window
 * from stored values, builds the panes, resolves a start directory and shows the frame. Window
 * size and state are written back through SettingsStore on every resize, and initialize reads them
 * at the next start. All fixed text, keys and layout positions come from the static STRINGS table
 * filled once at class load.
 */
package com.elrorio.ftpapplet;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.elrorio.ftpapplet.config.ConnectionOptions;
import com.elrorio.ftpapplet.config.SettingsStore;
import com.elrorio.ftpapplet.dialog.StartupDialog;
import com.elrorio.ftpapplet.table.TransferPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URL;
import java.security.Security;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

/**
 * Acts as the frame and as the single action, item and component listener that its toolbars and
 * buttons report to, so controls built with "this" route their events through actionPerformed and
 * itemStateChanged.
 */
public class MainFrame extends JFrame implements ActionListener,
        ItemListener, ComponentListener {
    protected boolean paused = false;
    private int iconSize;
    private Color labelColor;
    private Color accentColor;
    private Color backgroundColor;
    private String viewMode;
    private String currentDirectory;
    /**
     * Default theme path, replaced by resolveThemePath only when a non-empty theme is stored.
     */
    private String themePath = STRINGS[33];
    private PrimaryActionButton localHeader;
    private SecondaryActionButton remoteHeader;
    private IconToolBar localToolBar;
    private IconToolBar remoteToolBar;
    private JLabel localLabel;
    private JLabel remoteLabel;
    private TransferPanel transferPanel;
    private JPanel headerPanel;
    private PropertyLoader resourceBundle;
    private FileBrowserPanel localPanel;
    private RemoteBrowserPanel remotePanel;
    /**
     * These two flags are read once, when buildContent creates the header buttons; changing them
     * later has no effect on buttons already built.
     */
    private boolean headerVisible = true;
    private boolean remoteHeaderVisible = true;
    /**
     * Collects start-up values for SiteConfig; initialize puts the resolved start directory here
     * under key STRINGS[35] before SiteConfig is built.
     */
    private Hashtable settings = new Hashtable();
    /**
     * Fallback frame size, set to 900 by 600 in the static block and used when no stored width and
     * height exist.
     */
    private static int defaultWidth;
    private static int defaultHeight;
    private FileStatusBar localStatusBar;
    private FileStatusBar remoteStatusBar;
    private FtpAppletController context;
    private MainMenuBar menuBar;
    /**
     * Static and shared by all instances; resolveThemePath may replace it depending on the stored
     * theme's suffix.
     */
    protected static String homeDirectory;
    private JPanel toolPanel;
    private OptionRadioButton2 listRadio;
    private OptionRadioButton treeRadio;
    private ButtonGroup viewGroup;
    private static final String iconPath;
    private static final String firstBundledLookAndFeel;
    private static final String defaultLookAndFeel;
    private static final String secondBundledLookAndFeel;
    private static final String thirdBundledLookAndFeel;
    private static final String[] STRINGS;

    // decodes the string table
    static {
        // Runs once at class load and before any constructor, which matters because the
        // constructor's first statement reads STRINGS[32]; each entry is rebuilt by passing its
        // source through toChars and then joinChars.
        String[] strings = new String[36];
        iconPath = joinChars(toChars(""));
        firstBundledLookAndFeel = joinChars(toChars(""));
        defaultLookAndFeel = joinChars(toChars(""));
        secondBundledLookAndFeel = joinChars(toChars(""));
        thirdBundledLookAndFeel = joinChars(toChars(""));
        strings[0] = joinChars(toChars(""));
        strings[1] = joinChars(toChars(""));
        strings[2] = joinChars(toChars(""));
        strings[3] = joinChars(toChars(""));
        strings[4] = joinChars(toChars(""));
        strings[5] = joinChars(toChars(""));
        strings[6] = joinChars(toChars(""));
        strings[7] = joinChars(toChars(""));
        strings[8] = joinChars(toChars(""));
        strings[9] = joinChars(toChars(""));
        strings[10] = joinChars(toChars(""));
        strings[11] = joinChars(toChars(""));
        strings[12] = joinChars(toChars(""));
        strings[13] = joinChars(toChars(""));
        strings[14] = joinChars(toChars(""));
        strings[15] = joinChars(toChars(""));
        strings[16] = joinChars(toChars(""));
        strings[17] = joinChars(toChars(""));
        strings[18] = joinChars(toChars(""));
        strings[19] = joinChars(toChars(""));
        strings[20] = joinChars(toChars(""));
        strings[21] = joinChars(toChars(""));
        strings[22] = joinChars(toChars(""));
        strings[23] = joinChars(toChars(""));
        strings[24] = joinChars(toChars(""));
        strings[25] = joinChars(toChars(""));
        strings[26] = joinChars(toChars(""));
        strings[27] = joinChars(toChars(""));
        strings[28] = joinChars(toChars(""));
        strings[29] = joinChars(toChars(""));
        strings[30] = joinChars(toChars(""));
        strings[31] = joinChars(toChars(""));
        strings[32] = joinChars(toChars(""));
        strings[33] = joinChars(toChars(""));
        strings[34] = joinChars(toChars(""));
        strings[35] = joinChars(toChars(""));
        STRINGS = strings;
        defaultWidth = 900;
        defaultHeight = 600;
        homeDirectory = joinChars(toChars(""));
    }

    /**
     * The window title comes from the table; all setup work happens in initialize.
     */
    public MainFrame() {
        super(STRINGS[32]);
        initialize();
    }

    /**
     * Mirrors enableControls: the same status bar buttons, four local menu entries and two remote
     * menu entries are switched, so any entry added to one method must be added to the other to
     * keep the pair symmetric.
     */
    public void disableControls() {
        localStatusBar.disableButtons();
        ContextMenu localMenu = localPanel.getPopupMenu();
        localMenu.refreshPrimary(false);
        localMenu.refreshSecondary(false);
        localMenu.refreshQuinary(false);
        localMenu.refreshTertiary(false);

        ContextMenu remoteMenu = remotePanel.getPopupMenu();
        remoteMenu.refreshPrimary(false);
        remoteMenu.refreshTertiary(false);
        // The remote primary entry changes its label instead of simply greying out; enableControls
        // restores it with key STRINGS[23].
        remoteMenu.setPrimaryText(resourceBundle.getValue(STRINGS[34]));
    }

    public void enableControls() {
        localStatusBar.enableButtons();
        ContextMenu localMenu = localPanel.getPopupMenu();
        localMenu.refreshPrimary(true);
        localMenu.refreshSecondary(true);
        localMenu.refreshQuinary(true);
        localMenu.refreshTertiary(true);

        ContextMenu remoteMenu = remotePanel.getPopupMenu();
        remoteMenu.refreshPrimary(true);
        remoteMenu.refreshTertiary(true);
        remoteMenu.setPrimaryText(resourceBundle.getValue(STRINGS[23]));
    }

    /**
     * Call order matters here: configureFrame runs SettingsStore.load and loadTheme, so stored
     * options and resourceBundle exist before the look and feel, size, menu bar and panes read
     * them.
     */
    public void initialize() {
        // The Bouncy Castle provider is registered before any controller work, so any code that
        // requests it by name can find it.
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        context = new FtpAppletController();
        context.setContainer(this);
        // The listener is attached before setSize, so the initial sizing can already trigger
        // componentResized and write the size back to SettingsStore.
        this.addComponentListener(this);

        configureFrame();
        setupLookAndFeel();

        String width = SettingsStore.get(ConnectionOptions.WIDTH);
        String height = SettingsStore.get(ConnectionOptions.HEIGHT);
        String state = SettingsStore.get(ConnectionOptions.STATE);

        // Both stored values must be present to be used; for example, a stored width of 1024 with
        // no stored height gives the 900 by 600 default. Each stored value must parse as an
        // integer, because new Integer throws NumberFormatException otherwise.
        if (width != null && height != null)
            setSize(new Dimension(new Integer(width).intValue(),
                    new Integer(height).intValue()));
        else
            setSize(new Dimension(defaultWidth, defaultHeight));

        if (state != null) {
            int extendedState = new Integer(state).intValue();
            // only a maximized state is restored
            if (extendedState == MAXIMIZED_BOTH) setExtendedState(extendedState);
        }

        // MainMenuBar receives resourceBundle, which loadTheme has already set during
        // configureFrame.
        menuBar = new MainMenuBar(context, resourceBundle);
        setJMenuBar(menuBar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildContent(), STRINGS[11]);

        // resolveStartDirectory runs after buildContent and turns the marker value seeded in
        // configureFrame into a real path, or into null.
        resolveStartDirectory();
        settings.put(STRINGS[35], currentDirectory);

        SiteConfig site = new SiteConfig(settings);
        context.setSiteConfig(site);

        // A file already picked in the menu's open-settings chooser is preferred over the default
        // settings; in both branches a failure is only printed, and start-up continues with
        // whatever settings were applied.
        File settingsFile = menuBar.getOpenSettingsItem().getChooser().getSelectedFile();
        if (settingsFile != null) {
            try {
                context.loadSettings(settingsFile, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                context.loadDefaultSettings(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null directory, which resolveStartDirectory can produce, leaves the controller's local
        // directory unset.
        if (currentDirectory != null) context.setLocalDirectory(new File(currentDirectory));
        context.init();
        setIconImage(new ImageIcon(MainFrame.class.getResource(iconPath)).getImage());

        FtpAppletController.centerWindow(this);
        Runtime.getRuntime().addShutdownHook(new ListenerHelper(this));
        setVisible(true);
        // The optional start-up dialog opens only after the frame is visible, with the frame as
        // its owner.
        if (StartupDialog.shouldShow()) {
            StartupDialog prompt = new StartupDialog(this, context);
            prompt.setVisible(true);
        }
    }

    /**
     * Seeds the controller with every permission switched on and fixed buffer sizes of 131072 (128
     * × 1024) before any stored settings are read, so later settings loads can override these
     * values.
     */
    private void configureFrame() {
        context.setAllowUpload(true);
        context.setAllowDownload(true);
        context.setAllowDelete(true);
        context.setAllowRename(true);
        context.setAllowMakeDirectory(true);
        context.setTransferMode(3);
        context.setAllowChangeDirectory(true);
        context.setShowStatus(true);
        context.setDebug(false);
        context.setAllowView(true);
        context.setAllowOpen(true);
        context.setAllowSort(true);
        context.setAllowRefresh(true);
        context.setShowLocalPanel(true);
        context.setShowRemotePanel(true);
        context.setShowTransferPanel(true);
        context.setAllowResume(true);
        context.setAllowOverwrite(true);
        context.setProfileName(STRINGS[21]);
        context.setAllowDragAndDrop(true);

        context.setUploadBufferSize(131072);
        context.setDownloadBufferSize(131072);
        context.setBufferSize(131072);
        context.setAllowMultipleSelection(true);

        backgroundColor = ColorUtil.parseColor(STRINGS[22]);
        context.setBackgroundColor(backgroundColor);
        context.setAllowCreateFile(true);

        context.setConfirmOverwrite(true);
        // Stored options must be loaded before loadTheme, since resolveThemePath reads the THEME
        // entry from SettingsStore.
        SettingsStore.load();
        loadTheme();

        // This is a marker value, not yet a real path; resolveStartDirectory maps it to a
        // directory later.
        currentDirectory = STRINGS[0];
    }

    /**
     * Alloy themes are installed by setting two Alloy properties and passing a new
     * AlloyLookAndFeel instance; any other choice is installed by class name. Any failure is only
     * printed, so Swing keeps its current look and feel.
     */
    private void setupLookAndFeel() {
        try {
            LookAndFeelChoice lf = findLookAndFeel(SettingsStore.get(ConnectionOptions.LOOK_AND_FEEL));
            if (lf.isAlloyTheme()) {
                AlloyLookAndFeel.setProperty(STRINGS[24], FtpAppletController.LOOK_AND_FEEL_CODE);
                AlloyLookAndFeel.setProperty(STRINGS[25], lf.getName());
                UIManager.setLookAndFeel(new AlloyLookAndFeel());
            } else {
                javax.swing.UIManager.setLookAndFeel(lf.getName());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a stored name in four steps: null gives the default Alloy theme; one of the four
     * bundled names is used as an Alloy theme; a match against an installed look and feel's
     * display name gives that entry's class name as a non-Alloy choice; anything else falls back
     * to the default. For example, a stored name equal to an installed entry's getName() returns
     * that entry's getClassName() with the Alloy flag false.
     */
    private LookAndFeelChoice findLookAndFeel(String lookAndFeel) {
        if (lookAndFeel == null) return new LookAndFeelChoice(defaultLookAndFeel, true);

        if (lookAndFeel.equals(firstBundledLookAndFeel) ||
                lookAndFeel.equals(secondBundledLookAndFeel) ||
                lookAndFeel.equals(thirdBundledLookAndFeel) ||
                lookAndFeel.equals(defaultLookAndFeel))
            return new LookAndFeelChoice(lookAndFeel, true);

        UIManager.LookAndFeelInfo[] plafs = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < plafs.length; i++) {
            if (lookAndFeel.equals(plafs[i].getName())) {
                return new LookAndFeelChoice(plafs[i].getClassName(), false);
            }
        }
        return new LookAndFeelChoice(defaultLookAndFeel, true);
    }

    /**
     * Builds the whole content tree: local and remote columns in a horizontal split, placed above
     * a transfer area in a vertical split. It also registers the status bars, tool panel and
     * transfer panel with the controller, which later code reaches through context.
     */
    private JPanel buildContent() {
        JPanel panel = new JPanel();
        panel.setBackground(backgroundColor);

        // Because the icon size is fixed at 19, both toolbars are built through the sized
        // constructors; the unsized branches run only for a size of 0.
        iconSize = 19;

        localPanel = new FileBrowserPanel(context, resourceBundle);
        if (iconSize != 0)
            localToolBar = new IconToolBar(context, this, iconSize, false);
        else
            localToolBar = new IconToolBar(context, this, false);

        remotePanel = new RemoteBrowserPanel(context, resourceBundle);
        if (iconSize != 0)
            remoteToolBar = new IconToolBar(context, this, iconSize, true);
        else
            remoteToolBar = new IconToolBar(context, this, true);
        localStatusBar = new FileStatusBar(true, context);
        context.setLocalStatusBar(localStatusBar);
        remoteStatusBar = new FileStatusBar(false, context);
        context.setRemoteStatusBar(remoteStatusBar);

        localHeader = new PrimaryActionButton(this, context,
                resourceBundle.getValue(STRINGS[19]));
        localHeader.setVisible(headerVisible);
        remoteHeader = new SecondaryActionButton(this, context,
                resourceBundle.getValue(STRINGS[18]));
        // The remote header button starts disabled; this frame never enables it.
        remoteHeader.setEnabled(false);
        remoteHeader.setVisible(remoteHeaderVisible);

        headerPanel = new JPanel();
        headerPanel.setBackground(context.getBackgroundColor());
        headerPanel.setComponentOrientation(
                ComponentOrientation.LEFT_TO_RIGHT);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        headerPanel.setLayout(gbl);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.5;
        headerPanel.add(localHeader, c);
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.5;
        headerPanel.add(remoteHeader, c);

        // The remote column stays visible unless the STRINGS[30] parameter is present;
        // Boolean.valueOf yields true only for "true" in any letter case, so any other value hides
        // the column.
        boolean vis = true;
        String foo = context.getParameter(STRINGS[30]);
        if (foo != null) {
            foo = context.getParameter(STRINGS[30]);
            vis = Boolean.valueOf(foo).booleanValue();
        }

        JPanel localPanelPanel = new JPanel(new BorderLayout());
        localPanelPanel.setBackground(context.getBackgroundColor());
        localPanelPanel.add(createLocalPane(), STRINGS[28]);
        // A Swing component has only one parent, so this add moves localPanel out of the inner
        // panel that createLocalPane just built; the browser ends up in this center slot.
        localPanelPanel.add(localPanel, STRINGS[11]);
        if (context.isStatusBarVisible()) {
            localPanelPanel.add(localStatusBar, STRINGS[29]);
        }
        // Minimum width is 200 and minimum height is half the preferred height; for example, a
        // preferred height of 480 gives a minimum of 200 by 240, which limits how far the split
        // divider can squeeze this column.
        localPanelPanel.setMinimumSize(new Dimension(200, localPanelPanel.
                getPreferredSize().height / 2));

        JPanel remotePanelPanel = new JPanel(new BorderLayout());
        remotePanelPanel.setBackground(context.getBackgroundColor());
        remotePanelPanel.add(createRemotePane(), STRINGS[28]);
        // As with the local column, this add takes remotePanel away from the pane built by
        // createRemotePane.
        remotePanelPanel.add(remotePanel, STRINGS[11]);
        if (context.isStatusBarVisible()) {
            remotePanelPanel.add(remoteStatusBar, STRINGS[29]);
        }
        remotePanelPanel.setMinimumSize(new Dimension(200,
                remotePanelPanel.
                getPreferredSize().height / 2));
        remotePanelPanel.setVisible(vis);

        JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                localPanelPanel, remotePanelPanel);
        sp.setBackground(context.getBackgroundColor());
        // A resize weight of 0.5 gives each side half of any extra width when the frame grows.
        sp.setResizeWeight(.5);

        JPanel transferPanelPanel = new JPanel(new BorderLayout());
        transferPanelPanel.setBackground(context.getBackgroundColor());

        toolPanel = new JPanel();
        toolPanel.setBackground(context.getBackgroundColor());
        toolPanel.setLayout(new FlowLayout());

        viewGroup = new ButtonGroup();
        listRadio = new OptionRadioButton2(this, context, viewGroup);
        treeRadio = new OptionRadioButton(this, context, viewGroup);

        viewGroup.add(listRadio);
        viewGroup.add(treeRadio);
        toolPanel.add(treeRadio);
        toolPanel.add(listRadio);

        // Tree view is selected only when viewMode is non-null and equals STRINGS[27] ignoring
        // case; a null viewMode selects list view.
        if ((viewMode != null) && (viewMode.equalsIgnoreCase(STRINGS[27]))) {
            viewGroup.setSelected(treeRadio.getModel(), true);
        } else
            viewGroup.setSelected(listRadio.getModel(), true);

        context.setToolPanel(toolPanel);

        transferPanel = new TransferPanel(context);
        context.setTransferPanel(transferPanel);

        transferPanelPanel.add(toolPanel, STRINGS[31]);
        transferPanelPanel.add(transferPanel, STRINGS[11]);
        transferPanelPanel.add(headerPanel, STRINGS[26]);

        // The outer vertical split places the two browser columns above the transfer area and,
        // with weight 0.5, shares extra height evenly between them.
        JSplitPane sp2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sp,
                transferPanelPanel);
        sp2.addPropertyChangeListener(new PreferredHeightListener(this, null));
        sp2.setBackground(context.getBackgroundColor());
        sp2.setResizeWeight(.5);

        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panel.add(sp2, STRINGS[11]);
        return panel;
    }

    /**
     * Lays out the local column header with the label at STRINGS[13], the toolbar strip at
     * STRINGS[11] and the browser at STRINGS[12]; it sets localLabel, which refreshLabels later
     * rewrites.
     */
    private JPanel createLocalPane() {
        JPanel localPanelPanel = new JPanel(new BorderLayout());
        localPanelPanel.setBackground(context.getBackgroundColor());
        ToolBarPanel headerPanel = new ToolBarPanel(localToolBar,
                accentColor,
                context);
        JPanel panel = new JPanel();
        panel.setBackground(context.getBackgroundColor());
        panel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        panel.setLayout(new BorderLayout());
        localLabel = new JLabel(resourceBundle.getValue(STRINGS[14]));
        localLabel.setForeground(labelColor);
        panel.add(localLabel, STRINGS[13]);
        panel.add(headerPanel, STRINGS[11]);
        panel.add(localPanel, STRINGS[12]);
        localPanelPanel.add(panel, STRINGS[11]);
        return localPanelPanel;
    }

    /**
     * Same layout as createLocalPane for the remote side, except that no component orientation is
     * set on the inner panel; it sets remoteLabel.
     */
    private JPanel createRemotePane() {
        JPanel remotePanelPanel = new JPanel(new BorderLayout());
        remotePanelPanel.setBackground(context.getBackgroundColor());
        ToolBarPanel headerPanel = new ToolBarPanel(remoteToolBar,
                accentColor,
                context);
        JPanel panel = new JPanel();
        panel.setBackground(context.getBackgroundColor());
        panel.setLayout(new BorderLayout());
        remoteLabel = new JLabel(resourceBundle.getValue(STRINGS[20]));
        remoteLabel.setForeground(labelColor);
        panel.add(remoteLabel, STRINGS[13]);
        panel.add(headerPanel, STRINGS[11]);
        panel.add(remotePanel, STRINGS[12]);
        remotePanelPanel.add(panel, STRINGS[11]);
        return remotePanelPanel;
    }

    /**
     * Every event source must implement Actionable; any other source causes a ClassCastException
     * here. Each control carries its own behaviour in execute.
     */
    public void actionPerformed(ActionEvent e) {
        Actionable action = (Actionable) e.getSource();
        action.execute();
    }

    /**
     * Same dispatch as actionPerformed for item events, such as the view-mode radio buttons
     * changing selection.
     */
    public void itemStateChanged(ItemEvent e) {
        Actionable action = (Actionable) e.getSource();
        action.execute();
    }

    /**
     * Re-reads each visible text through context.getString so that the labels, menu, headers and
     * status bars pick up a changed bundle, and reloads both browsers.
     */
    protected void refreshLabels() {
        localLabel.setText(context.getString(STRINGS[14]));
        remoteLabel.setText(context.getString(STRINGS[20]));
        menuBar.updateMenuText();

        remotePanel.reload();
        localPanel.reload();

        localHeader.setText(context.getString(STRINGS[19]));
        remoteHeader.setText(context.getString(STRINGS[18]));
        localStatusBar.updateText();
        remoteStatusBar.updateText();
    }

    /**
     * Maps the marker in currentDirectory to a real path according to the os.name system property:
     * on systems whose name starts with STRINGS[6] or STRINGS[2], marker STRINGS[5] becomes a
     * property-based path, falling back to property STRINGS[0] when that path does not exist or an
     * error occurs. On other systems STRINGS[5] becomes null; on every system STRINGS[0] becomes
     * that property's value.
     */
    private void resolveStartDirectory() {
        if (currentDirectory == null) return;
        String osname = System.getProperty(STRINGS[1]).toLowerCase();
        if ((osname != null) &&
            (osname.startsWith(STRINGS[6]) || osname.startsWith(STRINGS[2]))) {
            if (currentDirectory.equals(STRINGS[5])) {
                try {
                    currentDirectory = System.getProperty(STRINGS[0]) +
                            System.getProperty(STRINGS[4]) + STRINGS[3];
                    if (!(new File(currentDirectory)).exists())
                        currentDirectory = System.getProperty(STRINGS[0]);
                } catch (Exception e) {
                    currentDirectory = System.getProperty(STRINGS[0]);
                }
            } else if (currentDirectory.equals(STRINGS[0]))
                currentDirectory = System.getProperty(STRINGS[0]);
        } else if (currentDirectory.equals(STRINGS[5]))
            currentDirectory = null;
        else if (currentDirectory.equals(STRINGS[0]))
            currentDirectory = System.getProperty(STRINGS[0]);

        // Runs for every resolved result, including null, to normalise the path's ending.
        navigateUp(osname);
    }

    /**
     * Returns early unless the path is flagged as trailing, or is a two-character path on a
     * STRINGS[6] system. Otherwise systems whose name starts with STRINGS[6] go through trimPath,
     * and all others drop exactly one final character.
     */
    private void navigateUp(String osname) {
        boolean trailing = (currentDirectory != null) &&
            (currentDirectory.length() > 1) &&
            (currentDirectory.endsWith("") ||
             currentDirectory.endsWith(""));

        if (!trailing &&
            ((osname == null) || (!osname.startsWith(STRINGS[6])) ||
             (currentDirectory == null) ||
             (currentDirectory.length() != 2) ||
             (!currentDirectory.endsWith("")))) return;

        if (osname == null)
            currentDirectory = currentDirectory.
                               substring(0, currentDirectory.length() - 1);
        else if (osname.startsWith(STRINGS[6]))
            trimPath();
        else
            currentDirectory = currentDirectory.
                               substring(0, currentDirectory.length() - 1);
    }

    /**
     * A two-character path gets a suffix appended instead of being shortened. Paths of three
     * characters or fewer, and paths whose second-to-last character is ':' (char 58), are kept.
     * Any other path loses its last character; for example, a five-character path with no ':' in
     * fourth position becomes four characters.
     */
    private void trimPath() {
        if (currentDirectory.length() == 2 &&
            currentDirectory.endsWith("")) {
            currentDirectory += "";
            return;
        }
        if (currentDirectory.length() <= 3)
            return;
        else if (currentDirectory.charAt(currentDirectory.length() - 2) == 58) return;

        currentDirectory = currentDirectory.substring(0,
                currentDirectory.length() - 1);
    }

    /**
     * Constructing the frame is enough, because the constructor builds and shows the window; the
     * local reference is never used.
     */
    public static void launch(String[] args) {
        MainFrame gui = new MainFrame();
    }

    /**
     * Builds the bundle location as STRINGS[17] plus themePath plus STRINGS[16]. If loading fails,
     * a second PropertyLoader reads the resource at STRINGS[15] with its flag set to true. If that
     * also fails, the error is only printed and resourceBundle stays unset.
     */
    private void loadTheme() {
        try {
            resolveThemePath();
            URL bundle = MainFrame.class.getResource(STRINGS[17] +
                    themePath + STRINGS[16]);
            resourceBundle = new PropertyLoader(bundle, context, false);
            resourceBundle.loadFrom(bundle);
            context.setResourceBundle(resourceBundle);
        } catch (Exception ex) {
            try {
                resourceBundle = new PropertyLoader(MainFrame.class.getResource(STRINGS[15]),
                        context, true);
                context.setResourceBundle(resourceBundle);
            }
            catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * A missing or empty stored theme keeps the default themePath and homeDirectory; otherwise the
     * theme's suffix, STRINGS[7] or STRINGS[10], picks which value replaces homeDirectory.
     */
    private void resolveThemePath() {
        String rpath = SettingsStore.get(ConnectionOptions.THEME);
        if (rpath == null) return;
        if (rpath.length() > 0) {
            themePath = rpath;
            if (rpath.endsWith(STRINGS[7]))
                homeDirectory = STRINGS[8];
            else if (rpath.endsWith(STRINGS[10]))
                homeDirectory = STRINGS[9];
        }
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Saves width, height and extended state on every resize, including the resize caused by
     * maximizing; initialize reads these three values back at the next start.
     */
    public void componentResized(ComponentEvent e) {
        SettingsStore.saveOptions(new ConnectionOptions(getWidth(),
                                                             getHeight(), getExtendedState()));
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Package-level static accessor, so classes in the same package can reach the transfer panel
     * through a frame reference.
     */
    static TransferPanel getTransferPanel(MainFrame frame) {
        return frame.transferPanel;
    }

    /**
     * Converts the source to a char array; only for inputs shorter than two characters is the
     * first char XORed with 0x7 before the array is returned.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 0x7;
        return chars;
    }

    /**
     * XORs each char in place with a key picked by index mod 5, cycling 0x45, 0x54, 0x19, 0x57 and
     * 0x7; for example, index 7 gives 7 mod 5 = 2 and so key 0x19. The result is interned, so
     * equal entries share one String instance.
     */
    private static String joinChars(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= switch (i % 5) {
                case 0 -> 0x45;
                case 1 -> 0x54;
                case 2 -> 0x19;
                case 3 -> 0x57;
                default -> 0x7;
            };
        }
        return new String(chars).intern();
    }
}
