/* Stand-in for the platform's message publisher: refuses a null message and any publish after close. */
package kd.bos.mq;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MessagePublisher {

    private final List<Object> queue;
    private final AtomicInteger openPublishers;
    private boolean closed;

    MessagePublisher(List<Object> queue, AtomicInteger openPublishers) {
        this.queue = queue;
        this.openPublishers = openPublishers;
    }

    public void publish(Object message) {
        if (closed) {
            throw new IllegalStateException("publisher is closed");
        }
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        synchronized (queue) {
            // The message goes into an in-memory list rather than to the platform's message queue
            // service.
            queue.add(message);
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            openPublishers.decrementAndGet();
        }
    }
}
