/*
 * Builds an HTML report of minoid counts from a CounterControlDialog and passes it to the page's
 * JavaScript. The constructor tries to get the browser window object; if that fails the reference
 * stays null and both public methods do nothing. Each report first reads order, boxes, type and
 * counter motor fresh from the dialog into fields. It then appends either a polyominoid or a
 * polyomino table, followed by timing and platform statistics once counting has finished.
 */
package zenrotor.controls;

import java.applet.Applet;
import java.util.Date;

import zenrotor.Box;
import zenrotor.counter.MinoidsCounterEvent;
import zenrotor.counter.MinoidsCounterMotor;

import netscape.javascript.JSObject;

public class MinoidsHtmlReporter {

    private CounterControlDialog dialog;
    /**
     * Stays null when JSObject.getWindow throws, for example outside a browser.
     */
    private JSObject javaScript;
    
    /**
     * These four fields are overwritten at the start of every getReportContents call, and the
     * table and statistics builders read them, so those builders must run after that refresh.
     */
    private int minoidsOrder;
    private Box[] boxes;
    private String minoidsType;
    private MinoidsCounterMotor minoidsCounterMotor;
    
    private String getReportContents(String message) {
        minoidsOrder = dialog.getMinoidsOrder();
        boxes = dialog.getBoxes();
        minoidsType = dialog.getMinoidsType();
        minoidsCounterMotor = dialog.getMinoidsCounterMotor();
        StringBuffer sb = new StringBuffer();
        String title = minoidsOrder + "-minoids Counting Applet Automatic Report" + message;
        sb.append("<html>\n<head><title>" + title + "</title></head>\n");
        sb.append("<body><font face='Verdana'><p align='center'><big>" + title + "</big></p><small>\n");
        // A type other than these two strings adds no table, only the title and statistics.
        if (minoidsType.equals("Polyominoids")) {
            sb.append(getPolyominoidsTableDataHTMLCode());
        } else if (minoidsType.equals("Polyominoes")) {
            sb.append(getPolyominoesTableDataHTMLCode());
        }
        sb.append(getStatisticsHTMLCode());
        sb.append("</small></font>");
        sb.append("</body>\n</html>\n");
        return sb.toString();
    }
    
    public void popupWindow() {
        if (this.javaScript == null) {
            return;
        }
        try {
            // Any exception from the alert is swallowed, so a page that refuses script evaluation
            // does not stop the counter.
            javaScript.eval("alert('Counting Finished');");
        }catch(Exception e) {
        }
    }

    public void updateJavaScriptReport(String message) {
        if (javaScript != null) {
            // Passes the whole HTML document as the single argument to the page function named
            // "applet".
            javaScript.call("applet", getReportContents(message));
        }
    }

