/*
 * Holds one bridge's catalogue entry: a new instance is filled through its setters, and the
 * package's field binding turns the fields, not any accessor, into XML. The nested Vendor, Tool,
 * Methodology and ToolInterface groups have no setters. Their values come from their public
 * constructors, or from JAXB when XML is read, and each group is attached as a child element
 * through its own setter.
 */
package MITI.mimb.bridge;

/**
 * The catalogue entry of a bridge, with whether it is installed here.
 */
public class BridgeSpecification
{
    /**
     * The vendor of the bridge's tool.
     */
    public static class Vendor
    {
        private String id;
        private String name;
        private String web;

        /**
         * This private no-argument constructor lets JAXB create the object when reading XML; other
         * code has to supply all three values.
         */
        private Vendor()
        {
        }

        /**
         * Any argument may be null; with field binding, a null field is left out of the written
         * XML instead of being written empty.
         */
        public Vendor(String id, String name, String web)
        {
            this.id = id;
            this.name = name;
            this.web = web;
        }
    }

    /**
     * The tool a bridge reads or writes.
     */
    public static class Tool
    {
        private String name;
        private String previousName;
        private String versions;
        private String web;

        /**
         * As for Vendor, the private constructor serves JAXB; callers use the four-argument one.
         */
        private Tool()
        {
        }

        public Tool(String name, String previousName, String versions, String web)
        {
            this.name = name;
            this.previousName = previousName;
            this.versions = versions;
            this.web = web;
        }
    }

    /**
     * The methodology of the tool.
     */
    public static class Methodology
    {
        private String summary;
        private String toolCategory;

        /**
         * As with the other groups, JAXB uses this constructor and callers use the two-argument
         * one.
         */
        private Methodology()
        {
        }

        public Methodology(String summary, String toolCategory)
        {
            this.summary = summary;
            this.toolCategory = toolCategory;
        }
    }

    /**
     * How the bridge reaches the tool.
     */
    public static class ToolInterface
    {
        private String summary;
        private String api;
        private String file;

        /**
         * Only JAXB can use this constructor; the public one takes the summary, api and file texts
         * in that order.
         */
        private ToolInterface()
        {
        }

        public ToolInterface(String summary, String api, String file)
        {
            this.summary = summary;
            this.api = api;
            this.file = file;
        }
    }

    private BridgeId bridgeId;
    private String displayName;
    /**
     * Every flag is a primitive that starts false, so an entry whose setter was never called still
     * writes the flag, as false.
     */
    private boolean enabled;
    private boolean windowsOnly;
    private boolean alias;
    private boolean toolRequired;
    private boolean repositoryMultiModel;
    private boolean repositoryBrowsable;
    private boolean incrementallyHarvestable;
    private boolean dataProfile;
    private boolean mimbOemEnabled;
    private String partnershipLevel;
    /**
     * Each nested group stays null until its setter is called, and it is left out of the XML while
     * null.
     */
    private Vendor vendor;
    private Tool tool;
    private Methodology methodology;
    private ToolInterface toolInterface;

    public void setBridgeId(BridgeId bridgeId)
    {
        this.bridgeId = bridgeId;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setWindowsOnly(boolean windowsOnly)
    {
        this.windowsOnly = windowsOnly;
    }

    public void setAlias(boolean alias)
    {
        this.alias = alias;
    }

    public void setToolRequired(boolean toolRequired)
    {
        this.toolRequired = toolRequired;
    }

    public void setRepositoryMultiModel(boolean repositoryMultiModel)
    {
        this.repositoryMultiModel = repositoryMultiModel;
    }

    public void setRepositoryBrowsable(boolean repositoryBrowsable)
    {
        this.repositoryBrowsable = repositoryBrowsable;
    }

    public void setIncrementallyHarvestable(boolean incrementallyHarvestable)
    {
        this.incrementallyHarvestable = incrementallyHarvestable;
    }

    public void setDataProfile(boolean dataProfile)
    {
        this.dataProfile = dataProfile;
    }

    public void setMimbOemEnabled(boolean mimbOemEnabled)
    {
        this.mimbOemEnabled = mimbOemEnabled;
    }

    public void setPartnershipLevel(String partnershipLevel)
    {
        this.partnershipLevel = partnershipLevel;
    }

    public void setVendor(Vendor vendor)
    {
        this.vendor = vendor;
    }

    public void setTool(Tool tool)
    {
        this.tool = tool;
    }

    public void setMethodology(Methodology methodology)
    {
        this.methodology = methodology;
    }

    public void setToolInterface(ToolInterface toolInterface)
    {
        this.toolInterface = toolInterface;
    }
}
