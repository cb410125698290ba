/*
 * Tests Config against files in a JUnit temporary folder. Values on disk are read back, unset keys
 * give null or the caller's default, and a set value survives save and a fresh load. A file that
 * does not exist yields null for every Property.
 */
package de.di.erp.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.di.erp.gui.Config.Property;

public class ConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsFileAndSavesWhatIsSet() throws IOException {
		File file = folder.newFile("erpgui.properties");
		Files.writeString(file.toPath(), "DefaultTemplate=t.xml\nBasicLogLevel=INFO\n");
		Config config = new Config(file);
		assertEquals("t.xml", config.getProperty(Property.DefaultTemplate));
		assertNull(config.getProperty(Property.IndexServerURL));
		assertEquals("none", config.getProperty(Property.IndexServerURL, "none"));

		config.setProperty(Property.IndexServerURL, "http://localhost/index");
		config.save();
		Config reread = new Config(file);
		assertEquals("http://localhost/index", reread.getProperty(Property.IndexServerURL));
		// BasicLogLevel was loaded but never set, so save must also keep keys it did not change.
		assertEquals("INFO", reread.getProperty(Property.BasicLogLevel));
	}

	@Test
	public void missingFileIsEmpty() throws IOException {
		Config config = new Config(new File(folder.getRoot(), "none.properties"));
		for (Property p : Property.values())
			assertNull(p.name(), config.getProperty(p));
	}
}
