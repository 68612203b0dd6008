/*
 * Stand-in for the cloud identity services (outside code that can't be had). No cloud service can be
 * reached here, so no secret can be had.
 */
package MITI.CloudIdentity;

import MITI.MIRException;
import MITI.bridges.mimb.MIRSetup;

/**
 * Reads secrets from cloud services.
 */
public class MIRCloudIdentity
{
    /**
     * Get a secret: always fails, no cloud service can be reached.
     *
     * @param setup   the setup
     * @param type    the cloud provider
     * @param service the service
     * @param value   the value naming the secret
     * @param options further options, may be null
     * @return never
     * @throws MIRException always
     */
    public static String getSecret(MIRSetup setup, CloudProviderType type, CloudProvider.Service service, String value, Object options) throws MIRException
    {
        throw new MIRException("No " + type + " " + service + " service can be reached");
    }
}
