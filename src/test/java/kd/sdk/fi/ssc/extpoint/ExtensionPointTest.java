/*
 * Implements the ITaskSaveService extension point as a lambda that records the value of the
 * dispatch type it is given. The test then checks the values of two enum constants and the name in
 * the interface's SdkPlugin annotation, which can be read at run time because that annotation has
 * runtime retention.
 */
package kd.sdk.fi.ssc.extpoint;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.fi.ssc.extpoint.disRebuild.ITaskSaveService;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTaskSourceEnum;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTypeEnum;

public class ExtensionPointTest {

    @Test
    public void aPluginImplementsAnExtensionPointThatThePlatformFindsByItsAnnotation() {
        List<Integer> saved = new ArrayList<>();
        ITaskSaveService plugin = (disType, taskDyo, createTask) -> saved.add(disType.getValue());

        plugin.saveTask(DisTypeEnum.PRE_DIS, null, true);

        assertEquals(4, (int) saved.get(0));
        assertEquals(3, DisTaskSourceEnum.GET_DIS_1.getValue());
        assertEquals("共享任务分配-保存任务扩展", ITaskSaveService.class.getAnnotation(SdkPlugin.class).name());
    }
}
