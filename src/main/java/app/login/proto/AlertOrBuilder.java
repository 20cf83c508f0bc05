/*
 * Shared read interface of Alert and AlertBuilder, declaring no members of its own.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface AlertOrBuilder extends MessageOrBuilder {
}
