/*
 * Runs a Swing Application Framework window. initialize loads the Config, and startup passes that
 * one shared instance to every ConfigTab and adds each tab's panel to a tabbed pane. shutdown
 * saves whatever the tabs wrote into it. I/O failures are rethrown unchecked because these
 * overrides cannot declare IOException.
 */
package de.di.erp.gui;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.JTabbedPane;

import org.jdesktop.application.SingleFrameApplication;

/**
 * Settings program: shows each ConfigTab in the main window and saves the Config on exit
 * 
 */
public class ERPGUIApp extends SingleFrameApplication {
	private Config config;

	/**
	 * Reads the Config from the file named by the first argument, or erpgui.properties.
	 */
	@Override
	protected void initialize(String[] args) {
		File file = new File(args.length > 0 ? args[0] : "erpgui.properties");
		try {
			config = new Config(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected void startup() {
		// Listing a tab here is all it takes for it to appear and share the Config.
		ConfigTab[] tabs = { new FilesTab() };
		JTabbedPane tabbedPane = new JTabbedPane();
		for (ConfigTab tab : tabs) {
			tab.setConfig(config);
			tabbedPane.addTab(tab.getTitle(), tab.getJPanel());
		}
		show(tabbedPane);
	}

	@Override
	protected void shutdown() {
		super.shutdown();
		try {
			config.save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		launch(ERPGUIApp.class, args);
	}
}
