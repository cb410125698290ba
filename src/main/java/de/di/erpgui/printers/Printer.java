package de.di.erpgui.printers;

/**
 * An output target the program supports
 * 
 */
public interface Printer {
}