    private String getPolyominoidsTableDataHTMLCode() {
        // A null box array, as for order 0, yields a one-line message instead of a table.
        if (this.boxes == null) {
            return "There were not selected boxes!!! (order = 0)<p>\n";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<table align='center' border='1'>\n");
        sb.append("<tr><th colspan='7'>Translations Polyominoids</th></tr>\n");
        sb.append(""
                + "<tr><th>Order " + minoidsOrder + "</th>"
                + "<th colspan='2'>" + "Any" + "</th>"
                + "<th colspan='2'>" + "Hard" + "</th>"
                + "<th colspan='2'>" + "Soft" + "</th></tr>\n");
        // When the motor is limited to one box, only the row whose Box is that same instance is
        // printed, compared by reference, and the totals row is left out.
        Box onlyThisBox = minoidsCounterMotor.getOnlyThisBox();
        for (int i = 0; i < boxes.length; i++) {
            if (onlyThisBox == null || onlyThisBox == boxes[i]) {
                sb.append("<tr><td><small>" + boxes[i] + "</small></td>");
                // Each count cell is preceded by a superscript rotation multiplier, so a box with
                // 6 rotations shows "6x" before its count.
                String rot = "<sup>" + boxes[i].getNumberOfRotations() + "x</sup></td><td align='right'>";
                MinoidsCounterEvent mce = minoidsCounterMotor.getAnyMinoidsCounterEvent(i);
                // A missing counter event, such as a box not yet counted, prints "?" instead of a
                // number.
                String count = (mce == null) ? "?" : ("" + mce.getNumberOfMinoids());
                sb.append("<td align='right'>" + rot + count + "</td>");
                // Boxes with nonzero X get a counted Hard cell and a zero Soft cell; boxes with X
                // equal to 0 get the reverse.
                if (boxes[i].getX() != 0) {
                    mce = minoidsCounterMotor.getHardMinoidsCounterEvent(i);
                    count = (mce == null) ? "?" : ("" + mce.getNumberOfMinoids());
                    sb.append("<td align='right'>" + rot + count + "</td>");
                } else {
                    sb.append("<td align='right' colspan='2'>0</td>");
                }
                if (boxes[i].getX() == 0) {
                    mce = minoidsCounterMotor.getSoftMinoidsCounterEvent(i);
                    count = (mce == null) ? "?" : ("" + mce.getNumberOfMinoids());
                    sb.append("<td align='right'>" + rot + count + "</td></tr>\n");
                } else {
                    sb.append("<td align='right' colspan='2'>0</td></tr>");
                }
            }
        }
        if (onlyThisBox == null) {
            sb.append("<tr><td><small>Total of Polyominoids</small></td>");
            sb.append("<td colspan='2' align='right'>" + minoidsCounterMotor.getAnyMinoidsTotalCount() + "</td>");
            sb.append("<td colspan='2' align='right'>" + minoidsCounterMotor.getHardMinoidsTotalCount() + "</td>");
            sb.append("<td colspan='2' align='right'>" + minoidsCounterMotor.getSoftMinoidsTotalCount() + "</td>");
        }
        sb.append("</table><p>\n");
        return sb.toString();
    }

    private String getPolyominoesTableDataHTMLCode() {
        if (this.boxes == null) {
            return "There were not selected boxes!!! (order = 0)<p>\n";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<table align='center' border='1'>\n");
        sb.append("<tr><th colspan='3'>Translations Polyominoes</th></tr>\n");
        sb.append(""
                + "<tr><th>Order " + minoidsOrder + "</th>"
                + "<th colspan='2'>" + "Soft" + "</th></tr>\n");
        Box onlyThisBox = minoidsCounterMotor.getOnlyThisBox();
        for (int i = 0; i < boxes.length; i++) {
            if (onlyThisBox == null || onlyThisBox == boxes[i]) {
                // Only X equal to 0 boxes are listed, and only their Soft counts appear.
                if (boxes[i].getX() == 0) {
                    sb.append("<tr><td><small>" + boxes[i] + "</small></td>");
                    // The multiplier is a third of the rotation count, so 6 rotations print as
                    // "2x" and integer division drops any remainder.
                    String rot = "<sup>" + (boxes[i].getNumberOfRotations() / 3) + "x</sup></td><td align='right'>";
                    MinoidsCounterEvent mce = minoidsCounterMotor.getSoftMinoidsCounterEvent(i);
                    String count = (mce == null) ? "?" : ("" + mce.getNumberOfMinoids());
                    sb.append("<td align='right'>" + rot + count + "</td></tr>\n");
                }
            }
        }
        if (onlyThisBox == null) {
            sb.append("<tr><td><small>Total of Polyominoes</small></td>");
            sb.append("<td colspan='2' align='right'>" + minoidsCounterMotor.getPolyominoesTotalCount() + "</td>");
        }
        sb.append("</table><p>\n");
        return sb.toString();
    }

    private String getStatisticsHTMLCode() {
        // Before the motor reports completion, only an in-progress note is returned.
        if (minoidsCounterMotor.isCountFinished()) {
            StringBuffer sb = new StringBuffer();
            sb.append("<b>Java Code Version : </b> " + minoidsCounterMotor.getVersion() + "<br>\n");
            long elapsedTime = minoidsCounterMotor.getElapsedTime();
            // Splitting milliseconds by repeated division: 3723456 gives 456 ms, then 3723 s gives
            // 3 s, 62 min gives 2 m and 1 h; hours are taken modulo 24, so whole days are dropped.
            int ms = 0, s = 0, m = 0, h = 0;
            ms = (int) (elapsedTime % 1000);
            elapsedTime = elapsedTime / 1000;
            s = (int) elapsedTime % 60;
            elapsedTime = elapsedTime / 60;
            m = (int) elapsedTime % 60;
            elapsedTime = elapsedTime / 60;
            h = (int) elapsedTime % 24;
            sb.append("<b>Elapsed time : </b>" + h + "h " + m + "m " + s + "s " + ms + "ms<br>\n");
            sb.append("<b>Generated at : </b>" + new Date().toString() + "<br>\n");
            sb.append("<b>Java Virtual Machine: </b>" + System.getProperty("java.version") + ", " + System.getProperty("java.vendor") + "<br>\n");
            sb.append("<b>Operating System : </b>" + System.getProperty("os.name") + ", " + System.getProperty("os.arch") + " " + System.getProperty("os.version") + "<br>\n");
            return sb.toString();
        }
        return "<i>Counting in progress...</i><br>";
    }

    public MinoidsHtmlReporter(Applet applet, CounterControlDialog dialog) {
        this.dialog = dialog;
        try {
            // Any failure leaves javaScript null, which turns later report and popup calls into
            // no-ops.
            javaScript = JSObject.getWindow(applet);
        } catch (Exception ex) {
        }
    }

}
