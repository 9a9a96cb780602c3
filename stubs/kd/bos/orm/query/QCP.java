/* Stand-in for the platform's filter compare names. */
package kd.bos.orm.query;

public class QCP {

    public static final String in = "in";
}
