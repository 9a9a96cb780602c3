/*
 * Static entry points for parallel-task status checks. Each call loads the implementation class by
 * its fully qualified name, builds a fresh instance and forwards the task id to the matching
 * IPartaskUniversal method. No instance is cached, so every call repeats the lookup. Any failure,
 * from a missing class or from the check itself, is logged and rethrown as KDBizException with the
 * original message.
 */
package kd.sdk.fi.ssc.util.task;

import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkPublic;

/**
 * 并行任务状态查询工具类，通过反射加载实现类
 */
@SdkPublic
public class PartaskUniversalUtil {
    private static Log log = LogFactory.getLog(PartaskUniversalUtil.class);

    public static boolean isStartInProcessing(long taskId) throws KDBizException {
        try {
            // The first entry of getConstructors is invoked with no arguments, so it must be a
            // public no-argument constructor; otherwise newInstance throws and the catch below
            // reports it.
            IPartaskUniversal partaskUniversalImpl = (IPartaskUniversal) Class.forName("kd.ssc.task.partask.sdk.PartaskUniversalImpl").getConstructors()[0].newInstance();
            return partaskUniversalImpl.isStartInProcessing(taskId);
        } catch (Exception e) {
            log.error(String.format("isStartInProcessing error, msg:{%s}", e.getMessage()), e);
            throw new KDBizException(e.getMessage());
        }
    }

    public static boolean isParTaskOnProcessing(long taskId) throws KDBizException {
        try {
            IPartaskUniversal partaskUniversalImpl = (IPartaskUniversal) Class.forName("kd.ssc.task.partask.sdk.PartaskUniversalImpl").getConstructors()[0].newInstance();
            return partaskUniversalImpl.isParTaskOnProcessing(taskId);
        } catch (Exception e) {
            log.error(String.format("isParTaskOnProcessing error, msg:{%s}", e.getMessage()), e);
            throw new KDBizException(e.getMessage());
        }
    }

    public static boolean isParTaskCompleted(long taskId) throws KDBizException {
        try {
            IPartaskUniversal partaskUniversalImpl = (IPartaskUniversal) Class.forName("kd.ssc.task.partask.sdk.PartaskUniversalImpl").getConstructors()[0].newInstance();
            return partaskUniversalImpl.isParTaskCompleted(taskId);
        } catch (Exception e) {
            log.error(String.format("isParTaskCompleted error, msg:{%s}", e.getMessage()), e);
            throw new KDBizException(e.getMessage());
        }
    }
}
