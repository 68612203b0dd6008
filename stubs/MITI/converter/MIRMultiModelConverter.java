/*
 * Stand-in for the multi-model model converter (outside code that can't be had).
 */
package MITI.converter;

/**
 * Converter for multi-model repositories.
 */
public class MIRMultiModelConverter extends MIRModelConverter
{
}
