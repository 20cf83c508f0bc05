/*
 * Shared read interface of MessageEnvelope and its Builder, adding no methods.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface MessageEnvelopeOrBuilder
extends MessageOrBuilder {
}
