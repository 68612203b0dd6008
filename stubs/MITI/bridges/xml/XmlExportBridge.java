/*
 * Stand-in for the bridge plug-ins of the XML model bridges (outside code that can't be had): the export side of
 * MetaIntegrationXml (one model file) and, through the nested class MultiModel, of MetaIntegrationMultiModelXml
 * (a folder of model files).
 */
package MITI.bridges.xml;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Export bridge of MetaIntegrationXml: copies the model file of the working directory to the target file.
 */
public class XmlExportBridge implements BridgeInterface
{
    // true for the bridge of a folder of model files
    final boolean multi;

    /**
     * Create the export bridge of one model file.
     */
    public XmlExportBridge()
    {
        this(false);
    }

    XmlExportBridge(boolean multi)
    {
        this.multi = multi;
    }

    /**
     * Export bridge of MetaIntegrationMultiModelXml: copies the content of the working directory into the target
     * folder.
     */
    public static class MultiModel extends XmlExportBridge
    {
        /**
         * Create the export bridge of a folder of model files.
         */
        public MultiModel()
        {
            super(true);
        }
    }

    /**
     * Get the parameters: File (or Directory) and Miscellaneous.
     *
     * @return the parameters
     */
    @Override
    public Parameters getParameters()
    {
        return XmlImportBridge.parameters(multi, true);
    }

    /**
     * Get the specification, from the bridge catalogue.
     *
     * @param bridgeId the bridge id
     * @return the specification
     */
    @Override
    public BridgeSpecification getSpecification(String bridgeId)
    {
        return XmlImportBridge.specification(bridgeId, true, getClass());
    }

    /**
     * Export: copy the model file of dir to File, or the content of dir into Directory. With -backup.only in
     * Miscellaneous what is written is also copied into that folder.
     *
     * @param bridgeId the bridge id
     * @param dir      the working directory
     * @param options  the bridge options
     * @param env      the bridge environment
     * @param logger   the logger
     * @return false when dir holds no model file
     * @throws MIRException when a file can't be copied
     */
    @Override
    public boolean run(String bridgeId, File dir, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException
    {
        String backup = MiscParams.parse(options.getOptionValue(XmlImportBridge.MISCELLANEOUS)).getValue("-backup.only");
        File model = multi ? dir : MIRMixManager.getModelFile(dir);
        if (!multi && !XmlImportBridge.found(model, model.isFile(), logger))
            return false;
        File target = new File(options.getOptionValue(multi ? XmlImportBridge.DIRECTORY : XmlImportBridge.FILE));
        XmlImportBridge.copy(model, target);
        if (backup != null && !backup.isEmpty())
            XmlImportBridge.copy(model, multi ? new File(backup) : new File(backup, target.getName()));
        return true;
    }

    /**
     * Test: the folder of the target exists.
     *
     * @param bridgeId the bridge id
     * @param options  the bridge options
     * @param env      the bridge environment
     * @param logger   the logger
     * @return true when the target's folder exists
     */
    @Override
    public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment env, MIRLogger logger)
    {
        File folder = new File(options.getOptionValue(multi ? XmlImportBridge.DIRECTORY : XmlImportBridge.FILE)).getAbsoluteFile().getParentFile();
        return XmlImportBridge.found(folder, folder.isDirectory(), logger);
    }

    /**
     * Browse: an export bridge has no parameter to browse.
     *
     * @param bridgeId            the bridge id
     * @param browseFile          the file to write
     * @param parameterIdentifier the parameter browsed
     * @param options             the bridge options
     * @param env                 the bridge environment
     * @param logger              the logger
     * @return false
     */
    @Override
    public boolean browse(String bridgeId, File browseFile, String parameterIdentifier, MimbOptions options, BridgeEnvironment env, MIRLogger logger)
    {
        return false;
    }

    /**
     * Nothing to download: the bridge needs no driver.
     *
     * @param classPath the class path
     * @param options   the bridge options
     * @param env       the bridge environment
     * @param logger    the logger
     */
    @Override
    public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment env, MIRLogger logger)
    {
    }
}
