/*
 * Stand-in for the licence file reader (outside code that can't be had). No licence can be validated
 * here: validate() and checkBridge(...) always refuse.
 */
package MITI.license.mimb;

import MITI.MIRException;

/**
 * A licence file that never validates.
 */
public class MimbLicenseFile
{
    // the licence text, null when the file could not be read
    private String text;

    /**
     * Keep the licence text.
     *
     * @param text the content of the licence file, or null
     */
    public void read(String text)
    {
        this.text = text;
    }

    /**
     * Validate the licence: always refuses.
     *
     * @throws MIRException always
     */
    public void validate() throws MIRException
    {
        throw new MIRException(text == null ? "No licence file" : "The licence can't be validated");
    }

    /**
     * Check that the licence covers a bridge: always refuses.
     *
     * @param bridgeId the bridge id
     * @param isExport true for the export direction
     * @throws MIRException always
     */
    public void checkBridge(String bridgeId, boolean isExport) throws MIRException
    {
        throw new MIRException("No licence for bridge " + bridgeId);
    }
}
