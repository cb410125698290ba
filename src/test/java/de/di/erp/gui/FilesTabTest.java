/*
 * Tests FilesTab through its Swing controls, found by component name, over a Config that is never
 * saved. Each test opens a fresh tab over chosen settings. It then checks what the controls show,
 * or changes a control and checks that the Config holds the new value at once.
 */
package de.di.erp.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.log4j.Level;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.di.erp.gui.Config.Property;

public class FilesTabTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Config config;
	private FilesTab tab;

	/** A FilesTab joined to a Config holding the given key/value pairs, as ERPGUIApp joins them. */
	private void open(String... pairs) throws IOException {
		// Nothing saves, so the file never exists and the Config starts empty.
		config = new Config(new File(folder.getRoot(), "erpgui.properties"));
		// Arguments alternate key and value. Keys must be Property constant names, or valueOf
		// throws.
		for (int i = 0; i < pairs.length; i += 2)
			config.setProperty(Property.valueOf(pairs[i]), pairs[i + 1]);
		tab = new FilesTab();
		tab.setConfig(config);
	}

	private <T extends Component> T control(String name, Class<T> type) {
		T found = find(tab.getJPanel(), name, type);
		if (found == null)
			throw new AssertionError("no control " + name);
		return found;
	}

	/**
	 * Depth-first search that returns the first component with a matching name, or null if none
	 * matches. The cast throws if that component is of another type.
	 */
	private static <T extends Component> T find(Container parent, String name, Class<T> type) {
		for (Component c : parent.getComponents()) {
			if (name.equals(c.getName()))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, name, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Combo items are LogLevel objects pairing a log4j Level with its display text.
	 */
	private LogLevel selectedLevel() {
		return (LogLevel) control("logLevelComboBox", JComboBox.class).getSelectedItem();
	}

	@Test
	public void showsStoredSettings() throws IOException {
		open("DefaultTemplate", "t.xml", "IndexServerURL", "http://localhost:8080/ix", "ParsingMakeBackup", "false",
				"BasicLogLevel", "INFO");
		assertEquals("Files", tab.getTitle());
		assertEquals("t.xml", control("templateFileTextField", JTextField.class).getText());
		assertEquals("http://localhost:8080/ix", control("eloURLTextBox", JTextField.class).getText());
		assertFalse(control("makeBackupCheckBox", JCheckBox.class).isSelected());
		assertEquals(Level.INFO, selectedLevel().getLevel());
		assertEquals("Information", selectedLevel().toString());
	}

	@Test
	public void missingSettingsShowDefaultsAndWriteNothing() throws IOException {
		open();
		// With no stored level, the first entry, Standard, is selected.
		assertEquals(0, control("logLevelComboBox", JComboBox.class).getSelectedIndex());
		assertEquals("Standard", selectedLevel().toString());
		assertTrue(control("makeBackupCheckBox", JCheckBox.class).isSelected());
		assertEquals("", control("eloURLTextBox", JTextField.class).getText());
		for (Property p : Property.values())
			assertNull(p.name(), config.getProperty(p));
	}

	@Test
	public void levelNamesShowInATurkishLocale() throws IOException {
		// The default locale is JVM-wide, so finally restores it for other tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			open("BasicLogLevel", "INFO");
			assertEquals("Information", selectedLevel().toString());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void unlistedLevelIsAppendedAsExpert() throws IOException {
		open("BasicLogLevel", "DEBUG");
		JComboBox<?> combo = control("logLevelComboBox", JComboBox.class);
		// DEBUG is not among the four listed levels, so it is appended at index 4 and selected.
		// The stored value stays DEBUG.
		assertEquals(5, combo.getItemCount());
		assertEquals(4, combo.getSelectedIndex());
		assertEquals(Level.DEBUG, selectedLevel().getLevel());
		assertEquals("Expert", selectedLevel().toString());
		assertEquals("DEBUG", config.getProperty(Property.BasicLogLevel));
	}

	@Test
	public void editsStoreSettings() throws IOException {
		open();
		// Selecting index 2 stores INFO immediately.
		control("logLevelComboBox", JComboBox.class).setSelectedIndex(2);
		assertEquals("INFO", config.getProperty(Property.BasicLogLevel));

		JCheckBox backup = control("makeBackupCheckBox", JCheckBox.class);
		// Starting from the default checked state, each click flips the stored upper-case value.
		backup.doClick();
		assertEquals("FALSE", config.getProperty(Property.ParsingMakeBackup));
		backup.doClick();
		assertEquals("TRUE", config.getProperty(Property.ParsingMakeBackup));

		JTextField url = control("eloURLTextBox", JTextField.class);
		url.setText("http://localhost/index");
		assertEquals("http://localhost/index", config.getProperty(Property.IndexServerURL));
		// Clearing the field stores an empty string rather than removing the key.
		url.setText("");
		assertEquals("", config.getProperty(Property.IndexServerURL));
	}
}
