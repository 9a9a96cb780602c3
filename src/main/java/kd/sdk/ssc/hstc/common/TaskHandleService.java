/*
 * Checks a task before it is handled and runs follow-up work after it is handled, for one task or
 * a batch. The single-task overloads fill default parameters, wrap the ID in a one-element list
 * and call the collection overload. They then join that task's messages and show them on the view.
 * Before handling, only the "processed" result type is checked: list callers go to
 * ArtiCheckPointService, and form callers need every entry row's checkbox ticked. After handling,
 * the matching task history rows and the form model go to
 * ArtiCheckPointService.saveArtiCheckPoint.
 */
package kd.sdk.ssc.hstc.common;

import static kd.sdk.ssc.hstc.constant.TaskApproveHrConstants.CB_CHECKBOXFIELD;
import static kd.sdk.ssc.hstc.constant.TaskApproveHrConstants.CTL_ENTRYENTITY;
import static kd.sdk.ssc.hstc.constant.TaskApproveHrConstants.ISFROMLIST;
import static kd.sdk.ssc.hstc.constant.TaskApproveHrConstants.OPERATIONRESULTTYPE;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.sdk.ssc.hstc.constant.OperationResultType;
import kd.sdk.ssc.hstc.util.ObjectUtils;

public class TaskHandleService {
    
    private static final Log LOG = LogFactory.getLog(TaskHandleService.class);
    /**
     * 静态内部类，维护内置对象
     */
    private static class InstanceHolder {
        /**
         * Built when the JVM initializes InstanceHolder, which happens on the first getInstance
         * call rather than when TaskHandleService loads.
         */
        private static final TaskHandleService INSTANCE = new TaskHandleService();
    }

    /**
     * 线程安全的获取单例对象
     */
    public static TaskHandleService getInstance() {
        return TaskHandleService.InstanceHolder.INSTANCE;
    }

    /**
     * 任务处理操作--处理前动作
     * @param view 任务界面视图对象
     * @param taskId 任务ID
     * @param paramsMap 参数
     * @return 操作错误提示语
     */
    public List<String> validateBeforeHandling(IFormView view, Long taskId, Map<String,Object> paramsMap){
        // Writes defaults into the caller's map, so it must be non-null and writable; with no
        // result type given, the manual check runs as for "processed".
        paramsMap.putIfAbsent(OPERATIONRESULTTYPE,OperationResultType.PROCESSED.getValue());
        paramsMap.putIfAbsent(ISFROMLIST,Boolean.FALSE);
        // The collection overload keys its answer by task ID, so this task's tips are read back
        // under the same ID.
        Map<Long,List<String>> errorTipsMap = validateBeforeHandling(view, Lists.newArrayList(taskId),paramsMap);
        // An empty map comes back for a non-"processed" type, for a missing view, or when every
        // row is ticked.
        if(errorTipsMap == null || errorTipsMap.isEmpty()){
            return new ArrayList<>();
        }
        // On the form path, a non-empty map for a single ID always holds that ID's entry.
        List<String> result = errorTipsMap.get(taskId);
        // Two tips, for example, become two lines of one notification.
        String errorMsg = String.join(System.lineSeparator(),result);
        if(view != null && ObjectUtils.isNotEmpty(errorMsg)){
            view.showErrorNotification(errorMsg);
        }
        return result;
    }

    /**
     * 任务处理操作验证--处理前动作
     * @param view 任务界面视图对象
     * @param taskIds 任务ID list
     * @param paramsMap 参数
     * @return 操作错误提示语
     */
    public Map<Long,List<String>> validateBeforeHandling(IFormView view, Collection<Long> taskIds, Map<String,Object> paramsMap){
        LOG.info("--TaskHandleService.validateBeforeHandling-- taskIds = {},paramsMap = {}",taskIds,paramsMap);
        //依据操作结果类型判断是否需要检查人工检查项，非“处理完成”时不需要判断。
        String operationResultType = ObjectUtils.getStringValOfObject(paramsMap.get(OPERATIONRESULTTYPE));
        // Any code other than "25", such as TERMINATED's "26", skips the manual check entirely.
        if(!OperationResultType.PROCESSED.getValue().equals(operationResultType)){
            return new HashMap<>(16);
        }
        //检查对应的人工检查项是否被全部勾选。
        boolean isFromList = ObjectUtils.getBooleanValOfObject(paramsMap.get(ISFROMLIST));
        // The list path hands the whole collection to ArtiCheckPointService and does not use the
        // view.
        if(isFromList){
            return ArtiCheckPointService.getInstance().checkArtiCheckPointSelectedOfList(taskIds);
        }
        // Without a view there is no model to read, so no tips are produced.
        if(view == null){
            return new HashMap<>(16);
        }
        IDataModel model;
        Map<Long,List<String>> resultMap = new HashMap<>(taskIds.size());
        for(Long taskId : taskIds){
            // Every ID is judged against the same form model, so when a row is unticked each ID in
            // the collection gets the same tip.
            model = view.getModel();
            String noSelectTip = isArtiCheckPointSelected(model);
            if(noSelectTip != null){
                
                // A duplicate ID in the collection finds its earlier list here and gets the tip
                // appended a second time.
                List<String> errorTips = resultMap.get(taskId);
                if(ObjectUtils.isEmpty(errorTips)){
                    errorTips = new ArrayList<>();
                }
                errorTips.add(noSelectTip);
                resultMap.put(taskId,errorTips);
                
            }
        }
        return resultMap;
    }

