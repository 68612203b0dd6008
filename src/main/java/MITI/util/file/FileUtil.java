package MITI.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collection;

/**
 * File helpers; none throws a checked exception.
 */
public class FileUtil
{
    /** The UTF-8 charset. */
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * @param file the file
     * @param charset its charset
     * @return the file's text, or null when it cannot be read
     */
    public static String readContent(File file, Charset charset)
    {
        try
        {
            return new String(Files.readAllBytes(file.toPath()), charset);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * @param file the file to write, replaced when it exists
     * @param content the text
     * @param charset the charset
     * @return whether the file was written
     */
    public static boolean writeContent(File file, String content, Charset charset)
    {
        try
        {
            Files.write(file.toPath(), content.getBytes(charset));
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @param file the file or directory
     * @return whether it is gone
     */
    public static boolean delete(File file)
    {
        if (file.isDirectory())
            for (File child : list(file))
                delete(child);
        return file.delete() || !file.exists();
    }

    /**
     * Copies a file to the target file, or the content of a directory into the target directory;
     * missing folders of the target are made.
     *
     * @param source the file or directory
     * @param target the target file or directory
     * @return whether everything was copied
     */
    public static boolean copy(File source, File target)
    {
        try
        {
            if (source.isDirectory())
            {
                Files.createDirectories(target.toPath());
                boolean copied = true;
                for (File child : list(source))
                    copied &= copy(child, new File(target, child.getName()));
                return copied;
            }
            Files.createDirectories(target.getAbsoluteFile().getParentFile().toPath());
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Copies as {@link #copy} does, then deletes the source.
     *
     * @param source the file or directory
     * @param target the target file or directory
     * @return whether everything was copied
     */
    public static boolean move(File source, File target)
    {
        return copy(source, target) && delete(source);
    }

    /**
     * @param dir a directory
     * @param path a path relative to it
     * @return whether the path lies inside the directory
     */
    public static boolean isSubPath(File dir, String path)
    {
        try
        {
            Path base = dir.toPath().toAbsolutePath().normalize();
            Path resolved = base.resolve(path).normalize();
            return resolved.startsWith(base) && !resolved.equals(base);
        }
        catch (InvalidPathException e)
        {
            return false;
        }
    }

    /**
     * @param dir a directory
     * @return the files and directories directly in it, sorted by name; empty when none
     */
    public static Collection<File> list(File dir)
    {
        File[] files = dir.listFiles();
        if (files == null)
            return Arrays.asList();
        Arrays.sort(files);
        return Arrays.asList(files);
    }
}
