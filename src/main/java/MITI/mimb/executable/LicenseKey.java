package MITI.mimb.executable;

import MITI.license.mimb.MimbLicenseFile;
import MITI.mimb.executable.oem.OEMCode;
import MITI.util.file.FileUtil;

import java.io.File;

public class LicenseKey
{
    /**
     * Reads and validates the license file only for NOT_OEM and MIMB_WEB; every other OEM code is
     * accepted without opening the file.
     */
    public static boolean isValid(OEMCode oemCode, File licenseFile)
    {
        boolean valid = true;
        // no license content check requested for OEM Code other than NOT_OEM and MIMB_WEB
        if (oemCode != OEMCode.NOT_OEM && oemCode != OEMCode.MIMB_WEB)
            return valid;

        try
        {
            // read and validate license file
            MimbLicenseFile contract = new MimbLicenseFile();
            contract.read(FileUtil.readContent(licenseFile, FileUtil.UTF8));
            contract.validate();
        }
        catch (Exception | NoClassDefFoundError ex)
        {
            // NoClassDefFoundError is caught too, so a missing license class yields false rather
            // than propagating.
            valid = false;
        }

        return valid;
    }

    /**
     * Same as isValid, plus the bridge and direction check; a failure in any step yields false.
     */
    public static boolean isValidBridge(OEMCode oemCode, File licenseFile, String bridgeId, boolean isExport)
    {
        boolean valid = true;
        // no license content check requested for OEM Code other than NOT_OEM and MIMB_WEB
        if (oemCode != OEMCode.NOT_OEM && oemCode != OEMCode.MIMB_WEB)
            return valid;

        try
        {
            // read and validate license file
            MimbLicenseFile contract = new MimbLicenseFile();
            contract.read(FileUtil.readContent(licenseFile, FileUtil.UTF8));
            contract.validate();

            // check license bridge options
            contract.checkBridge(bridgeId, isExport);
        }
        catch (Exception | NoClassDefFoundError ex)
        {
            valid = false;
        }

        return valid;
    }
}
