package MITI.messages.Mimb;

import MITI.util.text.TextLiteralCollection;

/**
 * Messages of the licence manager.
 */
public class MMGR extends TextLiteralCollection
{
    private MMGR()
    {
        super("MMGR");
    }

    // Must stay above the literals, which are built on it.
    private static TextLiteralCollection COLLECTION = new MMGR();

    /** Shown when no licence allows the request. */
    public static final TextLiteral MANAGER_LICENSE_UNSPECIFIED = COLLECTION.new TextLiteral("manager_license_unspecified", "No valid license allows this request.");
}
