/*
 * Swing tab that shows and edits values held in a shared Config: the template file name, the log4j
 * level, the backup flag and an index server URL. The constructor fills the four fixed log level
 * entries before building the widgets, because the combo box model is made from that array.
 * setConfig must run before any user event, since every handler writes into config. It copies
 * stored values into the widgets while setup is true, so listeners fired by those changes do not
 * write back; after that each user edit is stored at once as a string property.
 */
package de.di.erp.gui;

import de.di.erpgui.printers.ELOPrinter;
import de.di.erpgui.printers.Printer;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Level;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel to allow choice of template file, log level and backup switch
 * 
 */
public class FilesTab extends JPanel implements ConfigTab, DocumentListener {
	/**
	 * Stays null until setConfig is called.
	 */
	private Config config = null;
	/**
	 * Entries 0 and 1 both hold Level.WARN, so a stored WARN always selects entry 0, the first
	 * match in setConfig; setConfig may replace this with a longer copy.
	 */
	private LogLevel[] levelItems = new LogLevel[4];

	private Printer[] supportedPrinters = new Printer[1];
	/**
	 * True only while setConfig pushes stored values into the widgets; every listener checks it
	 * and skips writing to config.
	 */
	private boolean setup = false;
	private String title = "Files";

	public FilesTab() {
		supportedPrinters[0] = new ELOPrinter();
		// The title comes from the tabTitle.text resource, replacing the "Files" default, and
		// getTitle returns it.
		ResourceMap resourceMap = Application.getInstance(ERPGUIApp.class).getContext().getResourceMap(FilesTab.class);
		title = resourceMap.getString("tabTitle.text");
		// Must run before initComponents, which wraps this array in the combo box model.
		levelItems[0] = new LogLevel(Level.WARN, LogLevel.Type.STANDARD);
		levelItems[1] = new LogLevel(Level.WARN, LogLevel.Type.WARN);
		levelItems[2] = new LogLevel(Level.INFO, LogLevel.Type.INFO);
		levelItems[3] = new LogLevel(Level.ALL, LogLevel.Type.ALL);
		initComponents();
		// Registered after initComponents because the field is created there; registered earlier,
		// the setText in initComponents would call insertUpdate while config is still null.
		eloURLTextBox.getDocument().addDocumentListener(this);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jPanel3 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		templateFileTextField = new javax.swing.JTextField();
		templateFileButton = new javax.swing.JButton();
		jLabel7 = new javax.swing.JLabel();
		logLevelComboBox = new javax.swing.JComboBox();
		jLabel4 = new javax.swing.JLabel();
		makeBackupCheckBox = new javax.swing.JCheckBox();
		jPanel4 = new javax.swing.JPanel();
		eloURLLabel = new javax.swing.JLabel();
		eloURLTextBox = new javax.swing.JTextField();

		setName("Form"); // NOI18N

		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance()
				.getContext().getResourceMap(FilesTab.class);
		jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
		jPanel3.setName("jPanel3"); // NOI18N

		jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
		jLabel3.setName("jLabel3"); // NOI18N

		// Read-only, so the chooser button is the only way to change the template name.
		templateFileTextField.setEditable(false);
		templateFileTextField.setText(resourceMap.getString("templateFileTextField.text")); // NOI18N
		templateFileTextField.setName("templateFileTextField"); // NOI18N

		templateFileButton.setText(resourceMap.getString("templateFileButton.text")); // NOI18N
		templateFileButton.setName("templateFileButton"); // NOI18N
		templateFileButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				templateFileButtonActionPerformed(evt);
			}
		});

		jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
		jLabel7.setName("jLabel7"); // NOI18N

		// The model wraps the current levelItems array; setConfig installs a new model when it
		// swaps in a longer array.
		logLevelComboBox.setModel(new DefaultComboBoxModel(levelItems));
		logLevelComboBox.setName("logLevelComboBox"); // NOI18N
		// Fires for both deselection and selection; the handler keeps only SELECTED events.
		logLevelComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				logLevelComboBoxItemStateChanged(evt);
			}
		});

		jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
		jLabel4.setName("jLabel4"); // NOI18N

		makeBackupCheckBox.setText(resourceMap.getString("makeBackupCheckBox.text")); // NOI18N
		makeBackupCheckBox.setName("makeBackupCheckBox"); // NOI18N
		makeBackupCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				makeBackupCheckBoxActionPerformed(evt);
			}
		});

		// Horizontally: a label column, a 41 pixel gap, a column of controls with the text field
		// fixed at 400 pixels, then the chooser button.
		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel3Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel3Layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabel3)
								.addComponent(jLabel7)
								.addComponent(jLabel4))
						.addGap(41, 41, 41)
						.addGroup(jPanel3Layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(logLevelComboBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(templateFileTextField, GroupLayout.PREFERRED_SIZE, 400,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(makeBackupCheckBox))
						.addGap(18, 18, 18)
						.addComponent(templateFileButton)
						.addContainerGap(120, Short.MAX_VALUE)));
		jPanel3Layout.setVerticalGroup(jPanel3Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel3Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel3Layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jPanel3Layout
										.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(templateFileTextField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(templateFileButton))
								.addComponent(jLabel3))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel3Layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(logLevelComboBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel3Layout
								.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(makeBackupCheckBox).addComponent(jLabel4))
						.addContainerGap(16, Short.MAX_VALUE)));

		// Gives each label the same height as its control so the rows line up.
		jPanel3Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] { jLabel7, logLevelComboBox });

		jPanel3Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] { jLabel3, templateFileButton, templateFileTextField });

		jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel4.border.title"))); // NOI18N
		jPanel4.setName("jPanel4"); // NOI18N

		eloURLLabel.setText(resourceMap.getString("eloURLLabel.text")); // NOI18N
		eloURLLabel.setName("eloURLLabel"); // NOI18N

		eloURLTextBox.setText(resourceMap.getString("eloURLTextBox.text")); // NOI18N
		eloURLTextBox.setName("eloURLTextBox"); // NOI18N

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(eloURLLabel).addGap(63, 63, 63)
						.addComponent(eloURLTextBox, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(217, Short.MAX_VALUE)));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel4Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel4Layout
								.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(eloURLTextBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(eloURLLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Both titled panels stretch to the full width of the tab.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// The stretchable trailing gap keeps both panels at the top when the tab is taller than
		// needed.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addContainerGap(348, Short.MAX_VALUE)));
	}

	/**
	 * Button to select template file
	 * 
	 * @param evt
	 */
	private void templateFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
		File f = null;
		// The chooser's start location comes from DirectoriesTemplate, while the choice is stored
		// in DefaultTemplate.
		String filename = config.getProperty(Config.Property.DirectoriesTemplate);
		if (filename != null)
			f = new File(filename);

		JFileChooser fileChooser = new JFileChooser();
		// Used only if the path exists and has a parent; JFileChooser opens the parent folder when
		// given a file that is not a directory.
		if (f != null && f.exists() && f.getParentFile() != null)
			fileChooser.setCurrentDirectory(f);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int result = fileChooser.showOpenDialog(this);
		// Cancelling or closing the dialog leaves both the field and config unchanged.
		if (result == JFileChooser.APPROVE_OPTION) {
			f = fileChooser.getSelectedFile();
			// Only the file name is kept, not its folder: choosing /x/tpl/a.xml stores "a.xml".
			templateFileTextField.setText(f.getName());
			config.setProperty(Config.Property.DefaultTemplate, f.getName());
		}
	}

	/**
	 * Changes the logging level
	 * 
	 * @param evt
	 */
	private void logLevelComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
		// Ignores the DESELECTED event for the old item and the selection made by setConfig.
		if (evt.getStateChange() == ItemEvent.SELECTED && !setup) {
			LogLevel logLevel = (LogLevel) evt.getItem();
			// Stores the log4j name, so picking either of the first two entries stores "WARN".
			config.setProperty(Config.Property.BasicLogLevel, logLevel.getLevel().toString());
		}
	}

	/**
	 * Toggles backups
	 * 
	 * @param evt
	 */
	private void makeBackupCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
		// Keeps setSelected in setConfig from writing the value back.
		if (setup)
			return;
		// Writes "TRUE" or "FALSE", which setConfig reads back with the case-insensitive
		// Boolean.parseBoolean.
		if (makeBackupCheckBox.isSelected())
			config.setProperty(Config.Property.ParsingMakeBackup, "TRUE");
		else
			config.setProperty(Config.Property.ParsingMakeBackup, "FALSE");
	}

	private javax.swing.JLabel eloURLLabel;
	private javax.swing.JTextField eloURLTextBox;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JComboBox logLevelComboBox;
	private javax.swing.JCheckBox makeBackupCheckBox;
	private javax.swing.JButton templateFileButton;
	private javax.swing.JTextField templateFileTextField;

	/**
	 * The tab is its own panel.
	 */
	public JPanel getJPanel() {
		return this;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Loads every widget from c and keeps c for later edits; call before the user can touch the
	 * tab.
	 */
	public void setConfig(Config c) {
		config = c;
		setup = true;
		int i;
		// Shows the stored name as is, with no check that the file exists.
		templateFileTextField.setText(config.getProperty(Config.Property.DefaultTemplate));
		
		// WARN is the fallback if the lookup below throws.
		Level logLevel = levelItems[0].getLevel();
		// determine current setting of logging
		try {
			// Level.toLevel returns WARN for a missing or unknown name; "DEBUG" gives Level.DEBUG,
			// which matches no built-in entry.
			logLevel = Level.toLevel(config.getProperty(Config.Property.BasicLogLevel), Level.WARN);
		} catch (Exception e) {
		}
		
		// find the entry and select it (if any)
		for (i = 0; i < levelItems.length; i++) {
			// Compares by reference, which matches because Level.toLevel returns the shared Level
			// constants for known names.
			if (logLevel == levelItems[i].getLevel()) {
				logLevelComboBox.setSelectedIndex(i);
				break;
			}
		}
		// The loop ran to the end without a break, so no entry holds this level.
		if (i == levelItems.length) {
			// Appends an EXPERT entry, making five; a later call with the same level finds it at
			// index 4 and does not append it again.
			levelItems = Arrays.copyOf(levelItems, levelItems.length + 1);
			levelItems[levelItems.length - 1] = new LogLevel(logLevel, LogLevel.Type.EXPERT);
			// A new model is needed because the old model still holds the shorter array.
			logLevelComboBox.setModel(new DefaultComboBoxModel(levelItems));
			logLevelComboBox.setSelectedIndex(levelItems.length - 1);
		}
		// A missing URL shows as an empty field; the document events this fires are blocked by
		// setup.
		eloURLTextBox.setText(config.getProperty(Config.Property.IndexServerURL, ""));
		// A missing property means backups are on; any value other than "true" in any case turns
		// them off.
		boolean makeBackup = Boolean.parseBoolean(config.getProperty(Config.Property.ParsingMakeBackup, "TRUE"));
		makeBackupCheckBox.setSelected(makeBackup);
		// From here on, user edits reach config again.
		setup = false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {
		// Stores the whole field text after each insertion, so every keystroke updates the
		// property.
		if (!setup)
			config.setProperty(Config.Property.IndexServerURL, eloURLTextBox.getText());
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e) {
		// Deletions are stored the same way; clearing the field stores an empty string.
		if (!setup)
			config.setProperty(Config.Property.IndexServerURL, eloURLTextBox.getText());
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e) {
		// unused
	}

}
