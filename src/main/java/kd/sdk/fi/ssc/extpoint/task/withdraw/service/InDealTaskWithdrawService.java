package kd.sdk.fi.ssc.extpoint.task.withdraw.service;

/**
 * 处理中任务撤回是否可撤回，同一任务由不同服务处理需要实现此接口
 */
public interface InDealTaskWithdrawService {

    /**
     * 是否可撤回
     * @param entityNumber 业务单据标识
     * @param entityId 业务单据id
     * @return 是否可撤回
     */
    boolean withdraw(String entityNumber, String entityId);

}
