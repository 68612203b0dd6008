package MITI.mimb.executable.requests;

/**
 * Request for the specifications of every bridge of the catalogue.
 */
public class GetBridgeSpecsRequest extends Request
{
}
