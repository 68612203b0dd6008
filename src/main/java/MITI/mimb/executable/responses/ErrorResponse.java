/*
 * Reports a failed request by its return code, either as a MimbErrorResponse element with the
 * numeric code and message, or as one line of text.
 */
package MITI.mimb.executable.responses;

import MITI.mimb.executable.MimbExecutable;
import MITI.util.log.LogEvent;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Response telling that the request failed, with the return code.
 */
public class ErrorResponse extends Response
{
  private final MimbExecutable.MIMBReturnCode returnCode;

  public ErrorResponse (MimbExecutable.MIMBReturnCode in_returnCode)
  {
    returnCode = in_returnCode;
  }

  @Override
  public Element printTo (Node in_parentNode, Collection<LogEvent> in_log)
  {
    Element rootElement = appendRoot(in_parentNode, "MimbErrorResponse");
    rootElement.setAttribute("errorCode", String.valueOf(returnCode.getCode()));
    rootElement.setAttribute("errorMessage", returnCode.getMessage());
    return rootElement;
  }

  @Override
  public void printTo (StringBuilder in_out_builder)
  {
    // For example, a code with message M and number 3 prints as "Failed with M (3)" followed by a
    // newline.
    in_out_builder.append("Failed with ").append(returnCode.getMessage()).append(" (")
        .append(returnCode.getCode()).append(")\n");
  }
}
