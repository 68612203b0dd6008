/*
 * Dumps each request and response pair as XML text to up to two places. One is a conversation
 * directory from the setup, used only when it names an existing directory. The other is the fixed
 * request and response files of the environment's troubleshooting package, used when one is set.
 */
package MITI.mimb.executable.debug;

import MITI.mimb.executable.MimbEnv;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MIMB conversation file.
 */
public class Conversation
{
  /**
   * Shared across all calls and threads; it is incremented once per write, so a request and its
   * response carry the same number.
   */
  private static AtomicInteger globalRequestSeq = new AtomicInteger(0);

  public static void write(MimbEnv env, RequestHandler<?, ?> requestHandler)
  {
    File dir = getDirectory(env);

    if (dir != null)
    {
      int seq = Conversation.globalRequestSeq.incrementAndGet();

      writeContent(getFile(dir, requestHandler.getRequest().getClass().getSimpleName(), seq), requestHandler.getRequestText());
      writeContent(getFile(dir, requestHandler.getResponse().getClass().getSimpleName(), seq), requestHandler.getResponseText());
    }

    if (env.getTroubleshootingPackage() != null)
    {
        writeContent(env.getTroubleshootingPackage().getRequestFile(), requestHandler.getRequestText());
        writeContent(env.getTroubleshootingPackage().getResponseFile(), requestHandler.getResponseText());
    }
  }

  private static File getDirectory(MimbEnv env)
  {
    String path = env.getSetup().getModelBridgeXmlConversationDirectory();

    // A null, empty or non-directory path turns this output off; no directory is created.
    if (path != null && !path.isEmpty())
    {
      File dir = new File(path);
      
      if (dir.isDirectory())
      {
        return dir;
      }
    }

    return null;
  }

  private static File getFile(File dir, String name, int seq)
  {
    try
    {
      // createTempFile adds a random part, so names look like
      // "GetBridgeListRequest_3_<random>.xml" and an existing file is never overwritten; on
      // failure null is returned and writeContent skips it.
      return File.createTempFile(name + "_" + seq + "_", ".xml", dir);
    }
    catch (IOException e)
    {
      return null;
    }
  }

  private static void writeContent(File file, String content)
  {
    if (file != null)
    {
      FileUtil.writeContent(file, content, FileUtil.UTF8);
    }
  }
}
