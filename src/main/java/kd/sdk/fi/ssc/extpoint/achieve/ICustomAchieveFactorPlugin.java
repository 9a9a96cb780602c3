package kd.sdk.fi.ssc.extpoint.achieve;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;

/**
 * 获取二开绩效指标值接口
 */
@SdkPlugin(name = "绩效管理计算因子二开扩展插件")
@SdkPublic
public interface ICustomAchieveFactorPlugin {
	/**
	 * 获取绩效管理计算因子的二开扩展插件
	 * @param orgId 核算组织
	 * @param factorNumber 计算因子编码
	 * @param achieveId 业务单据id
	 * @param linkDateStart 单据关联时间开始
	 * @param linkDateEnd  单据关联时间结束
	 * @return Object类型的结果，固定值类型，日期类型，自定义类型
	 */
	Object getCustomAchieveFactor(Long orgId, String factorNumber, Long achieveId,
								  Date linkDateStart, Date linkDateEnd);

	/**
	 * 批量获取绩效管理计算因子的二开扩展插件
	 * @param orgId 核算组织
	 * @param factorNumber 计算因子编码
	 * @param achieveIds 业务单据id集合
	 * @param linkDateStart 单据关联时间开始
	 * @param linkDateEnd  单据关联时间结束
	 * @return Map<业务单据id, 计算因子对应的值>,Object类型的结果，固定值类型，日期类型，自定义类型
	 */
	Map<Long, Object> getCustomAchieveFactorBatch(Long orgId, String factorNumber, Set<Long> achieveIds,
								  Date linkDateStart, Date linkDateEnd);
}
