/*
 * Stand-in for the cloud identity services (outside code that can't be had).
 */
package MITI.CloudIdentity;

/**
 * The cloud providers, named by the scheme of a value: aws://, azure:// or gcp://.
 */
public enum CloudProviderType
{
    AWS, AZURE, GCP;

    /**
     * Get the provider named by the scheme of a value.
     *
     * @param value the value, e.g. "aws://secret-name"
     * @return the provider, or null when the value names none
     */
    public static CloudProviderType get(String value)
    {
        for (CloudProviderType type : values())
        {
            if (value.startsWith(type.name().toLowerCase() + "://"))
                return type;
        }
        return null;
    }
}
