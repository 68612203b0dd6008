package MITI.mimb.driver;

/**
 * Validation level of a driver run request.
 */
public enum ValidationLevel
{
    NONE, BASIC, ADVANCED
}
