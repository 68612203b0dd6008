/*
 * Stand-in for the business intelligence model converter (outside code that can't be had).
 */
package MITI.converter;

/**
 * Converter for business intelligence tools.
 */
public class MIRBiModelConverter extends MIRModelConverter
{
}
