/*
 * Stand-in for the pass-through model converter (outside code that can't be had).
 */
package MITI.converter;

/**
 * Converter for bridges that take the model as it is.
 */
public class MIRNoModelConverter extends MIRModelConverter
{
}
