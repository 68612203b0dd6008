package MITI.mimb.executable;

/**
 * Facts about the way the program runs.
 */
class Platform {
  /**
   * @return true when the JVM has no console, as for a service
   */
  static boolean isRunningAsService() {
    return System.console() == null;
  }
}
