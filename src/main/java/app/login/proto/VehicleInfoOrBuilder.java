/*
 * Shared read interface of VehicleInfo and its builder, declaring no members of its own.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface VehicleInfoOrBuilder extends MessageOrBuilder {
}
