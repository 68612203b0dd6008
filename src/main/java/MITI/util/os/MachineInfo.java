package MITI.util.os;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Collections;

/**
 * Facts about the machine and the Java virtual machine.
 */
public class MachineInfo
{
    /** @return the Java version */
    public static String getJavaVersion()
    {
        return System.getProperty("java.version");
    }

    /** @return the Java home directory */
    public static String getJavaHome()
    {
        return System.getProperty("java.home");
    }

    /** @return the most memory the Java virtual machine may use, e.g. "512 MB" */
    public static String getJavaMemory()
    {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB";
    }

    /** @return the options the Java virtual machine was started with */
    public static String getJavaOptions()
    {
        return String.join(" ", ManagementFactory.getRuntimeMXBean().getInputArguments());
    }

    /** @return this process's id */
    public static long getJavaProcessId()
    {
        return ProcessHandle.current().pid();
    }

    /** @return the operating system */
    public static OsInfo getOsInfo()
    {
        return new OsInfo();
    }

    /** @return whether the operating system is Windows */
    public static boolean isWindows()
    {
        return getOsInfo().getName().startsWith("Windows");
    }

    /** @return the number of processors */
    public static int getAvailableProcessors()
    {
        return Runtime.getRuntime().availableProcessors();
    }

    /** @return the user's name */
    public static String getUsername()
    {
        return System.getProperty("user.name");
    }

    /** @return the processor's architecture */
    public static String getHardwareProcessorId()
    {
        return getOsInfo().getArch();
    }

    /** @return the physical memory in MB, 0 when unknown */
    public static long getHardwareMemory()
    {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        return os instanceof com.sun.management.OperatingSystemMXBean
            ? ((com.sun.management.OperatingSystemMXBean) os).getTotalPhysicalMemorySize() / (1024 * 1024) : 0;
    }

    /** @return the host's name, "" when unknown */
    public static String getHostName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            return "";
        }
    }

    /** @return the default charset's name */
    public static String getEncoding()
    {
        return Charset.defaultCharset().name();
    }

    /** @return an id of the host: the hex hash of its name */
    public static String getHostId()
    {
        return Integer.toHexString(getHostName().hashCode());
    }

    /** @return the first hardware address of a network interface, e.g. "00-1A-2B-3C-4D-5E"; "" when none */
    public static String getMacAddress()
    {
        try
        {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                byte[] address = ni.getHardwareAddress();
                if (address != null && address.length > 0)
                {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address)
                        mac.append(mac.length() == 0 ? "" : "-").append(String.format("%02X", b));
                    return mac.toString();
                }
            }
        }
        catch (SocketException e)
        {
            // no address
        }
        return "";
    }
}
