/*
 * Protobuf enum-lite map type for LoginCode values; it declares no members itself.
 */
package app.login.proto;

import com.google.protobuf.Internal;

final class LoginCodeMap
implements Internal.EnumLiteMap<LoginCode> {
}
