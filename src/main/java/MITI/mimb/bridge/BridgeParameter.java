/*
 * Describes one bridge parameter as a plain data holder. Callers fill it through its setters, and
 * because the package binds its classes to XML by field, the fields themselves, not any accessor,
 * make up the XML. None of the fields has a getter.
 */
package MITI.mimb.bridge;

import java.util.List;

/**
 * A parameter of a bridge.
 */
public class BridgeParameter
{
    /**
     * Kind of value; the names are those of the bridge interface's parameter types.
     */
    public enum ParameterType
    {
        FILE, DIRECTORY, PASSWORD, STRING, ENUMERATED, BOOLEAN, REPOSITORY_MODEL, REPOSITORY_SUBSET
    }

    /**
     * How a file or directory value is opened; the names are those of the bridge interface.
     */
    public enum OpenMode
    {
        DEFAULT, READ, WRITE
    }

    private String bridgeParameterIdentifier;
    private String displayName;
    private String description;
    private ParameterType type;
    private boolean mandatory;
    private boolean deprecated;
    private boolean transferable;
    private OpenMode openMode;
    /**
     * Under field binding the element name comes from this field, so each list entry is written as
     * a fileExtension element, even though the setter is named in the plural.
     */
    private List<String> fileExtension;
    private BridgeParameterValue defaultValue;
    private List<BridgeParameterValue> possibleValue;

    public void setBridgeParameterIdentifier(String bridgeParameterIdentifier)
    {
        this.bridgeParameterIdentifier = bridgeParameterIdentifier;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setType(ParameterType type)
    {
        this.type = type;
    }

    public void setMandatory(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    public void setDeprecated(boolean deprecated)
    {
        this.deprecated = deprecated;
    }

    public void setTransferable(boolean transferable)
    {
        this.transferable = transferable;
    }

    public void setOpenMode(OpenMode openMode)
    {
        this.openMode = openMode;
    }

    public void setFileExtensions(List<String> fileExtensions)
    {
        // Keeps the caller's list itself, not a copy, so later changes to that list still show
        // when the object is written out.
        this.fileExtension = fileExtensions;
    }

    public void setDefaultValue(BridgeParameterValue defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public void setPossibleValues(List<BridgeParameterValue> possibleValues)
    {
        this.possibleValue = possibleValues;
    }
}
