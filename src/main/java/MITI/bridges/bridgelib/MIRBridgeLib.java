package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Helpers shared by the bridges: temporary directories and XML parsing.
 */
public class MIRBridgeLib
{
    /**
     * Makes a new directory under the system temporary directory.
     *
     * @param prefix the start of the directory name
     * @return the directory
     * @throws MIRException when it can't be made
     */
    public static File makeTempDir(String prefix) throws MIRException
    {
        try
        {
            return Files.createTempDirectory(prefix).toFile();
        }
        catch (IOException e)
        {
            throw new MIRException(e.toString(), e);
        }
    }

    /**
     * Makes a new directory under a parent directory, made too when missing.
     *
     * @param parent the parent directory
     * @param prefix the start of the directory name
     * @return the directory
     * @throws MIRException when it can't be made
     */
    public static File makeTempDir(File parent, String prefix) throws MIRException
    {
        try
        {
            return Files.createTempDirectory(Files.createDirectories(parent.toPath()), prefix).toFile();
        }
        catch (IOException e)
        {
            throw new MIRException(e.toString(), e);
        }
    }

    /**
     * Parses XML read from a stream, namespace aware.
     *
     * @param in     the stream
     * @param logger the logger
     * @return the document
     * @throws MIRException when the XML can't be read
     */
    public static Document parseXmlStream(InputStream in, MIRLogger logger) throws MIRException
    {
        try
        {
            return newFactory(true).newDocumentBuilder().parse(in);
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            throw new MIRException(e.toString(), e);
        }
    }

    /**
     * Parses an XML file.
     *
     * @param file           the file
     * @param namespaceAware true to parse with namespaces
     * @param logger         the logger
     * @return the document
     * @throws MIRException when the XML can't be read
     */
    public static Document parseXmlFile(File file, boolean namespaceAware, MIRLogger logger) throws MIRException
    {
        try
        {
            return newFactory(namespaceAware).newDocumentBuilder().parse(file);
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            throw new MIRException(file.getPath() + ": " + e, e);
        }
    }

    private static DocumentBuilderFactory newFactory(boolean namespaceAware)
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        return factory;
    }
}
