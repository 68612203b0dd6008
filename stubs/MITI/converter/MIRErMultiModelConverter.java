/*
 * Stand-in for the data model multi-model model converter (outside code that can't be had).
 */
package MITI.converter;

/**
 * Converter for multi-model data modeling tools.
 */
public class MIRErMultiModelConverter extends MIRModelConverter
{
}
