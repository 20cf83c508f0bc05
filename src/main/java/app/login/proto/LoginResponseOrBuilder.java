/*
 * Shared read interface of LoginResponse and its Builder, adding no methods.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface LoginResponseOrBuilder
extends MessageOrBuilder {
}
