/*
 * Publishes through both queue helpers and through the general publish method, then reads each
 * queue back by app "ssc". The first test checks that each message reaches only its own queue. The
 * second checks that a refused null message throws nothing and leaves its queue empty. In both
 * tests, no publisher is left open.
 */
package kd.sdk.ssc.hstc.mq;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import kd.bos.mq.MQFactory;

public class HSTCMqSendHelperTest {

    private static List<Object> queue(String name) {
        return MQFactory.get().getMessages("ssc", name);
    }

    @Test
    public void messagesReachTheirTaskQueues() {
        HSTCMqSendHelper.publishToBizCommQueue("biz");
        HSTCMqSendHelper.publishToTaskDataSyncQueue("sync");
        HSTCMqSendHelper.publish("other", "kd.ssc.hstc.other_queue");

        assertEquals(Arrays.asList("biz"), queue(HSTCMqSendHelper.HSTC_BIZCOMM_QUEUE));
        assertEquals(Arrays.asList("sync"), queue(HSTCMqSendHelper.HSTC_TASKDATASYNC_QUEUE));
        assertEquals(Arrays.asList("other"), queue("kd.ssc.hstc.other_queue"));
        assertEquals(0, MQFactory.get().getOpenPublishers());
    }

    @Test
    public void aRefusedPublishIsSwallowedAndThePublisherClosed() {
        // The refusal of a null message must not escape this call.
        HSTCMqSendHelper.publish(null, "kd.ssc.hstc.refused_queue");

        assertEquals(0, queue("kd.ssc.hstc.refused_queue").size());
        assertEquals(0, MQFactory.get().getOpenPublishers());
    }
}
