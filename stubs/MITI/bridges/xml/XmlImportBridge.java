/*
 * Stand-in for the bridge plug-ins of the XML model bridges (outside code that can't be had): the import side of
 * MetaIntegrationXml (one model file) and, through the nested class MultiModel, of MetaIntegrationMultiModelXml
 * (a folder of model files). It also holds what the export side shares.
 */
package MITI.bridges.xml;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbGenericOperationBridgeInterface;
import MITI.bridges.javabridgeinterface.MimbGenericOperationOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.VersionInfo;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import org.w3c.dom.NodeList;

/**
 * Import bridge of MetaIntegrationXml: copies the model file into the working directory.
 */
public class XmlImportBridge implements MimbGenericOperationBridgeInterface
{
    // parameter names
    static final String FILE = "File";
    static final String DIRECTORY = "Directory";
    static final String MODEL = "Model";
    static final String MISCELLANEOUS = "Miscellaneous";

    // true for the bridge of a folder of model files
    final boolean multi;

    /**
     * Create the import bridge of one model file.
     */
    public XmlImportBridge()
    {
        this(false);
    }

    XmlImportBridge(boolean multi)
    {
        this.multi = multi;
    }

    /**
     * Import bridge of MetaIntegrationMultiModelXml: copies the model files of a folder into the working
     * directory and lists them in its multi-model file.
     */
    public static class MultiModel extends XmlImportBridge
    {
        /**
         * Create the import bridge of a folder of model files.
         */
        public MultiModel()
        {
            super(true);
        }
    }

    /**
     * Get the parameters: File (or Directory and Model) and Miscellaneous.
     *
     * @return the parameters
     */
    @Override
    public Parameters getParameters()
    {
        return parameters(multi, false);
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
        return specification(bridgeId, false, getClass());
    }

    /**
     * Import: copy the model file to the model file of dir, or the folder's model files (only the one named by
     * Model, when set) into dir and list them in its multi-model file. With -backup in Miscellaneous the
     * input is also copied into that folder.
     *
     * @param bridgeId the bridge id
     * @param dir      the working directory
     * @param options  the bridge options
     * @param env      the bridge environment
     * @param logger   the logger
     * @return false when an input file is missing
     * @throws MIRException when a file can't be copied or written
     */
    @Override
    public boolean run(String bridgeId, File dir, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException
    {
        String backup = MiscParams.parse(options.getOptionValue(MISCELLANEOUS)).getValue("-backup");
        StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MultiModel>\n");
        for (File file : inputs(options))
        {
            if (!found(file, file.isFile(), logger))
                return false;
            copy(file, multi ? new File(dir, file.getName()) : MIRMixManager.getModelFile(dir));
            if (backup != null && !backup.isEmpty())
                copy(file, new File(backup, file.getName()));
            list.append("  <Model file=\"").append(file.getName().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append("\"/>\n");
        }
        if (multi)
            write(MIRMixManager.getMultiModelFile(dir), list.append("</MultiModel>\n").toString());
        return true;
    }

    /**
     * Test: the input file or folder exists and is readable.
     *
     * @param bridgeId the bridge id
     * @param options  the bridge options
     * @param env      the bridge environment
     * @param logger   the logger
     * @return true when the input can be read
     */
    @Override
    public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment env, MIRLogger logger)
    {
        File input = new File(options.getOptionValue(multi ? DIRECTORY : FILE));
        return found(input, input.canRead(), logger);
    }

    /**
     * Browse the Model parameter: write the names of the model files of Directory, one a line.
     *
     * @param bridgeId            the bridge id
     * @param browseFile          the file to write
     * @param parameterIdentifier the parameter browsed
     * @param options             the bridge options
     * @param env                 the bridge environment
     * @param logger              the logger
     * @return false when Directory is not a folder
     * @throws MIRException when the browse file can't be written
     */
    @Override
    public boolean browse(String bridgeId, File browseFile, String parameterIdentifier, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException
    {
        File folder = new File(options.getOptionValue(DIRECTORY));
        if (!found(folder, folder.isDirectory(), logger))
            return false;
        StringBuilder names = new StringBuilder();
        for (File file : models(folder))
            names.append(file.getName()).append('\n');
        write(browseFile, names.toString());
        return true;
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

    /**
     * Write &lt;operation name&gt;.csv into the operation's output folder: one line "element,count" for each
     * XML element name of the input model, then one line "name,value" for each option of the operation.
     *
     * @param bridgeId  the bridge id
     * @param options   the bridge options
     * @param env       the bridge environment
     * @param operation the operation
     * @param logger    the logger
     * @throws MIRException when the output folder is not a folder, a model can't be parsed or the file can't be written
     */
    @Override
    public void runGenericOperation(String bridgeId, MimbOptions options, BridgeEnvironment env, MimbGenericOperationOptions operation, MIRLogger logger) throws MIRException
    {
        if (!operation.getOutputDir().isDirectory())
            throw new MIRException(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(operation.getOutputDir().getPath()));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (File file : inputs(options))
        {
            NodeList elements = MIRBridgeLib.parseXmlFile(file, false, logger).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++)
                counts.merge(elements.item(i).getNodeName(), 1, Integer::sum);
        }
        StringBuilder csv = new StringBuilder();
        BiConsumer<Object, Object> line = (name, value) -> csv.append(name).append(',').append(value).append('\n');
        counts.forEach(line);
        operation.getOptions().forEach(line);
        write(new File(operation.getOutputDir(), operation.getName() + ".csv"), csv.toString());
    }

    // the model files read: the File, or the folder's model files (only the one named by Model, when set)
    private List<File> inputs(MimbOptions options)
    {
        if (!multi)
            return List.of(new File(options.getOptionValue(FILE)));
        File dir = new File(options.getOptionValue(DIRECTORY));
        String model = options.getOptionValue(MODEL);
        return model.isEmpty() ? models(dir) : List.of(new File(dir, model));
    }

    // the *.xml files of a folder but its multi-model file, by name
    private static List<File> models(File dir)
    {
        List<File> models = new ArrayList<>();
        for (File file : FileUtil.list(dir))
        {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".xml") && !file.equals(MIRMixManager.getMultiModelFile(dir)))
                models.add(file);
        }
        return models;
    }

