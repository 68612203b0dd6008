package MITI.bridges.javabridgeinterface;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parameter of a bridge.
 */
public class Parameter
{
    /**
     * Kind of value a parameter takes.
     */
    public enum Type
    {
        FILE, DIRECTORY, PASSWORD, STRING, ENUMERATED, BOOLEAN, REPOSITORY_MODEL, REPOSITORY_SUBSET
    }

    /**
     * How the bridge opens a FILE or DIRECTORY parameter.
     */
    public enum OpenMode
    {
        DEFAULT, READ, WRITE
    }

    private final String name;
    private final String displayName;
    private final String description;
    private final String defaultValue;
    private final Type type;
    private final boolean mandatory;
    private final boolean deprecated;
    private final List<String> fileExtensions;
    private final OpenMode openMode;
    private final boolean transferable;
    private final Map<String, String> possibleValues;

    /**
     * Create a parameter.
     *
     * @param name           the name (identifier)
     * @param displayName    the name shown to users
     * @param description    the description
     * @param defaultValue   the default value
     * @param type           the type
     * @param mandatory      true when a value is required
     * @param deprecated     true when the parameter is deprecated
     * @param fileExtensions the file extensions accepted (without '.'), e.g. "xml"
     * @param openMode       the open mode
     * @param transferable   true when the file or directory may be copied elsewhere (e.g. troubleshooting)
     * @param possibleValues the possible values and their display text, in order; null for none
     */
    public Parameter(String name, String displayName, String description, String defaultValue, Type type,
                     boolean mandatory, boolean deprecated, String[] fileExtensions, OpenMode openMode,
                     boolean transferable, Map<String, String> possibleValues)
    {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.type = type;
        this.mandatory = mandatory;
        this.deprecated = deprecated;
        this.fileExtensions = Arrays.asList(fileExtensions);
        this.openMode = openMode;
        this.transferable = transferable;
        this.possibleValues = possibleValues == null ? new LinkedHashMap<>() : possibleValues;
    }

    /** @return the name (identifier) */
    public String getName()
    {
        return name;
    }

    /** @return the name shown to users */
    public String getDisplayName()
    {
        return displayName;
    }

    /** @return the description */
    public String getDescription()
    {
        return description;
    }

    /** @return the default value */
    public String getDefaultValue()
    {
        return defaultValue;
    }

    /** @return the type */
    public Type getType()
    {
        return type;
    }

    /** @return true when a value is required */
    public boolean isMandatory()
    {
        return mandatory;
    }

    /** @return true when the parameter is deprecated */
    public boolean isDeprecated()
    {
        return deprecated;
    }

    /** @return the file extensions accepted */
    public List<String> getFileExtensions()
    {
        return fileExtensions;
    }

    /** @return the open mode */
    public OpenMode getOpenMode()
    {
        return openMode;
    }

    /** @return true when the file or directory may be copied elsewhere */
    public boolean isTransferable()
    {
        return transferable;
    }

    /** @return the possible values and their display text, in order, never null */
    public Map<String, String> getPossibleValues()
    {
        return possibleValues;
    }

    /**
     * Tells whether a value suits the parameter: "" always does; an ENUMERATED or BOOLEAN value must be
     * a possible value; a FILE value must have one of the file extensions (any case), if any.
     *
     * @param value the value
     * @return true when the value suits the parameter
     */
    public boolean isPossibleValue(String value)
    {
        if (value.isEmpty())
            return true;
        if (type == Type.ENUMERATED || type == Type.BOOLEAN)
            return possibleValues.containsKey(value);
        if (type == Type.FILE && !fileExtensions.isEmpty())
        {
            String v = value.toLowerCase();
            for (String ext : fileExtensions)
            {
                if (v.endsWith("." + ext.toLowerCase()))
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * @param value the value
     * @return the display text of a possible value, else the value
     */
    public String getDisplayPossibleValue(String value)
    {
        return possibleValues.getOrDefault(value, value);
    }
}
