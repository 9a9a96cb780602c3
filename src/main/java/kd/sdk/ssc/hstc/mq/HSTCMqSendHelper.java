/*
 * Publishes string messages to two fixed queues through the platform MQ factory. Each call creates
 * a simple publisher with "ssc" as its first argument and closes it afterwards.
 */
package kd.sdk.ssc.hstc.mq;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mq.MQFactory;
import kd.bos.mq.MessagePublisher;

public class HSTCMqSendHelper {
	/** logger */
	private static final Log LOGGER = LogFactory.getLog(HSTCMqSendHelper.class);

	/** 业务监听队列 */
	public static final String HSTC_BIZCOMM_QUEUE = "kd.ssc.hstc.bizcomm_queue";

	/** 任务数据同步队列 */
	public static final String HSTC_TASKDATASYNC_QUEUE = "kd.ssc.hstc.taskdatasync_queue";

	/**
	 * 发送消息至业务监听队列
	 *
	 * @param msg
	 *            消息内容
	 */
	public static void publishToBizCommQueue(String msg) {
		publish(msg, HSTC_BIZCOMM_QUEUE);
	}

	/**
	 * 发送消息至任务数据同步队列
	 *
	 * @param msg
	 *            消息内容
	 */
	public static void publishToTaskDataSyncQueue(String msg) {
		publish(msg, HSTC_TASKDATASYNC_QUEUE);
	}

	/**
	 * 发送消息至对应队列
	 *
	 * @param msg
	 *            消息内容
	 * @param queue
	 *            消息队列名称
	 */
	public static void publish(String msg, String queue) {
		// 构造消息发布对象
		MessagePublisher publisher = MQFactory.get().createSimplePublisher("ssc", queue);
		// A failed publish is logged and not rethrown, so callers are not told when a message is
		// lost.
		try {
			publisher.publish(msg);
		} catch (final Exception e) {
			LOGGER.error("MessagePublisher publish error！", e);
		} finally {
			// Runs on every path once the publisher exists; an exception from
			// createSimplePublisher happens before the try and propagates to the caller.
			publisher.close();
		}
	}
}
