/*
 * AbstractParser subclass for PacketData messages, with no members of its own.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class PacketDataParser
extends AbstractParser<PacketData> {
}
