package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the web page's JavaScript window, which a browser's Java plug-in handed to
 * applets. No browser here has one, so the window that getWindow returns prints to standard
 * output what the page would receive.
 */
public abstract class JSObject
{
  public abstract Object call(String methodName, Object... args);

  public abstract Object eval(String s);

  public static JSObject getWindow(Applet applet)
  {
    return new JSObject()
    {
      public Object call(String methodName, Object... args)
      {
        StringBuffer sb = new StringBuffer(methodName).append("(");
        for(int i = 0; i < args.length; i++)
        {
          sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        System.out.println(sb.append(")"));
        return null;
      }

      public Object eval(String s)
      {
        System.out.println(s);
        return null;
      }
    };
  }
}
