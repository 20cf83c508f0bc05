/*
 * Protobuf enum-lite map type for LoginResponse.ResponseCode; it declares no members.
 */
package app.login.proto;

import com.google.protobuf.Internal;

final class ResponseCodeMap
implements Internal.EnumLiteMap<LoginResponse.ResponseCode> {
}
