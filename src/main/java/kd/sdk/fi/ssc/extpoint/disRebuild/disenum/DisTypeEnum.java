/*
 * Lists the five allocation modes, each carrying a fixed int code from 0 to 4 that getValue
 * returns.
 */
package kd.sdk.fi.ssc.extpoint.disRebuild.disenum;

/**
 * description:
 * 分配方式枚举：自动分配、手动分配、手动抢单、违规分配、预约分配
 */
public enum DisTypeEnum {
	AUTO_DIS(0),
	MANUAL_DIS(1),
	MANUAL_GET(2),
	NOPASS_DIS(3),
	PRE_DIS(4);

	private int value;
	DisTypeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
 }
