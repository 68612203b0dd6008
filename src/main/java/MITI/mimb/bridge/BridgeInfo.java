/*
 * Collects a bridge's version, methodology and product details through setters, which store each
 * value as given without checks; the string fields stay null until set.
 */
package MITI.mimb.bridge;

/**
 * Version and product information of a bridge.
 */
public class BridgeInfo
{
    private String version;
    private String methodology;
    private String productName;
    private String productVersion;
    private String productCompany;
    private String productWeb;
    private boolean multiModel;

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setMethodology(String methodology)
    {
        this.methodology = methodology;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setProductVersion(String productVersion)
    {
        this.productVersion = productVersion;
    }

    public void setProductCompany(String productCompany)
    {
        this.productCompany = productCompany;
    }

    public void setProductWeb(String productWeb)
    {
        this.productWeb = productWeb;
    }

    /**
     * This is a primitive, so unlike the strings it is never unset: it reads false until this
     * setter is called.
     */
    public void setMultiModel(boolean multiModel)
    {
        this.multiModel = multiModel;
    }
}
