/*
 * Stand-in for the validation levels of the model SDK (outside code that can't be had).
 */
package MITI.sdk.validation;

/**
 * The levels of model validation.
 */
public class MIRValidationLevel
{
    /**
     * A validation level.
     */
    public enum Enum
    {
        NONE, BASIC, ADVANCED, BROWSE
    }

    public static final Enum NONE = Enum.NONE;
    public static final Enum BASIC = Enum.BASIC;
    public static final Enum ADVANCED = Enum.ADVANCED;
    public static final Enum BROWSE = Enum.BROWSE;

    /**
     * Get a level by its name, in any case.
     *
     * @param name the name
     * @return the level, or null when unknown
     */
    public static Enum getByName(String name)
    {
        for (Enum level : Enum.values())
        {
            if (level.name().equalsIgnoreCase(name))
                return level;
        }
        return null;
    }

    /**
     * Get the default level.
     *
     * @return BASIC
     */
    public static Enum getDefaultLevel()
    {
        return BASIC;
    }
}
