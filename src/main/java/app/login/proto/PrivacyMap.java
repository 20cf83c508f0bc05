/*
 * Lookup type from numbers to Privacy with no members of its own; Privacy holds one as valueMap.
 */
package app.login.proto;

import com.google.protobuf.Internal;

final class PrivacyMap implements Internal.EnumLiteMap<Privacy> {
}