    /**
     * 判断人工检查项是否被全部勾选
     * @param model 任务界面数据模型
     * @return String
     */
    public String isArtiCheckPointSelected(IDataModel model){
        DynamicObjectCollection entryentity = model.getEntryEntity(CTL_ENTRYENTITY);
        // A form with no check rows passes, which is shown by a null return.
        if(CollectionUtils.isEmpty(entryentity)){
            return null;
        }
        boolean checked;
        // Stops at the first unticked row; with rows ticked, unticked, ticked it returns after the
        // second row with the localized tip.
        for(DynamicObject entry : entryentity){
            checked = entry.getBoolean(CB_CHECKBOXFIELD);
            if(!checked){
                return ResManager.loadKDString("人工检查项全部勾选后，才能“通过”。",
                        "TaskHandleService_0", "sdk-ssc");
            }
        }
        // Null means every row was ticked.
        return null;
    }

    /**
     * 任务池“处理完成”、“终止”完成后的动作
     * @param view 单据界面
     * @param taskId 任务ID
     * @param paramsMap 参数
     * @return 操作错误提示语
     */
    public List<String> doSomethingsAfterHandled(IFormView view, Long taskId, Map<String,Object> paramsMap){
        paramsMap.putIfAbsent(OPERATIONRESULTTYPE,OperationResultType.PROCESSED.getValue());
        paramsMap.putIfAbsent(ISFROMLIST,Boolean.FALSE);

        // The collection overload always returns an empty map, so this path returns an empty list.
        Map<Long,List<String>> errorTipsMap = doSomethingsAfterHandled(view, Lists.newArrayList(taskId), paramsMap);
        if(errorTipsMap == null || errorTipsMap.isEmpty()){
            return new ArrayList<>();
        }
        List<String> result = errorTipsMap.get(taskId);
        String errorMsg = String.join(System.lineSeparator(),result);
        if(ObjectUtils.isNotEmpty(errorMsg)){
            view.showErrorNotification(errorMsg);
        }
        return result;
    }

    /**
     * 任务池“处理完成”、“终止”完成后的动作
     * @param view 单据界面
     * @param taskIds 任务ID
     * @param paramsMap 参数
     * @return 操作错误提示语
     */
    public Map<Long,List<String>> doSomethingsAfterHandled(IFormView view, Collection<Long> taskIds, Map<String,Object> paramsMap){
        boolean isFromList = ObjectUtils.getBooleanValOfObject(paramsMap.get(ISFROMLIST));
        String operationResultType = ObjectUtils.getStringValOfObject(paramsMap.get(OPERATIONRESULTTYPE));

        LOG.info("TaskHandleService_doSomethingsAfterHandled, isFromList={}, operationResultType={}",isFromList,operationResultType);
        // Matches history rows by the task they came from, not by their own id.
        QFilter idFilter = new QFilter("sourcetaskid", QCP.in,taskIds);
        // Only these five fields are loaded, so code downstream can read only them from the rows.
        DynamicObject[] taskHistoryDys = BusinessDataServiceHelper.load("task_taskhistory",
                "id,sourcetaskid,billtype,tasktypeid,billlongid", new QFilter[] {idFilter});
        
        // Only the row count is logged.
        if(taskHistoryDys != null){
            LOG.info("TaskHandleService_doSomethingsAfterHandled, taskHistoryDys={}",taskHistoryDys.length);
        }

        // With no view the model stays null and is passed on as null.
        IDataModel model = null;
        if(view != null){
            model = view.getModel();
        }
        // The result type is passed through unchanged, so "terminated" results are saved as well
        // as "processed" ones.
        ArtiCheckPointService.getInstance().saveArtiCheckPoint(model,taskHistoryDys, isFromList, operationResultType);
        
        // Nothing is collected here, so callers always receive an empty map.
        return new HashMap<>();
    }
}
