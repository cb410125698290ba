/*
 * The app calls setConfig on each tab before reading its title and panel.
 */
package de.di.erp.gui;

import javax.swing.JPanel;

/**
 * A tab of the settings window that shows and edits part of the Config
 * 
 */
public interface ConfigTab {
	JPanel getJPanel();

	String getTitle();

	/**
	 * Fills the tab's controls from c; later edits are written into c.
	 */
	void setConfig(Config c);
}
