package MITI.bridges.maven;

import MITI.MIRException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Index of the Maven artifacts downloaded by the bridges.
 */
public class PomDb
{
    /**
     * Writes pom.db in the download directory: one line groupId:artifactId:version=relative path for
     * each *.pom found below it, the coordinates taken from the Maven repository layout of the path.
     *
     * @param downloadDirectory the download directory (a Maven repository), made when missing
     * @throws MIRException when the directory can't be read or the file written
     */
    public static void build(File downloadDirectory) throws MIRException
    {
        Path root = downloadDirectory.toPath();
        try
        {
            Files.createDirectories(root);
            List<String> lines;
            try (Stream<Path> paths = Files.walk(root))
            {
                lines = paths.filter(p -> p.toString().endsWith(".pom"))
                             .map(root::relativize)
                             .filter(p -> p.getNameCount() >= 4) // group/.../artifact/version/file
                             .map(PomDb::line)
                             .sorted()
                             .collect(Collectors.toList());
            }
            Files.write(root.resolve("pom.db"), lines, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new MIRException(e.toString(), e);
        }
    }

    private static String line(Path pom)
    {
        int n = pom.getNameCount();
        String group = pom.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
        String path = pom.toString().replace(File.separatorChar, '/');
        return group + ":" + pom.getName(n - 3) + ":" + pom.getName(n - 2) + "=" + path;
    }
}
