package MITI.util.text;

import java.util.Map;

/**
 * The catalogue entry of one bridge in one direction. Each getter reads the attribute of the same
 * name without get/is: a missing text is "", a flag is true only for "true".
 */
public class BridgeSpecificationLiteral
{
    private final Map<String, String> attributes;

    /**
     * @param attributes the attributes by name
     */
    public BridgeSpecificationLiteral(Map<String, String> attributes)
    {
        this.attributes = attributes;
    }

    private String get(String name)
    {
        return attributes.getOrDefault(name, "");
    }

    private boolean is(String name)
    {
        return "true".equals(attributes.get(name));
    }

    /** @return the bridge id */
    public String getBridge_Id() { return get("Bridge_Id"); }
    /** @return Import or Export */
    public String getBridge_Direction() { return get("Bridge_Direction"); }
    /** @return the partnership level */
    public String getBridge_PartnershipLevel() { return get("Bridge_PartnershipLevel"); }
    /** @return the vendor id */
    public String getVendor_Id() { return get("Vendor_Id"); }
    /** @return the vendor name */
    public String getVendor_Name() { return get("Vendor_Name"); }
    /** @return the vendor web site */
    public String getVendor_Web() { return get("Vendor_Web"); }
    /** @return the tool name */
    public String getTool_Name() { return get("Tool_Name"); }
    /** @return the tool's previous name */
    public String getTool_PreviousName() { return get("Tool_PreviousName"); }
    /** @return the tool versions */
    public String getTool_Versions() { return get("Tool_Versions"); }
    /** @return the tool web site */
    public String getTool_Web() { return get("Tool_Web"); }
    /** @return the methodology summary */
    public String getMethodology_Summary() { return get("Methodology_Summary"); }
    /** @return the tool category */
    public String getMethodology_ToolCategory() { return get("Methodology_ToolCategory"); }
    /** @return the tool interface summary */
    public String getToolInterface_Summary() { return get("ToolInterface_Summary"); }
    /** @return the tool interface API */
    public String getToolInterface_Api() { return get("ToolInterface_Api"); }
    /** @return the tool interface file */
    public String getToolInterface_File() { return get("ToolInterface_File"); }
    /** @return whether the bridge runs on Windows only */
    public boolean isBridge_IsWindowsOnly() { return is("Bridge_IsWindowsOnly"); }
    /** @return whether the bridge is an alias */
    public boolean isBridge_IsAlias() { return is("Bridge_IsAlias"); }
    /** @return whether the tool must be installed */
    public boolean isBridge_IsToolRequired() { return is("Bridge_IsToolRequired"); }
    /** @return whether the bridge handles several models */
    public boolean isBridge_IsRepositoryMultiModel() { return is("Bridge_IsRepositoryMultiModel"); }
    /** @return whether the bridge can be browsed */
    public boolean isBridge_IsRepositoryBrowsable() { return is("Bridge_IsRepositoryBrowsable"); }
    /** @return whether the bridge harvests incrementally */
    public boolean isBridge_IsIncrementallyHarvestable() { return is("Bridge_IsIncrementallyHarvestable"); }
    /** @return whether the bridge profiles data */
    public boolean isBridge_IsDataProfile() { return is("Bridge_IsDataProfile"); }
    /** @return whether OEM callers may use the bridge */
    public boolean isBridge_IsMimbOemEnabled() { return is("Bridge_IsMimbOemEnabled"); }
    /** @return whether the bridge downloads its drivers */
    public boolean isBridge_IsDriverLiveDownloadEnabled() { return is("Bridge_IsDriverLiveDownloadEnabled"); }
}
