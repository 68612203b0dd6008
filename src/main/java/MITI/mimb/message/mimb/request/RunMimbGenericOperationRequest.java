/*
 * Carries the import bridge, the name of the generic operation, its options and an output path,
 * and inherits the log level from StartMimbRequest.
 */
package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs a generic operation of an import bridge.
 */
@XmlRootElement(name = "RunMimbGenericOperationRequest")
public class RunMimbGenericOperationRequest extends StartMimbRequest
{
    private BridgeConfig importBridge;
    private String genericOperationName;
    /**
     * The field is declared as a LinkedHashMap so option order is kept. The getter hands out this
     * same map, so changes made by callers show up in the request.
     */
    private LinkedHashMap<String, String> genericOperationOptions;
    private String genericOperationOutputPath;

    public BridgeConfig getImportBridge()
    {
        return this.importBridge;
    }

    public String getGenericOperatioName()
    {
        return this.genericOperationName;
    }

    public Map<String, String> getGenericOperationOptions()
    {
        return this.genericOperationOptions;
    }

    public String getGenericOperationOutputPath()
    {
        return this.genericOperationOutputPath;
    }
}
