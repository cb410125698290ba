package de.di.erp.gui;

import java.util.Locale;

import org.apache.log4j.Level;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Use our own implementation to provide Display Strings
 *
 */
public class LogLevel {
	private Level level;
	private String displayName;
	
	enum Type {
		STANDARD, WARN, INFO, ALL, EXPERT
	}
	
	/**
	 * The display name is the resource under "level." plus the lower-case type, e.g. EXPERT reads
	 * "level.expert".
	 */
	LogLevel(Level l, Type type) {
		level = l;
		ResourceMap map = Application.getInstance(ERPGUIApp.class).getContext().getResourceMap(getClass());
		try { 
			displayName = map.getString("level."+type.toString().toLowerCase(Locale.ROOT));
		} catch (Exception ex) {
			// If the lookup throws or finds nothing, the log4j name such as "WARN" is shown.
			displayName = l.toString();
		}
		if (displayName == null)
			displayName = l.toString();
	}

	Level getLevel() {
		return level;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
