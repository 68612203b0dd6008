package MITI.mimb.executable;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbGenericOperationOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.xml.XmlImportBridge;
import MITI.util.log.MIRLogger;

/**
 * Test bridge, named in a test's copy of home: the XML model file import with a parameter that
 * only MIR_WEB may see, keeping the options of the last generic operation it ran.
 */
public class TestBridge extends XmlImportBridge {
  /** The options of the last generic operation. */
  static MimbGenericOperationOptions operation;

  @Override
  public Parameters getParameters() {
    Parameters parameters = super.getParameters();
    parameters.addParameter(new Parameter("__Hidden", "Hidden", "", "", Parameter.Type.STRING,
        false, false, new String[0], Parameter.OpenMode.DEFAULT, false, null));
    return parameters;
  }

  @Override
  public void runGenericOperation(String bridgeId, MimbOptions options, BridgeEnvironment env,
      MimbGenericOperationOptions operation, MIRLogger logger) throws MIRException {
    TestBridge.operation = operation;
  }
}
