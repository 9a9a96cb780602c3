/*
 * Contract that decides whether a business document's task may be withdrawn.
 */
package kd.sdk.fi.ssc.extpoint.task.withdraw.service;

/**
 * 任务撤回服务，使用时自行实现此接口，使用方需正确指定实现类
 */
public interface TaskWithdrawService {

   boolean canWithdraw(String entityNumber, String entityId, long taskTypeId);

}
