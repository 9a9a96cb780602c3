/* Stand-in for the platform's message queue: an in-memory queue per region and queue name. */
package kd.bos.mq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MQFactory {

    private static final MQFactory INSTANCE = new MQFactory();

    private final Map<String, List<Object>> queues = new ConcurrentHashMap<>();
    private final AtomicInteger openPublishers = new AtomicInteger();

    public static MQFactory get() {
        return INSTANCE;
    }

    public MessagePublisher createSimplePublisher(String region, String queue) {
        openPublishers.incrementAndGet();
        return new MessagePublisher(getMessages(region, queue), openPublishers);
    }

    /**
     * The messages that reached the queue, oldest first.
     */
    public List<Object> getMessages(String region, String queue) {
        return queues.computeIfAbsent(region + "/" + queue, name -> new ArrayList<>());
    }

    /**
     * Publishers created and not yet closed.
     */
    public int getOpenPublishers() {
        return openPublishers.get();
    }
}
