/*
 * Stand-in for the data model model converter (outside code that can't be had).
 */
package MITI.converter;

/**
 * Converter for single-model tools.
 */
public class MIRErModelConverter extends MIRModelConverter
{
}
