/*
 * Shared read interface of VehiclePrivacy and its builder, declaring no members of its own.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface VehiclePrivacyOrBuilder extends MessageOrBuilder {
}
