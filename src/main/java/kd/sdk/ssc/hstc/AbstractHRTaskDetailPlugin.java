/*
 * Base hooks for a task detail form, holding the form view that the host supplies through setView.
 * Methods that read that view expect setView to have run first, and only beforeClosed tolerates a
 * null view. When a child form closes, the detail view is either refreshed or closed, and page
 * closing is handed to TaskDetailPageService. Custom buttons are suppressed for admin-opened or
 * pending views. A custom button click runs a platform operation and reports its result on the
 * view passed in.
 */
package kd.sdk.ssc.hstc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.sdk.ssc.hstc.common.TaskDetailPageService;
import kd.sdk.ssc.hstc.util.ObjectUtils;

public class AbstractHRTaskDetailPlugin {

    /**
     * getPageCache, getCustomBtnInfos and getTaskId dereference this field without a null check.
     */
    private IFormView formView;

    public void setView(IFormView formView) {
        this.formView = formView;
    }

    public IFormView getView() {
        return this.formView;
    }

    public IPageCache getPageCache() {
        return this.formView.getPageCache();
    }

    /**
     * 任务明细表单的子表单关闭回调事件。【如需重写此函数，需在重写后调用该函数】
     */
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        TaskDetailPageService taskDetailPageService = TaskDetailPageService.getInstance();
        // Only the childviewclose action is handled; closing callbacks with any other action id
        // leave the view untouched.
        if ("childviewclose".equals(closedCallBackEvent.getActionId())) {
            // TaskDetailPageService decides whether the detail view can be refreshed in place;
            // when it answers false, the whole detail view is closed instead.
            if (taskDetailPageService.ifUpdateCurrentView(this.getView())) {
                taskDetailPageService.updateCurrentView(this.getView());
            } else {
                taskDetailPageService.closeCurrentView(this.getView());
            }
        }
    }

    /**
     * 任务明细表单的二次确认弹框的回调事件【如需重写此函数，需在重写后调用该函数】
     */
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
    }

    /**
     * 关闭页面前的处理，交由TaskDetailPageService执行
     */
    public void beforeClosed(BeforeClosedEvent beforeClosedEvent) {
        IFormView detailView = this.getView();
        if (detailView == null) {
            return;
        }
        TaskDetailPageService.getInstance().beforeClosed(detailView, beforeClosedEvent);
    }


    /**
     * 主表单打开前的回调，默认不做处理
     */
    public void preOpenForm(PreOpenFormEventArgs args) {
    }

    /**
     * 人个性化的界面和按钮展示时的hook函数,如果需绑定业务操作则返回true，否则返回false
     */
    public boolean showCustomBizViewAndButtons(IFormView formView, long taskId) {
        return false;
    }

    /**
     * 人风自定义待处理界面的hook函数，如果需绑定业务操作则返回true，否则返回false
     */

    public boolean showCustomBizView(IFormView formView, long taskId, FormShowParameter childFormParameter, Map<String, Object> rpcResult) {
        return false;
    }

    /**
     * 获取个性化按钮配置点，来自管理员列表或暂挂状态时不返回按钮。
     */
    public List<Map<String, Object>> getCustomBtnInfos(IFormView formView, List<Map<String, Object>> buttonInfos) {
        String fromList = ObjectUtils.getStringValOfObject(getView().getFormShowParameter().getCustomParam("from"));
        // An empty list, not null, is returned, so callers can iterate over the result without
        // checks.
        if ("admin".equals(fromList)) {
            return new ArrayList<>();
        }

        // This is checked only after from, so an admin-opened view returns early whatever its
        // pending state.
        boolean ifPending = ObjectUtils.getBooleanValOfObject(getView().getFormShowParameter().getCustomParam("ifPending"));
        if (ifPending) {
            return new ArrayList<>();
        }
        // Otherwise the caller's own list is handed back as is.
        return buttonInfos;
    }

    /**
     * 自定义按钮点击后的操作hook函数，IFormView传输过来的currentView和参数Map中对应的参数仅做参考，请自行修改
     *
     * @param currentView 当前视图，主表，子表或者子子表
     */
    public boolean callOperation(IFormView currentView, String entityNumber, String opNumber, Long bizActiviyId, Map<String, Object> paramsMap) {
        OperateOption operateOption = OperateOption.create();
        // The operation always runs on the single bizActiviyId, with the currbizappid variable set
        // to hstc, whatever entityNumber it targets.
        operateOption.setVariableValue("currbizappid", "hstc");
        OperationResult operationResult = OperationServiceHelper.executeOperate(opNumber, entityNumber, new Object[]{bizActiviyId}, operateOption);
        if (operationResult != null) {
            // A success with no message shows a toast, using successMsg from paramsMap when it is
            // non-empty and the localized default otherwise; paramsMap must be non-null on this
            // path. A success that carries messages, or any failure, shows the full operation
            // result instead.
            if (operationResult.isSuccess() && ObjectUtils.isEmpty(operationResult.getMessage())) {
                String successMsg = ObjectUtils.getStringValOfObject(paramsMap.get("successMsg"));
                if (ObjectUtils.isEmpty(successMsg)) {
                    currentView.showSuccessNotification(
                            ResManager.loadKDString("操作成功。", "AbstractHRTaskDetailPlugin_0", "sdk-ssc"));
                } else {
                    currentView.showSuccessNotification(successMsg);
                }
            } else {
                currentView.showOperationResult(operationResult);
            }
            return operationResult.isSuccess();
        }
        // A null result from executeOperate counts as success, and no notification is shown.
        return true;
    }

    public Long getTaskId() {
        // Reads the taskid custom parameter of the view's show parameter and converts it to Long
        // through ObjectUtils.
        return ObjectUtils.getLongValOfObject(getView().getFormShowParameter().getCustomParam("taskid"));
    }
}
