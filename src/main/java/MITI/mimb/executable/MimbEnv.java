package MITI.mimb.executable;

import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.debug.TroubleshootingPackage;
import MITI.mimb.executable.oem.OEMCode;
import MITI.util.log.MIRLogger;

/**
 * The global settings of one run: setup, logger, OEM code and troubleshooting package.
 */
public class MimbEnv {
  private final MIRSetup setup;
  private final MIRLogger logger;
  private final OEMCode oemCode;
  private TroubleshootingPackage troubleshootingPackage;

  /**
   * Creates the environment.
   * @param setup the setup of the home directory
   * @param logger the logger of the run
   * @param oemCode the OEM code of the caller
   */
  public MimbEnv(final MIRSetup setup, final MIRLogger logger, final OEMCode oemCode) {
    this.setup = setup;
    this.logger = logger;
    this.oemCode = oemCode;
  }

  /** @return the setup of the home directory */
  public MIRSetup getSetup() {
    return setup;
  }

  /** @return the logger of the run */
  public MIRLogger getLogger() {
    return logger;
  }

  /** @return the OEM code of the caller */
  public OEMCode getOemCode() {
    return oemCode;
  }

  /** @return the troubleshooting package, null when none is made */
  public TroubleshootingPackage getTroubleshootingPackage() {
    return troubleshootingPackage;
  }

  /** @param troubleshootingPackage the troubleshooting package, or null */
  public void setTroubleshootingPackage(final TroubleshootingPackage troubleshootingPackage) {
    this.troubleshootingPackage = troubleshootingPackage;
  }
}
