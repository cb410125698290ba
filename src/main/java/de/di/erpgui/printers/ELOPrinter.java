package de.di.erpgui.printers;

/**
 * Output to the ELO archive, whose index server URL is set in the Files tab
 * 
 */
public class ELOPrinter implements Printer {
}
