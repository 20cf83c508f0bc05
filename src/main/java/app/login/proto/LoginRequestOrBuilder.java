/*
 * Shared read interface of LoginRequest and its Builder, adding no methods.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface LoginRequestOrBuilder
extends MessageOrBuilder {
}
