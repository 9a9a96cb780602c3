/*
 * Coordinates a multi-level task page with its child page through page-cache flags.
 * ifUpdateCurrentView reads the "ifupdate_currentview" flag, and updateCurrentView clears it
 * before refreshing. closeCurrentView sets "childview_closeskipcheck" so that beforeClosed returns
 * at once; otherwise beforeClosed closes the child view cached under "childPageId".
 */
package kd.sdk.ssc.hstc.common;

import kd.bos.form.IFormView;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.ssc.hstc.util.ObjectUtils;

/**
 * 多层级任务处理页面service类
 */
public class TaskDetailPageService {

    private static final Log LOGGER = LogFactory.getLog(TaskDetailPageService.class);

    /**
     * 静态内部类--静态变量持有单例,实现懒加载(延迟加载)
     */
    private static class InstanceHolder {
        private static final TaskDetailPageService INSTANCE = new TaskDetailPageService();
    }

    /**
     * 获取TaskDetailPageService实例
     *
     * @return
     */
    public static TaskDetailPageService getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 是否需要更新当前视图
     *
     * @param detailView
     * @return
     */
    public boolean ifUpdateCurrentView(IFormView detailView) {
        return ObjectUtils.getBooleanValOfObject(detailView.getPageCache().get("ifupdate_currentview"));
    }

    /**
     * 关闭当前视图
     *
     * @param detailView
     */
    public void closeCurrentView(IFormView detailView) {
        // childview_closeskipcheck : 用于标识子页面关闭跳过检查，直接关闭--子页面主动关闭，不走查询处理
        detailView.getPageCache().put("childview_closeskipcheck", Boolean.TRUE.toString());
        // The flag is written before close() so that beforeClosed, when it runs for this view,
        // finds it and does not look for a child.
        detailView.close();
    }

    /**
     * 更新当前视图
     *
     * @param detailView
     */
    public void updateCurrentView(IFormView detailView) {
        // Clearing the flag before updateView stops a later ifUpdateCurrentView call from asking
        // for the same refresh again.
        detailView.getPageCache().remove("ifupdate_currentview");
        detailView.updateView();
    }

    /**
     * 当前视图(作为父视图对象)关闭
     *
     * @param detailView
     */
    public void beforeClosed(IFormView detailView, BeforeClosedEvent beforeClosedEvent) {
        // 当前视图为父视图，需要判断是否已存在子视图，若存在需先关闭掉子视图
        boolean ifSkipCheck = ObjectUtils.getBooleanValOfObject(detailView.getPageCache().get("childview_closeskipcheck"));
        if (ifSkipCheck) {
            return;
        } else {
            // 获取子页面视图
            String childPageId = detailView.getPageCache().get("childPageId");
            // 根据视图ID获取视图对象--区别：getViewNoPlugin()方法获取的不触发插件流程
            IFormView childView = null;
            // A failure to get the child view is logged and ignored, and then no child is closed.
            try {
                childView = detailView.getViewNoPlugin(childPageId);
            }catch (Throwable throwable) {
                LOGGER.error(throwable);
            }
            if (childView != null) {
                // 调用关闭方法
                childView.close();
            }
        }
    }

}
