package MITI.mimb.bridge;

/**
 * A bridge identifier and the direction it is used in.
 */
public class BridgeId
{
    /**
     * Direction of a bridge.
     */
    public enum Direction
    {
        IMPORT, EXPORT
    }

    private String id;
    private Direction direction;

    private BridgeId()
    {
    }

    public BridgeId(String id, Direction direction)
    {
        this.id = id;
        this.direction = direction;
    }

    public String getId()
    {
        return this.id;
    }

    public Direction getDirection()
    {
        return this.direction;
    }
}