    // the parameters of a bridge, on import or export
    static Parameters parameters(boolean multi, boolean isExport)
    {
        Parameter.OpenMode mode = isExport ? Parameter.OpenMode.WRITE : Parameter.OpenMode.READ;
        Parameters parameters = new Parameters();
        if (!multi)
            parameters.addParameter(new Parameter(FILE, "Model file", "The XML model file", "", Parameter.Type.FILE, true, false, new String[] {"xml"}, mode, true, null));
        else
        {
            parameters.addParameter(new Parameter(DIRECTORY, "Model folder", "The folder of the XML model files", "", Parameter.Type.DIRECTORY, true, false, new String[0], mode, true, null));
            if (!isExport)
                parameters.addParameter(new Parameter(MODEL, "Model", "The model file to import from the folder, all of them when empty", "", Parameter.Type.REPOSITORY_MODEL, false, false, new String[0], Parameter.OpenMode.DEFAULT, false, null));
        }
        parameters.addParameter(new Parameter(MISCELLANEOUS, "Miscellaneous", "Miscellaneous options:\n"
            + (isExport ? "-backup.only <directory> (folder the output is copied to)" : "-backup <directory> (folder the input is copied to)") + "\n-java.memory <size> (memory of the bridge)",
            "", Parameter.Type.STRING, false, false, new String[0], Parameter.OpenMode.DEFAULT, false, null));
        return parameters;
    }

    // the specification of a bridge, from the bridge catalogue
    static BridgeSpecification specification(String bridgeId, boolean isExport, Class<?> bridgeClass)
    {
        BridgeSpecificationLiteral spec = MBLST.get(bridgeId, isExport);
        VersionInfo version = VersionInfo.loadMitiJar(bridgeClass);
        return new BridgeSpecification(spec.getTool_Web(), spec.getVendor_Name(), spec.getTool_Name(), spec.getTool_Versions(),
            spec.getToolInterface_Summary(), spec.getToolInterface_Api(), spec.getToolInterface_File(), spec.getMethodology_Summary(),
            bridgeId, version == null ? "" : version.getVersionString(), spec.getToolInterface_Summary(),
            spec.isBridge_IsRepositoryMultiModel(), spec.isBridge_IsDriverLiveDownloadEnabled());
    }

    // logs a required file that is missing (not ok); returns ok
    static boolean found(File file, boolean ok, MIRLogger logger)
    {
        if (!ok)
            BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, file.getPath());
        return ok;
    }

    // copies a file, or a folder's content, making the target's folder
    static void copy(File from, File to) throws MIRException
    {
        if (!FileUtil.copy(from, to))
            throw new MIRException("Cannot copy " + from + " to " + to);
    }

    // writes a text file, making its folder
    private static void write(File file, String text) throws MIRException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        if (!FileUtil.writeContent(file, text, FileUtil.UTF8))
            throw new MIRException("Cannot write " + file);
    }
}
