package MITI.util.log;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes each event as one element {@code <LogEvent severity="n">message</LogEvent>} in UTF-8, n the
 * severity number as the responses write it.
 */
public class XmlLogEventHandler extends PrintStreamLogEventHandler
{
    /**
     * @param out the stream to write to
     */
    public XmlLogEventHandler(OutputStream out)
    {
        super(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @Override
    public void handle(LogEvent event)
    {
        String message = String.valueOf(event.getMessage()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        out.println("<LogEvent severity=\"" + event.getSeverity() + "\">" + message + "</LogEvent>");
    }
}
