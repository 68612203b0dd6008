package MITI.mimb.executable.requests;

/**
 * Generic operation request under its data quality name.
 */
public class DataQualityRequest extends GenericOperationRequest
{
}
