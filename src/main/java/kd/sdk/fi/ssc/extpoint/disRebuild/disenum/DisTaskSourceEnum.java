/*
 * Lists the entry points a task allocation can be started from, each carrying a fixed int code
 * that getValue returns.
 */
package kd.sdk.fi.ssc.extpoint.disRebuild.disenum;

/**
 * description:
 * 任务来源（任务分配进入引用）
 */
public enum DisTaskSourceEnum {
	AUTO_DIS_1(0),//任务打包分配
	AUTO_DIS_2(1),//财务共享接单分配
	AUTO_DIS_3(2),//其他入口的自动分配
	GET_DIS_1(3);//抽取分配

	private int value;
	DisTaskSourceEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
