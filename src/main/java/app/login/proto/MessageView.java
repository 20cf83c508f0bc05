/*
 * Common read view implemented by both MessageWrapper and its Builder, adding nothing to
 * MessageOrBuilder.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface MessageView extends MessageOrBuilder {
}
