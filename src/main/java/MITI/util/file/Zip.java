package MITI.util.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes zip files.
 */
public class Zip
{
    /**
     * Writes a zip file holding the files, directories with their content, under the folder.
     *
     * @param zip the zip file to write
     * @param comment the zip's comment
     * @param folder the folder in the zip, "" for its root
     * @param files the files and directories
     * @throws IOException when writing fails
     */
    public static void zip(File zip, String comment, String folder, File[] files) throws IOException
    {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            out.setComment(comment);
            zip(out, folder, files);
        }
    }

    /**
     * Adds the files, directories with their content, under the folder.
     *
     * @param out the zip being written
     * @param folder the folder in the zip, "" for its root
     * @param files the files and directories
     * @throws IOException when writing fails
     */
    public static void zip(ZipOutputStream out, String folder, File[] files) throws IOException
    {
        for (File file : files)
        {
            String name = folder.isEmpty() ? file.getName() : folder + "/" + file.getName();
            if (file.isDirectory())
                zip(out, name, FileUtil.list(file).toArray(new File[0]));
            else
            {
                out.putNextEntry(new ZipEntry(name));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
    }
}
