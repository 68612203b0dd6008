/*
 * Collects diagnostics for one run in a temporary directory and packs them into a zip in the
 * target directory when closed. Getters hand out files and folders under the temporary directory,
 * creating them on demand, while the log handler, bridge ids and import/export file lists build
 * up. close must be the last call: it closes the log, writes the zip and deletes the temporary
 * directory.
 */
package MITI.mimb.executable.debug;

import MITI.mimb.executable.MimbExecutable;
import MITI.util.DateUtil;
import MITI.util.StringUtil;
import MITI.util.VersionInfo;
import MITI.util.file.FileUtil;
import MITI.util.file.Zip;
import MITI.util.log.LogEventHandler;
import MITI.util.log.PrintStreamLogEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.zip.ZipOutputStream;

public class TroubleshootingPackage
{
    private File dir;
    private File tmpDir;

    private LogEventHandler log;
    private String prefix;
    /**
     * Captured at construction, so the zip's timestamp is the start of the run, not the moment of
     * close.
     */
    private long time;
    private ArrayList<String> bridgeIds;

    /**
     * Linked sets keep insertion order and drop duplicate files.
     */
    private LinkedHashSet<File> importFiles;
    private LinkedHashSet<File> exportFiles;

    public TroubleshootingPackage(File dir, File tmpDir)
    {
        this.dir = dir;
        this.tmpDir = tmpDir;
        this.prefix = "MIMB";
        this.time = System.currentTimeMillis();
        this.bridgeIds = new ArrayList<>();
        this.importFiles = new LinkedHashSet<>();
        this.exportFiles = new LinkedHashSet<>();
    }

    public File getBackupFolder()
    {
        return this.getDir("bkp");
    }

    public File getLogFile()
    {
        return this.getFile("log.txt");
    }

    public File getRequestFile()
    {
        return this.getFile("request.xml");
    }

    public File getResponseFile()
    {
        return this.getFile("response.xml");
    }

    public File getXmiFolder()
    {
        return this.getDir("xmi");
    }

    private File getDir(String name)
    {
        File dir = new File(this.tmpDir, name);
        // mkdirs runs on every call, so callers get an existing folder without creating it first.
        dir.mkdirs();
        return dir;
    }

    private File getFile(String name)
    {
        File file = new File(this.tmpDir, name);
        try
        {
            // A failure to create is ignored and the File is returned anyway; an already existing
            // file is kept unchanged.
            file.createNewFile();
        }
        catch (IOException e)
        {
        }
        return file;
    }

    public LogEventHandler getLogHandler()
    {
        if (this.log == null)
        {
            try
            {
                // Opened once and cached; FileOutputStream truncates log.txt. If opening fails the
                // field stays null, this call returns null and a later call tries again.
                this.log = new PrintStreamLogEventHandler(new PrintStream(new FileOutputStream(this.getLogFile()), false, StandardCharsets.UTF_8.name()));
            }
            catch (IOException e)
            {
            }
        }
        return this.log;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public void addBridgeId(String bridgeId)
    {
        this.bridgeIds.add(bridgeId);
    }

    public void addImportFile(File file)
    {
        this.importFiles.add(file);
    }

    public void addExportFile(File file)
    {
        this.exportFiles.add(file);
    }

    public void close()
    {
        // Closed first so buffered log output reaches log.txt before it is zipped.
        if (this.log != null)
        {
            this.log.close();
        }

        try
        {
            File file = new File(this.dir, this.getZipName());
            // If a zip with that name already exists, nothing is written, but the temporary
            // directory is still deleted.
            if (file.createNewFile())
            {
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
                {
                    // These getters create empty files when absent, so the zip always holds
                    // request.xml, response.xml and log.txt.
                    this.addToZip(zip, "", this.getRequestFile());
                    this.addToZip(zip, "", this.getResponseFile());
                    this.addToZip(zip, "", this.getLogFile());
                    this.addToZip(zip, "xmi", this.getXmiFolder());
                    for (File f : this.importFiles)
                    {
                        // The loop stops at the first import entry that contributed at least one
                        // file, so only that entry is packed; the export loop below works the same
                        // way.
                        if (this.addToZip(zip, "import", f))
                        {
                            break;
                        }
                    }
                    for (File f : this.exportFiles)
                    {
                        if (this.addToZip(zip, "export", f))
                        {
                            break;
                        }
                    }
                }
            }

            // Inside the try, so an IOException while zipping also leaves the temporary directory
            // in place.
            FileUtil.delete(this.tmpDir);
        }
        catch (IOException e)
        {
        }
    }

    private boolean addToZip(ZipOutputStream zip, String parent, File file) throws IOException
    {
        Collection<File> files = Collections.emptyList();
        if (file.isDirectory())
        {
            files = FileUtil.list(file);
        }
        else if (file.isFile())
        {
            files = Collections.singleton(file);
        }
        for (File f : files)
        {
            Zip.zip(zip, parent, new File[]{f});
        }
        // True only when something was zipped; a path that is neither a file nor a directory gives
        // false.
        return !files.isEmpty();
    }

    private String getZipName()
    {
        // Example: prefix "MIMB", version V and bridge ids "A" and "B" give
        // "MIMB-V-A-B-yyyyMMdd-HHmmss.zip"; with no ids the joined part and its dash are left out.
        return this.prefix + "-" + VersionInfo.loadMitiJar(MimbExecutable.class).getVersionString() + "-"
                + (this.bridgeIds.isEmpty() ? "" : StringUtil.join(this.bridgeIds, "-") + "-")
                + DateUtil.formatDate(this.time, new SimpleDateFormat("yyyyMMdd-HHmmss")) + ".zip";
    }
}
