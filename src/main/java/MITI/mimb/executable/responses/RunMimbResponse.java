/*
 * Reports a request that ran, carrying its return code into the XML or text output.
 */
package MITI.mimb.executable.responses;

import MITI.mimb.executable.MimbExecutable;
import MITI.util.log.LogEvent;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Response of a request that went through, with the return code.
 */
public class RunMimbResponse extends Response
{
  private final MimbExecutable.MIMBReturnCode returnCode;

  public RunMimbResponse (MimbExecutable.MIMBReturnCode in_returnCode)
  {
    returnCode = in_returnCode;
  }

  @Override
  public Element printTo (Node in_parentNode, Collection<LogEvent> in_log)
  {
    Element rootElement = appendRoot(in_parentNode, "RunMimbResponse");
    // The XML form carries only the numeric code and the text form only the message, so neither
    // output shows both.
    rootElement.setAttribute("returnCode", String.valueOf(returnCode.getCode()));
    return rootElement;
  }

  @Override
  public void printTo (StringBuilder in_out_builder)
  {
    in_out_builder.append(returnCode.getMessage()).append('\n');
  }
}
