/* Stand-in for the platform's form event of this name; the SDK only passes it on. */
package kd.bos.form.events;

public class MessageBoxClosedEvent {
}
