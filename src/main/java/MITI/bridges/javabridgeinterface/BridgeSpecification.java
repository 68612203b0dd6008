package MITI.bridges.javabridgeinterface;

/**
 * The specification of a bridge: the tool it reads or writes and the bridge itself.
 */
public class BridgeSpecification
{
    private final String productWeb;
    private final String productCompany;
    private final String productName;
    private final String productVersion;
    private final String productMethodology;
    private final String bridgeVersion;
    private final String bridgeTooltip;
    private final boolean multiModel;
    private final boolean driverLiveDownloadEnabled;

    /**
     * Create a bridge specification.
     *
     * @param productWeb                web site of the tool
     * @param productCompany            vendor of the tool
     * @param productName               name of the tool
     * @param productVersion            versions of the tool
     * @param toolInterfaceSummary      summary of the tool interface
     * @param toolInterfaceApi          API of the tool interface
     * @param toolInterfaceFile         file of the tool interface
     * @param productMethodology        methodology of the tool
     * @param bridgeId                  the bridge id
     * @param bridgeVersion             version of the bridge
     * @param bridgeTooltip             short help on the bridge
     * @param multiModel                true when the bridge handles several models
     * @param driverLiveDownloadEnabled true when the bridge downloads its drivers
     */
    public BridgeSpecification(String productWeb, String productCompany, String productName, String productVersion,
                               String toolInterfaceSummary, String toolInterfaceApi, String toolInterfaceFile,
                               String productMethodology, String bridgeId, String bridgeVersion, String bridgeTooltip,
                               boolean multiModel, boolean driverLiveDownloadEnabled)
    {
        this.productWeb = productWeb;
        this.productCompany = productCompany;
        this.productName = productName;
        this.productVersion = productVersion;
        this.productMethodology = productMethodology;
        this.bridgeVersion = bridgeVersion;
        this.bridgeTooltip = bridgeTooltip;
        this.multiModel = multiModel;
        this.driverLiveDownloadEnabled = driverLiveDownloadEnabled;
    }

    /** @return web site of the tool */
    public String getProductWeb()
    {
        return productWeb;
    }

    /** @return vendor of the tool */
    public String getProductCompany()
    {
        return productCompany;
    }

    /** @return name of the tool */
    public String getProductName()
    {
        return productName;
    }

    /** @return versions of the tool */
    public String getProductVersion()
    {
        return productVersion;
    }

    /** @return methodology of the tool */
    public String getProductMethodology()
    {
        return productMethodology;
    }

    /** @return version of the bridge */
    public String getBridgeVersion()
    {
        return bridgeVersion;
    }

    /** @return short help on the bridge */
    public String getBridgeTooltip()
    {
        return bridgeTooltip;
    }

    /** @return true when the bridge handles several models */
    public boolean getMultiModel()
    {
        return multiModel;
    }

    /** @return true when the bridge downloads its drivers */
    public boolean getDriverLiveDownloadEnabled()
    {
        return driverLiveDownloadEnabled;
    }
}
