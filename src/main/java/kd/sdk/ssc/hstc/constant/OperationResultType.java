/*
 * Gives the "processed" and "terminated" results their codes, "25" and "26".
 */
package kd.sdk.ssc.hstc.constant;

public enum OperationResultType {

    /**
     * 处理完成
     */
    PROCESSED("25"),
    /**
     * 终止
     */
    TERMINATED("26");

    String value;

    OperationResultType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
