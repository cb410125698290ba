package de.di.erpgui.printers;

/**
 * The ELO printer; FilesTab lists it among the supported printers and calls no member yet
 * 
 */
public class ELOPrinter implements Printer {
}
