/*
 * Stand-in for the data integration model converter (outside code that can't be had).
 */
package MITI.converter.etl;

import MITI.converter.MIRModelConverter;

/**
 * Converter for data integration tools.
 */
public class MIREtlModelConverter extends MIRModelConverter
{
}
