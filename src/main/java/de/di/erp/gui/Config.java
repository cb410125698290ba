/*
 * Keeps settings in a java.util.Properties keyed by each Property's enum name. The constructor
 * loads the file once, getters and setters only touch memory, and save rewrites the same file, so
 * callers set values and then save.
 */
package de.di.erp.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings, held in a properties file keyed by the Property names
 * 
 */
public class Config {
	/**
	 * Constant names are the literal keys in the file, so renaming a constant leaves stored values
	 * under the old key.
	 */
	public enum Property {
		DirectoriesTemplate, DefaultTemplate, BasicLogLevel, ParsingMakeBackup, IndexServerURL
	}

	private final Properties properties = new Properties();
	private final File file;

	/**
	 * Reads the settings from file. A file that does not exist yet is an empty config.
	 */
	public Config(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
	}

	public String getProperty(Property p) {
		return properties.getProperty(p.name());
	}

	public String getProperty(Property p, String defaultValue) {
		return properties.getProperty(p.name(), defaultValue);
	}

	public void setProperty(Property p, String value) {
		properties.setProperty(p.name(), value);
	}

	/**
	 * Writes the settings back to the file they were read from.
	 */
	public void save() throws IOException {
		// Replaces the whole file with every held key, including loaded keys that no Property
		// names.
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
	}
}
