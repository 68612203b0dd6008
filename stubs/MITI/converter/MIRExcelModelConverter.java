/*
 * Stand-in for the spreadsheet model converter (outside code that can't be had).
 */
package MITI.converter;

/**
 * Converter for the spreadsheet format.
 */
public class MIRExcelModelConverter extends MIRModelConverter
{
}
