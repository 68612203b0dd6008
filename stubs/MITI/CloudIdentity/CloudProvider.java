/*
 * Stand-in for the cloud identity services (outside code that can't be had).
 */
package MITI.CloudIdentity;

/**
 * A cloud provider and the services it offers.
 */
public interface CloudProvider
{
    /**
     * The services of a cloud provider.
     */
    enum Service
    {
        SECRET
    }
}
